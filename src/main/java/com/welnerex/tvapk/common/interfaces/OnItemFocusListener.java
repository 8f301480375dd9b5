/*
 * Single callback receiving a focused item and its integer position.
 */
package com.welnerex.tvapk.common.interfaces;

public interface OnItemFocusListener<T> {
    void onItemFocused(T item, int position);
}
