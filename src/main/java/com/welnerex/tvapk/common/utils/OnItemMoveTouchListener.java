/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper and forwards the gestures to
 * the adapter it wraps. The adapter's runtime type decides the calls: moves go to onRowMoved on a
 * HomeAdapter, DragAndDropAdapter or ListAdapter. Drag start and end go to onRowSelected and
 * onRowClear, chosen by the view holder's type. The constructor registers this callback with a
 * DragAndDropAdapter or ListAdapter, so those adapters can later switch long-press dragging on or
 * off through onLongPressDragEnabled. Swiping is never enabled.
 */
package com.welnerex.tvapk.common.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.tvapk.common.adapter.DragAndDropAdapter;
import com.welnerex.tvapk.common.adapter.HomeAdapter;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelCategoryViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelListViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemMoveLongPressDragListener;
import com.welnerex.tvapk.mobile.extras.HomeCardViewHolder;
import com.welnerex.tvapk.television.extras.viewholder.TvHomeCardViewHolder;

public class OnItemMoveTouchListener<T> extends ItemTouchHelper.Callback implements OnItemMoveLongPressDragListener {

    /**
     * Typed only as T; each call casts it to the adapter class that matches the check made at that
     * point.
     */
    private final T adapter;
    /**
     * Read by ItemTouchHelper through isLongPressDragEnabled and changed by the adapters through
     * onLongPressDragEnabled.
     */
    private boolean dragEnabled;

    public OnItemMoveTouchListener(T adapter, boolean dragEnabled) {
        this.adapter = adapter;
        this.dragEnabled = dragEnabled;
        if(adapter instanceof DragAndDropAdapter) ((DragAndDropAdapter) adapter).setOnItemMoveLongPressDragListener(this);
        else if(adapter instanceof ListAdapter) ((ListAdapter) adapter).setOnItemMoveLongPressDragListener(this);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Items may be dragged in all four directions, so reordering works in both lists and
        // grids; zero swipe flags keep swiping off.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Positions are relative to the adapter that bound each holder.
        if(adapter instanceof HomeAdapter) ((HomeAdapter) adapter).onRowMoved(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        else if(adapter instanceof DragAndDropAdapter) ((DragAndDropAdapter) adapter).onRowMoved(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        else if(adapter instanceof ListAdapter) ((ListAdapter) adapter).onRowMoved(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was applied, so it goes on to call
        // onMoved.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because the end of a drag reports idle, and clearView handles
        // that end instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Each holder type implies its adapter: home card holders cast the adapter to
            // HomeAdapter, category holders to DragAndDropAdapter, and channel list holders to
            // ListAdapter.
            if (viewHolder instanceof TvHomeCardViewHolder) {
                TvHomeCardViewHolder viewHolderHomeCard = (TvHomeCardViewHolder) viewHolder;
                ((HomeAdapter) adapter).onRowSelected(viewHolderHomeCard);
            }
            if (viewHolder instanceof HomeCardViewHolder) {
                HomeCardViewHolder viewHolderHomeCard = (HomeCardViewHolder) viewHolder;
                ((HomeAdapter) adapter).onRowSelected(viewHolderHomeCard);
            } else if (viewHolder instanceof ChannelCategoryViewHolder) {
                ChannelCategoryViewHolder viewHolderCategory = (ChannelCategoryViewHolder) viewHolder;
                ((DragAndDropAdapter) adapter).onRowSelected(viewHolderCategory);
            } else if(viewHolder instanceof ChannelListViewHolder) {
                ChannelListViewHolder channelListViewHolder = (ChannelListViewHolder) viewHolder;
                ((ListAdapter) adapter).onRowSelected(channelListViewHolder);
            }
        }

        // The superclass call runs after the adapter has been notified.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The base clearView resets the view's drag translation and elevation before the adapter's
        // onRowClear runs.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof TvHomeCardViewHolder) {
            TvHomeCardViewHolder viewHolderHomeCard = (TvHomeCardViewHolder) viewHolder;
            ((HomeAdapter) adapter).onRowClear(viewHolderHomeCard);
        }
        if (viewHolder instanceof HomeCardViewHolder) {
            HomeCardViewHolder viewHolderHomeCard = (HomeCardViewHolder) viewHolder;
            ((HomeAdapter) adapter).onRowClear(viewHolderHomeCard);
        } else if (viewHolder instanceof ChannelCategoryViewHolder) {
            ChannelCategoryViewHolder viewHolderCategory = (ChannelCategoryViewHolder) viewHolder;
            ((DragAndDropAdapter) adapter).onRowClear(viewHolderCategory);
        } else if(viewHolder instanceof ChannelListViewHolder) {
            ChannelListViewHolder channelListViewHolder = (ChannelListViewHolder) viewHolder;
            ((ListAdapter) adapter).onRowClear(channelListViewHolder);
        }
    }

    @Override
    public void onLongPressDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

}
