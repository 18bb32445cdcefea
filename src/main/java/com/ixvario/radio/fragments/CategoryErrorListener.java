/*
 * Volley error callback for the category request: it hides the fragment's progress bar and shows a
 * short connection-error toast.
 */
package com.ixvario.radio.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvario.radio.activities.RadioBaseActivity;

final class CategoryErrorListener implements Response.ErrorListener {

  private CategoryFragment fragment;

  CategoryErrorListener(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    fragment.progressBar.setVisibility(View.INVISIBLE);

    // This also covers the detached case: getActivity() then returns null, and instanceof on null
    // is false, so no toast is made.
    if (fragment.getActivity() instanceof RadioBaseActivity) {
      Toast.makeText(fragment.getActivity(), "Connection error. Please try again later." ,Toast.LENGTH_SHORT).show();
    }
  }
}
