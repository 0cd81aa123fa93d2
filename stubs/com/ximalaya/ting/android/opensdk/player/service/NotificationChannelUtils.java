// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelUtils {
  private static final String CHANNEL_ID = "player";

  public static Notification.Builder newNotificationBuilder(Context context) {
    if (Build.VERSION.SDK_INT < 26) return new Notification.Builder(context);
    context.getSystemService(NotificationManager.class).createNotificationChannel(
        new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
    return new Notification.Builder(context, CHANNEL_ID);
  }
}
