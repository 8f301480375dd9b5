/*
 * Shows one channel category name and reports focus changes on its row to a listener, together
 * with the row's adapter position. The binding is either the mobile or the TV Ocean category
 * layout, and onBind writes the name into whichever one it holds.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemFocusListener;
import com.welnerex.tvapk.databinding.ItemCategoryOceanBinding;
import com.welnerex.tvapk.databinding.TvItemCategoryOceanBinding;

public class ChannelCategoryViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final ViewBinding viewBinding;

    public ChannelCategoryViewHolder(@NonNull ViewBinding itemView, OnItemFocusListener<Boolean> onItemFocusListener) {
        super(itemView.getRoot());

        viewBinding = itemView;
        context = viewBinding.getRoot().getContext();

        // Installed once per holder; the position is read when focus changes, and the callback is
        // skipped when the listener is null or the holder has no current position (NO_POSITION).
        viewBinding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (onItemFocusListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemFocusListener.onItemFocused(hasFocus, getBindingAdapterPosition());
            }
        });
    }

    public void onBind(CategoryDataEntity category) {
        String name = category.categoryName;

        // A category with exactly this name gets its title from the localized string resource
        // instead of its own name.
        if (name.equals("Omiljeni kanali")) {
            name = context.getString(R.string.channel_category_title_favourite_channels);
        }

        // Any binding other than the mobile layout is cast to the TV layout, so another binding
        // type would throw ClassCastException.
        if (viewBinding instanceof ItemCategoryOceanBinding) {
            ((ItemCategoryOceanBinding)viewBinding).textTitle.setText(name);
        } else {
            ((TvItemCategoryOceanBinding)viewBinding).textTitle.setText(name);
        }
    }
}
