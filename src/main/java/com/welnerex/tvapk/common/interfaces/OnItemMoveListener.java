/*
 * Receives row and column moves as from/to position pairs, plus ViewHolder notices for row or
 * column selection and row clearing.
 */
package com.welnerex.tvapk.common.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {

    void onRowMoved(int fromPosition, int toPosition);

    void onColumnMoved(int fromPosition, int toPosition);

    void onRowSelected(RecyclerView.ViewHolder myViewHolder);

    void onColumnSelected(RecyclerView.ViewHolder myViewHolder);

    void onRowClear(RecyclerView.ViewHolder myViewHolder);
}
