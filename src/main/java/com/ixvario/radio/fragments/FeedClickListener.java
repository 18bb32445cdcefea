/*
 * Click handler that records a "feed_click" analytics event tagged with the feed item's source,
 * opens ActivityPosts for that item and plays a slide transition.
 */
package com.ixvario.radio.fragments;

import android.content.Intent;
import android.view.View;

import com.ixvario.radio.R;
import com.ixvario.radio.activities.ActivityPostDetail;
import com.ixvario.radio.activities.ActivityPosts;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.FeedItem;

final class FeedClickListener implements View.OnClickListener {

  private PostDetailFragment fragment;
  private FeedItem feedItem;

  public FeedClickListener(PostDetailFragment fragment, FeedItem feedItem){
    this.fragment = fragment;
    this.feedItem = feedItem;
  }

  @Override public final void onClick(View v) {
    // The cast expects the fragment to sit in ActivityPostDetail; any other host throws
    // ClassCastException.
    RadioBaseActivity activity = (ActivityPostDetail) fragment.getActivity();

    activity.trackEvent("feed_click", "feed_click:" + feedItem.getSource());
    Intent intent = new Intent(activity, ActivityPosts.class);
    // FeedItem is Serializable, so it travels in the Intent under the "post" key.
    intent.putExtra("post", feedItem);
    activity.startActivity(intent);
    // Called right after startActivity so the slide animation applies to that launch.
    activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
  }
}
