/*
 * Binds one season row of a series details screen and builds a fresh nested episode list inside
 * it. Two layouts are supported and chosen by the runtime binding class: one uses a horizontal
 * grid view, the other a RecyclerView with a horizontal LinearLayoutManager. Episode clicks and
 * long clicks are re-emitted with the season's row position plus the episode's position, so one
 * outer listener can tell both apart. Focus events from the grid layout go to a separate focus
 * listener. The continue-watching episode id is handed to each new adapter before its episode
 * list.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.adapter.TvVodSeasonAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickEpisodeListener;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.databinding.ItemVodSeasonOceanBinding;
import com.welnerex.tvapk.databinding.TvItemVodSeasonOceanBinding;

import java.util.List;

public class TvVodSeasonViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;
    private final Context context;
    /**
     * Receives the season position and the episode position on each click. It may be null, and it
     * is checked on every event rather than at construction.
     */
    private final OnItemClickEpisodeListener<EpisodeDataEntity> onItemClickListener;
    /**
     * Optional; it is only used by the grid layout branch.
     */
    private final TvVodSeasonAdapter.OnFocusEpisodeListener onFocusEpisodeListener;

    public TvVodSeasonViewHolder(ViewBinding binding, OnItemClickEpisodeListener<EpisodeDataEntity> listener, TvVodSeasonAdapter.OnFocusEpisodeListener onFocusEpisodeListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        this.onItemClickListener = listener;
        this.onFocusEpisodeListener = onFocusEpisodeListener;
    }

    /**
     * A new ListAdapter is created on every bind, replacing the one a recycled holder had before.
     * positionParent is captured by the listeners made here, so clicks report the season this bind
     * was for.
     */
    public void onBind(SeriesDetailsDataEntity seriesDetailsDataEntity, String titleSeason, List<EpisodeDataEntity> episodeList, int positionParent) {
        if (this.binding instanceof TvItemVodSeasonOceanBinding) {
            ((TvItemVodSeasonOceanBinding) this.binding).textSeasonTitle.setText(this.context.getString(R.string.vod_series_season_title, titleSeason));
            // The series cover and a TV-specific list type are passed to the adapter, which is
            // bound to this row's grid view.
            ListAdapter<EpisodeDataEntity> episodeAdapter = new ListAdapter<>(this.context, ListAdapter.Type.VOD_EPISODE_OCEAN_TV, ((TvItemVodSeasonOceanBinding) this.binding).horizontalGridViewEpisode, seriesDetailsDataEntity.cover);
            episodeAdapter.setOnItemClickListener(new OnItemClickListener<EpisodeDataEntity>() {
                @Override
                public void onItemClick(EpisodeDataEntity data, int position) {
                    if (TvVodSeasonViewHolder.this.onItemClickListener != null) {
                        TvVodSeasonViewHolder.this.onItemClickListener.onItemClick(data, positionParent, position);
                    }
                }

                @Override
                public void onItemLongClick(EpisodeDataEntity data, int position) {
                    if (TvVodSeasonViewHolder.this.onItemClickListener != null) {
                        TvVodSeasonViewHolder.this.onItemClickListener.onItemLongClick(data, positionParent, position);
                    }
                }
            });
            // Focus on an episode is reported together with the grid it lives in, so the receiver
            // can act on that specific row's grid.
            episodeAdapter.setOnItemFocusListener((result, position) -> {
                if (onFocusEpisodeListener != null) {
                    onFocusEpisodeListener.onFocus(((TvItemVodSeasonOceanBinding) binding).horizontalGridViewEpisode, result, position);
                }
            });
            ((TvItemVodSeasonOceanBinding) this.binding).horizontalGridViewEpisode.setHorizontalSpacing(20);
            ((TvItemVodSeasonOceanBinding) this.binding).horizontalGridViewEpisode.setAdapter(episodeAdapter);
            // 0 is passed when the series has no continue-watching record. The id is set before
            // the episode list is supplied.
            episodeAdapter.setEpisodeContinueWatchingId(seriesDetailsDataEntity.continueWatching != null ? seriesDetailsDataEntity.continueWatching.episodeId : 0L);
            episodeAdapter.setDataList(episodeList);
            // Ends the grid-layout path so the RecyclerView branch below never runs for this
            // binding.
            return;
        }
        if (this.binding instanceof ItemVodSeasonOceanBinding) {
            ((ItemVodSeasonOceanBinding) this.binding).textSeasonTitle.setText(this.context.getString(R.string.vod_series_season_title, titleSeason));
            // Same wiring as above but with the non-TV episode list type and the RecyclerView.
            ListAdapter<EpisodeDataEntity> episodeAdapter2 = new ListAdapter<>(this.context, ListAdapter.Type.VOD_EPISODE_OCEAN, ((ItemVodSeasonOceanBinding) this.binding).recycleViewEpisode, seriesDetailsDataEntity.cover);
            episodeAdapter2.setOnItemClickListener(new OnItemClickListener<EpisodeDataEntity>() {
                @Override
                public void onItemClick(EpisodeDataEntity data, int position) {
                    if (TvVodSeasonViewHolder.this.onItemClickListener != null) {
                        TvVodSeasonViewHolder.this.onItemClickListener.onItemClick(data, positionParent, position);
                    }
                }

                @Override
                public void onItemLongClick(EpisodeDataEntity data, int position) {
                    if (TvVodSeasonViewHolder.this.onItemClickListener != null) {
                        TvVodSeasonViewHolder.this.onItemClickListener.onItemLongClick(data, positionParent, position);
                    }
                }
            });
            // 10 dp is converted to pixels for the device density and used as right-hand spacing
            // between episode cards.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.RIGHT, (int) CommonUtils.convertDpToPixel(10.0f, this.binding.getRoot().getContext()));
            ((ItemVodSeasonOceanBinding) this.binding).recycleViewEpisode.setHasFixedSize(true);
            ((ItemVodSeasonOceanBinding) this.binding).recycleViewEpisode.setLayoutManager(new LinearLayoutManager(this.binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A recycled holder is bound again many times, so the decoration is added only when
            // none is present. Adding it on every bind would stack the spacing.
            if (((ItemVodSeasonOceanBinding) this.binding).recycleViewEpisode.getItemDecorationCount() == 0) {
                ((ItemVodSeasonOceanBinding) this.binding).recycleViewEpisode.addItemDecoration(spaceItemDecoration);
            }
            ((ItemVodSeasonOceanBinding) this.binding).recycleViewEpisode.setAdapter(episodeAdapter2);
            episodeAdapter2.setEpisodeContinueWatchingId(seriesDetailsDataEntity.continueWatching != null ? seriesDetailsDataEntity.continueWatching.episodeId : 0L);
            episodeAdapter2.setDataList(episodeList);
        }
    }
}
