/*
 * Volley success callback for the station list request: converts the response text with
 * RadioUtils.latin1ToUtf8, hands it to the fragment and hides the fragment's progress bar.
 */
package com.ixvario.radio.fragments;

import android.view.View;

import com.android.volley.Response;
import com.ixvario.radio.utilities.RadioUtils;

final class ContentResponseListener implements Response.Listener {

  private RadioListFragment fragment;

  ContentResponseListener(RadioListFragment fragment){
    this.fragment = fragment;
  }

  @Override public final void onResponse(Object response) {
    // Volley passes the body as Object, so this cast only works when the request delivers a
    // String.
    final String contents = RadioUtils.latin1ToUtf8((String) response);
    fragment.updateRadios(contents);
    fragment.progressBar.setVisibility(View.INVISIBLE);
  }
}
