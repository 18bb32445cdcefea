/*
 * Live filter for the station list: each text change is lowercased with the device locale and
 * passed to the fragment's filterRadios.
 */
package com.ixvario.radio.fragments;

import android.support.v7.widget.SearchView;

import java.util.Locale;

final class RadioSearchQueryListener implements SearchView.OnQueryTextListener {

  private RadioListFragment fragment;

  RadioSearchQueryListener(RadioListFragment fragment){
    this.fragment = fragment;
  }

  @Override public final boolean onQueryTextSubmit(String text) {
    // Returning true marks submit as handled, so the SearchView takes no default action.
    return true;
  }

  @Override public final boolean onQueryTextChange(String text) {
    text = text.toLowerCase(Locale.getDefault());
    fragment.filterRadios(text);
    // Returning false lets the SearchView apply its default handling as well.
    return false;
  }
}
