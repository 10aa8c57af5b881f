package gr.gartevan.kasetophono.repository;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.PlaylistDao;
import gr.gartevan.kasetophono.database.category.TagDao;
import gr.gartevan.kasetophono.database.category.VideoDao;
import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.ItemId;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.model.VideoItem;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The one place the screens read and write the catalogue. Reads are the stored rows of the saved
 * "language" ("el" when none is saved); writes run off the main thread, where the DAOs allow them.
 */
public class DataRepository {

    /**
     * The playback gate of PlayerActivity: whether the next attempt is blocked, and which of the
     * subscription screen (0) and the interstitial ad (1) it opens.
     */
    public static boolean enabled = false;
    public static int count = 0;

    private final ApiClient apiClient;
    private final CategoryDao categoryDao;
    private final TagDao tagDao;
    private final PlaylistDao playlistDao;
    private final VideoDao videoDao;
    private final SharedPreferences preferences;

    public DataRepository(ApiClient apiClient, CategoryDao categoryDao, TagDao tagDao, PlaylistDao playlistDao,
                          VideoDao videoDao, SharedPreferences preferences) {
        this.apiClient = apiClient;
        this.categoryDao = categoryDao;
        this.tagDao = tagDao;
        this.playlistDao = playlistDao;
        this.videoDao = videoDao;
        this.preferences = preferences;
    }

    private String language() {
        return preferences.getString("language", "el");
    }

    /**
     * Fetches categories, tags and playlists from the API and replaces the stored ones with them.
     * Nothing is written unless all three arrive.
     */
    public Completable refreshCatalogue() {
        return Single.zip(apiClient.fetchCategories(), apiClient.fetchTags(), apiClient.fetchPlaylists(),
                (categories, tags, playlists) -> {
                    categoryDao.deleteAll();
                    categoryDao.insertAll(categories);
                    tagDao.clearTags();
                    tagDao.insertTags(tags);
                    playlistDao.deleteAll();
                    playlistDao.insertAll(playlists);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .ignoreElement();
    }

    public LiveData<List<Category>> getCategories() {
        return categoryDao.getCategoriesByLanguage(language());
    }

    public LiveData<Category> getCategory(int id) {
        return categoryDao.getCategoryById(id);
    }

    public LiveData<List<Playlist>> getFeaturedPlaylists() {
        return playlistDao.getFeaturedPlaylists(language());
    }

    /**
     * The playlists of one tag.
     */
    public LiveData<List<Playlist>> getPlaylistsByTag(int tagId) {
        return playlistDao.getPlaylistsByTagAndLanguage(tagId, language());
    }

    public LiveData<List<Playlist>> getPlaylistsByIds(List<Integer> ids) {
        return playlistDao.getPlaylistsByIds(ids);
    }

    /**
     * One playlist by its YouTube id.
     */
    public LiveData<Playlist> getPlaylist(String youtubeId) {
        return playlistDao.getPlaylist(youtubeId, language());
    }

    /**
     * The tags of the language.
     */
    public LiveData<List<Tag>> getTags() {
        return tagDao.getByLanguage(language());
    }

    public LiveData<List<Tag>> getTagsByIds(List<Integer> ids) {
        return tagDao.getByIds(ids);
    }

    public LiveData<Tag> getTag(int id) {
        return tagDao.getById(id);
    }

    /**
     * The stored videos of one playlist, by its YouTube id.
     */
    public LiveData<List<VideoItem>> getVideos(String playlistId) {
        return videoDao.getVideos(playlistId);
    }

    public void insertVideos(List<VideoItem> videos) {
        videoDao.insertVideos(videos);
    }

    public LiveData<List<Integer>> getFavoriteIds() {
        return playlistDao.getFavoriteIds();
    }

    public void addFavorite(int playlistId) {
        playlistDao.insertFavorite(new ItemId(playlistId));
    }

    public void removeFavorite(int playlistId) {
        playlistDao.deleteFavorite(playlistId);
    }
}
