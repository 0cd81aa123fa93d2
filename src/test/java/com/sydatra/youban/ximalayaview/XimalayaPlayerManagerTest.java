/*
 * Robolectric tests of the Ximalaya player view manager, driven as JS would drive it: numbered
 * commands with int arguments go to receiveCommand, and the events the manager emits are kept in
 * order. Albums come from JSON files in a temporary folder named by the ximalaya.albums property,
 * and the player singleton is checked directly for its queue, playing state, mode and tempo. The
 * singleton is released after each test.
 */
package com.sydatra.youban.ximalayaview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.sydatra.youban.XimalayaPackage;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Plays the JS side: commands go to the view manager, events come back through the emitter. */
@RunWith(RobolectricTestRunner.class)
public class XimalayaPlayerManagerTest {
  @Rule public TemporaryFolder albums = new TemporaryFolder();
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<String> names = new ArrayList<>();
  private final List<WritableMap> events = new ArrayList<>();
  private XimalayaPlayerManager manager;
  private View view;
  private XmPlayerManager player;

  @Before
  public void setUp() throws Exception {
    // Album n is read from the file n.json here; 8.json holds an empty album and album 9 has no
    // file.
    System.setProperty("ximalaya.albums", albums.getRoot().getPath());
    // The third track has no nickname, which later asserts expect to come out as an empty artist
    // and singer.
    Files.writeString(albums.newFile("7.json").toPath(), "["
        + "{\"dataId\":701,\"trackTitle\":\"One\",\"duration\":120,\"coverUrlMiddle\":\"c1\",\"nickname\":\"Ann\"},"
        + "{\"dataId\":702,\"trackTitle\":\"Two\",\"duration\":90,\"coverUrlMiddle\":\"c2\",\"nickname\":\"Ann\"},"
        + "{\"dataId\":703,\"trackTitle\":\"Three\",\"duration\":60,\"coverUrlMiddle\":\"c3\"}]");
    Files.writeString(albums.newFile("8.json").toPath(), "[]");
    ReactApplicationContext context = new ReactApplicationContext(app);
    // Names and maps go into parallel lists, so one index finds both.
    context.setEventEmitter((name, data) -> {
      names.add(name);
      events.add((WritableMap) data);
    });
    manager = (XimalayaPlayerManager) new XimalayaPackage().createViewManagers(context).get(0);
    view = manager.createView(new ThemedReactContext(context, context));
    // Fetched after createView; the manager's status listener is registered on this same instance.
    player = XmPlayerManager.getInstance(app);
  }

  @After
  public void tearDown() {
    // Without the release the next test's getInstance could hand back this player with its queue
    // and listeners.
    XmPlayerManager.release();
  }

  private void command(int commandId, int... args) {
    WritableArray array = Arguments.createArray();
    for (int arg : args) array.add(arg);
    manager.receiveCommand(view, commandId, array);
  }

  private WritableMap last(String name) {
    // Returns the latest event of that name; if none was sent, lastIndexOf gives -1 and get
    // throws.
    return events.get(names.lastIndexOf(name));
  }

  private long count(String name) {
    return names.stream().filter(name::equals).count();
  }

  private long current() {
    // Throws NullPointerException while no track is current.
    return player.getCurrSound().getDataId();
  }

  @Test
  public void getAlbumSendsItsTracksAndQueuesThem() throws Exception {
    command(13, 7);
    // albumJson is a JSON string in which duration and trackId are strings.
    List<JSONObject> album = JSON.parseArray((String) last("albumUpdate").get("albumJson"), JSONObject.class);
    assertEquals(3, album.size());
    assertEquals(JSON.parseObject("{\"title\":\"One\",\"duration\":\"120\",\"artist\":\"Ann\",\"cover\":\"c1\","
        + "\"trackId\":\"701\"}"), album.get(0));
    assertEquals("", album.get(2).get("artist"));
    assertEquals(701, current());
    assertFalse(player.isPlaying());

    // With its file gone, album 7 still sends an update, so the first read is kept.
    Files.delete(albums.getRoot().toPath().resolve("7.json"));
    command(13, 7);
    assertEquals(2, count("albumUpdate"));

    // An empty album and a missing one send no update, even when asked twice.
    command(13, 8);
    command(13, 9);
    command(13, 9);
    assertEquals(2, count("albumUpdate"));
  }

  @Test
  public void loadAlbumPreloadsThenMakesItCurrent() {
    // Command 14 sends the album but leaves the queue empty; asked for album 7 again, it makes
    // that album current.
    command(14, 7);
    command(14, 9);
    command(14, 9);
    assertEquals(1, count("albumUpdate"));
    assertNull(player.getCurrSound());
    command(14, 7);
    assertEquals(2, count("albumUpdate"));
    assertEquals(701, current());
    command(1);
    assertTrue(player.isPlaying());
  }

