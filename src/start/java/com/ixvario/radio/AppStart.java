/*
 * Each screen is launched from the intent the previous step produced rather than from a fixed
 * class, so the run follows the app's own launcher entry and splash navigation. Output goes to
 * standard out, and the backend is stopped in finally whatever step fails.
 */
package com.ixvario.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvario.radio.backend.RadioBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, against the backend stand-in: the launcher's activity,
 * the splash delay into the next screen, the first tab's load; then prints what the screen shows.
 * The README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws Exception {
    RadioBackend backend = Host.backend();
    try {
      Application application = RuntimeEnvironment.getApplication();
      Activity splash = launch(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
      // Three seconds of looper time covers the splash's two-second postDelayed, so the splash has
      // started its next screen by now.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      Activity main = launch(shadowOf(splash).getNextStartedActivity());

      ListView stations = Host.loadedTab(0);

      System.out.println("== " + main.getTitle());
      TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
      // The selected tab prints as [name] and the others as " name ", which keeps the names
      // aligned.
      for (int i = 0; i < tabs.getTabCount(); i++) {
        System.out.println((i == tabs.getSelectedTabPosition() ? "[" : " ") + tabs.getTabAt(i).getText()
            + (i == tabs.getSelectedTabPosition() ? "]" : " "));
      }
      ListAdapter rows = stations.getAdapter();
      for (int i = 0; i < rows.getCount(); i++) {
        // A null convertView makes the adapter build a fresh row for each position, independent of
        // what the ListView has laid out.
        View row = rows.getView(i, null, stations);
        System.out.println("  " + ((TextView) row.findViewById(R.id.row_label)).getText()
            + "  (" + ((TextView) row.findViewById(R.id.row_category)).getText() + ")");
      }
    } finally {
      backend.stop();
    }
  }

  private static Activity launch(Intent intent) throws ClassNotFoundException {
    // Class.forName throws ClassNotFoundException for an unknown name, and asSubclass throws
    // ClassCastException for a class that is not an Activity; setup drives the activity through
    // create, start and resume.
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(screen, intent).setup().get();
  }
}
