/*
 * Backs the premium player screen with the current track's LiveData and derives its parsed timed
 * lyrics and favourite state, plus access to the stored token. loadTrack caches the first LiveData
 * it creates, and getTimedLyrics builds on that cache by calling loadTrack(null), so loadTrack
 * must be called with a real id first. Favourite toggling runs on an RxJava I/O thread and reads
 * the values held by the favourite and track LiveData.
 */
package gr.gartevan.kasetophono.player.premium;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import gr.gartevan.kasetophono.model.LyricLine;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.video.browse.PremiumTrackItem;
import gr.gartevan.kasetophono.repository.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class PremiumPlayerViewModel extends ViewModel {

    private final DataRepository repository;
    private final SharedPreferences preferences;

    private LiveData<List<PremiumTrackItem>> timedLyrics;
    private LiveData<Playlist> currentTrack;
    private LiveData<Boolean> favorite;

    PremiumPlayerViewModel(DataRepository repository, SharedPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    /**
     * Needs both the favourite value and the current track value to be non-null; the favourite
     * LiveData only has a value while it is observed.
     */
    private void toggleFavorite() {
        if (getFavorite().getValue()) repository.removeFavorite(currentTrack.getValue().getId());
        else repository.addFavorite(currentTrack.getValue().getId());
    }

    private Boolean isCurrentTrackIn(List<?> ids) {
        // False while no track has loaded, so favourite state reads false until then.
        if (currentTrack == null || currentTrack.getValue() == null) return false;
        return ids.contains(currentTrack.getValue().getId());
    }

    /**
     * Returns the index of the last lyric starting at or before the position. With starts 0, 5000
     * and 12000 ms, position 7000 hits 12000 at index 2 and returns 1, and position 13000 takes
     * the last-line branch and returns 2. A position before a non-zero first start returns -1.
     */
    int getLyricIndex(long position) {
        if (position == 0) {
            return 0;
        } else if (timedLyrics != null && timedLyrics.getValue() != null && !timedLyrics.getValue().isEmpty()) {
            if (position >= timedLyrics.getValue().get(timedLyrics.getValue().size() - 1).getLine().getStartTime()) {
                return timedLyrics.getValue().size() - 1;
            }

            for (int i = 0; i < timedLyrics.getValue().size(); i++) {
                if (position < timedLyrics.getValue().get(i).getLine().getStartTime()) {
                    return i - 1;
                }
            }
        }

        // Also reached with no lyrics loaded, so an empty list gives index 0.
        return 0;
    }

    LiveData<Playlist> loadTrack(String trackId) {
        // The first id wins; later calls return the cached LiveData and ignore their argument.
        if (currentTrack == null) currentTrack = repository.getPlaylist(trackId);
        return currentTrack;
    }

    String getToken() {
        // Gives an empty string when no token is stored.
        return preferences.getString("tkn", "");
    }

    LiveData<List<PremiumTrackItem>> getTimedLyrics() {
        if (timedLyrics == null) {
            // Each line is "field|text|h:m:s". For example, "x|Hello|0:01:05" gives (0*3600 + 1*60
            // + 5)*1000 = 65000 ms.
            timedLyrics = Transformations.map(loadTrack(null), input -> {
                List<PremiumTrackItem> result = new ArrayList<>();

                if (input.getPremiumTrackList() == null) return result;

                String[] lyrics = input.getPremiumTrackList().split("\n");

                for (int i = 0; i < lyrics.length; i++) {
                    try {
                        String[] lyric = lyrics[i].split("\\|");
                        String[] timeParts = lyric[2].split(":");
                        int hours = Integer.parseInt(timeParts[0].trim());
                        int minutes = Integer.parseInt(timeParts[1].trim());
                        int seconds = Integer.parseInt(timeParts[2].trim());
                        int startTime = (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
                        // The line number is the position in the raw text, so numbering has gaps
                        // wherever malformed lines were skipped.
                        result.add(new PremiumTrackItem(new LyricLine(i + 1, lyric[1], startTime)));
                    } catch (Exception ignored) {
                    }
                }

                return result;
            });
        }

        return timedLyrics;
    }

    void toggleFavoriteAsync() {
        // Fire-and-forget: the caller learns nothing about when the toggle finishes.
        Completable.fromAction(this::toggleFavorite)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    LiveData<Boolean> getFavorite() {
        if (favorite == null) {
            // Recomputed whenever the favourite ids change; false until the current track has a
            // value.
            favorite = Transformations.map(repository.getFavoriteIds(), input -> isCurrentTrackIn(input));
        }

        return favorite;
    }

    boolean hasToken() {
        // Checks only that the key exists, so an empty stored token still counts.
        return preferences.contains("tkn");
    }
}
