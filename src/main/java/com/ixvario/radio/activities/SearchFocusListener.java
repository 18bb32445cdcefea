/*
 * When the favorites search box loses focus, collapses the search action view and clears its text
 * without submitting; gaining focus does nothing.
 */
package com.ixvario.radio.activities;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private MenuItem menuItem;
    private SearchView searchView;

    SearchFocusListener(ActivityFavorite activity, MenuItem menuItem, SearchView searchView) {
        this.menuItem = menuItem;
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            menuItem.collapseActionView();
            // If a query listener is attached, clearing the text fires its change callback with an
            // empty query.
            searchView.setQuery("", false);
        }
    }
}
