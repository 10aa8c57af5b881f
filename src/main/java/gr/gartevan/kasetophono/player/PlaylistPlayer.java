/*
 * Listens to a YouTube player and steps through a list of video items. For each one it loads the
 * video by id, posts a TrackChangedEvent and asks the service to show the item's title. setTracks
 * must be called before onReady, which captures the player and starts the track at index; until
 * then playTrack only records the index. The index moves on when a video ends or fails. A pause
 * from requestPause takes effect once the player reports PLAYING. With shuffle on, playCurrent and
 * getPosition map index through a random permutation.
 */
package gr.gartevan.kasetophono.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.video.misc.TrackChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

public class PlaylistPlayer extends AbstractYouTubePlayerListener {
  private final PlayerService service;
  private YouTubePlayer player;

  private List<VideoItem> tracks;
  private String playlistId;
  private boolean pauseRequested;
  /**
   * Position in play order; with shuffle on it indexes shuffleOrder rather than tracks directly.
   */
  private int index = 0;

  private boolean shuffle = false;
  private int[] shuffleOrder;

  public PlaylistPlayer(PlayerService service) {
    this.service = service;
  }

  public String getPlaylistId() {
    return playlistId;
  }

  public PlayerConstants.PlayerState getState() {
    return state;
  }

  private PlayerConstants.PlayerState state;

  public int getPosition() {
    if(isShuffle()) {
      return shuffleOrder[index];
    } else {
      return index;
    }
  }

  @Override
  public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState newState) {
    state = newState;
    if(state == PlayerConstants.PlayerState.ENDED) {
      // Pre-increment: with 3 tracks, index 2 ending gives index 3, and 3 < 3 is false, so nothing
      // more loads.
      if(++index<tracks.size()) {
        playCurrent(false);
      }
    }
    // A pause requested before a video starts is applied the moment playback begins.
    if(state == PlayerConstants.PlayerState.PLAYING && pauseRequested) {
      pause();
    }
  }

  @Override
  public void onReady(YouTubePlayer youTubePlayer) {
    player = youTubePlayer;
    player.loadVideo(tracks.get(index).getVideoId(), 0f);
    EventBus.getDefault().post(new TrackChangedEvent(index));
    service.showNotification(tracks.get(index).getTitle());
  }

  public boolean isShuffle() {
    return shuffle;
  }

  public void playNext() {
    if(index+1>=tracks.size()) {
      return;
    }
    index++;
    playCurrent(false);
  }

  public void pause() {
    player.pause();
  }

  public void playTrack(int index) {
    pauseRequested = false;
    this.index = index;
    // With no player yet, only index changes, and onReady starts playback from it later.
    if(player!=null) {
      player.loadVideo(tracks.get(index).getVideoId(), 0f);
      EventBus.getDefault().post(new TrackChangedEvent(this.index));
      service.showNotification(tracks.get(this.index).getTitle());
    }
  }

  public void playCurrent(boolean restart) {
    pauseRequested = false;
    if(player!=null) {
      // A paused video resumes where it stopped instead of reloading, and restart is ignored in
      // that case.
      if(getState() == PlayerConstants.PlayerState.PAUSED) {
        player.play();
      } else {
        if(restart) {
          index = 0;
        }
        int i = isShuffle() ? shuffleOrder[index] : index;
        player.loadVideo(tracks.get(i).getVideoId(), 0f);
        EventBus.getDefault().post(new TrackChangedEvent(i));
        service.showNotification(tracks.get(i).getTitle());
      }
    }
  }

  public void playPrevious() {
    if(index == 0) {
      return;
    }
    index--;
    playCurrent(false);
  }

  // On a player error, skip to the next track
  @Override
  public void onError(YouTubePlayer player, PlayerConstants.PlayerError reason) {
    ++index;
    if(index<tracks.size()) {
      playCurrent(false);
    }
  }

  public void setPlaylistId(String playlistId) {
    this.playlistId = playlistId;
  }

  public void requestPause() {
    pauseRequested = true;
  }

  public void setShuffle(boolean shuffle) {
    this.shuffle = shuffle;
    if(shuffle) {
      Random random = new Random();
      int length = tracks.size();
      shuffleOrder = new int[length];
      for(int i = 0; i < length; i++) {
        shuffleOrder[i] = i;
      }
      // Fisher–Yates: each step swaps slot i with a random slot in i..length-1, giving a uniform
      // permutation. For length 3, step 0 picks r from 0 to 2.
      for(int i = 0; i < length; i++) {
        int r = random.nextInt(length-i)+i;
        int temp = shuffleOrder[r];
        shuffleOrder[r] = shuffleOrder[i];
        shuffleOrder[i] = temp;
      }
    }
  }

  public void setTracks(List<VideoItem> tracks) {
    this.tracks = tracks;
  }

  /**
   * After removal, state changes from the player, including the one this pause causes, no longer
   * reach this listener.
   */
  public void release() {
    if(player!=null) {
      player.removeListener(this);
      player.pause();
    }
  }
}
