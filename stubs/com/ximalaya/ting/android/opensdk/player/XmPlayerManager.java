// Stand-in for the Ximalaya open SDK's player service, which no registry serves. A device: it
// plays no sound, but keeps the queue, the current track, its state, tempo and mode, and reports
// each change to its listeners as the player does. See README.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XmPlayerManager {
  private static XmPlayerManager sInstance;
  private final Context mContext;
  private final List<IXmPlayerStatusListener> mListeners = new ArrayList<>();
  private final Random mRandom = new Random();
  private List<Track> mPlayList = new ArrayList<>();
  private int mIndex = -1;
  private boolean mPlaying;
  private float mTempo = 1f;
  private PlayMode mPlayMode = PlayMode.PLAY_MODEL_LIST;

  private XmPlayerManager(Context context) {
    mContext = context;
  }

  public static XmPlayerManager getInstance(Context context) {
    if (sInstance == null) sInstance = new XmPlayerManager(context.getApplicationContext());
    return sInstance;
  }

  public static void release() {
    sInstance = null;
  }

  public void setNotificationForNoCrash(int id, Notification notification) {
    ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
  }

  public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
    mListeners.add(listener);
  }

  public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
    mListeners.remove(listener);
  }

  /** The listeners that the player's callbacks reach, as a device would call them. */
  public List<IXmPlayerStatusListener> getPlayerStatusListeners() {
    return mListeners;
  }

  /** Queues the list at index without playing. */
  public void setPlayList(List<Track> list, int index) {
    mPlayList = list;
    mIndex = index;
  }

  public void playList(List<Track> list, int index) {
    mPlayList = list;
    switchTo(index);
  }

  public PlayableModel getCurrSound() {
    return mIndex >= 0 && mIndex < mPlayList.size() ? mPlayList.get(mIndex) : null;
  }

  private void switchTo(int index) {
    PlayableModel last = getCurrSound();
    mIndex = index;
    PlayableModel current = getCurrSound();
    if (last != current) {
      for (IXmPlayerStatusListener listener : mListeners) listener.onSoundSwitch(last, current);
    }
    play();
  }

  public void play() {
    if (getCurrSound() == null) return;
    mPlaying = true;
    for (IXmPlayerStatusListener listener : mListeners) listener.onPlayStart();
  }

  public void pause() {
    if (!mPlaying) return;
    mPlaying = false;
    for (IXmPlayerStatusListener listener : mListeners) listener.onPlayPause();
  }

  public void stop() {
    mPlaying = false;
    for (IXmPlayerStatusListener listener : mListeners) listener.onPlayStop();
  }

  public boolean isPlaying() {
    return mPlaying;
  }

  public void playNext() {
    move(1);
  }

  public void playPre() {
    move(-1);
  }

  /** Single loop replays the track, random takes another one, the list in order stops at its ends. */
  private void move(int step) {
    int size = mPlayList.size();
    if (size == 0) return;
    int index;
    switch (mPlayMode) {
      case PLAY_MODEL_SINGLE_LOOP:
        index = mIndex;
        break;
      case PLAY_MODEL_LIST_LOOP:
        index = (mIndex + step + size) % size;
        break;
      case PLAY_MODEL_RANDOM:
        index = size == 1 ? 0 : (mIndex + 1 + mRandom.nextInt(size - 1)) % size;
        break;
      default:
        index = mIndex + step;
        if (index < 0 || index >= size) return;
    }
    switchTo(index);
  }

  /**
   * Unlike the Ximalaya player, which moves playback to the given point, this stub only reports
   * one progress callback, worked out in milliseconds from the track's duration in seconds: a 200
   * s track at 0.25 reports 50000 of 200000. It keeps no position afterwards.
   */
  public void seekToByPercent(float percent) {
    Track track = (Track) getCurrSound();
    if (track == null) return;
    int duration = track.getDuration() * 1000;
    for (IXmPlayerStatusListener listener : mListeners) listener.onPlayProgress((int) (duration * percent), duration);
  }

  public void setTempo(float tempo) {
    mTempo = tempo;
  }

  public float getTempo() {
    return mTempo;
  }

  public void setPlayMode(PlayMode mode) {
    mPlayMode = mode;
  }

  public PlayMode getPlayMode() {
    return mPlayMode;
  }
}
