/*
 * Shows one avatar picture in a picker and outlines the selected avatar in white, while the others
 * get a transparent stroke. It extends BaseViewHolder and overrides its hooks to turn off fade and
 * elevation and to use the picker's scale-up and scale-down animations.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.AvatarDataEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.ItemAvatarBinding;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

public class AvatarViewHolder extends BaseViewHolder {

    private final ItemAvatarBinding binding;
    private final Context context;

    public AvatarViewHolder(ItemAvatarBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void onBind(AvatarDataEntity avatar) {
        // Both branches set a stroke colour, so a recycled holder never keeps the previous
        // avatar's outline.
        if (avatar.isSelected()) {
            binding.root.setStrokeColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white));
        } else {
            binding.root.setStrokeColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.transparent));
        }

        // Glide loads whatever getDrawable returns into the image view, using the context cached
        // at construction.
        Glide.with(context).
                load(avatar.getDrawable()).
                into(binding.imageAvatar);
    }

    /**
     * Gives callers direct access to the inflated views.
     */
    public ItemAvatarBinding getBinding() {
        return binding;
    }

    @Override
    public boolean useFadeAnimation() {
        return false;
    }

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
