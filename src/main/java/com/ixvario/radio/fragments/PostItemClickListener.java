/*
 * Opens ActivityPostDetail for a tapped post, passing the post and the fragment's current post
 * list as intent extras, with a slide transition.
 */
package com.ixvario.radio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvario.radio.R;
import com.ixvario.radio.activities.ActivityPostDetail;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.FeedItem;

import java.util.ArrayList;

final class PostItemClickListener implements AdapterView.OnItemClickListener {

  private PostListFragment fragment;

  PostItemClickListener(PostListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
    // The item comes from the adapter by position, not from posts directly.
    final FeedItem post = (FeedItem) adapter.getItemAtPosition(position);
    final RadioBaseActivity activity = (RadioBaseActivity) fragment.getActivity();

    // Null once the fragment is detached, so a late click does nothing.
    if (activity != null) {
      final ArrayList posts = fragment.posts;
      final Intent intent = new Intent(activity, ActivityPostDetail.class);

      intent.putExtra("post", post);
      intent.putExtra("posts", posts);
      activity.startActivity(intent);
      // Must come after startActivity to replace the default animation for that launch.
      activity.overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_farleft);
    }
  }
}
