// Stand-in for the Ximalaya open SDK, which no registry serves: instead of the content server,
// albums are read from the folder that the system property ximalaya.albums names, one file
// <album_id>.json each, holding a JSON array of tracks. See README.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRequest {
  private static CommonRequest sInstance;
  private String mAppKey;
  private String mPackId;
  private String mAppSecret;

  public static CommonRequest getInstanse() {
    if (sInstance == null) sInstance = new CommonRequest();
    return sInstance;
  }

  public static void release() {
    sInstance = null;
  }

  public void setAppkey(String appKey) {
    mAppKey = appKey;
  }

  public void setPackid(String packId) {
    mPackId = packId;
  }

  public void init(Context context, String appSecret) {
    mAppSecret = appSecret;
  }

  /** Gives the page of the album's tracks that the params page and count ask for. */
  public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
    JSONArray array;
    try {
      String dir = System.getProperty("ximalaya.albums", "albums");
      array = JSON.parseArray(Files.readString(Paths.get(dir, params.get("album_id") + ".json")));
    } catch (NoSuchFileException e) {
      callBack.onError(404, "no album " + params.get("album_id"));
      return;
    } catch (Exception e) {
      callBack.onError(500, e.toString());
      return;
    }
    int count = Integer.parseInt(params.get("count"));
    int from = (Integer.parseInt(params.get("page")) - 1) * count;
    List<Track> tracks = new ArrayList<>();
    for (int i = from; i < array.size() && i < from + count; i++) {
      JSONObject o = array.getJSONObject(i);
      tracks.add(new Track(o.getLongValue("dataId"), o.getString("trackTitle"), o.getIntValue("duration"),
          o.getString("coverUrlMiddle"), o.getString("nickname")));
    }
    callBack.onSuccess(new TrackList(tracks));
  }
}
