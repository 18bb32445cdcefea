/*
 * Stand-in for ExoPlayer v1's com.google.android.exoplayer.ExoPlayer, which no registry here
 * serves. It holds only the members this app calls and hands playback on to
 * android.media.MediaPlayer; in place of v1's track renderers, prepare takes the stream's URI.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public interface ExoPlayer {

  /** A target of sendMessage. */
  interface ExoPlayerComponent {
  }

  final class Factory {

    private Factory() {
    }

    public static ExoPlayer newInstance(int rendererCount) {
      return new MediaPlayerExoPlayer();
    }
  }

  void prepare(Context context, Uri uri) throws IOException;

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  /** Message type 1 sets the audio volume to the given Float, as v1's audio renderer does. */
  void sendMessage(ExoPlayerComponent target, int messageType, Object message);

  void stop();

  void release();

  /** Plays through a MediaPlayer, which starts once prepared if playWhenReady is set. */
  final class MediaPlayerExoPlayer implements ExoPlayer, MediaPlayer.OnPreparedListener {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean playWhenReady;
    private boolean prepared;

    @Override
    public void prepare(Context context, Uri uri) throws IOException {
      mediaPlayer.setDataSource(context, uri);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
      prepared = true;
      if (playWhenReady) {
        player.start();
      }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
      this.playWhenReady = playWhenReady;
      if (prepared && playWhenReady) {
        mediaPlayer.start();
      }
    }

    @Override
    public boolean getPlayWhenReady() {
      return playWhenReady;
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
      if (messageType == 1) {
        float volume = (Float) message;
        mediaPlayer.setVolume(volume, volume);
      }
    }

    @Override
    public void stop() {
      playWhenReady = false;
      if (prepared) {
        mediaPlayer.stop();
      }
    }

    @Override
    public void release() {
      mediaPlayer.release();
    }
  }
}
