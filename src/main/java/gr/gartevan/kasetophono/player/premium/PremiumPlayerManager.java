/*
 * Owns one long-lived main ExoPlayer for the premium track and up to four optional ambient-sound
 * players, addressed by slot numbers 0 to 3. playTrack prepares the main stream from the track's
 * server and a token, and pausePlayback and resumePlayback then toggle the main player and every
 * ambient slot that is currently started. Volumes are exposed on a 0–10 integer scale mapped to
 * ExoPlayer's 0.0–1.0, and duck and unduck override the main volume for audio focus. HTTP playback
 * errors are turned into toasts here, and a 401 also deletes the stored token.
 */
package gr.gartevan.kasetophono.player.premium;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Inject;

public class PremiumPlayerManager implements Player.EventListener {
    /**
     * Created once in the constructor and reused for every track; playTrack re-prepares it rather
     * than replacing it.
     */
    private SimpleExoPlayer exoPlayer;
    private Context context;
    private SharedPreferences preferences;
    /**
     * Null until the first playTrack call, so getCurrentTrack returns null before then.
     */
    private Playlist currentTrack;

    /**
     * A null slot means that ambient sound is not started; startSoundPlayer fills a slot and
     * releaseSoundPlayer empties it again.
     */
    private AmbientSoundPlayer firstSoundPlayer;
    private AmbientSoundPlayer secondSoundPlayer;
    private AmbientSoundPlayer thirdSoundPlayer;
    private AmbientSoundPlayer fourthSoundPlayer;

