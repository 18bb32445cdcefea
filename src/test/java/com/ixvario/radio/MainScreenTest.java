package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.ixvario.radio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  @Test
  public void mainScreenShowsThreeTabsInOrder() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
    assertEquals(3, tabs.getTabCount());
    assertEquals(activity.getString(R.string.tab2), tabs.getTabAt(0).getText());
    assertEquals(activity.getString(R.string.tab3), tabs.getTabAt(1).getText());
    assertEquals(activity.getString(R.string.tab1), tabs.getTabAt(2).getText());
  }
}
