/*
 * Volley success callback for the category request: it re-encodes the body with
 * RadioUtils.latin1ToUtf8, hands it to loadCategories, then hides the progress bar.
 */
package com.ixvario.radio.fragments;

import android.view.View;

import com.android.volley.Response;
import com.ixvario.radio.utilities.RadioUtils;

final class CategoryResponseListener implements Response.Listener {

  private CategoryFragment fragment;

  CategoryResponseListener(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object response) {
    final String string = RadioUtils.latin1ToUtf8((String) response);

    fragment.loadCategories(string);
    fragment.progressBar.setVisibility(View.INVISIBLE);
  }

}
