/*
 * Pull-to-refresh handler for RadioListFragment: it hides the swipe indicator at once and calls
 * loadRadios(false), which always fetches and shows the fragment's own progress bar instead.
 */
package com.ixvario.radio.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class RadioRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private RadioListFragment fragment;
  private SwipeRefreshLayout layout;

  RadioRefreshListener(RadioListFragment fragment, SwipeRefreshLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override
  public void onRefresh() {
    layout.setRefreshing(false);

    fragment.loadRadios(false);
  }

}
