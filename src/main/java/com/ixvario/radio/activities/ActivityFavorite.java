/*
 * Lists the stations saved through FavoriteDbHelper and lets the search box narrow them, with taps
 * and ad events going to separate listener classes that get this activity. The database is read
 * once in onCreate into allFavorites and copied into favorites, and refreshList binds favorites to
 * the ListView. Anything that changes favorites must call refreshList afterwards, or the list
 * keeps showing the old rows. copyStationAt reads by position in favorites, so a tapped row maps
 * to the right station even while a filter is applied.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvario.radio.R;
import com.ixvario.radio.adapters.RadioAdapter;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.utilities.FavoriteDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved stations. allFavorites holds them all; favorites is the shown, possibly filtered list.
 */
public class ActivityFavorite extends RadioBaseActivity {

    AdView adView2;
    List<Station> favorites;
    List<Station> allFavorites;
    Station selectedStation;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        allFavorites = new FavoriteDbHelper(this).getFavorites();
        // A separate copy, so narrowing favorites leaves allFavorites whole to filter from again.
        favorites = new ArrayList<Station>(allFavorites);

        listView = (ListView) findViewById(R.id.list_favorite);
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        refreshList();

        adView2 = (AdView) findViewById(R.id.adView2);
        adView2.loadAd(new AdRequest.Builder().build());
        adView2.setAdListener(new FavoriteAdListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(getString(R.string.search));

        setupProMenu(menu);

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchMenuItem, searchView));
        searchView.setOnQueryTextListener(new FavoriteQueryListener(this));
        return true;
    }

    // Show the favorites list anew
    void refreshList() {
        // Builds a new RadioAdapter over the same favorites list object on each call instead of
        // notifying the old adapter.
        listView.setAdapter(new RadioAdapter(this, R.layout.lsv_item_list_radio, favorites));
    }

    /**
     * Returns a field-by-field copy of the station at position in favorites, the shown list.
     */
    Station copyStationAt(int position) {
        Station favorite = favorites.get(position);
        Station station = new Station();
        station.setName(favorite.getName());
        station.setUrl(favorite.getUrl());
        station.setId(favorite.getId());
        station.setDescription(favorite.getDescription());
        station.setImage(favorite.getImage());
        return station;
    }
}
