/*
 * Sets up process-wide helpers when the application starts: shared preferences, network and device
 * utilities, and the REST API are initialized with this context in that order, before activities
 * or services start. It also registers a minimal-importance notification channel for foreground
 * reminders.
 */
package com.welnerex.tvapk;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.rest.Api;
import com.welnerex.data.utils.NetworkUtils;
import com.welnerex.tvapk.common.utils.DeviceUtils;

public class FernApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    SharedPrefUtils.initialize(this);
    NetworkUtils.initialize(this);
    DeviceUtils.initialize(this);
    Api.initialize(getApplicationContext());
    // Notification channels exist only from API 26, so older releases skip this block.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel serviceChannel = new NotificationChannel("foreground_reminder_channel_id_fern",
          getString(R.string.reminder_notification_desc), NotificationManager.IMPORTANCE_MIN);
      NotificationManager manager = getSystemService(NotificationManager.class);
      manager.createNotificationChannel(serviceChannel);
    }
  }

}
