/*
 * Gives typed access to the fragment_scheme_ocean layout. It holds three RelativeLayout controls
 * named back, next and prev, plus a logo ImageView, a RecyclerView and a channel TextView. Unlike
 * the other bindings here, its root is a LinearLayout, which both getRoot and the cast in bind
 * reflect. inflate produces the root and calls bind, which checks each of the six children in
 * order. bind throws on the first absent ID rather than returning a partial binding.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentSchemeOceanBinding implements ViewBinding {
  /**
   * Layout root, typed as LinearLayout to match this layout's top-level view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RelativeLayout buttonNext;

  @NonNull
  public final RelativeLayout buttonPrev;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RecyclerView recycleViewEpg;

  @NonNull
  public final TextView textChannel;

  private FragmentSchemeOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RelativeLayout buttonNext,
      @NonNull RelativeLayout buttonPrev, @NonNull ImageView imageLogo,
      @NonNull RecyclerView recycleViewEpg, @NonNull TextView textChannel) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.imageLogo = imageLogo;
    this.recycleViewEpg = recycleViewEpg;
    this.textChannel = textChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchemeOceanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchemeOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_scheme_ocean, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because attachToParent true with a null parent fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchemeOceanBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id left at the failing ID; for example, a
    // layout lacking button_prev would fail after back and next were found.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_next;
      RelativeLayout buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      RelativeLayout buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.recycle_view_epg;
      RecyclerView recycleViewEpg = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewEpg == null) {
        break missingId;
      }

      id = R.id.text_channel;
      TextView textChannel = ViewBindings.findChildViewById(rootView, id);
      if (textChannel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; if the layout's root were a RelativeLayout like the
      // sibling screens, this throws ClassCastException.
      return new FragmentSchemeOceanBinding((LinearLayout) rootView, buttonBack, buttonNext,
          buttonPrev, imageLogo, recycleViewEpg, textChannel);
    }
    // Builds the error message from the resource name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
