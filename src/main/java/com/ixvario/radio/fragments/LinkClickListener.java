/*
 * Click handler that passes its stored URL to the host ActivityPostDetail's openUrl; the activity
 * is looked up at click time, so the fragment must still be attached.
 */
package com.ixvario.radio.fragments;

import android.view.View;

import com.ixvario.radio.activities.ActivityPostDetail;

final class LinkClickListener implements View.OnClickListener {

  private PostDetailFragment fragment;
  private String url;

  public LinkClickListener(PostDetailFragment fragment, String url){
    this.fragment = fragment;
    this.url = url;
  }

  @Override public final void onClick(View v) {
    ((ActivityPostDetail) fragment.getActivity()).openUrl(url);
  }
}
