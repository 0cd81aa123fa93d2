// Stand-in for the Ximalaya open SDK, which no registry serves: it keeps the intents of the
// player notification's buttons; the notification itself is not drawn. See README.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.PendingIntent;
import android.content.Context;

public class XmNotificationCreater {
  private static XmNotificationCreater sInstance;
  private PendingIntent mNextPendingIntent;
  private PendingIntent mPrePendingIntent;
  private PendingIntent mClosePendingIntent;
  private PendingIntent mStartOrPausePendingIntent;

  public static XmNotificationCreater getInstanse(Context context) {
    if (sInstance == null) sInstance = new XmNotificationCreater();
    return sInstance;
  }

  public void setNextPendingIntent(PendingIntent intent) {
    mNextPendingIntent = intent;
  }

  public void setPrePendingIntent(PendingIntent intent) {
    mPrePendingIntent = intent;
  }

  public void setClosePendingIntent(PendingIntent intent) {
    mClosePendingIntent = intent;
  }

  public void setStartOrPausePendingIntent(PendingIntent intent) {
    mStartOrPausePendingIntent = intent;
  }

  public PendingIntent getClosePendingIntent() {
    return mClosePendingIntent;
  }

  public PendingIntent getStartOrPausePendingIntent() {
    return mStartOrPausePendingIntent;
  }
}
