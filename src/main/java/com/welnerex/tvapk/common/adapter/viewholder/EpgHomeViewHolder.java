/*
 * Shows one EPG programme as a short row with its start hour and minute, title and description,
 * and a progress bar when the programme is airing now. The same steps run for the TV and the
 * mobile Ocean layout, chosen by the binding's class. The start time is turned into wall-clock
 * hours and minutes through Calendar.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.databinding.ItemEpgShortOceanBinding;
import com.welnerex.tvapk.databinding.TvItemEpgShortOceanBinding;

import java.util.Calendar;

public class EpgHomeViewHolder extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public EpgHomeViewHolder(ViewBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
    }

    public void onBind(EpgDataEntity epg) {
        // Calendar.getInstance uses the device's default time zone, so the same start can show
        // different hours in other zones; setTimeInMillis reads the start as epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epg.getStartTimestamp());
        // Two-digit zero padding, e.g. 9:05 becomes "09" and "05".
        String hours = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
        String minutes = String.format("%02d", calendar.get(Calendar.MINUTE));

        if (binding instanceof TvItemEpgShortOceanBinding) {
            TvItemEpgShortOceanBinding bindingTv = (TvItemEpgShortOceanBinding) binding;
            bindingTv.textH.setText(hours);
            bindingTv.textMinutes.setText(minutes);
            bindingTv.textTitle.setText(epg.title);

            // The view is hidden only for a non-null empty description; a null description goes to
            // the else branch, which shows the view.
            if (epg.description != null && epg.description.isEmpty()) {
                bindingTv.textDesc.setVisibility(View.GONE);
            } else {
                bindingTv.textDesc.setVisibility(View.VISIBLE);
                bindingTv.textDesc.setText(epg.description);
            }

            // Only the programme airing now gets a bar; every other row hides it, so a recycled
            // row loses an old bar.
            if (epg.isCurrent()) {
                bindingTv.epgProgress.setVisibility(View.VISIBLE);

                // Both values are clamped at zero and 100 * pos is computed in long; e.g. start 0,
                // end 60, now 15 gives 100 * 15 / 60 = 25.
                long pos = Math.max(TimeUtils.getCurrentTimeStamp() - epg.getStartTimestamp(), 0);
                long dur = Math.max(epg.getEndTimestamp() - epg.getStartTimestamp(), 0);

                // A zero length would divide by zero, so the bar is set to 0.
                if (dur == 0) {
                    bindingTv.epgProgress.setProgress(0);
                } else {
                    bindingTv.epgProgress.setProgress((int) (100 * pos / dur));
                }

            } else {
                bindingTv.epgProgress.setVisibility(View.GONE);
            }
        } else {
            // Any other binding is taken to be the mobile layout; the steps below repeat the TV
            // branch.
            ItemEpgShortOceanBinding bindingMob = (ItemEpgShortOceanBinding) binding;
            bindingMob.textH.setText(hours);
            bindingMob.textMinutes.setText(minutes);
            bindingMob.textTitle.setText(epg.title);

            if (epg.description != null && epg.description.isEmpty()) {
                bindingMob.textDesc.setVisibility(View.GONE);
            } else {
                bindingMob.textDesc.setVisibility(View.VISIBLE);
                bindingMob.textDesc.setText(epg.description);
            }

            if (epg.isCurrent()) {
                bindingMob.epgProgress.setVisibility(View.VISIBLE);

                long pos = Math.max(TimeUtils.getCurrentTimeStamp() - epg.getStartTimestamp(), 0);
                long dur = Math.max(epg.getEndTimestamp() - epg.getStartTimestamp(), 0);

                if (dur == 0) {
                    bindingMob.epgProgress.setProgress(0);
                } else {
                    bindingMob.epgProgress.setProgress((int) (100 * pos / dur));
                }

            } else {
                bindingMob.epgProgress.setVisibility(View.GONE);
            }
        }
    }
}
