/*
 * Fills a recycled ocean card from one home menu entry: the title and image on every bind, plus a
 * status flag for VPN entries only. showShadow swaps the root background while the card is
 * dragged.
 */
package com.welnerex.tvapk.mobile.extras;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.databinding.ItemHomeOceanBinding;

/**
 * Phone card for one home menu entry, the touch twin of TvHomeCardViewHolder's ocean card. Clicks
 * are wired by HomeAdapter.
 */
public class HomeCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken once from the root view and reused for Glide and for colour lookups.
     */
    private final Context context;
    private final ItemHomeOceanBinding binding;

    public HomeCardViewHolder(@NonNull ItemHomeOceanBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
    }

    public void onBind(HomeMenuEntity home) {
        binding.textTitle.setText(home.getTitle());
        // Glide loads whatever getDrawable returns, tied to this context's lifecycle. Loading into
        // the same ImageView replaces any request still running for the entry the holder showed
        // before.
        Glide.with(context)
                .load(home.getDrawable())
                .into(binding.imageCard);

        // The flag shows only for START_VPN entries, green when on and red when off. Holders are
        // recycled, so every other entry hides it.
        if (home.getType() == HomeMenuEntity.Type.START_VPN) {
            binding.imageFlag.setVisibility(View.VISIBLE);
            // Example: a START_VPN entry with isTurnOn() true tints the flag R.color.green. After
            // it is switched off, the next bind tints the flag red.
            binding.imageFlag.setImageTintList(ContextCompat.getColorStateList(context,
                    home.isTurnOn() ? R.color.green : R.color.red));
        } else {
            binding.imageFlag.setVisibility(View.GONE);
        }
    }

    /**
     * The shadow background marks the card being dragged; the selector comes back when it is
     * dropped.
     */
    public void showShadow(boolean show) {
        if (show) {
            binding.getRoot().setBackgroundResource(R.drawable.ocean_bg_home_card_shadow);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.ocean_bg_home_card_selector);
        }
    }
}
