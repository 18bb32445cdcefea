package com.ixvario.radio.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixvario.radio.model.Station;
import com.ixvario.radio.services.RadiophonyService;

/**
 * Tapping a favorite toggles playback. Tapping the station that is playing stops it; tapping
 * another one restarts the service with a copy of the tapped station.
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    private ActivityFavorite favorite;

    FavoriteItemClickListener(ActivityFavorite activity) {
        this.favorite = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get current selected station

        favorite.selectedStation = favorite.favorites.get(position);
        // The position indexes the filtered list, so it stays aligned with the rows the adapter
        // currently shows.
        String selectedStationName = favorite.selectedStation.getName();

        // If a station is already playing
        if (RadiophonyService.isPlaying()) {

            // Compare if current playing station is same as selected station name
            // Stations are matched by name only, so two favorites with the same name count as the
            // same station.
            if (selectedStationName.equals(RadiophonyService.getStation().getName())) {

                // If same station, stop the radio
                favorite.togglePlayback(false);
            } else {
                // If the station is different, stop service and play
                // new service with selected station object
                favorite.togglePlayback(false);

                // Copy the station from selected station
                Station station = favorite.copyStationAt(position);
                // Playback is stopped first, and the service is then started again for the newly
                // configured station.
                RadiophonyService.configure(favorite, station, 3);

                favorite.togglePlayback(true);
            }
        } else {
            // If service not running,start the radio service with selected radio
            Station station = favorite.copyStationAt(position);

            RadiophonyService.configure(favorite, station, 3);

            favorite.togglePlayback(true);
        }
    }

}
