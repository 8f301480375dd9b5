/*
 * Binds an archived programme-guide entry, showing its start date, start time and title in the TV
 * or the mobile ocean layout. The date and time come from the entry's start timestamp in the
 * device's default time zone.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.tvapk.databinding.ItemArchivaEpgOceanBinding;
import com.welnerex.tvapk.databinding.TvItemArchivaEpgOceanBinding;

import java.util.Calendar;

public class TvArchiveEpgViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public TvArchiveEpgViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Day and month are not zero-padded but hours and minutes are. A start at 9:07 on the 5th of
     * the third month gives "5.3." followed by the year and a trailing dot, plus "09:07".
     */
    public void onBind(EpgDataEntity epg) {
        StringBuilder dateString = new StringBuilder();
        StringBuilder timeString = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epg.getStartTimestamp());
        String hours = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
        String minutes = String.format("%02d", calendar.get(Calendar.MINUTE));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so adding 1 gives the months as 1 to 12.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        dateString.append(day).append(".").append(month).append(".").append(year).append(".");
        timeString.append(hours).append(":").append(minutes);

        // Any binding that is not the TV type is cast to the mobile type, so the binding must be
        // one of those two.
        if (binding instanceof TvItemArchivaEpgOceanBinding) {
            ((TvItemArchivaEpgOceanBinding) binding).textDate.setText(dateString);
            ((TvItemArchivaEpgOceanBinding) binding).textTime.setText(timeString);
            ((TvItemArchivaEpgOceanBinding) binding).textEpgTitle.setText(epg.title);
        } else {
            ((ItemArchivaEpgOceanBinding) binding).textDate.setText(dateString);
            ((ItemArchivaEpgOceanBinding) binding).textTime.setText(timeString);
            ((ItemArchivaEpgOceanBinding) binding).textEpgTitle.setText(epg.title);
        }
    }

}
