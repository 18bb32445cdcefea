/*
 * Fragment base class that, on stop, cancels the Volley requests in the shared queue whose tag is
 * this fragment.
 */
package com.ixvario.radio.fragments;

import android.support.v4.app.Fragment;

import com.ixvario.radio.MyApplication;

public class CancelOnStopFragment extends Fragment { // @formatter:off
  @Override
  public void onStop() { // @formatter:on
    super.onStop();

    MyApplication.getInstance().getRequestQueue().cancelAll(this);
  }
}
