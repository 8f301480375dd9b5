/*
 * Wraps the item_bottom_sheet_multi_epg_channel_ocean layout so that its one RecyclerView can be
 * reached as a final field. Either inflate path ends in bind, which finds the list under the given
 * root and builds the binding, or throws a NullPointerException that names the missing id.
 */
package com.welnerex.tvapk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnerex.tvapk.R;

public final class ItemBottomSheetMultiEpgChannelOceanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewChannel;

  private ItemBottomSheetMultiEpgChannelOceanBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewChannel) {
    this.rootView = rootView;
    this.recycleViewChannel = recycleViewChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMultiEpgChannelOceanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and gets no parent-built
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetMultiEpgChannelOceanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_bottom_sheet_multi_epg_channel_ocean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetMultiEpgChannelOceanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to report its resource name.
    int id;
    // Only one view is required, so a failure here always reports recycle_view_channel.
    missingId: {
      id = R.id.recycle_view_channel;
      RecyclerView recycleViewChannel = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewChannel == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new ItemBottomSheetMultiEpgChannelOceanBinding((LinearLayout) rootView,
          recycleViewChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
