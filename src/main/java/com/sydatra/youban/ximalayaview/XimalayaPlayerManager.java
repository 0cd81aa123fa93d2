/*
 * Exposes the Ximalaya player to React Native as the native view "RCTXimalayaPlayer". Each created
 * view builds a XimalayaPlayerView, which is recorded both as the newest instance and in a map
 * keyed by its view. JS commands arrive by name through getCommandsMap, become ids 1 to 14 in
 * receiveCommand, and all go to the newest instance. Dropping a view tears down its own player
 * view, and only the newest one also stops and releases playback. Three direct events,
 * mediaUpdate, trackUpdate and albumUpdate, are declared for delivery to JS.
 */
package com.sydatra.youban.ximalayaview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class XimalayaPlayerManager extends SimpleViewManager<View> {

  public static final String REACT_CLASS = "RCTXimalayaPlayer";


  /**
   * Holds the most recently created player view, and every command targets it. It becomes null
   * when that view is dropped, so commands are ignored until a new view is created.
   */
  private XimalayaPlayerView mXimalayaPlayerView;

  /**
   * Every live view with its player view, so that a drop reaches the view that is dropped.
   */
  private final Map<View, XimalayaPlayerView> mPlayerViews = new HashMap<>();


  /**
   * These are the command names JS uses; getCommandsMap pairs each with its numeric id.
   */
  private final static String AUDIO_PLAY = "play";
  private final static String AUDIO_SEEKTOTIME = "seekToTime";
  private final static String AUDIO_STOP = "stop";
  private final static String AUDIO_PAUSE = "pause";
  private final static String AUDIO_RESUME = "resume";
  private final static String AUDIO_PLAYPREV = "playPrev";
  private final static String AUDIO_PLAYNEXT = "playNext";
  private final static String AUDIO_SPEEDUP = "speedUp";
  private final static String AUDIO_SPEEDDOWN = "speedDown";
  private final static String AUDIO_SPEEDNORMAL = "speedNormal";
  private final static String AUDIO_PLAYTRACK = "playTrack";
  private final static String AUDIO_SETPLAYERMODE = "setPlayerMode";
  private final static String AUDIO_GETALBUM = "getAlbum";
  private final static String AUDIO_LOADALBUM = "loadAlbum";


  @Override
  public String getName() {
    return REACT_CLASS;
  }

  /**
   * 返回的原生视图
   *
   * @param reactContext
   */

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    mXimalayaPlayerView = new XimalayaPlayerView();
    mXimalayaPlayerView.onCreateView(reactContext);
    // Keyed by the same view object that is returned, so onDropViewInstance can find the player
    // view from the dropped view.
    mPlayerViews.put(mXimalayaPlayerView.playerView, mXimalayaPlayerView);
    return mXimalayaPlayerView.playerView;
  }


  @Override
  public void receiveCommand(
    View root,
    int commandId,
    @Nullable ReadableArray args) {

    // The root argument is not used, so even with several views on screen each command acts on the
    // newest one. Ids outside 1 to 14 do nothing.
    switch (commandId) {
      case 1:
        // 播放
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.play();
        }
        break;
      case 2:
        // 调整播放位置
        if (mXimalayaPlayerView != null) {
          // Reads the first argument as an int, so JS must pass one; commands 11 to 14 read it the
          // same way.
          mXimalayaPlayerView.seekToTime(args.getInt(0));
        }
        break;
      case 3:
        // 停止
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.stop();
        }
        break;
      case 4:
        // 暂停
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.pause();
        }
        break;
      case 5:
        // 恢复
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.resume();
        }
        break;
      case 6:
        // 上一首
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.playPreTrack();
        }
        break;
      case 7:
        // 下一首
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.playNextTrack();
        }
        break;
      case 8:
        // 加速
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.speedUp();
        }
        break;
      case 9:
        // 减速
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.speedDown();
        }
        break;
      case 10:
        // 正常播放
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.speedNormal();
        }
        break;
      case 11:
        // 播放某首歌[必须加载对应的专辑]
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.playTrack(args.getInt(0));
        }
        break;
      case 12:
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.setPlayerMode(args.getInt(0));
        }
        break;
      case 13:
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.getAlbum(args.getInt(0));
        }
        break;
      case 14:
        if (mXimalayaPlayerView != null) {
          mXimalayaPlayerView.loadAlbum(args.getInt(0));
        }
        break;

    }
  }


  /**
   * 需要转发到js的事件声明
   */
  @Nullable
  @Override
  public Map getExportedCustomDirectEventTypeConstants() {
    // Each registrationName equals its event name, so JS listens through a prop with that exact
    // name, such as mediaUpdate.
    MapBuilder.Builder builder = MapBuilder.builder();
    builder.put("mediaUpdate", MapBuilder.of("registrationName", "mediaUpdate"));
    builder.put("trackUpdate", MapBuilder.of("registrationName", "trackUpdate"));
    builder.put("albumUpdate", MapBuilder.of("registrationName", "albumUpdate"));
    return builder.build();
  }

  @Override
  public void onDropViewInstance(View view) {
    // remove both finds the pairing and forgets it, so the map holds only views still alive.
    XimalayaPlayerView dropped = mPlayerViews.remove(view);
    if (dropped != mXimalayaPlayerView) {
      // An older view detaches only its own listener; the newest view keeps the shared player.
      dropped.onDestroyView();
    } else {
      // The newest view stops and releases playback before detaching, and then the field is
      // cleared so later commands skip it through the null check.
      mXimalayaPlayerView.stop();
      mXimalayaPlayerView.release();
      mXimalayaPlayerView.onDestroyView();
      mXimalayaPlayerView = null;
    }
    view.destroyDrawingCache();
    // Runs after this class's own cleanup, so the base view manager finishes the drop last.
    super.onDropViewInstance(view);
  }


  /**
   * Maps each name to an id, for example "seekToTime" to 2, which receiveCommand then handles as
   * case 2.
   */
  @Nullable
  @Override
  public Map<String, Integer> getCommandsMap() {
    // 只有通过getCommandsMap 注册commandID的方法 才可以在js调用

    return createMap(AUDIO_PLAY, 1,
      AUDIO_SEEKTOTIME, 2,
      AUDIO_STOP, 3,
      AUDIO_PAUSE, 4,
      AUDIO_RESUME, 5,
      AUDIO_PLAYPREV, 6,
      AUDIO_PLAYNEXT, 7,
      AUDIO_SPEEDUP, 8,
      AUDIO_SPEEDDOWN, 9,
      AUDIO_SPEEDNORMAL, 10,
      AUDIO_PLAYTRACK, 11,
      AUDIO_SETPLAYERMODE, 12,
      AUDIO_GETALBUM, 13,
      AUDIO_LOADALBUM, 14
    );
  }


  /**
   * 简化Map的创建
   */
  private Map<String, Integer> createMap(String k1, Integer v1,
                                         String k2, Integer v2,
                                         String k3, Integer v3,
                                         String k4, Integer v4,
                                         String k5, Integer v5,
                                         String k6, Integer v6,
                                         String k7, Integer v7,
                                         String k8, Integer v8,
                                         String k9, Integer v9,
                                         String k10, Integer v10,
                                         String k11, Integer v11,
                                         String k12, Integer v12,
                                         String k13, Integer v13,
                                         String k14, Integer v14



  ) {
    // A plain HashMap of the fourteen pairs; a repeated key would keep only its later value.
    Map<String, Integer> map = new HashMap<>();
    map.put(k1, v1);
    map.put(k2, v2);
    map.put(k3, v3);
    map.put(k4, v4);
    map.put(k5, v5);
    map.put(k6, v6);
    map.put(k7, v7);
    map.put(k8, v8);
    map.put(k9, v9);
    map.put(k10, v10);
    map.put(k11, v11);
    map.put(k12, v12);
    map.put(k13, v13);
    map.put(k14, v14);
    return map;
  }


}
