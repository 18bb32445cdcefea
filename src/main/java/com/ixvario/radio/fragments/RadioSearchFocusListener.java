/*
 * Focus handler for the station search box: when focus is lost it collapses the search menu item
 * and empties the query text, passing false so nothing is submitted.
 */
package com.ixvario.radio.fragments;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

final class RadioSearchFocusListener implements View.OnFocusChangeListener {

  private MenuItem menuItem;
  private SearchView searchView;

  RadioSearchFocusListener(RadioListFragment fragment, MenuItem item, SearchView view){
    this.menuItem = item;
    this.searchView = view;
  }

  @Override public final void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      menuItem.collapseActionView();
      searchView.setQuery("", false);
    }
  }
}
