/*
 * Bridges an audio SDK player to a React Native screen: it fetches an album's tracks, hands them
 * to the player manager, and reports playback back to JavaScript as device events. onCreateView
 * must run first, with a ReactContext, because it creates the view whose context every dispatch
 * method casts and uses to emit events. The status listener and the public controls update shared
 * track and progress fields, then emit "mediaUpdate" or "trackUpdate". Album fetches keep two
 * lists: one that plays and one loaded ahead of time, which loadAlbum can later make the playing
 * list.
 */
package com.sydatra.youban.ximalayaview;

import android.app.Notification;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sydatra.youban.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.NotificationChannelUtils;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XimalayaPlayerView {

    private final static String TAG = "XimalayaPlayerView";

    /**
     * Never assigned in this class; the context actually used for events is the one held by
     * playerView.
     */
    private Context mContext;
    /**
     * Only a carrier for the React context; it is created empty in onCreateView and never drawn
     * into here.
     */
    public View playerView;

    private CommonRequest mXimalaya;
    private XmPlayerManager mPlayerManager;
    private TrackList mTrackHotList = new TrackList();

    private Track track = new Track();
    private List<Track> loadedTracks =  new ArrayList<>();
    /**
     * Playlist given to the player manager; play, playTrack, and getAlbum's cache check all read
     * it.
     */
    private List<Track> tracks =  new ArrayList<>();

    /**
     * Kept in whole seconds, because onPlayProgress divides the SDK's millisecond position by
     * 1000.
     */
    private int proValue = 0; // 播放位置
    /**
     * Buffer progress as received from onBufferProgress; dispatchOnProgress divides it by 100.
     */
    private int cacheValue = 0;
    private int duration = 0;
    private boolean paused = true;

    private String trackTitle = "";
    private String trackSinger = "";
    /**
     * Sent to JavaScript as a string so the long id keeps every digit.
     */
    private long trackId = 0;
    private String trackCover = "";
    private int albumId = 0;
    /**
     * Album id of loadedTracks; together with that list it forms the cache that loadAlbum checks.
     */
    private int loadedAlbumId = 0;

    /**
     * Copies a track's display fields, zeroes progress and buffer, then emits progress before
     * track info so the UI clears its old position first.
     */
    private void setTrackInfo(Track track) {
        trackTitle = track.getTrackTitle();
        trackCover = track.getCoverUrlMiddle();
        trackId = track.getDataId();
        duration = track.getDuration();
        // A track with no announcer gets an empty singer string, so the event map never holds
        // null.
        trackSinger = track.getAnnouncer() == null ? "" : track.getAnnouncer().getNickname();
        proValue = 0;
        cacheValue = 0;
        dispatchOnProgress();
        dispatchOnTrackUpdate();
    }

    /**
     * SDK callbacks that keep the shared paused, progress, and track fields current and push
     * changes to JavaScript.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            paused = false;
            dispatchOnProgress();
        }
        @Override
        public void onPlayPause() {
            paused = true;
            dispatchOnProgress();
        }
        @Override
        public void onPlayStop() {
            // Only the flag changes here; stop() sends the reset progress event itself.
            paused = true;
        }
        @Override
        public void onSoundPlayComplete() {
        }
        @Override
        public void onSoundPrepared() {

        }
        @Override
        public void onSoundSwitch(PlayableModel preModel, PlayableModel currModel) {
            // Reads the sound from the manager rather than currModel; track fields change only
            // when it is a Track, yet an event is still sent for any non-null sound.
            PlayableModel playableModel = mPlayerManager.getCurrSound();
            if (playableModel != null) {
                if (playableModel instanceof Track) {
                    Track track = (Track) playableModel;
                    trackTitle = track.getTrackTitle();
                    trackCover = track.getCoverUrlMiddle();
                    trackId = track.getDataId();
                    duration = track.getDuration();
                    trackSinger = track.getAnnouncer() == null ? "" : track.getAnnouncer().getNickname();
                }
                dispatchOnTrackUpdate();
            }
        }
        @Override
        public void onBufferingStart() {

        }
        @Override
        public void onBufferingStop() {

        }
        @Override
        public void onBufferProgress(int position) {
            cacheValue = position;
            dispatchOnProgress();
        }

        @Override
        public void onPlayProgress(int position, int duration) {
            // Milliseconds to whole seconds by integer division, e.g. 65432 ms becomes 65.
            proValue = position / 1000;
            XimalayaPlayerView.this.duration = duration / 1000;
            dispatchOnProgress();
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            paused = true;
            dispatchOnProgress();
            // Returns false after marking playback paused and emitting the paused state.
            return false;
        }
    };

    /**
     * Requests page 1, up to 200 tracks, of an album. With readonly false the result becomes the
     * playing list and the player's list; with readonly true it is only cached. An empty result
     * sends no event, and a failed request is only logged.
     */
    private void loadData(int albumId, boolean readonly) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("album_id", "" + albumId);
        map.put("count", "200");
        map.put("page", "1");
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList object) {
                List<Track> tempTracks = object.getTracks();
                if (tempTracks.size() == 0) {
                    return;
                }
                if (!readonly) {
                    tracks = tempTracks;
                    // The outer field is named explicitly because the parameter albumId hides it.
                    XimalayaPlayerView.this.albumId = albumId;
                    mPlayerManager.setPlayList(tracks, 0);
                } else {
                    loadedTracks = tempTracks;
                    loadedAlbumId = albumId;
                }
                dispatchOnAlbumLoaded(tempTracks);
            }
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError " + code + ", " + message);
            }
        });
    }

    /**
     * Reuses the playing list when it already holds this album; otherwise fetches it and makes it
     * the playing list.
     */
    public void getAlbum(int pAlbumId) {
        if ((albumId == pAlbumId) && tracks.size() > 0) {
            dispatchOnAlbumLoaded(tracks);
            return;
        }
        loadData(pAlbumId, false);
    }

    /**
     * A first call for an album only fetches into the cache. A later call with the same id, once
     * tracks have arrived, makes that cache the playing list and gives it to the player at index
     * 0.
     */
    public void loadAlbum(int pAlbumId) {
        if ((loadedAlbumId == pAlbumId) && loadedTracks.size() > 0) {
            tracks = loadedTracks;
            albumId = loadedAlbumId;
            dispatchOnAlbumLoaded(tracks);
            mPlayerManager.setPlayList(tracks, 0);
            return;
        }
        loadData(pAlbumId, true);
    }

    /**
     * Builds a JSON array string with one object per track, whose duration and trackId are
     * strings; a null or empty list gives an empty string.
     */
    private String getAlbumJson(List<Track> trackList) {
        if (trackList == null || trackList.size() == 0) return "";
        com.alibaba.fastjson.JSONArray albumJson = new com.alibaba.fastjson.JSONArray();
        for (Track track : trackList) {
            com.alibaba.fastjson.JSONObject trackJson = new com.alibaba.fastjson.JSONObject();
            trackJson.put("title", track.getTrackTitle());
            trackJson.put("duration", track.getDuration() + "");
            trackJson.put("artist", track.getAnnouncer() == null ? "" : track.getAnnouncer().getNickname());
            trackJson.put("cover", track.getCoverUrlMiddle());
            trackJson.put("trackId", Long.toString(track.getDataId()));
            albumJson.add(trackJson);
        }
        return albumJson.toString();
    }

    private void dispatchOnProgress() {
        WritableMap mediaMap = Arguments.createMap();
        mediaMap.putInt("position", proValue); // in seconds
        // Divides the buffer percent by 100, e.g. 45 becomes 0.45; the cast keeps it from rounding
        // down to 0.
        mediaMap.putDouble("cacheValue", (double) cacheValue / 100); // 0 - 1
        mediaMap.putInt("duration", duration);
        // The flag is sent as text: "X" when paused, empty when playing.
        mediaMap.putString("paused", paused ? "X" : "");
        // Needs onCreateView to have run with a ReactContext; any other context makes this cast
        // throw.
        ReactContext reactContext = (ReactContext) playerView.getContext();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("mediaUpdate", mediaMap);
    }

    private void dispatchOnTrackUpdate() {
        WritableMap trackMap = Arguments.createMap();
        trackMap.putInt("duration", duration); // in seconds
        trackMap.putString("trackTitle", trackTitle);
        trackMap.putString("trackSinger", trackSinger);
        trackMap.putString("trackId", String.valueOf(trackId));
        trackMap.putString("trackCover", trackCover);
        ReactContext reactContext = (ReactContext) playerView.getContext();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("trackUpdate", trackMap);
    }

    public void dispatchOnAlbumLoaded(List<Track> trackList) {
        WritableMap albumMap = Arguments.createMap();
        albumMap.putString("albumJson", getAlbumJson(trackList));
        ReactContext reactContext = (ReactContext) playerView.getContext();
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("albumUpdate", albumMap);
    }

    /**
     * Sets up the request client, gives the player manager a notification built from a
     * channel-aware builder, and adds the status listener. Call it before any control method or
     * event dispatch.
     */
    public View onCreateView(final Context context) {
        playerView = new View(context);
        mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setAppkey("YOUR_APP_KEY");
        mXimalaya.setPackid("com.sydatra.youban");
        mXimalaya.init(context, "YOUR_APP_SECRET");
        //设置获取notification
        Notification notification = NotificationChannelUtils
                .newNotificationBuilder(context)
                .setContentTitle("防止崩溃notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        mPlayerManager = XmPlayerManager.getInstance(context);
        // Hands over the notification with id 10000, built just above.
        mPlayerManager.setNotificationForNoCrash(10000, notification);
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        return playerView;
    }

    public void onDestroyView() {
        // Removes only the listener; the player keeps running until release() is called.
        if(mPlayerManager != null) mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
    }

    public void play() {
        if(mPlayerManager != null) {
            if (tracks.size() > 0) {
                // Always starts from the first track, then resets the shown info to it.
                mPlayerManager.playList(tracks, 0);
                setTrackInfo(tracks.get(0));
            }
        }
    }

    /**
     * index must lie between 0 and tracks.size() - 1, since the same index is passed to the player
     * and read from tracks.
     */
    public void playTrack(int index) {
        if(mPlayerManager != null) {
            if (tracks.size() > 0) {
                mPlayerManager.playList(tracks, index);
                setTrackInfo(tracks.get(index));
            }
        }
    }

    public void seekToTime(int time) {
        // Turns seconds into a fraction of the current duration, e.g. 30 of 120 seconds seeks to
        // 0.25; the float cast stops integer division from giving 0.
        if(mPlayerManager != null) mPlayerManager.seekToByPercent((float) time / duration);
    }

    public void resume() {
        if(mPlayerManager != null) mPlayerManager.play();
    }

    /**
     * Releases the request client and the player singletons; the methods below that check
     * mPlayerManager still see a non-null field afterward.
     */
    public void release() {
        if(mXimalaya != null) CommonRequest.release();
        if(mPlayerManager != null) XmPlayerManager.release();
    }

    public void stop() {
        if(mPlayerManager != null) {
            mPlayerManager.stop();
            proValue = 0;
            cacheValue = 0;
            dispatchOnProgress();
        }
    }

    public void pause() {
        if(mPlayerManager != null) mPlayerManager.pause();
    }

    /**
     * Progress is zeroed at once; the new track's info comes later through onSoundSwitch.
     */
    public void playPreTrack() {
        if(mPlayerManager != null) {
            mPlayerManager.playPre();
            proValue = 0;
            cacheValue = 0;
            dispatchOnProgress();
        }
    }

    public void playNextTrack() {
        if(mPlayerManager != null) {
            mPlayerManager.playNext();
            proValue = 0;
            cacheValue = 0;
            dispatchOnProgress();
        }
    }

    public void speedUp() {
        if(mPlayerManager != null) mPlayerManager.setTempo(1.5f);
    }

    public void speedNormal() {
        if(mPlayerManager != null) mPlayerManager.setTempo(1.0f);
    }

    public void speedDown() {
        if(mPlayerManager != null) mPlayerManager.setTempo(0.75f);
    }

    /**
     * Mode 1 shuffles, 2 repeats one track, and 3 repeats the list; any other value plays the list
     * once in order.
     */
    public void setPlayerMode(int mode) {
        if(mPlayerManager == null) return;
        switch (mode) {
            case 1: // 随机
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                break;
            case 2: // 单曲
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                break;
            case 3: // 循环
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                break;
            default:
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
        }
    }

}
