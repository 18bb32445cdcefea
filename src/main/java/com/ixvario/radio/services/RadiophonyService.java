package com.ixvario.radio.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.exoplayer.ExoPlayer;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.Station;

/**
 * Plays the configured station's stream while the service runs. The station and the player are
 * static, so the screens and the call listener reach them without binding.
 */
public class RadiophonyService extends Service {

    private static RadiophonyService instance;
    private static Station station;
    private static ExoPlayer player;
    private static Context screen;

    public static RadiophonyService getInstance() {
        return instance;
    }

    public static Station getStation() {
        return station;
    }

    public static ExoPlayer getPlayer() {
        return player;
    }

    public static boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    /**
     * Records the station that the next start plays and the screen that chose it, whose main bar
     * shows the station once it plays; the source tells which screen chose it.
     */
    public static void configure(Context context, Station station, int source) {
        RadiophonyService.station = station;
        screen = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        releasePlayer();
        try {
            // The keys are crossed (see RadioListFragment.parseRadio): image holds the stream URL.
            player = ExoPlayer.Factory.newInstance(1);
            player.prepare(this, Uri.parse(station.getImage()));
            player.setPlayWhenReady(true);
            ((RadioBaseActivity) screen).showMainBar();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
