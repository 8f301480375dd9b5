/*
 * Shows many different list screens from one RecyclerView adapter: channels, programme guides,
 * archive, settings, VOD, multi-guide, radio and announcements. The screen is fixed by the Type
 * given to the constructor. getItemViewType turns that Type into one view-type constant,
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder casts each
 * dataList item to the entity that holder expects and sends clicks and focus changes to the
 * registered listeners. As an OnItemMoveListener it also reorders dataList during a drag and
 * tracks current, prev, next and draggableEnabled, which the click handling of channel rows reads.
 * Items must match the Type, because most bind branches cast without checking and a mismatch
 * throws ClassCastException.
 */
package com.welnerex.tvapk.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.vod.CastInfoDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.SeriesDataEntity;
import com.welnerex.tvapk.common.adapter.viewholder.AnnounceViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelListViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.ChannelTvArchiveViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.EpgHomeViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.EpgLiveViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.RadioViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.SettingsViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.TvArchiveEpgViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.TvMultiEpgViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.VodCategoryViewHolder;
import com.welnerex.tvapk.common.adapter.viewholder.VodViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.common.interfaces.OnItemMoveListener;
import com.welnerex.tvapk.common.interfaces.OnItemMoveLongPressDragListener;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.databinding.ItemArchivaEpgOceanBinding;
import com.welnerex.tvapk.databinding.ItemChannelOceanBinding;
import com.welnerex.tvapk.databinding.ItemChannelTvArchiveOceanBinding;
import com.welnerex.tvapk.databinding.ItemEpgLiveBinding;
import com.welnerex.tvapk.databinding.ItemEpgShortOceanBinding;
import com.welnerex.tvapk.databinding.ItemRadioOceanBinding;
import com.welnerex.tvapk.databinding.ItemSettingsOceanBinding;
import com.welnerex.tvapk.databinding.ItemVodCategoryOceanBinding;
import com.welnerex.tvapk.databinding.TvItemAnnounceOceanBinding;
import com.welnerex.tvapk.databinding.TvItemArchivaEpgOceanBinding;
import com.welnerex.tvapk.databinding.TvItemChannelOceanBinding;
import com.welnerex.tvapk.databinding.TvItemChannelTvArchiveOceanBinding;
import com.welnerex.tvapk.databinding.TvItemEpgLiveBinding;
import com.welnerex.tvapk.databinding.TvItemEpgShortOceanBinding;
import com.welnerex.tvapk.databinding.TvItemMultiEpgCategoryOceanBinding;
import com.welnerex.tvapk.databinding.TvItemMultiEpgChannelOceanBinding;
import com.welnerex.tvapk.databinding.TvItemMultiEpglDateEpgOceanBinding;
import com.welnerex.tvapk.databinding.TvItemSettingsOceanBinding;
import com.welnerex.tvapk.databinding.TvItemVodOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * T is the element type of dataList. With one adapter per list, every row shares the same Type and
 * so the same layout family.
 */
