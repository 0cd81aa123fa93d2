package com.sydatra.youban.ximalayaview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * Receives the player notification's buttons, whose intents MainApplication makes: Close stops the
 * player, and Play/Pause pauses a playing player and plays a paused one.
 */
public class XimalayaPlayerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
    if ("com.app.test.android.Action_Close".equals(intent.getAction())) {
      playerManager.stop();
    } else if ("com.app.test.android.Action_PAUSE_START".equals(intent.getAction())) {
      if (playerManager.isPlaying()) {
        playerManager.pause();
      } else {
        playerManager.play();
      }
    }
  }
}
