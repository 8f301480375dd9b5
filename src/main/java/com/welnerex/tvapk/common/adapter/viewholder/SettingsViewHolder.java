/*
 * Fills a settings row with a title, a description and an image for either the TV or the mobile
 * ocean layout. The image is loaded through Glide from the entity's drawable value.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.tvapk.databinding.ItemSettingsOceanBinding;
import com.welnerex.tvapk.databinding.TvItemSettingsOceanBinding;

public class SettingsViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;
    private final Context context;

    public SettingsViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void onBind(SettingsDataEntity settings) {
        // The TV binding is checked first. A binding of neither type leaves the row unchanged.
        if (binding instanceof TvItemSettingsOceanBinding) {
            TvItemSettingsOceanBinding oceanBindingTv = (TvItemSettingsOceanBinding) binding;
            oceanBindingTv.textSettingsTitle.setText(settings.getTitle());
            oceanBindingTv.textSettingsDesc.setText(settings.getDesc());
            // Glide loads into the view asynchronously, and a new load into the same ImageView
            // replaces any earlier request from a recycled row.
            Glide.with(context).load(settings.getDrawable()).into(oceanBindingTv.imageSettings);
        } else if (binding instanceof ItemSettingsOceanBinding) {
            ItemSettingsOceanBinding oceanBinding = (ItemSettingsOceanBinding) binding;
            oceanBinding.textSettingsTitle.setText(settings.getTitle());
            oceanBinding.textSettingsDesc.setText(settings.getDesc());
            Glide.with(context).load(settings.getDrawable()).into(oceanBinding.imageSettings);
        }

    }

}
