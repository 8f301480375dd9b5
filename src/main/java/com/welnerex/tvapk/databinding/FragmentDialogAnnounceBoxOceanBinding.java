/*
 * Binds the fragment_dialog_announce_box_ocean layout, whose RelativeLayout root must contain a
 * back button view and an announcement RecyclerView. Both inflate methods pass the inflated root
 * to bind. bind checks button_back and then recycle_view_announce, and it builds the holder only
 * when both exist.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class FragmentDialogAnnounceBoxOceanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final RecyclerView recycleViewAnnounce;

  private FragmentDialogAnnounceBoxOceanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonBack, @NonNull RecyclerView recycleViewAnnounce) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recycleViewAnnounce = recycleViewAnnounce;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAnnounceBoxOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAnnounceBoxOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done in the next step, so bind gets the inflated root rather than the parent. A
    // non-null parent still lets the inflater apply layout params that match it.
    View root = inflater.inflate(R.layout.fragment_dialog_announce_box_ocean, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If neither child is found, the exception names button_back, because it is checked first.
   */
  @NonNull
  public static FragmentDialogAnnounceBoxOceanBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id in `id`.
    int id;
    missingId: {
      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recycle_view_announce;
      RecyclerView recycleViewAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewAnnounce == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; the cast throws otherwise.
      return new FragmentDialogAnnounceBoxOceanBinding((RelativeLayout) rootView, buttonBack,
          recycleViewAnnounce);
    }
    // id holds the id of the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
