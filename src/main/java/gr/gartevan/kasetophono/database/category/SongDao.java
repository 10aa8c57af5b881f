package gr.gartevan.kasetophono.database.category;

import androidx.lifecycle.LiveData;

import gr.gartevan.kasetophono.model.ItemId;
import gr.gartevan.kasetophono.model.Playlist;

import java.util.List;

/**
 * Song lookups return Playlist values. getSongsByCategory takes the category as a String, while
 * getSongsByCategoryAndLanguage takes it as an int.
 */
public interface SongDao {

    LiveData<Playlist> getSong(String id, String lang);

    LiveData<List<Playlist>> getSongsByCategory(String cat);

    LiveData<List<Playlist>> getSongsByLanguage(String lang);

    LiveData<List<Playlist>> getSongsByCategoryAndLanguage(int cat, String lang);

    void insertAll(List<Playlist> songs);

    void deleteAll();

    void insert(ItemId itemId);

    LiveData<List<Playlist>> getSongsByIds(List<Integer> songIds);

    void deleteById(int songId);

    LiveData<List<Integer>> getSongIds();
}
