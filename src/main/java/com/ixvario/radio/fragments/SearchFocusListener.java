/*
 * Focus handler for the category search box: when focus leaves, it collapses the search action
 * view and empties the query.
 */
package com.ixvario.radio.fragments;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

  private MenuItem menuItem;
  private SearchView searchView;

  SearchFocusListener(@SuppressWarnings("unused") CategoryFragment fragment,
                      MenuItem searchMenuItem,
                      SearchView searchView) {
    this.menuItem = searchMenuItem;
    this.searchView = searchView;
  }

  @Override
  public void onFocusChange(View s, boolean hasFocus) {
    if (!hasFocus) {
      // Collapse search view
      menuItem.collapseActionView();
      // Passing false for submit still fires onQueryTextChange, so SearchQueryListener refilters
      // with an empty query and the full list returns.
      searchView.setQuery("", false);
    }
  }
}
