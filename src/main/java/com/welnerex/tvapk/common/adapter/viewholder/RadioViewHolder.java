/*
 * Binds either a radio category title or a radio channel into the same ocean-theme row, depending
 * on which onBind overload the adapter calls. Channel rows show a pressed background when selected
 * and a favourite icon when marked as favourite.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.databinding.ItemRadioOceanBinding;

public class RadioViewHolder extends RecyclerView.ViewHolder {
    private final ItemRadioOceanBinding binding;
    private final Context context;

    public RadioViewHolder(ItemRadioOceanBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void onBind(CategoryDataEntity category) {
        String name = category.categoryName;
        // Only an exact match of this stored name is replaced with the localized string, and other
        // names are shown as given. categoryName must be non-null because equals is called on it.
        if (name.equals("Omiljeni radio")) name = context.getString(R.string.radio_channel_title_favourite_radio);
        binding.textTitle.setText(name);
    }

    public void onBind(ChannelDataEntity radio) {
        binding.textTitle.setText(radio.name);

        if (radio.selected) {
            // Both branches set a background on every bind, so a recycled row never keeps a
            // previous channel's selected look.
            binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.ocean_bg_home_card_pressed, null));
        } else {
            binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.ocean_bg_home_card_selector, null));
        }

        // Padding is applied again because the new background drawable's own padding can override
        // it.
        int dpToPx10 = (int) CommonUtils.convertDpToPixel(10, context);
        binding.getRoot().setPadding(dpToPx10, dpToPx10, dpToPx10, dpToPx10);

        // GONE, not INVISIBLE, so a non-favourite row leaves no space for the icon.
        binding.imageFavourite.setVisibility(radio.favourite ? View.VISIBLE : View.GONE);
    }

}
