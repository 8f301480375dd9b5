/*
 * Reports a clicked or long-clicked item together with its position.
 */
package com.welnerex.tvapk.common.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);

    void onItemLongClick(T item, int position);
}
