/*
 * Gives typed, final access to ten child views of the tv_multiscreen_chooser_activity layout: a
 * back RelativeLayout, two FrameLayouts, two LinearLayouts, four numbered option RelativeLayouts
 * and a ProgressBar. inflate builds the tree and hands its root to bind. bind resolves every child
 * by id in declaration order and either returns a binding with all fields non-null or throws,
 * naming the first missing id. getRoot returns the RelativeLayout root.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class TvMultiscreenChooserActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final FrameLayout frameLayoutList;

  @NonNull
  public final FrameLayout multiscreenFrame;

  @NonNull
  public final LinearLayout multiscreenHeader;

  /**
   * multiscreenOption1 to multiscreenOption4 come from the ids multiscreen_option1 to
   * multiscreen_option4. Each is looked up separately, so all four must exist in the layout.
   */
  @NonNull
  public final RelativeLayout multiscreenOption1;

  @NonNull
  public final RelativeLayout multiscreenOption2;

  @NonNull
  public final RelativeLayout multiscreenOption3;

  @NonNull
  public final RelativeLayout multiscreenOption4;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout screenChooserHolder;

  private TvMultiscreenChooserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull FrameLayout frameLayoutList,
      @NonNull FrameLayout multiscreenFrame, @NonNull LinearLayout multiscreenHeader,
      @NonNull RelativeLayout multiscreenOption1, @NonNull RelativeLayout multiscreenOption2,
      @NonNull RelativeLayout multiscreenOption3, @NonNull RelativeLayout multiscreenOption4,
      @NonNull ProgressBar progressCircular, @NonNull LinearLayout screenChooserHolder) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.frameLayoutList = frameLayoutList;
    this.multiscreenFrame = multiscreenFrame;
    this.multiscreenHeader = multiscreenHeader;
    this.multiscreenOption1 = multiscreenOption1;
    this.multiscreenOption2 = multiscreenOption2;
    this.multiscreenOption3 = multiscreenOption3;
    this.multiscreenOption4 = multiscreenOption4;
    this.progressCircular = progressCircular;
    this.screenChooserHolder = screenChooserHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMultiscreenChooserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left detached with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMultiscreenChooserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. Adding
    // to parent happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_multiscreen_chooser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMultiscreenChooserActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is overwritten with the next id, so a break leaves the failing one in
    // it. For example, if multiscreen_option3 is absent, the first six lookups succeed and the
    // error names multiscreen_option3, never option4, even if that is absent too.
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.frame_layout_list;
      FrameLayout frameLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutList == null) {
        break missingId;
      }

      // This id is written multiscreenFrame in camel case, unlike the underscored ids around it.
      // The layout must use that exact name for the lookup to succeed.
      id = R.id.multiscreenFrame;
      FrameLayout multiscreenFrame = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenFrame == null) {
        break missingId;
      }

      id = R.id.multiscreen_header;
      LinearLayout multiscreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenHeader == null) {
        break missingId;
      }

      id = R.id.multiscreen_option1;
      RelativeLayout multiscreenOption1 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption1 == null) {
        break missingId;
      }

      id = R.id.multiscreen_option2;
      RelativeLayout multiscreenOption2 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption2 == null) {
        break missingId;
      }

      id = R.id.multiscreen_option3;
      RelativeLayout multiscreenOption3 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption3 == null) {
        break missingId;
      }

      id = R.id.multiscreen_option4;
      RelativeLayout multiscreenOption4 = ViewBindings.findChildViewById(rootView, id);
      if (multiscreenOption4 == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.screen_chooser_holder;
      LinearLayout screenChooserHolder = ViewBindings.findChildViewById(rootView, id);
      if (screenChooserHolder == null) {
        break missingId;
      }

      // Reached only after all ten views were found; the cast then requires the root to be a
      // RelativeLayout.
      return new TvMultiscreenChooserActivityBinding((RelativeLayout) rootView, buttonBack,
          frameLayoutList, multiscreenFrame, multiscreenHeader, multiscreenOption1,
          multiscreenOption2, multiscreenOption3, multiscreenOption4, progressCircular,
          screenChooserHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child aborts binding with this exception, so a partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
