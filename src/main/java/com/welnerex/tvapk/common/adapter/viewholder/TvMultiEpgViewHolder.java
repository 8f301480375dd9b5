/*
 * One view holder fills three kinds of row in a multi-day programme guide: category headers,
 * numbered channel rows with a logo, and a layout shared by date rows and programme rows. The
 * adapter decides which bind method to call. Each method casts the stored binding to the layout it
 * expects, so calling the wrong one for a holder throws ClassCastException. Date rows show the
 * date as day and month and flag the current day with the live icon. Programme rows show start
 * time and title, and the programme on air also gets the live icon and a percentage progress bar.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.utils.TimeUtils;
import com.welnerex.tvapk.databinding.TvItemMultiEpgCategoryOceanBinding;
import com.welnerex.tvapk.databinding.TvItemMultiEpgChannelOceanBinding;
import com.welnerex.tvapk.databinding.TvItemMultiEpglDateEpgOceanBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TvMultiEpgViewHolder extends RecyclerView.ViewHolder {
    /**
     * Held as the base ViewBinding type; each bind method casts it to the generated class of the
     * layout it fills.
     */
    private final ViewBinding binding;
    private final Context context;

    public TvMultiEpgViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Taken from the root view once and reused for Glide image loads.
        this.context = binding.getRoot().getContext();
    }

    public void onBindCategory(CategoryDataEntity category) {
        ((TvItemMultiEpgCategoryOceanBinding) this.binding).textCategory.setText(category.categoryName);
    }

    /**
     * The number shown is the adapter position plus one, so the first channel row reads "1".
     */
    public void onBindChannel(ChannelDataEntity channel) {
        ((TvItemMultiEpgChannelOceanBinding) this.binding).textNum.setText(String.valueOf(getBindingAdapterPosition() + 1));
        ((TvItemMultiEpgChannelOceanBinding) this.binding).textChannelName.setText(channel.name);
        Glide.with(this.context).load(channel.icon).into(((TvItemMultiEpgChannelOceanBinding) this.binding).imageLogo);
    }

    /**
     * Expects a "yyyy-MM-dd" string. With three or more dash-separated parts, the label is the
     * third part, a dot and the second part, which is day then month. Any string with fewer parts
     * is shown unchanged.
     */
    public void onBindDate(String dateEpg) {
        ((TvItemMultiEpglDateEpgOceanBinding) this.binding).epgProgress.setVisibility(View.GONE);
        String[] array = dateEpg.split("-");
        if (array.length > 2 && array[1] != null && array[2] != null) {
            ((TvItemMultiEpglDateEpgOceanBinding) this.binding).textTitle.setText(array[2] + "." + array[1]);
        } else {
            ((TvItemMultiEpglDateEpgOceanBinding) this.binding).textTitle.setText(dateEpg);
        }
        Calendar today = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // If parsing throws, the catch below is empty and the live icon keeps whatever
            // visibility the recycled view already had.
            Date date = sdf.parse(dateEpg);
            if (date != null) {
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(date);
                // Only the day of month is compared, not month or year.
                if (today.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH)) {
                    ((TvItemMultiEpglDateEpgOceanBinding) this.binding).imageLive.setVisibility(View.VISIBLE);
                } else {
                    ((TvItemMultiEpglDateEpgOceanBinding) this.binding).imageLive.setVisibility(View.INVISIBLE);
                }
            }
        } catch (ParseException e) {
        }
    }

    public void onBindEpg(EpgDataEntity epg) {
        StringBuilder timeString = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // The start timestamp is read as epoch milliseconds and broken down in the device's
        // default time zone.
        calendar.setTimeInMillis(epg.getStartTimestamp());
        // Hours and minutes are zero-padded. A start of 9:05 yields "09:05 - " followed by the
        // title.
        String hours = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
        String minutes = String.format("%02d", calendar.get(Calendar.MINUTE));
        timeString.append(hours).append(":").append(minutes).append(" - ").append(epg.title);
        ((TvItemMultiEpglDateEpgOceanBinding) this.binding).textTitle.setText(timeString);
        // Only the programme flagged as current shows the live icon and the progress bar; every
        // other programme hides both.
        if (epg.isCurrent()) {
            ((TvItemMultiEpglDateEpgOceanBinding) this.binding).imageLive.setVisibility(View.VISIBLE);
            ((TvItemMultiEpglDateEpgOceanBinding) this.binding).epgProgress.setVisibility(View.VISIBLE);
            // Elapsed time is clamped at zero, so a start time still in the future yields 0
            // instead of a negative value.
            long pos = Math.max(TimeUtils.getCurrentTimeStamp() - epg.getStartTimestamp(), 0L);
            long dur = Math.max(epg.getEndTimestamp() - epg.getStartTimestamp(), 0L);
            // A zero or negative length would divide by zero, so it shows an empty bar instead.
            // Example: start at 1,000,000, end at 4,600,000 and now at 1,900,000 gives pos 900,000
            // and dur 3,600,000, so 100 * 900,000 / 3,600,000 = 25.
            if (dur == 0) {
                ((TvItemMultiEpglDateEpgOceanBinding) this.binding).epgProgress.setProgress(0);
            } else {
                ((TvItemMultiEpglDateEpgOceanBinding) this.binding).epgProgress.setProgress((int) ((100 * pos) / dur));
            }
        } else {
            ((TvItemMultiEpglDateEpgOceanBinding) this.binding).imageLive.setVisibility(View.INVISIBLE);
            ((TvItemMultiEpglDateEpgOceanBinding) this.binding).epgProgress.setVisibility(View.INVISIBLE);
        }
    }
}
