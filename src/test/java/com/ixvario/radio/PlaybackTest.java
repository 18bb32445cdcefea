/*
 * Drives playback from the first tab of the main screen by tapping rows, pressing the pause button
 * and faking call-state changes. It then checks RadiophonyService's static state, the Robolectric
 * shadow of its MediaPlayer, and the player bar and post bar views. Each test gets a new backend
 * and a set-up activity in showLatestStations. In stop, the service is stopped before the backend.
 * The tap helper clicks a row and then has Host run services, so assertions made after it see the
 * service's response.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.backend.RadioBackend;
import com.ixvario.radio.services.RadiophonyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

  private RadioBackend backend;
  private ActivityController<MainActivity> controller;
  private MainActivity main;
  private ListView stations;

  @Before
  public void showLatestStations() throws Exception {
    backend = Host.backend();
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    main = controller.get();
    // Row 0 of this list is expected to be Stadium Live and row 1 World Report.
    stations = Host.loadedTab(0);
  }

  @After
  public void stop() {
    // Stopping the service here means the next test starts with nothing playing, which the
    // call-state test relies on before its first tap.
    Host.stopService();
    backend.stop();
  }

  @Test
  public void aTapPlaysTheStationWithItsBarsAndASecondTapStopsIt() {
    tap(0);
    assertTrue(RadiophonyService.isPlaying());
    assertEquals("Stadium Live", RadiophonyService.getStation().getName());
    ShadowMediaPlayer player = shadowOf(mediaPlayer());
    assertEquals(DataSource.toDataSource("http://stream.radio.example/stadium-live.mp3"), player.getDataSource());
    assertTrue(player.isReallyPlaying());
    assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) main.findViewById(R.id.main_pause)).getDrawable()).getCreatedFromResId());
    assertEquals(View.VISIBLE, main.findViewById(R.id.main_bar).getVisibility());
    assertEquals("Stadium Live", text(R.id.main_bar_station));

    View postBar = main.findViewById(R.id.post_bar);
    assertEquals(View.VISIBLE, postBar.getVisibility());
    assertEquals("Listening Stadium Live..", text(R.id.txt_listening));
    // A delayed main-looper task hides the post bar. Idling ten seconds of fake time runs that
    // task.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertEquals(View.INVISIBLE, postBar.getVisibility());

    // Tapping the playing row a second time stops it. The player is released (state END), the
    // button shows play again and the post bar stays hidden.
    tap(0);
    assertFalse(RadiophonyService.isPlaying());
    assertEquals(ShadowMediaPlayer.State.END, player.getState());
    assertEquals(R.drawable.ic_play, shadowOf(((ImageView) main.findViewById(R.id.main_pause)).getDrawable()).getCreatedFromResId());
    assertEquals(View.INVISIBLE, postBar.getVisibility());

    // A third tap starts playback again and shows the post bar again, so hiding the bar does not
    // last.
    tap(0);
    assertEquals(View.VISIBLE, postBar.getVisibility());
  }

  @Test
  public void thePauseButtonStopsAndStartsAgain() {
    tap(0);
    main.findViewById(R.id.main_pause).performClick();
    // Service state is read only after Host.runServices(), which lets the click's effect reach
    // RadiophonyService.
    Host.runServices();
    assertFalse(RadiophonyService.isPlaying());

    main.findViewById(R.id.main_pause).performClick();
    Host.runServices();
    assertTrue(RadiophonyService.isPlaying());
    assertEquals("Stadium Live", RadiophonyService.getStation().getName());
  }

  @Test
  public void anotherStationReplacesThePlayingOne() {
    tap(0);
    // The first shadow is kept so that its END state can still be checked after the second tap
    // swaps in a new player.
    ShadowMediaPlayer first = shadowOf(mediaPlayer());
    tap(1);
    assertEquals(ShadowMediaPlayer.State.END, first.getState());
    assertTrue(RadiophonyService.isPlaying());
    assertEquals("World Report", RadiophonyService.getStation().getName());
    assertEquals("World Report", text(R.id.main_bar_station));
    // Here mediaPlayer() reads the replacement player, and that is the one playing.
    assertTrue(shadowOf(mediaPlayer()).isReallyPlaying());
  }

  @Test
  public void callsMuteThePlayingStationUntilIdleAndLeaveNothingElse() {
    TelephonyManager telephony = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
    // A ring followed by idle, with nothing playing, must not start playback.
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    assertFalse(RadiophonyService.isPlaying());

    tap(0);
    ShadowMediaPlayer player = shadowOf(mediaPlayer());
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
    // A call mutes the player instead of pausing it. Ringing sets the left volume to 0 and idle
    // sets it back to 1. Off-hook does the same to the right volume, and the player keeps playing
    // the whole time.
    assertEquals(0f, player.getLeftVolume(), 0f);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    assertEquals(1f, player.getLeftVolume(), 0f);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
    assertEquals(0f, player.getRightVolume(), 0f);
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    assertEquals(1f, player.getRightVolume(), 0f);
    assertTrue(player.isReallyPlaying());
  }

  private void tap(int row) {
    // A row view is built so that performItemClick has a view to pass. The row number is used as
    // both the position and the id.
    stations.performItemClick(stations.getAdapter().getView(row, null, stations), row, row);
    Host.runServices();
  }

  private String text(int id) {
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  private static MediaPlayer mediaPlayer() {
    // Reads the private mediaPlayer field of the service's player by reflection, so the helper
    // depends on that field's name.
    return ReflectionHelpers.getField(RadiophonyService.getPlayer(), "mediaPlayer");
  }
}
