package gr.gartevan.kasetophono.database.category;

import androidx.lifecycle.LiveData;

import gr.gartevan.kasetophono.model.VideoItem;

import java.util.List;

/**
 * Data access for the stored videos of each playlist.
 */
public interface VideoDao {

    /**
     * The videos of one playlist, by the playlist id their rows carry, in list order.
     */
    LiveData<List<VideoItem>> getVideos(String playlistId);

    void insertVideos(List<VideoItem> videos);

}
