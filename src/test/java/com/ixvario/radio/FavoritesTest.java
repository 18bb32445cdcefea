/*
 * Exercises the station context menu and the favorites screen under Robolectric, with each test
 * starting from a fresh MainActivity whose first tab has loaded. Steps go through the long-press
 * dialog, the drawer and the search view as a user would. Services the app starts run only when
 * Host.runServices is called.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvario.radio.activities.ActivityFavorite;
import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.backend.RadioBackend;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.services.RadiophonyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

  private RadioBackend backend;
  private MainActivity main;
  private ListView stations;

  @Before
  public void setUp() throws Exception {
    backend = Host.backend();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    stations = Host.loadedTab(0);
    // Runs main-thread work still pending after loading, so the rows exist before the tests
    // long-press them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @After
  public void tearDown() {
    // A test may have started the radio service, and it is destroyed here so the next test starts
    // without one.
    Host.stopService();
    backend.stop();
  }

  @Test
  public void contextMenuSharesAndAddsFavorite() {
    AlertDialog menu = longPress(0);
    assertEquals("Stadium Live", shadowOf(menu).getTitle());
    // Item 0 shares and item 1 toggles the favorite; its label reads set before adding and unset
    // after.
    assertEquals(main.getString(R.string.option_set_favorite), item(menu, 1));
    shadowOf(menu).clickOnItem(0);
    Intent share = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Stadium Live"));

    pick(0, 1);
    assertEquals(main.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
    assertEquals(main.getString(R.string.option_unset_favorite), item(longPress(0), 1));
  }

  @Test
  public void favoritesScreenFiltersAndPlays() {
    pick(0, 1);
    // Rows 0 and 1 both become favorites, so the favorites screen starts with 2 entries.
    pick(1, 1);
    ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
        .performIdentifierAction(R.id.drawer_favorite, 0);
    // The drawer action only records the intent, and the screen is built here from that intent.
    ActivityController<ActivityFavorite> screen = Robolectric
        .buildActivity(ActivityFavorite.class, shadowOf(main).getNextStartedActivity()).setup();
    ActivityFavorite favorite = screen.get();
    ListView list = (ListView) favorite.findViewById(R.id.list_favorite);
    assertEquals(2, list.getAdapter().getCount());

    shadowOf(Looper.getMainLooper()).idle();
    MenuItem searchItem = ((Toolbar) favorite.findViewById(R.id.action_bar)).getMenu().findItem(R.id.search);
    searchItem.expandActionView();
    SearchView search = (SearchView) searchItem.getActionView();
    // stad matches only Stadium Live, which leaves 1 row; the filter applies on each text change
    // without a submit.
    search.setQuery("stad", false);
    assertEquals(1, list.getAdapter().getCount());

    // Position 0 of the filtered list is Stadium Live, and runServices then starts the service the
    // click asked for.
    list.performItemClick(null, 0, 0);
    Host.runServices();
    assertTrue(RadiophonyService.isPlaying());
    // The stream address is read from image, the field RadiophonyService plays.
    assertEquals("http://stream.radio.example/stadium-live.mp3", RadiophonyService.getStation().getImage());
    assertEquals(View.VISIBLE, favorite.findViewById(R.id.main_bar).getVisibility());
    assertEquals("Stadium Live", ((TextView) favorite.findViewById(R.id.main_bar_station)).getText());
  }

  @Test
  public void removingTakesOnlyTheChosenStation() {
    // A fresh favorites screen reads the stored favorites on creation, so it starts empty.
    assertEquals(0, favorites().getAdapter().getCount());
    pick(0, 1);
    pick(1, 1);
    // Picking row 0 a second time removes it, which leaves only row 1's station.
    pick(0, 1);
    assertEquals(main.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
    ListView list = favorites();
    assertEquals(1, list.getAdapter().getCount());
    assertEquals(((Station) stations.getAdapter().getItem(1)).getName(), ((Station) list.getAdapter().getItem(0)).getName());
  }

  private AlertDialog longPress(int row) {
    // getChildAt counts visible rows, so the row index matches the adapter position only while the
    // list is scrolled to the top.
    stations.showContextMenuForChild(stations.getChildAt(row));
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static String item(AlertDialog menu, int index) {
    return menu.getListView().getAdapter().getItem(index).toString();
  }

  private void pick(int row, int index) {
    // Idles after the click so the toast and the stored favorite are in place before the next
    // step.
    shadowOf(longPress(row)).clickOnItem(index);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static ListView favorites() {
    return (ListView) Robolectric.buildActivity(ActivityFavorite.class).setup().get().findViewById(R.id.list_favorite);
  }
}
