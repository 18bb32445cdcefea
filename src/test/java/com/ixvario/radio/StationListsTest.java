/*
 * Tests the station and category tabs of the main screen against the Host backend and Volley's
 * cache. It covers loading, row contents, search filtering, pull to refresh, cache expiry, an
 * unreachable server and answer parsing. The pager is reached through TabsFragment's static
 * viewPager. loaded() switches to a tab, idles the main looper and waits through Host until the
 * adapter holds the expected row count. Tab 2 is the category grid (R.id.grid_radio), and the
 * other tabs use R.id.list_radio.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.ixvario.radio.activities.ActivityRadioByCategory;
import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.backend.RadioBackend;
import com.ixvario.radio.fragments.CategoryFragment;
import com.ixvario.radio.fragments.RadioListFragment;
import com.ixvario.radio.fragments.TabsFragment;
import com.ixvario.radio.model.Category;
import com.ixvario.radio.state.AppState;
import com.ixvario.radio.utilities.RadioUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StationListsTest {

  private RadioBackend backend;
  private MainActivity main;

  @Before
  public void startApp() throws Exception {
    backend = Host.backend();
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  @After
  public void stopBackend() {
    backend.stop();
  }

  @Test
  public void categoriesShowNamesAndLogosAndFilterByName() throws Exception {
    // The backend's category answer is expected to hold three categories, with News at position 1.
    AbsListView grid = loaded(2, 3);
    View row = grid.getAdapter().getView(1, null, grid);
    assertEquals("News", text(row, R.id.row_label));
    ImageView logo = (ImageView) row.findViewById(R.id.row_logo);
    // The logo arrives after the row is built, so the test waits for a drawable to appear.
    Host.waitFor(() -> logo.getDrawable() != null);

    SearchView search = openSearch();
    // Filtering ignores case: SPO matches only Sports, leaving one item, and an empty query brings
    // back all three.
    search.setQuery("SPO", false);
    assertEquals("Sports", ((Category) grid.getAdapter().getItem(0)).getName());
    assertEquals(1, grid.getAdapter().getCount());
    search.setQuery("", false);
    assertEquals(3, grid.getAdapter().getCount());
  }

  @Test
  public void categoriesShowTheCacheFirstAndAskAgainOnlyWhenExpired() throws Exception {
    Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
    Cache.Entry entry = new Cache.Entry();
    // A hand-made entry holding one category is stored under the exact URL the category request
    // uses, so the tab reads it and does not wait for the backend.
    entry.data = "[{\"cid\":9,\"category_name\":\"Cached\",\"category_image\":\"c.png\"}]".getBytes("UTF-8");
    // With ttl and softTtl both one minute ahead, the entry is fresh: the grid shows its one row
    // and no spinner.
    entry.ttl = entry.softTtl = System.currentTimeMillis() + 60000;
    cache.put(RadioUtils.buildApiUrl("/api.php?display-ad=0"), entry);
    loaded(2, 1);
    assertEquals(View.INVISIBLE, tab(2).getView().findViewById(R.id.progressBar).getVisibility());

    // With both times in the past the entry has expired. The rebuilt tab still shows the one
    // cached row at first, with the spinner visible, and ends with the backend's three rows.
    entry.ttl = entry.softTtl = System.currentTimeMillis() - 1;
    cache.put(RadioUtils.buildApiUrl("/api.php?display-ad=0"), entry);
    ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_recent, 0);
    shadowOf(Looper.getMainLooper()).idle();
    // Passing false turns off smooth scrolling, so the page changes at once.
    TabsFragment.viewPager.setCurrentItem(2, false);
    AbsListView expired = list(2, R.id.grid_radio);
    assertEquals(1, expired.getAdapter().getCount());
    assertEquals(View.VISIBLE, tab(2).getView().findViewById(R.id.progressBar).getVisibility());
    Host.waitFor(() -> expired.getAdapter().getCount() == 3);
  }

  @Test
  public void aCategoryTapOpensItsStations() throws Exception {
    AbsListView grid = loaded(2, 3);
    grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
    assertEquals(2, AppState.count);
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ActivityRadioByCategory.class.getName(), next.getComponent().getClassName());

    // The started intent is passed to a new ActivityRadioByCategory, and its extras select News,
    // which has two stations.
    FragmentActivity category = Robolectric.buildActivity(ActivityRadioByCategory.class, next).setup().get();
    RadioListFragment stations = (RadioListFragment) category.getSupportFragmentManager().findFragmentById(R.id.category_container);
    AbsListView list = (AbsListView) stations.getView().findViewById(R.id.list_radio);
    Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    assertEquals("Morning News", text(list.getAdapter().getView(0, null, list), R.id.row_label));
    assertNotNull(category.findViewById(R.id.search));
  }

  @Test
  public void stationListShowsRowsRefreshesAndFilters() throws Exception {
    // The latest tab holds five stations, and row 0 shows both the name and the category.
    AbsListView list = loaded(0, 5);
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("Stadium Live", text(row, R.id.row_label));
    assertEquals("Sports", text(row, R.id.row_category));

    SwipeRefreshLayout pull = (SwipeRefreshLayout) tab(0).getView().findViewById(R.id.swiperefresh);
    // The refresh listener is read by reflection and called directly, as a swipe gesture would
    // call it.
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
    View spinner = tab(0).getView().findViewById(R.id.progressBar);
    assertEquals(View.VISIBLE, spinner.getVisibility());
    // When loading ends, the spinner becomes INVISIBLE, not GONE.
    Host.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);

    SearchView search = openSearch();
    search.setQuery("golden", false);
    assertEquals(1, list.getAdapter().getCount());
    search.setQuery("", false);
    assertEquals(5, list.getAdapter().getCount());
    // Typing city and then clearing focus empties the query and restores all five rows.
    search.setQuery("city", false);
    search.clearFocus();
    assertEquals("", search.getQuery().toString());
    assertEquals(5, list.getAdapter().getCount());
  }

  @Test
  public void aServerThatIsDownHidesTheSpinnerAndToasts() throws Exception {
    loaded(0, 5);
    // The test expects a proxy port of 1 to make the next requests fail, which produces the
    // connection-error toast.
    System.setProperty("http.proxyPort", "1");
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
        tab(0).getView().findViewById(R.id.swiperefresh), "mListener").onRefresh();
    View spinner = tab(0).getView().findViewById(R.id.progressBar);
    Host.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
    assertEquals("Connection error. Please try again later.", ShadowToast.getTextOfLatestToast());

    // The toast is reset so that the second assertion sees only the grid's toast, not the list's.
    ShadowToast.reset();
    TabsFragment.viewPager.setCurrentItem(2);
    shadowOf(Looper.getMainLooper()).idle();
    View gridSpinner = tab(2).getView().findViewById(R.id.progressBar);
    Host.waitFor(() -> gridSpinner.getVisibility() == View.INVISIBLE);
    assertEquals("Connection error. Please try again later.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void entriesWithoutNameOrLogoAreDroppedAndABrokenAnswerKeepsTheLoadedList() throws Exception {
    AbsListView list = loaded(0, 5);
    RadioListFragment radios = (RadioListFragment) tab(0);
    // Only the first entry has both a name and an image. The second has neither and is dropped,
    // which leaves one row, and the parsed answer returns true.
    assertTrue(radios.updateRadios("[{\"id\":\"7\",\"radio_name\":\"Kept\",\"category_name\":\"C\",\"radio_image\":\"k.png\","
        + "\"radio_url\":\"http://s.example/k\"},{\"id\":\"8\",\"category_name\":\"C\"}]"));
    assertEquals(1, list.getAdapter().getCount());
    // JSON that cannot be parsed returns false and keeps the one row loaded before.
    assertFalse(radios.updateRadios("[{\"radio_name\":\"Broken\"} oops"));
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("Kept", text(list.getAdapter().getView(0, null, list), R.id.row_label));

    AbsListView grid = loaded(2, 3);
    ((CategoryFragment) tab(2)).loadCategories("[{\"cid\":1,\"category_name\":\"No logo\"},"
        + "{\"cid\":2,\"category_name\":\"Logo\",\"category_image\":\"l.png\"}]");
    assertEquals(1, grid.getAdapter().getCount());
  }

  private AbsListView loaded(int tab, int rows) throws Exception {
    TabsFragment.viewPager.setCurrentItem(tab);
    shadowOf(Looper.getMainLooper()).idle();
    AbsListView list = list(tab, tab == 2 ? R.id.grid_radio : R.id.list_radio);
    // The exact row count is awaited, not just a non-empty list, so a partial or stale list does
    // not pass.
    Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    return list;
  }

  private static AbsListView list(int tab, int id) {
    return (AbsListView) tab(tab).getView().findViewById(id);
  }

  private static android.support.v4.app.Fragment tab(int position) {
    // Views are read through this fragment, so getItem must return the instance the pager shows,
    // not a newly built one.
    return ((FragmentPagerAdapter) TabsFragment.viewPager.getAdapter()).getItem(position);
  }

  private SearchView openSearch() {
    main.findViewById(R.id.search).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The SearchView is found by walking the decor view by type instead of looking it up by id.
    return find(main.getWindow().getDecorView(), SearchView.class);
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * Depth-first pre-order search: the view itself is checked first, then each child in index
   * order. The first match wins, and null means none was found.
   */
  private static <T> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    // The instanceof test in the loop condition stops a leaf view from being cast to ViewGroup.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
