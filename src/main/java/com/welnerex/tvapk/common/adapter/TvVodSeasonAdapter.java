/*
 * Lists the seasons of one series, one row per key of its seasons map, using a phone or TV layout
 * chosen by Type. setDetailsDataEntity snapshots the keys into a list so that positions map to
 * keys. Each row's holder receives the series, its season key, that season's value and the
 * position. The click and focus listeners are handed to each holder when it is created.
 */
package com.welnerex.tvapk.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.tvapk.common.adapter.viewholder.TvVodSeasonViewHolder;
import com.welnerex.tvapk.common.interfaces.OnItemClickEpisodeListener;
import com.welnerex.tvapk.databinding.ItemVodSeasonOceanBinding;
import com.welnerex.tvapk.databinding.TvItemVodSeasonOceanBinding;

import java.util.ArrayList;
import java.util.List;

public class TvVodSeasonAdapter extends RecyclerView.Adapter<TvVodSeasonViewHolder> {

    public enum Type {
        TV,
        MOB
    }

    private final Type type;

    private SeriesDetailsDataEntity detailsDataEntity;
    private List<String> keys;
    /**
     * Listeners are passed to holders only at creation, so they must be set before rows are first
     * created to reach every row.
     */
    private OnItemClickEpisodeListener<EpisodeDataEntity> onItemClickListener;
    private OnFocusEpisodeListener onFocusEpisodeListener;

    public void setOnItemClickListener(OnItemClickEpisodeListener<EpisodeDataEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFocusEpisodeListener(OnFocusEpisodeListener listener) {
        this.onFocusEpisodeListener = listener;
    }

    public TvVodSeasonAdapter(Type type) {
        this.type = type;
    }

    public void setDetailsDataEntity(SeriesDetailsDataEntity data) {
        // Keys are copied in the map's iteration order, which fixes the row order.
        keys = new ArrayList<>(data.seasons.keySet());
        this.detailsDataEntity = data;
        notifyDataSetChanged();
    }

    @Override
    public TvVodSeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == Type.MOB) {
            ItemVodSeasonOceanBinding binding = ItemVodSeasonOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TvVodSeasonViewHolder(binding, onItemClickListener, onFocusEpisodeListener);
        }
        TvItemVodSeasonOceanBinding binding = TvItemVodSeasonOceanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TvVodSeasonViewHolder(binding, onItemClickListener, onFocusEpisodeListener);
    }

    @Override
    public void onBindViewHolder(TvVodSeasonViewHolder holder, int position) {
        if (null != detailsDataEntity) {
            holder.onBind(detailsDataEntity, keys.get(position), detailsDataEntity.seasons.get(keys.get(position)), position);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until details are set, so no row is bound before then.
        return detailsDataEntity == null ? 0 : detailsDataEntity.seasons.size();
    }

    /**
     * Receives the focused episode together with the horizontal grid that holds it.
     */
    public interface OnFocusEpisodeListener {
        void onFocus(HorizontalGridView gridView, EpisodeDataEntity data, int position);
    }
}
