/*
 * Volley error callback for the station list request: hides the fragment's progress bar and, when
 * the host activity is a RadioBaseActivity, shows a short connection error toast.
 */
package com.ixvario.radio.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvario.radio.activities.RadioBaseActivity;

final class ErrorResponseListener implements Response.ErrorListener {

  private RadioListFragment fragment;

  ErrorResponseListener(RadioListFragment fragment){
    this.fragment = fragment;
  }

  @Override public final void onErrorResponse(VolleyError error) {
    fragment.progressBar.setVisibility(View.INVISIBLE);
    // instanceof is false for null, so no toast appears once the fragment has lost its activity.
    if (fragment.getActivity() instanceof RadioBaseActivity) {
      Toast.makeText(fragment.getActivity(), "Connection error. Please try again later.", Toast.LENGTH_SHORT).show();
    }
  }
}
