/*
 * Filters the category grid live: every text change goes to filterCategories, and returning false
 * leaves submit to the default SearchView handling.
 */
package com.ixvario.radio.fragments;

import android.support.v7.widget.SearchView;

import java.util.Locale;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

  private CategoryFragment fragment;

  SearchQueryListener(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onQueryTextSubmit(String s) {
    return false;
  }

  @Override
  public boolean onQueryTextChange(String s) {
    s = s.toLowerCase(Locale.getDefault());
    fragment.filterCategories(s);

    return false;
  }

}
