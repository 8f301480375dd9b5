/*
 * Binds a home-menu entry to one of two card layouts, picked by the concrete binding given to the
 * constructor, and can swap the card's background on request. onBind sets the title and loads the
 * image for either layout. Only the ocean layout also shows a status flag, and only for the
 * START_VPN entry: green when it is on, red when it is off. showShadow works only on the ocean
 * layout. Focus handling comes from the base holder, set here to scale the card without fading it
 * or raising its elevation.
 */
package com.welnerex.tvapk.television.extras.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.TvItemHomeOceanBinding;
import com.welnerex.tvapk.databinding.TvItemHomeStbBinding;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

public class TvHomeCardViewHolder extends BaseViewHolder {
    private final Context context;
    private final ViewBinding binding;

    public TvHomeCardViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The root view's context is kept for Glide loads and colour lookups on every bind.
        context = this.binding.getRoot().getContext();
    }

    public void onBind(HomeMenuEntity home) {
        // The binding type decides which layout's views to fill; any other binding type is left
        // untouched.
        if (binding instanceof TvItemHomeOceanBinding) {
            ((TvItemHomeOceanBinding) binding).textTitle.setText(home.getTitle());
            Glide.with(context)
                    .load(home.getDrawable())
                    .into(((TvItemHomeOceanBinding) binding).imageCard);

            // The flag is set to GONE for other entries so that a recycled holder does not keep
            // the flag left over from an earlier VPN entry.
            if (home.getType() == HomeMenuEntity.Type.START_VPN) {
                ((TvItemHomeOceanBinding) binding).imageFlag.setVisibility(View.VISIBLE);
                if (home.isTurnOn()) {
                    ((TvItemHomeOceanBinding) binding).imageFlag.setImageTintList(
                            ContextCompat.getColorStateList(context, R.color.green));
                } else {
                    ((TvItemHomeOceanBinding) binding).imageFlag.setImageTintList(
                            ContextCompat.getColorStateList(context, R.color.red));
                }
            } else {
                ((TvItemHomeOceanBinding) binding).imageFlag.setVisibility(View.GONE);
            }

        } else if (binding instanceof TvItemHomeStbBinding) {

            ((TvItemHomeStbBinding) binding).textTitle.setText(home.getTitle());
            Glide.with(context)
                    .load(home.getDrawable())
                    .into(((TvItemHomeStbBinding) binding).imageCard);

        }
    }

    /**
     * Switches between the shadow background and the normal selector background; for the STB
     * layout the call does nothing.
     */
    public void showShadow(boolean show) {

        if (binding instanceof TvItemHomeOceanBinding) {

            if (show) {
                binding.getRoot().setBackgroundResource(R.drawable.ocean_bg_home_card_shadow);
            } else {
                binding.getRoot().setBackgroundResource(R.drawable.ocean_bg_home_card_selector);
            }

        }
    }

    public ViewBinding getBinding() {
        return binding;
    }

    /**
     * Returning false stops the base holder from changing alpha on focus changes.
     */
    @Override
    public boolean useFadeAnimation() {
        return false;
    }

    /**
     * Returning false keeps elevation at its current value when focus changes.
     */
    @Override
    public boolean useElevation() {
        return false;
    }

    @Override
    public int getScaleUpAnimation() {
        return R.anim.picker_scale_up;
    }

    @Override
    public int getScaleDownAnimation() {
        return R.anim.picker_scale_down;
    }
}
