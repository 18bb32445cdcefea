/*
 * Checks the work the main screen passes to third-party SDKs: the Facebook share dialog, the
 * AppRate prompt, analytics events and ad banners. Analytics hits are seen only through the log.
 * setUp makes the GAv4 tag loggable, hits() gathers the delivery lines, and waitForHit polls them
 * through Host until the expected fields appear. After each test, the service is stopped and then
 * the backend.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookActivity;
import com.ixvario.radio.activities.ActivityFavorite;
import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.backend.RadioBackend;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

  private RadioBackend backend;

  @Before
  public void setUp() throws Exception {
    backend = Host.backend();
    // What "setprop log.tag.GAv4 DEBUG" does on a device: the SDK logs each hit the tracker sends
    ShadowLog.setLoggable("GAv4", Log.DEBUG);
  }

  @After
  public void tearDown() {
    Host.stopService();
    backend.stop();
  }

  @Test
  public void postBarSharesThePlayingStationOnFacebook() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.btn_fb_post).performClick();
    // Before any station plays, the post button starts no activity.
    assertNull(shadowOf(main).getNextStartedActivity());

    tapStation();
    main.findViewById(R.id.btn_fb_post).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
    // The share arguments are in a nested params bundle under the platform's METHOD_ARGS extra.
    Bundle params = intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
    assertEquals("Listening 'Stadium Live' on SMRadio", params.getString("quote"));
    assertEquals("#SMRadioMyanmar", params.getString("hashtag"));
    // The expected text is matched as a substring of one logged hit line, so its fields and
    // separators must appear in exactly this order.
    waitForHit("ec=facebook_post, el=Posted:Stadium Live,");
  }

  @Test
  public void stopShowsTheRatePromptAndTracksTheAnswer() throws Exception {
    // A new process: Robolectric keeps AppRate's singleton, with an earlier test's context
    Field singleton = AppRate.class.getDeclaredField("singleton");
    singleton.setAccessible(true);
    // Setting the static field to null makes the next AppRate use start from scratch with this
    // test's context.
    singleton.set(null, null);
    // An install date six days back (6 * 86400000 ms = 518400000 ms) and four launches are stored,
    // so that the dialog shows when playback stops.
    RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
        .putLong("android_rate_install_date", new Date().getTime() - 6 * 86400000L)
        .putInt("android_rate_launch_times", 4).commit();
    Robolectric.buildActivity(MainActivity.class).setup();

    ListView stations = tapStation();
    System.gc(); // as a device may do while the station plays; AppRate holds its listener weakly
    // Tapping the playing row again stops the station, and this is where the rate dialog is
    // expected.
    stations.performItemClick(null, 0, 0);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitForHit("ea=yes, ec=rate_app, el=yes,");
  }

  @Test
  public void trackEventSendsTheListedCategoriesOnly() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // stop_radio is expected to send no hit. feed_click sends its action as both ea and el.
    main.trackEvent("stop_radio", "");
    main.trackEvent("play_radio", "");
    main.trackEvent("feed_click", "feed_click:Radio Daily");
    waitForHit("ea=feed_click:Radio Daily, ec=feed_click, el=feed_click:Radio Daily,");
    assertFalse(hits().contains("ec=stop_radio"));
    // an empty action goes without a label
    waitForHit("ea=, ec=play_radio, sr=");
  }

  @Test
  public void failedBannersAreRemoved() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View banner = main.findViewById(R.id.adView);
    View favoriteBanner = Robolectric.buildActivity(ActivityFavorite.class).setup().get()
        .findViewById(R.id.adView2);
    assertEquals(View.VISIBLE, banner.getVisibility());
    assertEquals(View.VISIBLE, favoriteBanner.getVisibility());

    // The banners are expected to give up once 61 seconds of fake main-looper time have passed,
    // and both views then end GONE rather than INVISIBLE.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertEquals(View.GONE, banner.getVisibility());
    assertEquals(View.GONE, favoriteBanner.getVisibility());
  }

  /** Taps the first station of the latest tab and lets the service start. */
  private ListView tapStation() throws Exception {
    ListView stations = Host.loadedTab(0);
    // No row view is passed. Position 0 is the Stadium Live row that the share test expects.
    stations.performItemClick(null, 0, 0);
    Host.runServices();
    return stations;
  }

  private static String hits() {
    StringBuilder hits = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
      // Only delivery lines are kept. Each one is closed with a newline, so a field that ends one
      // hit cannot join with the start of the next.
      if (item.msg.startsWith("Hit delivery requested")) {
        hits.append(item.msg).append('\n');
      }
    }
    return hits.toString();
  }

  private static void waitForHit(String fields) throws InterruptedException {
    Host.waitFor(() -> hits().contains(fields));
  }
}
