/*
 * Keeps the player screen's state as LiveData: the current station, its track list, its favorite
 * flag and a flag saying a remote track fetch has ended. getTracks chains the repository's
 * playlist into its videos, and stores each emitted playlist as the current station. getFavorite,
 * toggleFavorite and loadTracks all read that station. Most holders are created on first request
 * and then reused, but getTracks rebuilds its chain when forced.
 */
package gr.gartevan.kasetophono.player;

import android.content.SharedPreferences;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.repository.DataRepository;

import java.util.List;

public class PlayerViewModel extends ViewModel {
  private final DataRepository repository;
  private final ApiClient apiClient;
  private final SharedPreferences preferences;

  private MutableLiveData<Playlist> currentStation;
  private MutableLiveData<Boolean> tracksLoaded;
  private LiveData<List<VideoItem>> tracks;
  private LiveData<Boolean> favorite;

  PlayerViewModel(DataRepository repository,
                  ApiClient apiClient,
                  SharedPreferences preferences) {
    this.repository = repository;
    this.apiClient = apiClient;
    this.preferences = preferences;
  }

  /**
   * Created on first call and shared after that. getTracks and loadTracks read the same field
   * directly, so this holder must exist before they run.
   */
  LiveData<Playlist> getCurrentStation() {
    if(currentStation == null) {
      currentStation = new MutableLiveData<>();
    }
    return currentStation;
  }

  /**
   * Returned as mutable because loadTracks posts to it from a background thread, where postValue
   * is required instead of setValue.
   */
  MutableLiveData<Boolean> getTracksLoaded() {
    if(tracksLoaded == null) {
      tracksLoaded = new MutableLiveData<>();
    }
    return tracksLoaded;
  }

  /**
   * The chain is reused unless force is true. In that case a new LiveData replaces the old one,
   * and observers must attach to the returned object again. Each emitted playlist sets
   * currentStation before the chain switches to the videos for the same id.
   */
  LiveData<List<VideoItem>> getTracks(final String playlistId,
                                      boolean force) {
    if(tracks == null || force) {
      tracks = Transformations.switchMap(repository.getPlaylist(playlistId), new Function<Playlist, LiveData<List<VideoItem>>>() {
        @Override
        public LiveData<List<VideoItem>> apply(Playlist playlist) {
          currentStation.setValue(playlist);
          return repository.getVideos(playlistId);
        }
      });
    }
    return tracks;
  }

  /**
   * Runs on the io scheduler so the repository write stays off the main thread. The branch relies
   * on getFavorite already holding a value and on a station being set.
   */
  void toggleFavorite() {
    Completable.fromAction(new Action() {
      @Override
      public void run() {
        if(getFavorite().getValue()) {
          repository.removeFavorite(currentStation.getValue().getId());
        } else {
          repository.addFavorite(currentStation.getValue().getId());
        }
      }
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  LiveData<Boolean> getFavorite() {
    if(favorite == null) {
      // Recomputed whenever the favorite id list changes, by checking the station held at that
      // moment.
      favorite = Transformations.map(repository.getFavoriteIds(), new Function<List<Integer>, Boolean>() {
        @Override
        public Boolean apply(List<Integer> favoriteIds) {
          return favoriteIds.contains(getCurrentStation().getValue().getId());
        }
      });
    }
    return favorite;
  }

  /**
   * Only whether the key is present matters; its value is not read.
   */
  boolean hasToken() {
    return preferences.contains("tkn");
  }

  /**
   * Both outcomes post true, so observers learn that the fetch ended but not whether it succeeded.
   * On success the tracks are stored before the flag is posted.
   */
  void loadTracks() {
    apiClient.fetchTracks(currentStation.getValue().getYoutubeID())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleObserver<List<VideoItem>>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(List<VideoItem> tracks) {
            repository.insertVideos(tracks);
            getTracksLoaded().postValue(true);
          }

          @Override
          public void onError(Throwable e) {
            getTracksLoaded().postValue(true);
          }
        });
  }
}
