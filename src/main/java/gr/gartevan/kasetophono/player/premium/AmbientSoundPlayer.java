/*
 * Streams one ambient sound from a URL through its own ExoPlayer instance. The player is built and
 * prepared in the constructor, and play and pause only toggle play-when-ready, so release must be
 * the last call made on an instance.
 */
package gr.gartevan.kasetophono.player.premium;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class AmbientSoundPlayer {

    private SimpleExoPlayer player;

    AmbientSoundPlayer(Context context, String url) {
        player = new SimpleExoPlayer.Builder(context).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Tapedeck"));

        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url)));

        // Starts at half volume on ExoPlayer's 0.0–1.0 scale, which the manager's 0–10
        // sound-volume getter reads back as 5.
        player.setVolume(.5f);
    }

    void play() {
        player.setPlayWhenReady(true);
    }

    void pause() {
        player.setPlayWhenReady(false);
    }

    void release() {
        player.release();
    }

    void setVolume(float volume) {
        player.setVolume(volume);
    }

    float getVolume() {
        return player.getVolume();
    }
}
