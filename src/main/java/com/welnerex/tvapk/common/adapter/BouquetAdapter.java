/*
 * Displays client or user-profile bouquets in one RecyclerView, where an entry whose id is -1
 * renders as a header row and every other entry as a clickable item row. getItemViewType picks the
 * row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts each entry
 * to its concrete type before binding. updateChecked flips a flag in place and redraws that row.
 * The list is expected to hold only these two types, since binding casts anything that is not a
 * profile bouquet to a client bouquet.
 */
package com.welnerex.tvapk.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.tvapk.common.adapter.viewholder.BouquetHeaderViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.BouquetViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.databinding.TvItemBoquetHeaderOceanBinding;
import com.welnerex.tvapk.databinding.TvItemBouquetOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class BouquetAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Row kind codes returned by getItemViewType and checked in onCreateViewHolder.
   */
  private static final int VIEW_ITEM = 1;
  private static final int VIEW_HEADER = 2;
  /**
   * Starts empty; setList replaces the reference, so the adapter reads the caller's list directly.
   */
  private List<T> dataList;
  private OnItemClickListener<T> onItemClickListener;
  private final boolean isMob;

  public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Swaps in the caller's list and redraws all rows; the list must not be null because
   * getItemCount calls size on it.
   */
  public void setList(List<T> dataList) {
    this.dataList = dataList;
    notifyDataSetChanged();
  }

  /**
   * A client bouquet with show true becomes false, and a profile bouquet whose pivot is unlocked
   * becomes locked; only that row rebinds, and other types are left unchanged.
   */
  public void updateChecked(int position) {
    if (dataList.get(position) instanceof ClientBouquetDataEntity) {
      boolean show = ((ClientBouquetDataEntity) dataList.get(position)).isShow();
      ((ClientBouquetDataEntity) dataList.get(position)).setShow(!show);
      notifyItemChanged(position);
    } else if (dataList.get(position) instanceof UserProfileBouquetDataEntity) {
      boolean locked = ((UserProfileBouquetDataEntity) dataList.get(position)).getPivot().isLocked();
      ((UserProfileBouquetDataEntity) dataList.get(position)).getPivot().setLocked(!locked);
      notifyItemChanged(position);
    }
  }

  public BouquetAdapter(boolean isMobile) {
    isMob = isMobile;
    dataList = new ArrayList<>();
  }

  @Override
  public int getItemViewType(int position) {
    // For example, a profile bouquet with id -1 at position 0 yields VIEW_HEADER and gets the
    // header layout, while id 7 yields VIEW_ITEM.
    if (dataList.get(position) instanceof UserProfileBouquetDataEntity) {
      if (((UserProfileBouquetDataEntity) dataList.get(position)).getId()==-1) {
        return VIEW_HEADER;
      }
    } else if (dataList.get(position) instanceof ClientBouquetDataEntity) {
      if (((ClientBouquetDataEntity) dataList.get(position)).getId()==-1) {
        return VIEW_HEADER;
      }
    }
    return VIEW_ITEM;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_HEADER) {
      TvItemBoquetHeaderOceanBinding binding =
          TvItemBoquetHeaderOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new BouquetHeaderViewHolder(binding);
    } else {
      TvItemBouquetOceanBinding binding =
          TvItemBouquetOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      // On phones this stops a tap from first taking focus, so a single tap toggles the row.
      if (isMob) {
        binding.getRoot().setFocusableInTouchMode(false);
      }
      return new BouquetViewHolder(binding);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BouquetViewHolder){
      BouquetViewHolder bouquetViewHolder = (BouquetViewHolder) holder;
      if (dataList.get(position) instanceof UserProfileBouquetDataEntity) {
        bouquetViewHolder.onBind((UserProfileBouquetDataEntity) dataList.get(position));
      } else {
        bouquetViewHolder.onBind((ClientBouquetDataEntity) dataList.get(position));
      }
      // The lambda captures the position from this bind, so the reported index is the one the row
      // had when last bound.
      holder.itemView.setOnClickListener(view -> {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(dataList.get(position), position);
        }
      });
    }else if (holder instanceof BouquetHeaderViewHolder){
      // Header rows are bound for display only and get no click listener.
      BouquetHeaderViewHolder bouquetViewHolder = (BouquetHeaderViewHolder) holder;
      if (dataList.get(position) instanceof UserProfileBouquetDataEntity) {
        bouquetViewHolder.onBind((UserProfileBouquetDataEntity) dataList.get(position));
      } else {
        bouquetViewHolder.onBind((ClientBouquetDataEntity) dataList.get(position));
      }
    }
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }
}
