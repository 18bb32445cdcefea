/*
 * Pull-to-refresh handler for PostListFragment: it stops the swipe indicator at once and calls
 * loadPosts(false), so the fragment's own progress bar shows the forced network fetch.
 */
package com.ixvario.radio.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private PostListFragment fragment;
  private SwipeRefreshLayout layout;

  PostRefreshListener(PostListFragment fragment, SwipeRefreshLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override
  public void onRefresh() {
    layout.setRefreshing(false);

    fragment.loadPosts(false);
  }

}
