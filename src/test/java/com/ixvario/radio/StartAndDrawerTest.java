/*
 * Exercises the screens around the station lists: the splash delay, each navigation drawer entry,
 * the web fallback for the rate link, the exit confirmation and the in-app web page. Drawer items
 * are fired with Menu.performIdentifierAction. open() then reads the next activity the main screen
 * started from its shadow, so each call consumes one started intent, in order. Time-based
 * behaviour is driven by idling the main looper over fake durations, not by real waiting.
 */
package com.ixvario.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.ixvario.radio.activities.ActivityFavorite;
import com.ixvario.radio.activities.ActivityPro;
import com.ixvario.radio.activities.ActivitySplash;
import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.activities.WebViewActivity;
import com.ixvario.radio.fragments.TabsFragment;
import com.ixvario.radio.preferences.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndDrawerTest {

  @Test
  public void splashOpensMainScreenAfterItsDelayUnlessLeftFirst() {
    ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
    // Three seconds of fake time are enough for the splash's delayed task to start MainActivity
    // and to finish the splash.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());

    ActivitySplash left = Robolectric.buildActivity(ActivitySplash.class).setup().get();
    // Leaving with back before the delay cancels the launch: after the same three seconds, no
    // activity has been started.
    left.onBackPressed();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertNull(shadowOf(left).getNextStartedActivity());
  }

  @Test
  public void drawerEntriesOpenTheirScreensAndApps() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();

    assertEquals(ActivityFavorite.class.getName(), open(main, drawer, R.id.drawer_favorite).getComponent().getClassName());
    assertEquals(ActivityPro.class.getName(), open(main, drawer, R.id.drawer_theme).getComponent().getClassName());
    assertEquals(SettingsActivity.class.getName(), open(main, drawer, R.id.drawer_setting).getComponent().getClassName());
    Intent policy = open(main, drawer, R.id.drawer_policy);
    assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
    // The policy page reaches WebViewActivity as url and title extras, which are the same keys the
    // web page test supplies.
    assertEquals(main.getString(R.string.url_privacy_policy), policy.getStringExtra("url"));
    assertEquals(main.getString(R.string.title_privacy_policy), policy.getStringExtra("title"));
    Intent share = open(main, drawer, R.id.drawer_share);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The shared text must end with the store query for this package id.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixvario.radio"));
    Intent contact = open(main, drawer, R.id.drawer_contact);
    assertEquals(Intent.ACTION_CHOOSER, contact.getAction());
    // Contact opens a chooser that wraps a mailto intent.
    assertEquals("mailto", ((Intent) contact.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
    // Activity checks are off in this test, so the market: form is started. The fallback test
    // below covers the web form.
    assertEquals("market://details?id=com.ixvario.radio", open(main, drawer, R.id.drawer_rate).getDataString());
    assertEquals(main.getString(R.string.play_more_apps), open(main, drawer, R.id.drawer_more).getDataString());

    // The current container fragment is kept so the test can show that the recent entry replaces
    // it with a new TabsFragment instead of reusing it.
    Object tabs = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    drawer.performIdentifierAction(R.id.drawer_recent, 0);
    shadowOf(Looper.getMainLooper()).idle();
    Object fresh = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    assertTrue(fresh instanceof TabsFragment && fresh != tabs);
  }

  @Test
  public void rateFallsBackToTheWebPageWithoutAMarketApp() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ComponentName browser = new ComponentName("org.example.browser", "Browser");
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("http");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    // With checks on, starting an intent that no registered activity handles fails. Only the http
    // browser filter resolves, so the market intent does not.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

    Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
    // When the market intent finds no handler, the web form of the store link is started instead.
    assertEquals("http://play.google.com/store/apps/details?id=com.ixvario.radio",
        open(main, drawer, R.id.drawer_rate).getDataString());
  }

  @Test
  public void backAsksBeforeLeaving() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A back press only shows a dialog. The activity is finishing only after the positive button
    // is clicked and the looper has idled.
    main.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertFalse(main.isFinishing());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.isFinishing());
  }

  @Test
  public void webPageFollowsLoadsAndStepsBackThroughHistory() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("url", "http://radio.example/page").putExtra("title", "Page");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    WebView webView = (WebView) activity.findViewById(R.id.webview);
    SwipeRefreshLayout spinner = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_web);
    assertEquals("Page", activity.getTitle());
    assertEquals("http://radio.example/page", shadowOf(webView).getLastLoadedUrl());

    // The client callbacks are called by hand. Start shows the refresh spinner, and finish hides
    // it and turns pulling off.
    shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://radio.example/page", null);
    assertTrue(spinner.isRefreshing());
    shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://radio.example/page");
    assertFalse(spinner.isRefreshing());
    assertFalse(spinner.isEnabled());

    // Robolectric's WebView hands no key to its listener, so the test does what View would
    View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // With no history, back is not consumed, so the activity handles it. Once canGoBack is true,
    // the down event is consumed. One down plus one up together cause exactly one goBack.
    assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
    shadowOf(webView).setCanGoBack(true);
    assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
    keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals(1, shadowOf(webView).getGoBackInvocations());

    // An error code of -2 is passed. The client shows the connection-error toast and replaces the
    // page with about:blank.
    shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "http://radio.example/page");
    assertEquals(activity.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
  }

  private static Intent open(MainActivity main, Menu drawer, int item) {
    // Fires the item as if it were tapped. The returned intent is null if nothing was started.
    drawer.performIdentifierAction(item, 0);
    return shadowOf(main).getNextStartedActivity();
  }
}
