// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.ArrayList;
import java.util.List;

public class TrackList {
  private final List<Track> mTracks;

  public TrackList() {
    this(new ArrayList<>());
  }

  public TrackList(List<Track> tracks) {
    mTracks = tracks;
  }

  public List<Track> getTracks() {
    return mTracks;
  }
}