public class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    private final Context context;
    /**
     * Fixed for the adapter's lifetime. getItemViewType ignores the position, so every row of one
     * adapter gets the same view type.
     */
    private final Type type;
    /**
     * setDataList(List) stores the caller's list object itself, and setDataList(list, true) and
     * onRowMoved then change that object in place. A change made to it from outside skips the
     * notify calls.
     */
    private List<T> dataList;
    /**
     * Null unless the four-argument constructor was used.
     */
    private String imageUrl;
    /**
     * Set to false by every touch on a channel row and back to true after each click or long
     * click, so it only covers the gesture in progress.
     */
    private boolean isAllowClick = true;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemFocusListener<T> onItemFocusListener;
    /**
     * Unlike onItemFocusListener, this one gets both focus gain and focus loss, and only from
     * multi-guide and radio rows.
     */
    private View.OnFocusChangeListener onAndroidFocusChangeListener;
    /**
     * Stored here and returned by the getter only; no method of this adapter calls it.
     */
    private OnItemMoveLongPressDragListener onItemMoveLongPressDragListener;
    private OnDragAndDropRowClear onDragAndDropRowClear;
    /**
     * True from onRowSelected until onRowClear, that is, while a row is picked up for dragging.
     */
    private boolean draggableEnabled;
    /**
     * Handed to episode rows at bind time. It stays 0 until setEpisodeContinueWatchingId is
     * called.
     */
    private long episodeContinueWatchingId;
    /**
     * The view that updateChannelSelected and clearChannelSelected post their notify calls to.
     * Only the three- and four-argument constructors set it.
     */
    private View recycleView;
    /**
     * The values only need to be distinct. Each one picks a layout and holder in
     * onCreateViewHolder, and VIEW_CHANNEL_LIST_OCEAN_TV is also the fallback in both methods.
     */
    private static final int VIEW_CHANNEL_LIST_OCEAN_TV = 1;
    private static final int VIEW_CHANNEL_LIST_OCEAN = 2;
    private static final int VIEW_EPG_LIST_OCEAN_TV = 3;
    private static final int VIEW_EPG_LIVE_TV = 4;
    private static final int VIEW_SETTINGS_OCEAN_TV = 5;
    private static final int VIEW_SETTINGS_OCEAN = 6;
    private static final int VIEW_EPG_LIST_OCEAN_MOB = 7;

    private static final int VIEW_EPG_LIVE = 8;

    private static final int VIEW_EPG_TV_ARCHIVE_DETAILS_TV = 9;
    private static final int VIEW_CHANNEL_TV_ARCHIVE_TV = 10;

    private static final int VIEW_CHANNEL_TV_ARCHIVE = 11;

    private static final int VIEW_EPG_TV_ARCHIVE_DETAILS = 12;

    private static final int VIEW_VOD_CATEGORY = 13;
    private static final int VIEW_VOD_LIST_TV = 14;
    private static final int VIEW_EPG_MULTI_OCEAN = 15;
    private static final int VIEW_RADIO_OCEAN = 16;

    private static final int VIEW_ANNOUNCEMENT = 17;

    /**
     * Drag positions: the row being moved and its neighbours. onRowSelected clamps them to the
     * list bounds, while onRowMoved sets them from the drop position without clamping.
     */
    private int current;
    private int next;
    private int prev;
    /**
     * Leaves recycleView and imageUrl null, so this form suits screens that call neither
     * channel-selection method nor show episodes.
     */
    public ListAdapter(Context context, Type type) {
        this.context = context;
        this.type = type;
        this.dataList = new ArrayList<>();
    }

    public ListAdapter(Context context, Type type, View recycleView) {
        this.context = context;
        this.type = type;
        this.recycleView = recycleView;
        this.dataList = new ArrayList<>();
    }

    /**
     * imageUrl is passed unchanged to episode rows when they are bound.
     */
    public ListAdapter(Context context, Type type, View recycleView, String imageUrl) {
        this.context = context;
        this.type = type;
        this.recycleView = recycleView;
        this.imageUrl = imageUrl;
        this.dataList = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so the caller sees later appends and drag
     * reorders.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemFocusListener(OnItemFocusListener<T> onItemFocusListener) {
        this.onItemFocusListener = onItemFocusListener;
    }
    public void setOnAndroidFocusChangeListener(View.OnFocusChangeListener onAndroidFocusChangeListener) {
        this.onAndroidFocusChangeListener = onAndroidFocusChangeListener;
    }
    public void setOnItemMoveLongPressDragListener(OnItemMoveLongPressDragListener onItemMoveLongPressDragListener) {
        this.onItemMoveLongPressDragListener = onItemMoveLongPressDragListener;
    }

    public OnItemMoveLongPressDragListener getOnItemMoveLongPressDragListener() {
        return onItemMoveLongPressDragListener;
    }
    public void setOnDragAndDropRowClear(OnDragAndDropRowClear onDragAndDropRowClear) {
        this.onDragAndDropRowClear = onDragAndDropRowClear;
    }

    /**
     * Swaps in a new list and redraws every row, since the old and new contents are not compared.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * With update true, the new items are appended to the current list object and only the new
     * range is announced. For example, 20 rows plus 10 new items gives notifyItemRangeInserted(20,
     * 10), so rows 20 to 29 are inserted without rebinding the first 20. With update false it
     * behaves like setDataList(List).
     */
    public void setDataList(List<T> dataList, boolean update) {
        if (update) {
            int old = this.dataList.size();
            this.dataList.addAll(dataList);
            notifyItemRangeInserted(old, dataList.size());
        } else {
            setDataList(dataList);
        }
    }

    /**
     * Replaces the whole list but refreshes only the row at position. Other visible rows keep
     * showing their old content until they are rebound.
     */
    public void setDataList(int position, List<T> dataList) {
        this.dataList = dataList;
        notifyItemChanged(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateChannelSelected(int position) {
        if (!dataList.isEmpty() && position >= 0 && position < dataList.size()) {
            // Only the item at position is type-checked; the loop then casts every non-null item
            // to ChannelDataEntity.
            if (dataList.get(position) instanceof ChannelDataEntity) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) != null && ((ChannelDataEntity) dataList.get(i)).selected) {
                        ((ChannelDataEntity) dataList.get(i)).selected = false;
                        // The lambda needs an effectively final copy of the loop index.
                        int finalI = i;
                        if (recycleView instanceof VerticalGridView) {
                            // Posting defers notifyItemChanged to a later message on the UI
                            // thread, outside any layout pass RecyclerView may be running when
                            // this is called.
                            recycleView.post(() -> notifyItemChanged(finalI));
                        } else {
                            recycleView.post(() -> notifyItemChanged(finalI));
                        }
                    }
                }
                ((ChannelDataEntity) dataList.get(position)).selected = true;
            }
            // The target row is refreshed even when its item is not a ChannelDataEntity and no
            // flag was changed.
            if (recycleView instanceof VerticalGridView) {
                recycleView.post(() -> notifyItemChanged(position));
            } else {
                recycleView.post(() -> notifyItemChanged(position));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearChannelSelected() {
        if (!dataList.isEmpty() && dataList.get(0) instanceof ChannelDataEntity) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && ((ChannelDataEntity) dataList.get(i)).selected) {
                    ((ChannelDataEntity) dataList.get(i)).selected = false;
                    int finalI = i;
                    if (recycleView instanceof VerticalGridView) {
                        recycleView.post(() -> notifyItemChanged(finalI));
                    } else {
                        recycleView.post(() -> notifyItemChanged(finalI));
                    }
                }
            }
        }
    }

    /**
     * Does not notify the adapter. Rows already on screen keep the old id until they are rebound.
     */
    public void setEpisodeContinueWatchingId(long episodeContinueWatchingId) {
        this.episodeContinueWatchingId = episodeContinueWatchingId;
    }

    @Override
    public int getItemViewType(int position) {
        if (type == Type.CHANNEL_LIST_OCEAN) {
            return VIEW_CHANNEL_LIST_OCEAN;
        } else if (type == Type.CHANNEL_LIST_OCEAN_TV) {
            return VIEW_CHANNEL_LIST_OCEAN_TV;
        } else if (type == Type.EPG_LIST_OCEAN_TV) {
            return VIEW_EPG_LIST_OCEAN_TV;
        } else if (type == Type.EPG_LIVE_TV) {
            return VIEW_EPG_LIVE_TV;
        } else if (type == Type.SETTINGS_OCEAN_TV) {
            return VIEW_SETTINGS_OCEAN_TV;
        } else if (type == Type.SETTINGS_OCEAN) {
            return VIEW_SETTINGS_OCEAN;
        } else if (type == Type.EPG_LIST_OCEAN) {
            return VIEW_EPG_LIST_OCEAN_MOB;
        } else if (type == Type.EPG_LIVE) {
            return VIEW_EPG_LIVE;
        } else if (type == Type.EPG_TV_ARCHIVE_DETAILS_TV) {
            return VIEW_EPG_TV_ARCHIVE_DETAILS_TV;
        } else if (type == Type.CHANNEL_TV_ARCHIVE_TV) {
            return VIEW_CHANNEL_TV_ARCHIVE_TV;
        } else if (type == Type.CHANNEL_TV_ARCHIVE) {
            return VIEW_CHANNEL_TV_ARCHIVE;
        } else if (type == Type.EPG_TV_ARCHIVE_DETAILS) {
            return VIEW_EPG_TV_ARCHIVE_DETAILS;
        } else if (type == Type.VOD_MOVIE_CATEGORY_OCEAN_TV || type == Type.VOD_SERIES_CATEGORY_OCEAN_TV || type == Type.VOD_MOVIE_CATEGORY_OCEAN || type == Type.VOD_SERIES_CATEGORY_OCEAN) {
            return VIEW_VOD_CATEGORY;
        } else if (type == Type.VOD_MOVIE_OCEAN_TV || type == Type.VOD_SERIES_OCEAN_TV || type == Type.VOD_EPISODE_OCEAN_TV || type == Type.VOD_MOVIE_OCEAN || type == Type.VOD_SERIES_OCEAN || type == Type.VOD_EPISODE_OCEAN) {
            return VIEW_VOD_LIST_TV;
        } else if (type.name().contains(Type.EPG_MULTI.name())) {
            return VIEW_EPG_MULTI_OCEAN;
        } else if (type.name().contains(Type.RADIO.name())) {
            return VIEW_RADIO_OCEAN;
        } else if (type == Type.ANNOUNCEMENT_TV || type == Type.ANNOUNCEMENT) {
            return VIEW_ANNOUNCEMENT;
        } else {
            return VIEW_CHANNEL_LIST_OCEAN_TV;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_CHANNEL_LIST_OCEAN) {
            ItemChannelOceanBinding binding = ItemChannelOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChannelListViewHolder(binding);
        } else if (viewType == VIEW_CHANNEL_LIST_OCEAN_TV) {
            TvItemChannelOceanBinding binding = TvItemChannelOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChannelListViewHolder(binding);
        } else if (viewType == VIEW_EPG_LIST_OCEAN_TV) {
            TvItemEpgShortOceanBinding binding = TvItemEpgShortOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EpgHomeViewHolder(binding);
        } else if (viewType == VIEW_EPG_LIST_OCEAN_MOB) {
            ItemEpgShortOceanBinding binding = ItemEpgShortOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EpgHomeViewHolder(binding);
        } else if (viewType == VIEW_EPG_LIVE_TV) {
            TvItemEpgLiveBinding binding = TvItemEpgLiveBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EpgLiveViewHolder(binding);
        } else if (viewType == VIEW_EPG_LIVE) {
            ItemEpgLiveBinding binding = ItemEpgLiveBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EpgLiveViewHolder(binding);
        } else if (viewType == VIEW_EPG_TV_ARCHIVE_DETAILS_TV) {
            TvItemArchivaEpgOceanBinding binding = TvItemArchivaEpgOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TvArchiveEpgViewHolder(binding);
        } else if (viewType == VIEW_EPG_TV_ARCHIVE_DETAILS) {
            ItemArchivaEpgOceanBinding binding = ItemArchivaEpgOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TvArchiveEpgViewHolder(binding);
        } else if (viewType == VIEW_SETTINGS_OCEAN_TV) {
            TvItemSettingsOceanBinding binding = TvItemSettingsOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SettingsViewHolder(binding);
        } else if (viewType == VIEW_SETTINGS_OCEAN) {
            ItemSettingsOceanBinding binding = ItemSettingsOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SettingsViewHolder(binding);
        } else if (viewType == VIEW_CHANNEL_TV_ARCHIVE_TV) {
            TvItemChannelTvArchiveOceanBinding binding = TvItemChannelTvArchiveOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChannelTvArchiveViewHolder(binding);
        } else if (viewType == VIEW_CHANNEL_TV_ARCHIVE) {
            ItemChannelTvArchiveOceanBinding binding = ItemChannelTvArchiveOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChannelTvArchiveViewHolder(binding);
        } else if (viewType == VIEW_VOD_CATEGORY) {
            ItemVodCategoryOceanBinding binding = ItemVodCategoryOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VodCategoryViewHolder(binding);
        } else if (viewType == VIEW_VOD_LIST_TV) {
            TvItemVodOceanBinding binding = TvItemVodOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            if (type.equals(Type.VOD_EPISODE_OCEAN_TV) || type.equals(Type.VOD_EPISODE_OCEAN)) {
                // Episode cards are narrowed to 110dp converted to pixels. getLayoutParams is
                // non-null here because the binding was inflated against parent.
                binding.getRoot().getLayoutParams().width = (int) CommonUtils.convertDpToPixel(110, context);
            }
            return new VodViewHolder(binding);
        } else if (viewType == VIEW_EPG_MULTI_OCEAN) {
            ViewBinding binding;
            // Three layouts cover the multi-guide Types. Disabling focus in touch mode on the
            // mobile variants makes the first tap fire a click instead of only taking focus.
            // EPG_MULTI_CATEGORY_OCEAN_TV and plain EPG_MULTI reach the final else and keep the
            // category layout with touch-mode focus unchanged.
            if (type.equals(Type.EPG_MULTI_CHANNEL_OCEAN)) {
                binding = TvItemMultiEpgChannelOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                binding.getRoot().setFocusableInTouchMode(false);
            } else if (type.equals(Type.EPG_MULTI_DATE_OCEAN_TV) || type.equals(Type.EPG_MULTI_DATE_OCEAN) || type.equals(Type.EPG_MULTI_EPG_OCEAN_TV)) {
                if (type.equals(Type.EPG_MULTI_DATE_OCEAN)) {
                    binding = TvItemMultiEpglDateEpgOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    binding.getRoot().setFocusableInTouchMode(false);
                } else {
                    binding = TvItemMultiEpglDateEpgOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                }
            } else if (type.equals(Type.EPG_MULTI_EPG_OCEAN)) {
                binding = TvItemMultiEpglDateEpgOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                binding.getRoot().setFocusableInTouchMode(false);
            } else if (type.equals(Type.EPG_MULTI_CATEGORY_OCEAN)) {
                binding = TvItemMultiEpgCategoryOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                binding.getRoot().setFocusableInTouchMode(false);
            } else {
                binding = TvItemMultiEpgCategoryOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
            return new TvMultiEpgViewHolder(binding);
        } else if (viewType == VIEW_RADIO_OCEAN) {
            ItemRadioOceanBinding binding = ItemRadioOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Mobile radio rows are made non-focusable, while the _TV variants stay focusable so
            // they can still take focus and report it through the focus listener.
            if (type.equals(Type.RADIO_CATEGORY_OCEAN) || type.equals(Type.RADIO_STREAM_OCEAN)) {
                binding.getRoot().setFocusable(false);
            }
            return new RadioViewHolder(binding);
        } else if (viewType == VIEW_ANNOUNCEMENT) {
            TvItemAnnounceOceanBinding binding = TvItemAnnounceOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Only the mobile announcement row loses focusability; ANNOUNCEMENT_TV keeps it.
            if (type == Type.ANNOUNCEMENT) {
                binding.getRoot().setFocusable(false);
            }
            return new AnnounceViewHolder(binding);
        } else {
            // Unreached for the view types returned above, since each has its own branch.
            TvItemChannelOceanBinding binding = TvItemChannelOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChannelListViewHolder(binding);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelListViewHolder) {
            ((ChannelListViewHolder) holder).onBind((ChannelDataEntity) dataList.get(holder.getBindingAdapterPosition()));
            holder.itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder no longer maps to an adapter row. The size check
                // covers a list that shrank after the row was drawn.
                if (onItemClickListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && holder.getBindingAdapterPosition() < dataList.size()) {
                    // A click follows a touch unless a drag is active. Touch sets isAllowClick to
                    // false, so with draggableEnabled true the click is dropped, and with it false
                    // the click still goes through. A click with no touch before it, such as a
                    // d-pad press, passes whenever isAllowClick is still true.
                    if (isAllowClick || !draggableEnabled) {
                        onItemClickListener.onItemClick(dataList.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                    }
                }
                // Reset here so the block lasts for one gesture only.
                isAllowClick = true;
            });
            // Uses the same drag gate as the click. Returning true consumes the long press, so no
            // ordinary click follows it.
            holder.itemView.setOnLongClickListener(v -> {
                if (onItemClickListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (isAllowClick || !draggableEnabled) {
                        onItemClickListener.onItemLongClick(dataList.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                    }
                }
                isAllowClick = true;
                return true;
            });
            // Only focus gain is reported, with the row's current position.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (onItemFocusListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && holder.getBindingAdapterPosition() < dataList.size()) {
                        onItemFocusListener.onItemFocused(dataList.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                    }
                }
            });
            // A touch blocks the following click while dragging is enabled
            holder.itemView.setOnTouchListener((view, motionEvent) -> {
                // Returning false leaves the event to normal handling, so click and long click
                // still run after this flag is set.
                isAllowClick = false;
                return false;
            });
        } else if (holder instanceof EpgHomeViewHolder) {
            ((EpgHomeViewHolder) holder).onBind((EpgDataEntity) dataList.get(position));
        } else if (holder instanceof EpgLiveViewHolder) {
            ((EpgLiveViewHolder) holder).onBind((EpgDataEntity) dataList.get(position));
        } else if (holder instanceof SettingsViewHolder) {
            ((SettingsViewHolder) holder).onBind((SettingsDataEntity) dataList.get(position));
            // Reports the item at the position captured when the row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(position), position);
                }
            });
        } else if (holder instanceof TvArchiveEpgViewHolder) {
            ((TvArchiveEpgViewHolder) holder).onBind((EpgDataEntity) dataList.get(position));
            // Archive guide rows report clicks and focus gain only; they have no long click.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(position), position);
                }
            });
            // The checks guard against a list that has become shorter than the captured position.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (onItemFocusListener != null && position != RecyclerView.NO_POSITION && position < dataList.size()) {
                        onItemFocusListener.onItemFocused(dataList.get(position), position);
                    }
                }
            });
        } else if (holder instanceof ChannelTvArchiveViewHolder) {
            ((ChannelTvArchiveViewHolder) holder).onBind((ChannelDataEntity) dataList.get(position));
            // Channel archive rows are wired like archive guide rows: click and focus gain, with
            // the bind-time position.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(position), position);
                }
            });
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (onItemFocusListener != null && position != RecyclerView.NO_POSITION && position < dataList.size()) {
                        onItemFocusListener.onItemFocused(dataList.get(position), position);
                    }
                }
            });
        } else if (holder instanceof VodCategoryViewHolder) {
            ((VodCategoryViewHolder) holder).onBind((CategoryDataEntity) dataList.get(position), type);
            // Category rows report clicks only; no focus or long-click callback is set.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(position), position);
                }
            });
        } else if (holder instanceof VodViewHolder) {
            // Episode rows also receive the continue-watching id and imageUrl.
            if (dataList.get(position) instanceof MovieDataEntity) {
                ((VodViewHolder) holder).onBind((MovieDataEntity) dataList.get(position), type);
            } else if (dataList.get(position) instanceof SeriesDataEntity) {
                ((VodViewHolder) holder).onBind((SeriesDataEntity) dataList.get(position), type);
            } else if (dataList.get(position) instanceof EpisodeDataEntity) {
                ((VodViewHolder) holder).onBind(episodeContinueWatchingId, (EpisodeDataEntity) dataList.get(position), imageUrl, type);
            } else if (dataList.get(position) instanceof CastInfoDataEntity) {
                ((VodViewHolder) holder).onBind((CastInfoDataEntity) dataList.get(position), type);
            }
            ((VodViewHolder) holder).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // This position is the one VodViewHolder passes in, which hides the outer
                    // bind-time position.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(dataList.get(position), position);
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    // Long presses on VOD cards reach the same listener's onItemLongClick.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(dataList.get(position), position);
                    }
                }
            });
            ((VodViewHolder) holder).setOnFocusChangeListener((hasFocus, pos) -> {
                if (hasFocus) {
                    // pos comes from VodViewHolder and is checked only against NO_POSITION, not
                    // against the list size.
                    if (onItemFocusListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemFocusListener.onItemFocused(dataList.get(pos), pos);
                    }
                }
            });
        } else if (holder instanceof TvMultiEpgViewHolder) {
            // One holder serves categories, channels, dates (String items) and guide entries,
            // chosen by each item's runtime class. An item of any other class is left unbound but
            // still gets the listeners below.
            TvMultiEpgViewHolder holderEpg = (TvMultiEpgViewHolder) holder;
            if (dataList.get(position) instanceof CategoryDataEntity) {
                holderEpg.onBindCategory((CategoryDataEntity) dataList.get(position));
            } else if (dataList.get(position) instanceof ChannelDataEntity) {
                holderEpg.onBindChannel((ChannelDataEntity) dataList.get(position));
            } else if (dataList.get(position) instanceof String) {
                holderEpg.onBindDate((String) dataList.get(position));
            } else if (dataList.get(position) instanceof EpgDataEntity) {
                holderEpg.onBindEpg((EpgDataEntity) dataList.get(position));
            }
            // The click reports the item whatever its class.
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(position), position);
                }
            });
            // The item focus listener hears only focus gain, and only after it
            // onAndroidFocusChangeListener hears both gain and loss.
            holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    // Gaining focus clears the view's selected state before any listener runs.
                    holder.itemView.setSelected(false);
                    if (onItemFocusListener != null && position != RecyclerView.NO_POSITION && position < dataList.size()) {
                        onItemFocusListener.onItemFocused(dataList.get(position), position);
                    }
                }
                if (onAndroidFocusChangeListener != null) {
                    onAndroidFocusChangeListener.onFocusChange(view, hasFocus);
                }
            });
        } else if (holder instanceof RadioViewHolder) {
            // Radio rows bind either a category or a channel. Any other item class is left
            // unbound.
            RadioViewHolder holderRadio = (RadioViewHolder) holder;
            if (dataList.get(position) instanceof CategoryDataEntity) {
                holderRadio.onBind((CategoryDataEntity) dataList.get(position));
            } else if (dataList.get(position) instanceof ChannelDataEntity) {
                holderRadio.onBind((ChannelDataEntity) dataList.get(position));
            }
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(position), position);
                }
            });
            // Returning true consumes the long press, so no click follows it.
            holder.itemView.setOnLongClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(dataList.get(position), position);
                }
                return true;
            });
            // Same focus handling as multi-guide rows: clear the selected state on gain, then
            // forward both gain and loss.
            holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    holder.itemView.setSelected(false);
                    if (onItemFocusListener != null && position != RecyclerView.NO_POSITION && position < dataList.size()) {
                        onItemFocusListener.onItemFocused(dataList.get(position), position);
                    }
                }
                if (onAndroidFocusChangeListener != null) {
                    onAndroidFocusChangeListener.onFocusChange(view, hasFocus);
                }
            });
        } else if (holder instanceof AnnounceViewHolder) {
            // Only AnnounceDataEntity items are bound and given a click listener.
            AnnounceViewHolder holderAnnounce = (AnnounceViewHolder) holder;
            if (dataList.get(position) instanceof AnnounceDataEntity) {
                holderAnnounce.onBind((AnnounceDataEntity) dataList.get(position));
                holder.itemView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(dataList.get(position), position);
                    }
                });
            }
        }
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        current = toPosition;
        prev = current - 1;
        next = current + 1;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onColumnMoved(int fromPosition, int toPosition) {
    }

    @Override
    public void onRowSelected(RecyclerView.ViewHolder viewHolder) {
        current = viewHolder.getBindingAdapterPosition();
        if (current == 0) {
            prev = current;
        } else {
            prev = current - 1;
        }
        if (current == dataList.size() - 1) {
            next = current;
        } else {
            next = current + 1;
        }
        if (viewHolder instanceof ChannelListViewHolder) {
            ChannelListViewHolder holder = (ChannelListViewHolder) viewHolder;
            holder.showShadow(true);
        }
        draggableEnabled = true;
    }

    /**
     * Columns are not dragged, so selecting one changes no state.
     */
    @Override
    public void onColumnSelected(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onRowClear(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ChannelListViewHolder) {
            ChannelListViewHolder holder = (ChannelListViewHolder) viewHolder;
            holder.showShadow(false);
        }
        draggableEnabled = false;
        if (onDragAndDropRowClear != null) {
            onDragAndDropRowClear.onHomeAdapterRowClear();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Values from the last onRowSelected or onRowMoved. All three stay 0 before any drag.
     */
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
     * True only while a row is picked up, between onRowSelected and onRowClear.
     */
    public boolean isDraggableEnabled() {
        return draggableEnabled;
    }

    /**
     * Registered through setOnDragAndDropRowClear and called once at the end of each row drag.
     */
    public interface OnDragAndDropRowClear {
        void onHomeAdapterRowClear();
    }

    /**
     * Names ending in _TV mostly select the TV layouts, and their counterparts the mobile ones.
     * EPG_MULTI and RADIO are both values in their own right and the words getItemViewType
     * searches for in other names, so renaming either changes which view type those Types get.
     */
    public enum Type {
        CHANNEL_LIST_OCEAN,
        CHANNEL_LIST_OCEAN_TV,
        EPG_MULTI,
        EPG_MULTI_CATEGORY_OCEAN_TV,
        EPG_MULTI_CATEGORY_OCEAN,
        EPG_MULTI_CHANNEL_OCEAN,
        EPG_MULTI_DATE_OCEAN,
        EPG_MULTI_DATE_OCEAN_TV,
        EPG_MULTI_EPG_OCEAN_TV,
        EPG_MULTI_EPG_OCEAN,
        EPG_LIST_OCEAN_TV,
        EPG_LIST_OCEAN,
        EPG_LIVE_TV,
        EPG_LIVE,
        EPG_TV_ARCHIVE_DETAILS_TV,
        EPG_TV_ARCHIVE_DETAILS,
        CHANNEL_TV_ARCHIVE_TV,
        CHANNEL_TV_ARCHIVE,
        SETTINGS_OCEAN_TV,
        SETTINGS_OCEAN,
        VOD_MOVIE_CATEGORY_OCEAN_TV,
        VOD_MOVIE_CATEGORY_OCEAN,
        VOD_SERIES_CATEGORY_OCEAN_TV,
        VOD_SERIES_CATEGORY_OCEAN,
        VOD_MOVIE_OCEAN_TV,
        VOD_MOVIE_OCEAN,
        VOD_SERIES_OCEAN_TV,
        VOD_SERIES_OCEAN,
        VOD_EPISODE_OCEAN_TV,
        VOD_EPISODE_OCEAN,
        RADIO,
        RADIO_CATEGORY_OCEAN_TV,
        RADIO_CATEGORY_OCEAN,
        RADIO_STREAM_OCEAN_TV,
        RADIO_STREAM_OCEAN,
        ANNOUNCEMENT_TV,
        ANNOUNCEMENT
    }
}
