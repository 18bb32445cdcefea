/*
 * Filters the favorites screen as the user types. favorites holds the shown list and allFavorites
 * the full one; each text change rebuilds the former from the latter, then asks the screen to
 * refresh.
 */
package com.ixvario.radio.activities;

import android.support.v7.widget.SearchView;

import com.ixvario.radio.model.Station;

import java.util.Iterator;
import java.util.Locale;

final class FavoriteQueryListener implements SearchView.OnQueryTextListener {

    private ActivityFavorite favorite;

    FavoriteQueryListener(ActivityFavorite activity) {
        this.favorite = activity;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        String text = query.toLowerCase(Locale.getDefault());
        favorite.favorites.clear();
        // An empty query restores every favorite. Otherwise a station stays when its lowercased
        // name contains the lowercased query, e.g. "fm" keeps "Jazz FM".
        if (text.length() == 0) {
            favorite.favorites.addAll(favorite.allFavorites);
        } else {
            Iterator<Station> it = favorite.allFavorites.iterator();
            while (it.hasNext()) {
                Station station = it.next();
                if (station.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    favorite.favorites.add(station);
                }
            }
        }
        favorite.refreshList();
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return true;
    }
}
