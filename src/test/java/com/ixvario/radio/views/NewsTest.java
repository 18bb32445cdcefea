/*
 * Robolectric tests of the news feed as a user reaches it: MainActivity's feed tab, the post
 * detail pager with its indicator, the full-image dialog, the per-source post list, and FeedParser
 * on its own. Each test starts with the RadioBackend that Host.backend() returns and stops it
 * afterwards. feedTab builds MainActivity and waits for the list in tab 1. openPost taps a row,
 * then builds ActivityPostDetail from the intent that tap started. The helpers share state through
 * the fields: page reads pager, so it only works after openPost or the recreate test has set it.
 */
package com.ixvario.radio.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvario.radio.Host;
import com.ixvario.radio.R;
import com.ixvario.radio.activities.ActivityPostDetail;
import com.ixvario.radio.activities.ActivityPosts;
import com.ixvario.radio.activities.MainActivity;
import com.ixvario.radio.backend.RadioBackend;
import com.ixvario.radio.model.FeedItem;
import com.ixvario.radio.model.FeedParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

  /**
   * main is set by feedTab, and detail and pager by openPost; each test sets them again, so
   * nothing carries over between tests.
   */
  private RadioBackend backend;
  private Activity main;
  private Activity detail;
  private ViewPager pager;

  @Before
  public void start() throws Exception {
    backend = Host.backend();
  }

  @After
  public void stop() {
    // Runs after every test, so each test gets its own backend from start.
    backend.stop();
  }

  /**
   * The list fills only after the feed arrives, so this waits for a non-null, non-empty adapter
   * rather than reading the list right after findViewById.
   */
  private static ListView loaded(View view) throws InterruptedException {
    ListView list = (ListView) view.findViewById(R.id.list_radio);
    Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    return list;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private ListView feedTab() throws InterruptedException {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs the work that setup posted to the main looper before Host.loadedTab(1) looks for the
    // tab at index 1.
    shadowOf(getMainLooper()).idle();
    return Host.loadedTab(1);
  }

  private View page(int position) {
    // instantiateItem hands back the page fragment at this position, and the test inspects that
    // fragment's view; pager must already be set.
    return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
  }

  private View openPost(int position) throws InterruptedException {
    // The view passed is null, so the click handler works from the position alone; the position
    // doubles as the row id.
    feedTab().performItemClick(null, position, position);
    // The intent MainActivity started on the tap becomes the detail activity's own intent, so the
    // detail screen gets the same post and posts extras.
    detail = Robolectric.buildActivity(ActivityPostDetail.class, shadowOf(main).getNextStartedActivity())
        .setup().get();
    pager = (ViewPager) detail.findViewById(R.id.pager);
    return page(position);
  }

  @Test
  public void feedTabListsPostsAndTapOpensDetail() throws Exception {
    ListView list = feedTab();
    assertEquals(3, list.getCount());
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("Concert tonight", text(row, R.id.row_label));
    // The category line joins the source name and a relative date with " . ".
    assertEquals("Music Weekly . yesterday", text(row, R.id.row_category));
    // Row 1's post has no logo, so its logo view is GONE while row 0's stays visible.
    assertEquals(View.GONE, row.findViewById(R.id.row_logo).getVisibility());
    assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.row_logo).getVisibility());

    list.performItemClick(row, 1, 1);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(ActivityPostDetail.class.getName(), intent.getComponent().getClassName());
    assertEquals("Concert tonight", ((FeedItem) intent.getSerializableExtra("post")).getTitle());
    // Besides the tapped post, the intent carries all 3 posts so the detail pager can page through
    // them.
    assertEquals(3, ((List) intent.getSerializableExtra("posts")).size());
  }

  @Test
  public void detailStartsAtTappedPostAndPages() throws Exception {
    assertEquals("Concert tonight", text(openPost(1), R.id.detail_txt_title));
    assertEquals(1, pager.getCurrentItem());
    UnderlinePageIndicator indicator = (UnderlinePageIndicator) detail.findViewById(R.id.indicator);

    pager.setCurrentItem(2, false);
    // Moves the looper clock on by one second, so the indicator's timed fade has run before its
    // alpha is read.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("Schedule changes", text(page(2), R.id.detail_txt_title));
    // the line moved to the new page, faded out, and its page goes through a Parcel
    assertEquals(0, indicator.paint.getAlpha());
    Parcel parcel = Parcel.obtain();
    indicator.onSaveInstanceState().writeToParcel(parcel, 0);
    // Rewinds the parcel to its start, since writing left the position at the end and reading from
    // there would find nothing.
    parcel.setDataPosition(0);
    assertEquals(2, UnderlinePageIndicator.SavedState.CREATOR.createFromParcel(parcel).currentPage);
  }

  @Test
  public void imageDialogPinchZoomsWithinLimitsAndCloses() throws Exception {
    openPost(0).findViewById(R.id.feedItemPlay).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ZoomableImageView image = (ZoomableImageView) dialog.findViewById(R.id.full_image);
    touch(image, MotionEvent.ACTION_DOWN, 0);
    // Pointer index 1 goes into the action's index bits above bit 8, so this is a second finger
    // going down at x 200 while the first stays at 0.
    touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 0, 200);
    // The spread between the fingers doubles on each move, 400, 800, 1600, then 3200, against 200
    // at the start; the test expects this to pin the scale at maxScale.
    for (int x = 400; x <= 3200; x *= 2) {
      touch(image, MotionEvent.ACTION_MOVE, 0, x);
    }
    assertEquals(image.maxScale, image.currentScale, 0);
    // Dropping the spread from 3200 to 400 shrinks it eightfold, which the test expects to pin the
    // scale at minScale.
    touch(image, MotionEvent.ACTION_MOVE, 0, 400);
    assertEquals(image.minScale, image.currentScale, 0);

    dialog.findViewById(R.id.btn_close).performClick();
    assertFalse(dialog.isShowing());
  }

  /**
   * Builds one event with a pointer for each x, giving pointer ids 0, 1 and so on, with every
   * pointer at y 100.
   */
  private static void touch(View view, int action, float... xs) {
    MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xs.length];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
    for (int i = 0; i < xs.length; i++) {
      pointers[i] = new MotionEvent.PointerProperties();
      pointers[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xs[i];
      coords[i].y = 100;
    }
    // The times, meta and button state, device, edge flags, source and flags are all 0, and both
    // precisions are 1.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  @Test
  public void sourceOnlyListsThatSourcesPosts() throws Exception {
    Button more = (Button) openPost(0).findViewById(R.id.detail_btn_more);
    // The button names the post's source with " Only"; post 0 comes from Radio Daily.
    assertEquals("Radio Daily Only", more.getText().toString());
    more.performClick();
    Intent intent = shadowOf(detail).getNextStartedActivity();
    assertEquals(ActivityPosts.class.getName(), intent.getComponent().getClassName());
    Activity posts = Robolectric.buildActivity(ActivityPosts.class, intent).setup().get();
    assertEquals("Radio Daily", posts.getTitle().toString());
    ListView list = loaded(posts.findViewById(R.id.posts_container));
    // Only the 2 Radio Daily posts are listed, and "Schedule changes" is the second of them.
    assertEquals(2, list.getCount());
    assertEquals("Schedule changes", text(list.getAdapter().getView(1, null, list), R.id.row_label));
  }

  @Test
  public void detailShowsItsPostAgainWhenRecreated() throws Exception {
    feedTab().performItemClick(null, 1, 1);
    detail = Robolectric.buildActivity(ActivityPostDetail.class, shadowOf(main).getNextStartedActivity())
        .setup().recreate().get();
    pager = (ViewPager) detail.findViewById(R.id.pager);
    assertEquals("Concert tonight", text(page(1), R.id.detail_txt_title));
  }

  @Test
  public void postWithoutImageHidesImageViews() throws Exception {
    View page = openPost(1);
    // Post 1 has no image, so the image, its play button and its layout must all be GONE.
    for (int id : new int[] {R.id.detail_image, R.id.feedItemPlay, R.id.imgLayout}) {
      assertEquals(View.GONE, page.findViewById(id).getVisibility());
    }
  }

  @Test
  public void feedParserKeepsEntriesBeforeABrokenOne() throws Exception {
    JSONObject post = new JSONObject();
    // Every field is filled, with its own name as its value; the middle entry has only a title, so
    // parsing fails on it.
    for (String key : ("title content category_shortcode category_name source feed_short_code feed_thumbnail"
        + " pub_date cokidoo_date image_available image_small image_medium link link_text").split(" ")) {
      post.put(key, key);
    }
    JSONArray feed = new JSONArray().put(post).put(new JSONObject().put("title", "broken")).put(post);
    // A size of 1 shows that parsing keeps the entry before the broken one, but not the valid copy
    // after it.
    assertEquals(1, new FeedParser().parseFeed(feed).size());
  }
}
