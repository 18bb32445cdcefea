package com.ixvario.radio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;

import com.ixvario.radio.backend.RadioBackend;
import com.ixvario.radio.fragments.TabsFragment;
import com.ixvario.radio.services.RadiophonyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves to the tests and the start: the backend stand-in,
 * the granted permissions, the looper, and the life of RadiophonyService.
 */
public final class Host {

  private static ServiceController<RadiophonyService> service;

  private Host() {
  }

  /** Starts the backend stand-in and grants what the app's network calls need. */
  public static RadioBackend backend() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    return RadioBackend.start();
  }

  /** Runs the main looper, while the app's requests go out, until the condition holds. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** The list of the main screen's tab, once the server's rows are in it. */
  public static ListView loadedTab(int tab) throws InterruptedException {
    ListView list = (ListView) ((FragmentPagerAdapter) TabsFragment.viewPager.getAdapter()).getItem(tab)
        .getView().findViewById(R.id.list_radio);
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    return list;
  }

  /**
   * Does what Android does with the services the app stopped and started: destroys the stopped
   * one, creates and starts the started one with its stream known to the MediaPlayer, and reports
   * it running to ActivityManager.
   */
  public static void runServices() {
    Application application = RuntimeEnvironment.getApplication();
    for (Intent stopped; (stopped = shadowOf(application).getNextStoppedService()) != null; ) {
      if (isRadio(stopped)) {
        stopService();
      }
    }
    for (Intent started; (started = shadowOf(application).getNextStartedService()) != null; ) {
      if (isRadio(started)) {
        start(application, started);
      }
    }
  }

  private static boolean isRadio(Intent intent) {
    return intent.getComponent() != null && RadiophonyService.class.getName().equals(intent.getComponent().getClassName());
  }

  private static void start(Application application, Intent started) {
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RadiophonyService.getStation().getImage()),
        new ShadowMediaPlayer.MediaInfo(60000, 0));
    if (service == null) {
      service = Robolectric.buildService(RadiophonyService.class, started).create();
    }
    service.startCommand(0, 1);
    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
    info.service = started.getComponent();
    shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
        .setServices(Collections.singletonList(info));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Destroys the running service, if any. */
  public static void stopService() {
    if (service != null) {
      service.destroy();
      service = null;
    }
    Application application = RuntimeEnvironment.getApplication();
    shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
        .setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
  }
}
