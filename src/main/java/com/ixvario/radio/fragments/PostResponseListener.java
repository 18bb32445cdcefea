/*
 * Volley success callback for the post-list request: it re-encodes the body with
 * RadioUtils.latin1ToUtf8, passes it to showPosts, and hides the progress bar whatever showPosts
 * returns.
 */
package com.ixvario.radio.fragments;

import android.view.View;

import com.android.volley.Response;
import com.ixvario.radio.utilities.RadioUtils;

final class PostResponseListener implements Response.Listener {

  private PostListFragment fragment;

  PostResponseListener(PostListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object response) {
    final String string = RadioUtils.latin1ToUtf8((String) response);

    fragment.showPosts(string);
    fragment.progressBar.setVisibility(View.INVISIBLE);
  }

}
