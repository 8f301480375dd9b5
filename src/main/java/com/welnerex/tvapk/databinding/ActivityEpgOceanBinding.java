/*
 * Binds the activity_epg_ocean layout, giving callers typed access to its four RelativeLayout
 * buttons, several label and text views, an image view, a progress bar, a RecyclerView and a
 * fragment container. Both inflate overloads produce a view tree and pass it to bind. bind looks
 * up the fourteen children by resource ID in a fixed order and builds the binding through the
 * private constructor. The fields are final and set once, so a binding always reflects the tree it
 * was bound to, and binding a different tree needs a new call to bind.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ActivityEpgOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four button fields are RelativeLayout containers, not Button widgets, so code that casts
   * them to Button would fail with ClassCastException.
   */
  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonCategory;

  @NonNull
  public final RelativeLayout buttonChannel;

  @NonNull
  public final RelativeLayout buttonDate;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final ImageView imageLive;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelEpg;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recycleViewEpg;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textChannel;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textEmpty;

  /**
   * Only bind calls this, so all fourteen child fields are non-null and come from one inflated
   * tree.
   */
  private ActivityEpgOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonCategory,
      @NonNull RelativeLayout buttonChannel, @NonNull RelativeLayout buttonDate,
      @NonNull FrameLayout containerFragment, @NonNull ImageView imageLive,
      @NonNull TextView labelDate, @NonNull TextView labelEpg, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recycleViewEpg, @NonNull TextView textCategory,
      @NonNull TextView textChannel, @NonNull TextView textDate, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCategory = buttonCategory;
    this.buttonChannel = buttonChannel;
    this.buttonDate = buttonDate;
    this.containerFragment = containerFragment;
    this.imageLive = imageLive;
    this.labelDate = labelDate;
    this.labelEpg = labelEpg;
    this.progressCircular = progressCircular;
    this.recycleViewEpg = recycleViewEpg;
    this.textCategory = textCategory;
    this.textChannel = textChannel;
    this.textDate = textDate;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpgOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() in the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpgOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_epg_ocean, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpgOceanBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null. The exception below therefore
    // names the first missing view in the order listed here, and views after it are not checked.
    missingId: {
      id = R.id.button_back;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // of another class under this ID gives ClassCastException, not the missing-view exception.
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_category;
      RelativeLayout buttonCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategory == null) {
        break missingId;
      }

      id = R.id.button_channel;
      RelativeLayout buttonChannel = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannel == null) {
        break missingId;
      }

      id = R.id.button_date;
      RelativeLayout buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.image_live;
      ImageView imageLive = ViewBindings.findChildViewById(rootView, id);
      if (imageLive == null) {
        break missingId;
      }

      id = R.id.label_date;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_epg;
      TextView labelEpg = ViewBindings.findChildViewById(rootView, id);
      if (labelEpg == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recycle_view_epg;
      RecyclerView recycleViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewEpg == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.text_channel;
      TextView textChannel = ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // All fourteen references are non-null here. The root is cast, so a tree whose top element
      // is not a RelativeLayout throws ClassCastException instead.
      return new ActivityEpgOceanBinding((RelativeLayout) rootView, buttonBack, buttonCategory,
          buttonChannel, buttonDate, containerFragment, imageLive, labelDate, labelEpg,
          progressCircular, recycleViewEpg, textCategory, textChannel, textDate, textEmpty);
    }
    // getResourceName returns the "package:type/entry" form, so the message reads e.g. "Missing
    // required view with ID: com.welnerex.tvapk:id/text_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
