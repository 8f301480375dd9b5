/*
 * Shows avatar entries in a RecyclerView and reports taps through a typed click listener with the
 * tapped entity and its position. The list passed in is kept by reference, and setSelectedAvatar
 * writes the selected flag onto its entries, so the caller's list reflects the choice. Focus
 * changes set the item's stroke color: a focused item gets a transparent stroke, and an unfocused
 * one gets a white stroke only when its entry is selected.
 */
package com.welnerex.tvapk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.AvatarDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.viewholder.AvatarViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.databinding.ItemAvatarBinding;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

import java.util.List;

public class AvatarProfileAdapter extends RecyclerView.Adapter<AvatarViewHolder> {

  private OnItemClickListener<AvatarDataEntity> onItemClickListener;
  private final Context context;
  private final boolean isMob;
  private final List<AvatarDataEntity> avatarList;

  public void setOnItemClickListener(OnItemClickListener<AvatarDataEntity> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public AvatarProfileAdapter(Context context, boolean isMobile, List<AvatarDataEntity> avatarList) {
    this.context = context;
    isMob = isMobile;
    this.avatarList = avatarList;
  }

  /**
   * Clears every entry's flag, then sets the one at position, notifying each row with the list as
   * payload; position must lie within the list or get throws.
   */
  public void setSelectedAvatar(int position) {
    for (int i = 0; i < avatarList.size(); i++) {
      avatarList.get(i).setSelected(false);
      notifyItemChanged(i, avatarList);
    }
    avatarList.get(position).setSelected(true);
    notifyItemChanged(position, avatarList);
  }

  @Override
  public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemAvatarBinding binding = ItemAvatarBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    if (isMob) {
      // On phones this stops a tap from first taking focus, so a single tap triggers the click.
      binding.getRoot().setFocusableInTouchMode(false);
    }
    return new AvatarViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(AvatarViewHolder holder, int position) {
    holder.onBind(avatarList.get(position));
    holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(avatarList.get(position), position);
        }
      }

      @Override
      public void onItemLongClick(int position) {

      }
    });
    // The selected flag is read when focus changes, so a selection made after binding still
    // decides whether the unfocused stroke turns white.
    holder.setOnFocusChangeListener((hasFocus, position1) -> {
      if (hasFocus) {
        holder.getBinding().root.setStrokeColor(ContextCompat.getColor(context, R.color.transparent));
      } else {
        if (avatarList.get(position1).isSelected()) {
          holder.getBinding().root.setStrokeColor(ContextCompat.getColor(context, R.color.white));
        } else {
          holder.getBinding().root.setStrokeColor(ContextCompat.getColor(context, R.color.transparent));
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    return avatarList.size();
  }
}
