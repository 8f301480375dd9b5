/*
 * Wraps the inflated divider row that TvSingleChoiceListAdapter uses for null entries; nothing is
 * bound to it afterwards.
 */
package com.welnerex.tvapk.television.ui.dialog.viewholders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.tvapk.databinding.TvItemDialogDividerBinding;

public class TvDialogDividerViewHolder extends RecyclerView.ViewHolder {
    public TvDialogDividerViewHolder(@NonNull TvItemDialogDividerBinding binding) {
        super(binding.getRoot());
    }
}
