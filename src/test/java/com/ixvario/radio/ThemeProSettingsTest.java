/*
 * Checks how the chosen theme reaches screens. The theme is picked from the theme list, from
 * settings or by writing the shared preference directly, and then a new activity is built and its
 * theme resource id and window background are read. open() builds an activity with an optional
 * intent and idles the looper. save() writes my_theme with commit, so the value is stored before
 * the next activity reads it. The pro screen's links to the store and to the theme list are
 * checked too.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvario.radio.activities.ActivityPro;
import com.ixvario.radio.activities.ActivityTheme;
import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.preferences.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeProSettingsTest {

  private static <T extends Activity> T open(Class<T> type, Intent intent) {
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    // Runs queued main-thread work so that setup posted after onCreate has finished before the
    // test reads views.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void save(String theme) {
    RuntimeEnvironment.getApplication()
        .getSharedPreferences(PrefKeys.sharedPrefFileName, Context.MODE_PRIVATE)
        .edit().putString("my_theme", theme).commit();
  }

  @Test
  public void pickedThemeIsWornByRestartedScreen() {
    ActivityTheme activity = open(ActivityTheme.class, null);
    ViewGroup list = (ViewGroup) activity.findViewById(R.id.theme_list);
    for (int i = 0; i < list.getChildCount(); i++) {
      Button button = (Button) list.getChildAt(i);
      // Buttons are matched by their label, and only the dj button is clicked.
      if (button.getText().equals("dj")) {
        button.performClick();
      }
    }
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    // The picker finishes itself and starts a fresh instance, which the test then builds from the
    // started intent.
    assertTrue(activity.isFinishing());

    ActivityTheme again = open(ActivityTheme.class, shadowOf(activity).getNextStartedActivity());
    // The dj theme also brings a drawable window background.
    assertEquals(R.style.MyDjTheme, (int) shadowOf(again).callGetThemeResId());
    assertEquals(R.drawable.theme_background_dj,
        shadowOf(again.getWindow().getDecorView().getBackground()).getCreatedFromResId());
  }

  @Test
  public void drawerAndGetProOpenProScreenWhoseButtonsLeadOn() {
    MainActivity main = open(MainActivity.class, null);
    ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
        .performIdentifierAction(R.id.drawer_theme, 0);
    Intent pro = shadowOf(main).getNextStartedActivity();
    assertEquals(ActivityPro.class.getName(), pro.getComponent().getClassName());
    ((Toolbar) main.findViewById(R.id.action_bar)).getMenu()
        .performIdentifierAction(R.id.menuGetPro, 0);
    // Get Pro in the toolbar menu opens the same screen as the drawer's theme entry.
    assertEquals(pro.getComponent(), shadowOf(main).getNextStartedActivity().getComponent());

    ActivityPro activity = open(ActivityPro.class, pro);
    activity.findViewById(R.id.btn_buy).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(activity.getString(R.string.pro_store_url), store.getDataString());
    activity.findViewById(R.id.btn_themes).performClick();
    assertEquals(ActivityTheme.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void settingChosenInListIsWornByNextScreen() {
    SettingsActivity settings = open(SettingsActivity.class, null);
    // Position 0 of the settings list is treated as the theme preference.
    settings.getListView().performItemClick(null, 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    // the dialog lists theme_names: 3 is blue
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 0);
    shadowOf(Looper.getMainLooper()).idle();

    ActivityPro next = open(ActivityPro.class, null);
    // The setting takes effect on the next activity that is created.
    assertEquals(R.style.MyBlueTheme, (int) shadowOf(next).callGetThemeResId());
  }

  @Test
  public void unknownValueFallsBackToRedAndColourThemeHasNoBackground() {
    // An unrecognised name such as pink falls back to the red theme.
    save("pink");
    ActivityPro unknown = open(ActivityPro.class, null);
    assertEquals(R.style.MyRedTheme, (int) shadowOf(unknown).callGetThemeResId());

    save("blue");
    ActivityPro blue = open(ActivityPro.class, null);
    // Blue is a colour-only theme: getThemeBackground returns 0 and the decor background is not a
    // bitmap.
    assertEquals(0, blue.getThemeBackground());
    assertFalse(blue.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
  }
}