    @Inject
    public PremiumPlayerManager(Application context, SharedPreferences preferences, DataRepository repository) {
        this.context = context;
        this.preferences = preferences;

        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.setVolume(1.0f);
        // Registering itself as listener routes every player error to onPlayerError below; other
        // listeners can be added to the same player through getPlayer.
        exoPlayer.addListener(this);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Only HTTP response-code failures produce a toast; any other kind of playback error is
        // ignored by this method.
        if (error.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) error.getSourceException()).responseCode;
            if (responseCode == 401) {
                // A 401 drops the stored "tkn" preference, so a later hasToken check in the view
                // model returns false until a token is stored again.
                preferences.edit().remove("tkn").apply();
                Toast.makeText(context, context.getString(R.string.player_subscription_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.dialog_update_failed_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SimpleExoPlayer getPlayer() {
        return exoPlayer;
    }

    boolean isDucked() {
        // Any main volume under 1.0 counts as ducked, not only the 0.1 set by duck; for example
        // setVolume(7) gives 0.7, which also reads as ducked.
        return exoPlayer.getVolume() < 1.0f;
    }

    void pausePlayback() {
        exoPlayer.setPlayWhenReady(false);

        // Slots that were never started or have been released are null and are skipped.
        if (firstSoundPlayer != null) firstSoundPlayer.pause();
        if (secondSoundPlayer != null) secondSoundPlayer.pause();
        if (thirdSoundPlayer != null) thirdSoundPlayer.pause();
        if (fourthSoundPlayer != null) fourthSoundPlayer.pause();
    }

    void resumePlayback() {
        exoPlayer.setPlayWhenReady(true);

        // Every started ambient sound resumes together with the main track, even if it had been
        // paused separately.
        if (firstSoundPlayer != null) firstSoundPlayer.play();
        if (secondSoundPlayer != null) secondSoundPlayer.play();
        if (thirdSoundPlayer != null) thirdSoundPlayer.play();
        if (fourthSoundPlayer != null) fourthSoundPlayer.play();
    }

    /**
     * Prepares the stream but does not start it; sound begins only once play-when-ready is set, as
     * resumePlayback does.
     */
    void playTrack(Playlist track, String token) {
        currentTrack = track;

        Uri uri = Uri.parse("https://" + currentTrack.getServerUrl()).buildUpon()
                .appendQueryParameter("playlist_youtube_id", currentTrack.getYoutubeID())
                .appendQueryParameter("token", token)
                .build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Tapedeck"));

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

        exoPlayer.prepare(mediaSource);
    }

    void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    Playlist getCurrentTrack() {
        return currentTrack;
    }

    void setVolume(int volume) {
        // Maps the 0–10 scale onto 0.0–1.0, e.g. 7 becomes 0.7f.
        exoPlayer.setVolume(volume / 10f);
    }

    int getVolume() {
        // Truncates back to the 0–10 scale, so a ducked volume of 0.1 reads as 1.
        return (int) (exoPlayer.getVolume() * 10);
    }

    /**
     * The slot must already be started, since the chosen slot is dereferenced without a null
     * check; numbers outside 0–3 change nothing.
     */
    void setSoundVolume(int soundNumber, int volume) {
        if (soundNumber == 0) firstSoundPlayer.setVolume(volume / 10f);
        else if (soundNumber == 1) secondSoundPlayer.setVolume(volume / 10f);
        else if (soundNumber == 2) thirdSoundPlayer.setVolume(volume / 10f);
        else if (soundNumber == 3) fourthSoundPlayer.setVolume(volume / 10f);
    }

    int getSoundVolume(int soundNumber) {
        // Stays 0 for a slot that is not started or a number outside 0–3, so both read as volume
        // 0.
        float volume = 0;
        if (soundNumber == 0 && firstSoundPlayer != null) volume = firstSoundPlayer.getVolume();
        else if (soundNumber == 1 && secondSoundPlayer != null)
            volume = secondSoundPlayer.getVolume();
        else if (soundNumber == 2 && thirdSoundPlayer != null)
            volume = thirdSoundPlayer.getVolume();
        else if (soundNumber == 3 && fourthSoundPlayer != null)
            volume = fourthSoundPlayer.getVolume();

        return (int) (volume * 10);
    }

    boolean isSoundPlaying(int soundNumber) {
        // "Playing" here means the slot is started and not yet released; pausing leaves it true.
        // Any number other than 0, 1 or 2 checks the fourth slot.
        if (soundNumber == 0) return firstSoundPlayer != null;
        else if (soundNumber == 1) return secondSoundPlayer != null;
        else if (soundNumber == 2) return thirdSoundPlayer != null;
        return fourthSoundPlayer != null;
    }

    /**
     * Each slot reads the natural_sounds string array entry with the same index and starts playing
     * at once, whether or not the main track is playing; numbers outside 0–3 do nothing.
     */
    void startSoundPlayer(int soundNumber) {
        if (soundNumber == 0) {
            firstSoundPlayer = new AmbientSoundPlayer(context, context.getResources().getStringArray(R.array.natural_sounds)[0]);
            firstSoundPlayer.play();
        } else if (soundNumber == 1) {
            secondSoundPlayer = new AmbientSoundPlayer(context, context.getResources().getStringArray(R.array.natural_sounds)[1]);
            secondSoundPlayer.play();
        } else if (soundNumber == 2) {
            thirdSoundPlayer = new AmbientSoundPlayer(context, context.getResources().getStringArray(R.array.natural_sounds)[2]);
            thirdSoundPlayer.play();
        } else if (soundNumber == 3) {
            fourthSoundPlayer = new AmbientSoundPlayer(context, context.getResources().getStringArray(R.array.natural_sounds)[3]);
            fourthSoundPlayer.play();
        }
    }

    /**
     * The slot must be started, since it is released without a null check; clearing it afterwards
     * makes pause, resume and the volume getters skip it.
     */
    void releaseSoundPlayer(int soundNumber) {
        if (soundNumber == 0) {
            firstSoundPlayer.release();
            firstSoundPlayer = null;
        } else if (soundNumber == 1) {
            secondSoundPlayer.release();
            secondSoundPlayer = null;
        } else if (soundNumber == 2) {
            thirdSoundPlayer.release();
            thirdSoundPlayer = null;
        } else if (soundNumber == 3) {
            fourthSoundPlayer.release();
            fourthSoundPlayer = null;
        }
    }

    void duck() {
        // Sets 0.1, which isDucked reports as ducked so a focus gain restores volume rather than
        // restarting playback.
        exoPlayer.setVolume(.1f);
    }

    void unduck() {
        // Always restores full volume, not any lower level chosen earlier through setVolume.
        exoPlayer.setVolume(1.0f);
    }
}
