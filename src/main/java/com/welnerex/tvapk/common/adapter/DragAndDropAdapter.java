/*
 * Backs a reorderable category list: it inflates a phone or TV row layout chosen by Type, binds
 * CategoryDataEntity items, and implements OnItemMoveListener so drag callbacks reorder rows. A
 * drag begins with onRowSelected, which records the held row's index and its clamped neighbours
 * and gives the row a shadow background; each onRowMoved shifts the entry through the list by
 * adjacent swaps and updates those indices; onRowClear restores the selector background and ends
 * the drag. The indices and draggableEnabled are exposed through getters so outside code can read
 * them during a drag. Column callbacks do nothing.
 */
package com.welnerex.tvapk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelCategoryViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.interfaces.OnItemMoveListener;
import com.welnerex.tvapk.common.interfaces.OnItemMoveLongPressDragListener;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.databinding.ItemCategoryOceanBinding;
import com.welnerex.tvapk.databinding.TvItemCategoryOceanBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragAndDropAdapter extends RecyclerView.Adapter<ChannelCategoryViewHolder> implements OnItemMoveListener {

  /**
   * Chooses which row layout onCreateViewHolder inflates.
   */
  public enum Type {
    TV, MOB
  }

  private final Context context;
  private final Type type;

  private OnItemClickListener<CategoryDataEntity> onItemClickListener;
  private List<CategoryDataEntity> categoryList;
  private OnItemMoveLongPressDragListener onItemMoveLongPressDragListener;
  /**
   * Handed to each view holder when it is created, so it must be set before rows are created for
   * them to receive it.
   */
  private OnItemFocusListener<Boolean> onItemFocusListener;

  public void setOnItemMoveLongPressDragListener(OnItemMoveLongPressDragListener onItemMoveLongPressDragListener) {
    this.onItemMoveLongPressDragListener = onItemMoveLongPressDragListener;
  }

  public OnItemMoveLongPressDragListener getOnItemMoveLongPressDragListener() {
    return onItemMoveLongPressDragListener;
  }

  public void setAllowedMove(boolean allowedMove) {
    this.allowedMove = allowedMove;
  }

  private boolean allowedMove;

  public void setOnItemClickListener(OnItemClickListener<CategoryDataEntity> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void setOnItemFocusListener(OnItemFocusListener<Boolean> onItemFocusListener) {
    this.onItemFocusListener = onItemFocusListener;
  }

  /**
   * The list stays empty until setCategoryList supplies one.
   */
  public DragAndDropAdapter(Context context, Type type) {
    this.context = context;
    this.type = type;
    categoryList = new ArrayList<>();
  }

  @Override
  public ChannelCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (type == Type.MOB) {
      ItemCategoryOceanBinding binding =
          ItemCategoryOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new ChannelCategoryViewHolder(binding, onItemFocusListener);
    } else {
      TvItemCategoryOceanBinding binding =
          TvItemCategoryOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new ChannelCategoryViewHolder(binding, onItemFocusListener);
    }
  }

  @Override
  public void onBindViewHolder(ChannelCategoryViewHolder holder, int position) {
    holder.onBind(categoryList.get(position));
    // The lambda captures the bind-time position, so after a drag the index reported is the one
    // the row had when last bound.
    holder.itemView.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        onItemClickListener.onItemClick(categoryList.get(position), position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return categoryList.size();
  }

  /**
   * Moving from 1 to 4 swaps pairs (1,2), (2,3) and (3,4), carrying the entry to index 4 while the
   * three entries between shift down by one; current becomes 4, prev 3 and next 5, with no
   * clamping here, so next can equal the list size.
   */
  @Override
  public void onRowMoved(int fromPosition, int toPosition) {
    current = toPosition;
    prev = current - 1;
    next = current + 1;
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++) {
        Collections.swap(categoryList, i, i + 1);
      }
    } else {
      for (int i = fromPosition; i > toPosition; i--) {
        Collections.swap(categoryList, i, i - 1);
      }
    }
    // One move notification matches the net effect of the swaps, so RecyclerView animates a single
    // row moving.
    notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public void onColumnMoved(int fromPosition, int toPosition) {

  }

  private boolean isAllowClick = true;
  @Override
  public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {
    // Neighbours clamp at the ends: in a five-item list, holding row 0 gives prev 0 and next 1,
    // and holding row 4 gives prev 3 and next 4.
    current = myViewHolder.getBindingAdapterPosition();
    if (current == 0) {
      prev = current;
    } else {
      prev = current - 1;
    }
    if (current == categoryList.size() - 1) {
      next = current;
    } else {
      next = current + 1;
    }
    myViewHolder.itemView.setBackground(ContextCompat.getDrawable(myViewHolder.itemView.getContext(),
        R.drawable.ocean_bg_home_card_shadow));
    // Padding is set again after setBackground because a new drawable can replace the view's
    // padding with its own.
    final int dpToPx10 = (int) CommonUtils.convertDpToPixel(10, context);
    myViewHolder.itemView.setPadding(dpToPx10, dpToPx10, dpToPx10, dpToPx10);
    // Stays true until onRowClear, so isDraggableEnabled reports whether a drag is in progress.
    draggableEnabled = true;
  }

  @Override
  public void onColumnSelected(RecyclerView.ViewHolder viewHolder) {

  }

  private boolean draggableEnabled;

  @Override
  public void onRowClear(RecyclerView.ViewHolder myViewHolder) {
    // Restoring the selector background returns the row to its normal focus and press look.
    myViewHolder.itemView.setBackground(ContextCompat.getDrawable(myViewHolder.itemView.getContext(),
        R.drawable.ocean_bg_home_card_selector));
    final int dpToPx10 = (int) CommonUtils.convertDpToPixel(10, context);
    myViewHolder.itemView.setPadding(dpToPx10, dpToPx10, dpToPx10, dpToPx10);
    draggableEnabled = false;
  }

  private int current, next, prev;

  public int getCurrent() {
    return current;
  }

  public int getNext() {
    return next;
  }

  public int getPrev() {
    return prev;
  }

  /**
   * Keeps the caller's list by reference and redraws all rows; later drags reorder this same list.
   */
  public void setCategoryList(List<CategoryDataEntity> categoryEntityList) {
    categoryList = categoryEntityList;
    notifyDataSetChanged();
  }

  /**
   * Returns the live list, so it reflects any order produced by dragging.
   */
  public List<CategoryDataEntity> getCategoryList() {
    return categoryList;
  }

  public boolean isDraggableEnabled() {
    return draggableEnabled;
  }
}