  @Test
  public void playAndPlayTrackStartATrackAndReportIt() {
    command(13, 7);
    command(1);
    assertTrue(player.isPlaying());
    assertEquals(701, current());
    WritableMap track = last("trackUpdate");
    assertEquals("One", track.get("trackTitle"));
    assertEquals("Ann", track.get("trackSinger"));
    assertEquals("701", track.get("trackId"));
    assertEquals("c1", track.get("trackCover"));
    // Unlike in the album JSON, the track event's duration is an int.
    assertEquals(120, track.get("duration"));

    command(2, 30);
    // Command 11 with 2 picks the third queued track and resets the position to 0, though a seek
    // to 30 came first.
    command(11, 2);
    assertEquals(703, current());
    assertEquals("Three", last("trackUpdate").get("trackTitle"));
    assertEquals("", last("trackUpdate").get("trackSinger"));
    assertEquals(0, last("mediaUpdate").get("position"));
  }

  @Test
  public void pauseResumeAndStop() {
    command(13, 7);
    command(1);
    command(2, 60);
    command(4);
    assertFalse(player.isPlaying());
    // "X" marks paused and "" playing; stop also resets the position to 0.
    assertEquals("X", last("mediaUpdate").get("paused"));
    command(5);
    assertTrue(player.isPlaying());
    assertEquals("", last("mediaUpdate").get("paused"));
    command(3);
    assertFalse(player.isPlaying());
    assertEquals(0, last("mediaUpdate").get("position"));
    assertEquals("X", last("mediaUpdate").get("paused"));
  }

  @Test
  public void seekMovesToThatFractionOfTheTrack() {
    command(13, 7);
    command(1);
    command(2, 30);
    // After seek 30 on the 120 s track, the event holds position 30 and duration 120.
    assertEquals(30, last("mediaUpdate").get("position"));
    assertEquals(120, last("mediaUpdate").get("duration"));
  }

  @Test
  public void nextAndPreviousSwitchTrack() {
    command(13, 7);
    command(1);
    command(2, 30);
    command(7);
    assertEquals(702, current());
    assertEquals("Two", last("trackUpdate").get("trackTitle"));
    assertEquals(0, last("mediaUpdate").get("position"));
    command(6);
    assertEquals(701, current());
    assertEquals("One", last("trackUpdate").get("trackTitle"));
  }

  @Test
  public void playModeDecidesNextAndPrevious() {
    command(13, 7);
    command(1);
    // In mode 2, next keeps track 701; in mode 3, previous from 701 wraps to 703, the last track.
    command(12, 2);
    command(7);
    assertEquals(701, current());
    command(12, 3);
    command(6);
    assertEquals(703, current());
    command(12, 1);
    assertEquals(PlayMode.PLAY_MODEL_RANDOM, player.getPlayMode());
    // In random mode, next must leave 703.
    command(7);
    assertNotEquals(703, current());
    command(12, 0);
    assertEquals(PlayMode.PLAY_MODEL_LIST, player.getPlayMode());
  }

  @Test
  public void speedSetsTempo() {
    command(8);
    // Commands 8, 9 and 10 set tempo 1.5, 0.75 and 1.0.
    assertEquals(1.5f, player.getTempo(), 0);
    command(9);
    assertEquals(0.75f, player.getTempo(), 0);
    command(10);
    assertEquals(1.0f, player.getTempo(), 0);
  }

  @Test
  public void playerReportsBecomeMediaUpdates() {
    IXmPlayerStatusListener listener = player.getPlayerStatusListeners().get(0);
    // Buffer percent 45 becomes 0.45; progress 65500 of 120000 ms becomes 65 of 120 s, with the
    // seconds cut down, not rounded to 66.
    listener.onBufferProgress(45);
    assertEquals(0.45, (double) last("mediaUpdate").get("cacheValue"), 1e-9);
    listener.onPlayProgress(65500, 120000);
    assertEquals(65, last("mediaUpdate").get("position"));
    assertEquals(120, last("mediaUpdate").get("duration"));
    listener.onPlayStart();
    assertEquals("", last("mediaUpdate").get("paused"));
    // onError returns false and marks the player paused.
    assertFalse(listener.onError(new XmPlayerException(1, 0)));
    assertEquals("X", last("mediaUpdate").get("paused"));
  }

  @Test
  public void droppedViewStopsAndReleasesThePlayer() {
    View older = view;
    // A second view exists before the first is dropped; afterwards exactly one status listener
    // remains.
    view = manager.createView((ThemedReactContext) older.getContext());
    manager.onDropViewInstance(older);
    assertEquals(1, player.getPlayerStatusListeners().size());
    command(13, 7);
    command(1);
    assertTrue(player.isPlaying());
    // Dropping the last view stops playback, removes all listeners and releases the singleton;
    // later commands send no event.
    manager.onDropViewInstance(view);
    assertFalse(player.isPlaying());
    assertTrue(player.getPlayerStatusListeners().isEmpty());
    assertNotSame(player, XmPlayerManager.getInstance(app));
    int sent = names.size();
    command(13, 7);
    command(1);
    assertEquals(sent, names.size());
  }

  @Test
  public void notificationButtonsReachThePlayer() throws Exception {
    command(13, 7);
    command(1);
    XmNotificationCreater creater = XmNotificationCreater.getInstanse(app);
    creater.getStartOrPausePendingIntent().send();
    // send() only queues the broadcast; idling the main looper delivers it to
    // XimalayaPlayerReceiver, which toggles and then stops the player.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(player.isPlaying());
    creater.getStartOrPausePendingIntent().send();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(player.isPlaying());
    creater.getClosePendingIntent().send();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(player.isPlaying());
  }
}
