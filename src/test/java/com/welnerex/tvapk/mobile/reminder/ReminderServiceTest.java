/*
 * Stores a user profile and one EPG reminder in shared preferences, starts ReminderService, then
 * steps the main looper's clock. At 10 s nothing is posted. The next 20 s cross the point five
 * minutes before the programme, when notification 42, the programme's id, must appear. It must
 * carry the title and a pending intent to ChannelActivity with the reminder as an extra.
 * Afterwards the stored list must be empty and the service stopped by itself. The default time
 * zone is forced to UTC and restored after the test.
 */
package com.welnerex.tvapk.mobile.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** A stored EPG reminder becomes a notification five minutes before the programme, opening its channel. */
@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

    /**
     * Captured when the test instance is made, before the test changes it, so restoreZone can put
     * it back even when an assertion fails.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void postsTheDueReminderThatOpensItsChannelThenStops() {
        // Programme times get the zone's offset added (TimeUtils.differenceRelativeToUTC).
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        UserInfoDataEntity user = new UserInfoDataEntity();
        user.profile = new UserProfileDataEntity();
        user.profile.id = 7;
        SharedPrefUtils.setUserInfo(user);
        ChannelDataEntity channel = new Gson().fromJson("{\"id\":3,\"name\":\"News 24\"}", ChannelDataEntity.class);
        // Seconds, the unit of the EPG timestamps built below.
        long now = System.currentTimeMillis() / 1000;
        // Starts in 5 min 20 s, so the reminder is due in 20 s. (The looper's clock moves, the wall
        // clock does not: the service's reading of the list each minute would push a later one on.)
        EpgDataEntity epg = new Gson().fromJson("{\"id\":42,\"title\":\"Evening news\",\"start_timestamp\":"
                + (now + 320) + ",\"end_timestamp\":" + (now + 1800) + "}", EpgDataEntity.class);
        SharedPrefUtils.setReminderEpgData(channel, epg);

        // onStartCommand runs once, with flags 0 and start id 1.
        ServiceController<ReminderService> service = Robolectric.buildService(ReminderService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // At 10 s the reminder, due at 20 s, must not have fired yet.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(manager).getNotification(42));

        // Another 20 s brings the clock to 30 s, past the 20 s due point.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Notification notification = shadowOf(manager).getNotification(42);
        assertNotNull(notification);
        assertEquals("Evening news", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChannelActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the reminder's channel, id 3, from the stored entry.
        ReminderDataEntity reminder = opened.getParcelableExtra(ReminderService.KEY_REMINDER, ReminderDataEntity.class);
        assertEquals(3, reminder.getChannel().id);
        // The delivered reminder is removed from the stored list, and with none left the service
        // has stopped itself.
        assertTrue(SharedPrefUtils.getReminderEpgDataList().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
