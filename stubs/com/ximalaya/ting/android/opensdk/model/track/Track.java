// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {
  private final String mTrackTitle;
  private final int mDuration;
  private final String mCoverUrlMiddle;
  private final Announcer mAnnouncer;

  public Track() {
    this(0, "", 0, "", null);
  }

  /** duration is in seconds; a null nickname gives a track with no announcer. */
  public Track(long dataId, String trackTitle, int duration, String coverUrlMiddle, String nickname) {
    super(dataId);
    mTrackTitle = trackTitle;
    mDuration = duration;
    mCoverUrlMiddle = coverUrlMiddle;
    mAnnouncer = nickname == null ? null : new Announcer(nickname);
  }

  public String getTrackTitle() {
    return mTrackTitle;
  }

  public int getDuration() {
    return mDuration;
  }

  public String getCoverUrlMiddle() {
    return mCoverUrlMiddle;
  }

  public Announcer getAnnouncer() {
    return mAnnouncer;
  }
}
