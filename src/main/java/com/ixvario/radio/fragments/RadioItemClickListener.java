/*
 * Tapping a station row starts, switches or stops playback. The tapped Station is stored on the
 * fragment, then its name is compared with the station RadiophonyService is playing: a different
 * name stops playback, reconfigures the service for the new station and starts it, while the same
 * name only stops it. When nothing plays, the station is configured and started. Each start logs a
 * "play_radio" event with the station name.
 */
package com.ixvario.radio.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.services.RadiophonyService;

final class RadioItemClickListener implements AdapterView.OnItemClickListener {

  private RadioListFragment fragment;

  RadioItemClickListener(RadioListFragment fragment){
    this.fragment = fragment;
  }

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Every branch needs the host activity, so taps on a detached fragment are ignored.
    if (fragment.getActivity() != null) {

      fragment.selectedRadio = (Station) fragment.radios.get(position);
      String selectedRadioName = fragment.selectedRadio.getName();

      if (RadiophonyService.isPlaying()) {
        // Stations are matched by name, so two stations sharing a name count as the same one and
        // the tap stops playback.
        if (!selectedRadioName.equals(RadiophonyService.getStation().getName())) {

          ((RadioBaseActivity) fragment.getActivity()).togglePlayback(false);

          Station station = fragment.getRadio(position);
          RadiophonyService.configure(fragment.getActivity(), station, 1);
          ((RadioBaseActivity) fragment.getActivity()).togglePlayback(true);

          ((RadioBaseActivity) fragment.getActivity()).trackEvent("play_radio", station.getName());
        }
        else {
          ((RadioBaseActivity) fragment.getActivity()).togglePlayback(false);
        }
      }
      else {

        Station station = fragment.getRadio(position);
        RadiophonyService.configure(fragment.getActivity(), station, 1);
        ((RadioBaseActivity) fragment.getActivity()).togglePlayback(true);

        ((RadioBaseActivity) fragment.getActivity()).trackEvent("play_radio", station.getName());
      }
    }
  }
}
