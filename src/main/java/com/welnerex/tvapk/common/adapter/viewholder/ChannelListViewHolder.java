/*
 * Fills one channel row for the TV or the mobile Ocean layout with its list number, name, logo,
 * favourite and archive markers, and the programme airing now. onBind first takes the same set of
 * views from whichever binding it holds, then applies one shared logic to them. The first current
 * EPG entry supplies the title text and a progress bar showing the percentage of the programme
 * already elapsed. showShadow swaps the card background between a shadowed and a normal drawable.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.databinding.ItemChannelOceanBinding;
import com.welnerex.tvapk.databinding.TvItemChannelOceanBinding;

public class ChannelListViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;
    private final Context context;
    /**
     * Holds the current programme found by the last onBind; it is package-visible and cleared
     * before each search.
     */
    EpgDataEntity epgEntity = null;

    public ChannelListViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void onBind(ChannelDataEntity channel) {

        // Local view references let the rest of the method run unchanged for both layouts, which
        // name their views the same way.
        TextView textNum;
        TextView textChannelName;
        TextView textChannelEpg;
        ImageView imageLogo;
        ImageView imageArchive;
        ProgressBar epgProgress;
        ImageView imageFavourite;

        if (binding instanceof TvItemChannelOceanBinding) {
            TvItemChannelOceanBinding bindingTv = (TvItemChannelOceanBinding) binding;
            textNum = bindingTv.textNum;
            textChannelName = bindingTv.textChannelName;
            textChannelEpg = bindingTv.textChannelEpg;
            imageLogo = bindingTv.imageLogo;
            imageArchive = bindingTv.imageArchive;
            epgProgress = bindingTv.epgProgress;
            imageFavourite = bindingTv.imageFavourite;

        } else {
            // Any binding other than the TV layout is taken to be the mobile one.
            ItemChannelOceanBinding bindingMob = (ItemChannelOceanBinding) binding;
            textNum = bindingMob.textNum;
            textChannelName = bindingMob.textChannelName;
            textChannelEpg = bindingMob.textChannelEpg;
            imageLogo = bindingMob.imageLogo;
            imageArchive = bindingMob.imageArchive;
            epgProgress = bindingMob.epgProgress;
            imageFavourite = bindingMob.imageFavourite;
        }

        imageFavourite.setVisibility(channel.favourite ? View.VISIBLE : View.GONE);
        // The number is the adapter position plus one, not a value from the entity, so it follows
        // list order; e.g. the third row shows 3.
        textNum.setText(String.valueOf(getBindingAdapterPosition() + 1));
        textChannelName.setText(channel.name);
        Glide.with(context).load(channel.icon).into(imageLogo);

        // The background is set on every bind so a recycled holder does not keep another channel's
        // pressed card.
        if (channel.selected) {
            binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.ocean_bg_home_card_pressed, null));
        } else {
            binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.ocean_bg_home_card_selector, null));
        }

        // Padding is set again after setBackground, because a new background drawable can replace
        // the view's padding with its own.
        int dpToPx10 = (int) CommonUtils.convertDpToPixel(10, context);
        binding.getRoot().setPadding(dpToPx10, dpToPx10, dpToPx10, dpToPx10);

        if (channel.hasArchive()) {
            imageArchive.setVisibility(View.VISIBLE);
        } else {
            imageArchive.setVisibility(View.GONE);
        }

        // With no EPG list, or an empty one, both EPG views are hidden.
        if (channel.epgList != null && !channel.epgList.isEmpty()) {
            textChannelEpg.setVisibility(View.VISIBLE);
            epgProgress.setVisibility(View.VISIBLE);

            // The holder is recycled, so drop the entry found for a previous channel
            epgEntity = null;
            // Takes the first entry whose isCurrent is true; later matches are ignored.
            for (EpgDataEntity epg : channel.epgList) {
                if (epg.isCurrent()) {
                    epgEntity = epg;
                    break;
                }
            }

            if (epgEntity != null) {
                // Elapsed time and duration are clamped at zero, and 100 * pos is computed in long
                // before dividing; e.g. start 1000, end 5000, now 2000 gives 100 * 1000 / 4000 =
                // 25.
                long pos = Math.max(TimeUtils.getCurrentTimeStamp() - epgEntity.getStartTimestamp(), 0);
                long dur = Math.max(epgEntity.getEndTimestamp() - epgEntity.getStartTimestamp(), 0);

                // A zero length would divide by zero, so the bar is set to 0 instead.
                if (dur == 0) {
                    epgProgress.setProgress(0);
                } else {
                    epgProgress.setProgress((int) (100 * pos / dur));
                }

                textChannelEpg.setText(epgEntity.title);
            } else {
                // The list has entries but none is airing, so the text is cleared and both EPG
                // views are hidden.
                textChannelEpg.setText("");
                textChannelEpg.setVisibility(View.GONE);
                epgProgress.setVisibility(View.GONE);
            }

        } else {
            textChannelEpg.setVisibility(View.GONE);
            epgProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the resource form of setBackground, then restores the 10dp padding for the same reason
     * as in onBind.
     */
    public void showShadow(boolean show) {
        if (show) {
            binding.getRoot().setBackgroundResource(R.drawable.ocean_bg_home_card_shadow);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.ocean_bg_home_card_selector);
        }

        int dpToPx10 = (int) CommonUtils.convertDpToPixel(10, context);
        binding.getRoot().setPadding(dpToPx10, dpToPx10, dpToPx10, dpToPx10);
    }
}
