/*
 * Backs the home menu lists with one adapter whose constructor fixes a layout kind and the host
 * list view. Every position gets the same view type from that kind, onCreateViewHolder picks one
 * of four bindings and sizes it from the host's measured size, and onBindViewHolder fills it from
 * the card's object and routes clicks and focus to the registered listeners. The adapter is also
 * the drag-and-drop move listener: the select, move and clear callbacks reorder cardList and keep
 * the current, prev and next indices and the draggableEnabled flag. That flag, together with a
 * touch flag, decides whether a click is delivered.
 */
package com.welnerex.tvapk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.utils.Card;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.viewholder.HomeSubmenuViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.interfaces.OnItemMoveListener;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.databinding.ItemHomeOceanBinding;
import com.welnerex.tvapk.databinding.ItemHomeSubmenuStbBinding;
import com.welnerex.tvapk.databinding.TvItemHomeOceanBinding;
import com.welnerex.tvapk.databinding.TvItemHomeStbBinding;
import com.welnerex.tvapk.mobile.extras.HomeCardViewHolder;
import com.welnerex.tvapk.television.extras.viewholder.TvHomeCardViewHolder;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * Chosen once per adapter; each constant maps to one view-type int and so to one layout and
     * view holder.
     */
    public enum Type {
        HOME_OCEAN_TV,
        HOME_OCEAN_MOB,
        HOME_STB_TV,
        HOME_STB_SUBMENU_TV
    }

    private static final int VIEW_HOME_OCEAN_TV = 1;
    private static final int VIEW_HOME_OCEAN_MOB = 2;
    private static final int VIEW_HOME_STB_TV = 3;
    private static final int VIEW_HOME_STB_SUBMENU_TV = 4;

    private final Context context;
    private final Type type;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemFocusListener<T> onItemFocusListener;

    /**
     * Replaced wholesale by setCardList rather than copied, so getItems returns the same list that
     * the move callbacks reorder in place.
     */
    private List<Card<T>> cardList;

    /**
     * Only the host view passed to the constructor that ran is set; onCreateViewHolder reads
     * recyclerView or verticalGridView to size cards.
     */
    private HorizontalGridView horizontalGridView;
    private VerticalGridView verticalGridView;
    private RecyclerView recyclerView;
    /**
     * Cleared by any touch on a TV card and set back after each click or long click; together with
     * draggableEnabled it decides whether a click is forwarded.
     */
    private boolean isAllowClick = true;
    private boolean draggableEnabled;

    /**
     * Adapter positions of the dragged card and its neighbours, set by the select and move
     * callbacks and read back through the getters.
     */
    private int current, next, prev;

    private OnDragAndDropRowClear onDragAndDropRowClear;

    public HomeAdapter(Context context, Type type, HorizontalGridView horizontalGridView) {
        this.context = context;
        this.type = type;
        this.horizontalGridView = horizontalGridView;
        cardList = new ArrayList<>();
    }

    public HomeAdapter(Context context, Type type, VerticalGridView verticalGridView) {
        this.context = context;
        this.type = type;
        this.verticalGridView = verticalGridView;
        cardList = new ArrayList<>();
    }

    public HomeAdapter(Context context, Type type, RecyclerView recyclerView) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
        cardList = new ArrayList<>();
    }

    public List<Card<T>> getItems() {
        return cardList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener<T> onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }

    public void setOnDragAndDropRowClear(OnDragAndDropRowClear onDragAndDropRowClear) {
        this.onDragAndDropRowClear = onDragAndDropRowClear;
    }

    public void setCardList(List<Card<T>> data) {
        this.cardList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (type == Type.HOME_OCEAN_TV) {
            return VIEW_HOME_OCEAN_TV;
        } else if (type == Type.HOME_OCEAN_MOB) {
            return VIEW_HOME_OCEAN_MOB;
        } else if (type == Type.HOME_STB_TV) {
            return VIEW_HOME_STB_TV;
        } else if (type == Type.HOME_STB_SUBMENU_TV) {
            return VIEW_HOME_STB_SUBMENU_TV;
        }
        return VIEW_HOME_OCEAN_TV;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HOME_OCEAN_MOB) {
            ItemHomeOceanBinding binding = ItemHomeOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Portrait divides the measured list height by 8.0 and landscape by 3.2, so a 960 px
            // tall list gives a 120 px minimum height in portrait and 300 px in landscape.
            int height = (int) (recyclerView.getMeasuredHeight() / (DeviceUtils.isLandscapeOrientation(context)? 3.2 : 8.0));
            binding.getRoot().setMinimumHeight(height);
            return new HomeCardViewHolder(binding);
        } else if (viewType == VIEW_HOME_STB_TV) {
            TvItemHomeStbBinding binding = TvItemHomeStbBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TvHomeCardViewHolder(binding);
        } else if (viewType == VIEW_HOME_STB_SUBMENU_TV) {
            ItemHomeSubmenuStbBinding binding = ItemHomeSubmenuStbBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HomeSubmenuViewHolder(binding);
        }
        TvItemHomeOceanBinding binding = TvItemHomeOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // The layout params exist because inflate was given a parent. With a RecyclerView host the
        // height is a third of its width (1920 px wide gives 640); with a vertical grid it is the
        // grid's height divided by 3.6 (1080 gives 300). A horizontal grid keeps the layout's own
        // height.
        if (recyclerView != null) {
            binding.getRoot().getLayoutParams().height = recyclerView.getMeasuredWidth() / 3;
        } else if (verticalGridView != null) {
            binding.getRoot().getLayoutParams().height = (int) (verticalGridView.getMeasuredHeight() / 3.6);
        }

        return new TvHomeCardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both the STB and ocean TV layouts produce a TvHomeCardViewHolder, so this branch serves
        // two view types and casts the object to HomeMenuEntity.
        if (holder instanceof TvHomeCardViewHolder) {
            ((TvHomeCardViewHolder) holder).onBind((HomeMenuEntity) cardList.get(position).getObject());
            ((TvHomeCardViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A click passes when no touch has happened since the last click, or when no
                    // drag is in progress, and only with a valid position.
                    if (onItemClickListener != null && (isAllowClick || !draggableEnabled) && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(cardList.get(position).getObject(), position);
                    }
                    // Reset after every click, so the suppression set by the touch listener covers
                    // at most one click.
                    isAllowClick = true;
                }

                @Override
                public void onItemLongClick(int position) {
                    // Unlike a plain click, a long click depends only on the touch flag, whatever
                    // the drag state.
                    if (onItemClickListener != null && isAllowClick) {
                        onItemClickListener.onItemLongClick(cardList.get(position).getObject(), position);
                    }
                    isAllowClick = true;
                }
            });
            ((TvHomeCardViewHolder) holder).setOnFocusChangeListener((hasFocus, position1) -> {
                // Only the STB layout recolours its title and icon on focus: dark primary when
                // focused, white otherwise.
                if (((TvHomeCardViewHolder) holder).getBinding() instanceof TvItemHomeStbBinding) {
                    TvItemHomeStbBinding binding = (TvItemHomeStbBinding) ((TvHomeCardViewHolder) holder).getBinding();
                    if (hasFocus) {
                        binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.stb_primary_dark));
                        binding.imageCard.setColorFilter(ContextCompat.getColor(context, R.color.stb_primary_dark));
                    } else {
                        binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                        binding.imageCard.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    }
                }
                // Forwards focus gains only, and only for positions inside the current list.
                if (onItemFocusListener != null && hasFocus && cardList.size() > position1 && position1 != RecyclerView.NO_POSITION) {
                    onItemFocusListener.onItemFocused(cardList.get(position1).getObject(), position1);
                }
            });
            // Returning false leaves the touch to normal click handling; the flag set here is what
            // the click check reads.
            holder.itemView.setOnTouchListener((view, motionEvent) -> {
                isAllowClick = false;
                return false;
            });

        } else if (holder instanceof HomeCardViewHolder) {
            HomeCardViewHolder viewHolderHome = (HomeCardViewHolder) holder;
            viewHolderHome.onBind((HomeMenuEntity) cardList.get(position).getObject());
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reads the holder's current adapter position at click time rather than the
                    // position it was bound at.
                    onItemClickListener.onItemClick(cardList.get(viewHolderHome.getBindingAdapterPosition()).getObject(), viewHolderHome.getBindingAdapterPosition());
                }
            });
        } else if (holder instanceof HomeSubmenuViewHolder) {
            ((HomeSubmenuViewHolder) holder).onBind((CategoryDataEntity) cardList.get(position).getObject());
            // Passes the position captured when this holder was bound.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(cardList.get(position).getObject(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // prev and next are set one either side of the target without clamping, unlike in
        // onRowSelected.
        current = toPosition;
        prev = current - 1;
        next = current + 1;
        // Adjacent swaps shift every item between the two positions by one. Moving 1 to 3 swaps
        // (1,2) then (2,3), so the item from 1 lands at 3 and the items from 2 and 3 move to 1 and
        // 2, matching the single notifyItemMoved.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(cardList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(cardList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onColumnMoved(int fromPosition, int toPosition) {
        // Same reordering as onRowMoved, but the neighbours are taken five positions away.
        current = toPosition;
        prev = current - 5;
        next = current + 5;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(cardList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(cardList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(RecyclerView.ViewHolder viewHolder) {
        // Clamps the neighbours to the list ends: at position 0 prev stays 0, and at the last
        // index next stays at current.
        current = viewHolder.getBindingAdapterPosition();
        if (current == 0) {
            prev = current;
        } else {
            prev = current - 1;
        }
        if (current == cardList.size() - 1) {
            next = current;
        } else {
            next = current + 1;
        }
        if (viewHolder instanceof TvHomeCardViewHolder) {
            TvHomeCardViewHolder holder = (TvHomeCardViewHolder) viewHolder;
            holder.showShadow(true);
        } else if (viewHolder instanceof HomeCardViewHolder) {
            HomeCardViewHolder holder = (HomeCardViewHolder) viewHolder;
            holder.showShadow(true);
        }
        // Marks a drag as in progress until onRowClear resets it.
        draggableEnabled = true;
    }

    @Override
    public void onColumnSelected(RecyclerView.ViewHolder viewHolder) {
        current = viewHolder.getBindingAdapterPosition();
        // With ten cards, selecting 3 gives prev 3 and next 8, and selecting 7 gives prev 2 and
        // next 7 because 12 is past the last index 9. No shadow is shown here, unlike in
        // onRowSelected.
        if (current - 5 < 0) {
            prev = current;
        } else {
            prev = current - 5;
        }
        if (current + 5 > cardList.size() - 1) {
            next = current;
        } else {
            next = current + 5;
        }
        draggableEnabled = true;
    }

    @Override
    public void onRowClear(RecyclerView.ViewHolder viewHolder) {
        // Undoes the shadow from onRowSelected, ends the drag state, then lets the host react to
        // the drop.
        if (viewHolder instanceof TvHomeCardViewHolder) {
            TvHomeCardViewHolder holder = (TvHomeCardViewHolder) viewHolder;
            holder.showShadow(false);
        } else if (viewHolder instanceof HomeCardViewHolder) {
            HomeCardViewHolder holder = (HomeCardViewHolder) viewHolder;
            holder.showShadow(false);
        }
        draggableEnabled = false;
        if (onDragAndDropRowClear != null) {
            onDragAndDropRowClear.onHomeAdapterRowClear();
        }
    }

    public int getCurrent() {
        return current;
    }

    public int getNext() {
        return next;
    }

    public int getPrev() {
        return prev;
    }

    public boolean isDraggableEnabled() {
        return draggableEnabled;
    }

    /**
     * Lets the host act once a drag ends, after the adapter has already cleared its drag state.
     */
    public interface OnDragAndDropRowClear {
        void onHomeAdapterRowClear();
    }
}
