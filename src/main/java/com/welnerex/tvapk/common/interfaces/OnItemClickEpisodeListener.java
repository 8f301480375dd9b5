package com.welnerex.tvapk.common.interfaces;

/**
 * Like OnItemClickListener, but each callback also carries a closePosition alongside the position.
 */
public interface OnItemClickEpisodeListener<T> {
    void onItemClick(T item, int position, int closePosition);

    void onItemLongClick(T item, int position, int closePosition);
}
