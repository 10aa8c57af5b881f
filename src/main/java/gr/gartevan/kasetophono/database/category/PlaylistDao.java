/*
 * Declares the playlist queries, each returning LiveData, together with bulk insert and delete and
 * the adding and removing of favourite ids.
 */
package gr.gartevan.kasetophono.database.category;

import androidx.lifecycle.LiveData;

import gr.gartevan.kasetophono.model.ItemId;
import gr.gartevan.kasetophono.model.Playlist;

import java.util.List;

/**
 * Data access for stored playlists and the ids of the favourite ones.
 */
public interface PlaylistDao {

    LiveData<Playlist> getPlaylist(String id, String lang);

    LiveData<List<Playlist>> getPlaylistsByLanguage(String lang);

    LiveData<List<Playlist>> getFeaturedPlaylists(String lang);

    LiveData<List<Playlist>> getPlaylistsByTagAndLanguage(int tagId, String lang);

    void insertAll(List<Playlist> playlists);

    void deleteAll();

    void insertFavorite(ItemId itemId);

    /**
     * Takes a List<Integer>, the same type that getFavoriteIds emits, so that result can be passed
     * straight in here.
     */
    LiveData<List<Playlist>> getPlaylistsByIds(List<Integer> ids);

    void deleteFavorite(int playlistId);

    LiveData<List<Integer>> getFavoriteIds();
}
