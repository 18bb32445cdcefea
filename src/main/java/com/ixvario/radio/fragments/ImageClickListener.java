/*
 * Click handler that shows its stored image URL in a dialog through RadioUtils.showImageDialog,
 * with the fragment's ActivityPostDetail host as the dialog's activity.
 */
package com.ixvario.radio.fragments;

import android.view.View;

import com.ixvario.radio.activities.ActivityPostDetail;
import com.ixvario.radio.utilities.RadioUtils;

final class ImageClickListener implements View.OnClickListener {

  private PostDetailFragment fragment;
  private String url;

  public ImageClickListener(PostDetailFragment fragment, String url){
    this.fragment = fragment;
    this.url = url;
  }

  @Override public final void onClick(View v) {
    RadioUtils.showImageDialog((ActivityPostDetail) fragment.getActivity(), url);
  }
}
