/*
 * Checks the main screen that Robolectric builds: how many tabs the strip has and in what order,
 * and whether both list tabs in the container fragment fill again from the Host backend after the
 * activity is recreated. Each test idles the main looper after setup, so queued fragment and
 * layout work has run before any view is read.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.backend.RadioBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  @Test
  public void mainScreenShowsThreeTabsInOrder() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
    assertEquals(3, tabs.getTabCount());
    // The expected order is tab2, tab3, tab1, so the string resource numbers do not follow the
    // strip order.
    assertEquals(activity.getString(R.string.tab2), tabs.getTabAt(0).getText());
    assertEquals(activity.getString(R.string.tab3), tabs.getTabAt(1).getText());
    assertEquals(activity.getString(R.string.tab1), tabs.getTabAt(2).getText());
  }

  @Test
  public void stationAndNewsTabsLoadAgainWhenRecreated() throws Exception {
    RadioBackend backend = Host.backend();
    try {
      // recreate() destroys the activity and builds it again, so the lists checked below belong to
      // the second instance's fragments.
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
      shadowOf(Looper.getMainLooper()).idle();
      List<Fragment> tabs = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
          .getChildFragmentManager().getFragments();
      // Exactly two child fragments are expected. The loop reads an R.id.list_radio view from each
      // one.
      assertEquals(2, tabs.size());
      for (Fragment tab : tabs) {
        ListView list = (ListView) tab.getView().findViewById(R.id.list_radio);
        // The load can finish after idle() returns, so Host polls until the adapter exists and
        // holds at least one row.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
      }
    } finally {
      // The backend is stopped in finally so that it ends even when an assertion above fails.
      backend.stop();
    }
  }
}
