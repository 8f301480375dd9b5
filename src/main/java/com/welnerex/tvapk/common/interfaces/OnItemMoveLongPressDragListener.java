/*
 * Single callback passing a flag that enables or disables long-press dragging.
 */
package com.welnerex.tvapk.common.interfaces;

public interface OnItemMoveLongPressDragListener {
    void onLongPressDragEnabled(boolean isEnabled);
}
