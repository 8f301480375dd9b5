package com.welnerex.tvapk.common.interfaces;

/**
 * Like OnItemClickListener, but each callback carries the season's position and the episode's
 * position in that season.
 */
public interface OnItemClickEpisodeListener<T> {
    void onItemClick(T item, int seasonPosition, int episodePosition);

    void onItemLongClick(T item, int seasonPosition, int episodePosition);
}
