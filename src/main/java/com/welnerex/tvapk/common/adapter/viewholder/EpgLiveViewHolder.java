/*
 * Binds one programme-guide entry to a list row, showing its start time as zero-padded hours and
 * minutes in the device's default time zone next to its title. The holder takes either a TV or a
 * mobile layout binding and picks the matching views each time it binds.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.tvapk.databinding.ItemEpgLiveBinding;
import com.welnerex.tvapk.databinding.TvItemEpgLiveBinding;

import java.util.Calendar;

public class EpgLiveViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public EpgLiveViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The time text is hours, a dot, minutes and a trailing space, so a start at 9:05 local time
     * shows "09.05 ". Any binding that is not the TV type is cast to the mobile type, so the
     * binding must be one of those two.
     */
    public void onBind(EpgDataEntity epg) {
        StringBuilder timeString = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epg.getStartTimestamp());
        String hours = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
        String minutes = String.format("%02d", calendar.get(Calendar.MINUTE));
        timeString.append(hours).append(".").append(minutes).append(" ");

        if (binding instanceof TvItemEpgLiveBinding) {
            TvItemEpgLiveBinding bindingTv = (TvItemEpgLiveBinding) binding;
            bindingTv.textTime.setText(timeString);
            bindingTv.textTitle.setText(epg.title);
        } else {
            ItemEpgLiveBinding bindingMob = (ItemEpgLiveBinding) binding;
            bindingMob.textTime.setText(timeString);
            bindingMob.textTitle.setText(epg.title);
        }
    }

}
