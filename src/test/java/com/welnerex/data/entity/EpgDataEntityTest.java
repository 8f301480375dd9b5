/*
 * Builds programmes from JSON whose start and end timestamps sit at offsets from the real current
 * time, then checks how isPast and isCurrent classify them.
 */
package com.welnerex.data.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.utils.TimeUtils;

import org.junit.Test;

/** The programme-time rules that the guide, the archive and the reminders rest on. */
public class EpgDataEntityTest {

    private static EpgDataEntity programme(long startOffsetSeconds, long endOffsetSeconds) {
        // The timestamps are in seconds, so the millisecond clock is divided by 1000.
        long now = TimeUtils.getCurrentTimeStamp() / 1000;
        String json = "{\"start_timestamp\":" + (now + startOffsetSeconds)
                + ",\"end_timestamp\":" + (now + endOffsetSeconds) + "}";
        return new Gson().fromJson(json, EpgDataEntity.class);
    }

    @Test
    public void programmeTimesSayPastCurrentAndFuture() {
        EpgDataEntity past = programme(-7200, -3600);
        // Offsets of ten minutes to two hours leave a wide margin, so the real clock moving during
        // the test does not change the outcome. The current programme spans 10 minutes before now
        // to 10 after.
        EpgDataEntity current = programme(-600, 600);
        EpgDataEntity future = programme(3600, 7200);

        assertTrue(past.isPast());
        assertFalse(past.isCurrent());
        assertTrue(current.isCurrent());
        assertFalse(current.isPast());
        assertFalse(future.isCurrent());
        assertFalse(future.isPast());
    }
}
