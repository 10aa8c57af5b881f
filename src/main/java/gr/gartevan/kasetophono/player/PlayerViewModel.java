package gr.gartevan.kasetophono.player;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.q;
import androidx.lifecycle.z;

import f.a.l;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.repository.DataRepository;

import java.util.List;

/**
 * Holds the current station, its tracks and its favourite flag. Each LiveData is created on its
 * first get.
 */
public class PlayerViewModel extends z {
  private final DataRepository repository;
  private final ApiClient apiClient;
  private final SharedPreferences preferences;

  private q<Playlist> currentStation;
  private q<Boolean> tracksLoaded;
  private LiveData<List<VideoItem>> tracks;
  private LiveData<Boolean> favorite;

  PlayerViewModel(DataRepository repository,
                  ApiClient apiClient,
                  SharedPreferences preferences) {
    this.repository = repository;
    this.apiClient = apiClient;
    this.preferences = preferences;
  }

  LiveData<Playlist> getCurrentStation() {
    if(currentStation == null) {
      currentStation = new q<>();
    }
    return currentStation;
  }

  q<Boolean> getTracksLoaded() {
    if(tracksLoaded == null) {
      tracksLoaded = new q<>();
    }
    return tracksLoaded;
  }

  LiveData<List<VideoItem>> getTracks(final String playlistId,
                                      boolean force) {
    // The cached stream is reused unless force is set. A different playlistId without force still
    // gets the old stream.
    if(tracks == null || force) {
      tracks = Transformations.switchMap(repository.getPlaylist(playlistId), new b.b.a.c.a_2<Playlist, LiveData<List<VideoItem>>>() {
        @Override
        public LiveData<List<VideoItem>> a(Playlist c) {
          // This uses the field directly, so getCurrentStation must have run first or it throws
          // NullPointerException.
          currentStation.m(c);
          return repository.getTags(playlistId);
        }
      });
    }
    return tracks;
  }

  void toggleFavorite() {
    f.a.b_2.b(new f.a.q.a_2() {
      @Override
      public void run() {
        if(getFavorite().d()) {
          repository.removeFavorite(currentStation.d().getId());
        } else {
          repository.addFavorite(currentStation.d().getId());
        }
      }
    }).e(f.a.t.a_2.b()).c();
  }

  LiveData<Boolean> getFavorite() {
    if(favorite == null) {
      favorite = Transformations.map(repository.getFavoriteIds(), new b.b.a.c.a_2<List<Integer>, Boolean>() {
        @Override
        public Boolean a(List<Integer> c) {
          // Checks whichever station is current at the moment the favourite ids change.
          if(c.contains(getCurrentStation().d().getId())) {
            return true;
          } else {
            return false;
          }
        }
      });
    }
    return favorite;
  }

  boolean hasToken() {
    // Only checks that "tkn" exists. Its value is not read here.
    return preferences.contains("tkn");
  }

  void loadTracks() {
    apiClient.fetchTracks(currentStation.d().getPlaylistId())
        .d(f.a.t.a_2.b())
        .a(new l<List<VideoItem>>() {
          @Override
          public void b(f.a.o.b_2 d) {
          }

          @Override
          public void a(List<VideoItem> tracks) {
            repository.insertTags(tracks);
            // Set on both success and failure, so observers stop waiting either way. A failure
            // inserts no tracks.
            getTracksLoaded().k(true);
          }

          @Override
          public void c(Throwable e) {
            getTracksLoaded().k(true);
          }
        });
  }
}
