/*
 * Checks the Gson and Room database that `AppModule` provides, without any server: JSON in the
 * API's shape parses into the model types, and the DAOs filter, order and store rows as the
 * screens expect. Each test gets a fresh Gson and database from `setUp`. Writes go through
 * `offMain`, which runs them on a background thread and waits for them to finish. Reads go through
 * `await`, which takes the first value each DAO's LiveData emits.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.ItemId;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static gr.gartevan.kasetophono.LiveDataTestUtil.await;
import static gr.gartevan.kasetophono.LiveDataTestUtil.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * The same module the app uses, so the provided Gson and database are the ones under test.
     */
    private final AppModule module = new AppModule();
    private Gson gson;
    private AppDatabase db;

    @Before
    public void setUp() {
        gson = module.provideGson();
        db = module.provideDatabase((Application) RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a playlist with a title of "P" plus the id, fixed thumbnail and gif, not featured,
     * and the given tags, language, date and status.
     */
    private static Playlist playlist(int id, String youtubeId, String tags, String lang, String date, int status) {
        return new Playlist(id, "P" + id, null, "t.jpg", "g.gif", youtubeId, tags, null, null, lang, date, null, null, false, status);
    }

    /**
     * Keeps the query's order, so comparing against a fixed list also checks sorting.
     */
    private static List<Integer> ids(List<Playlist> playlists) {
        List<Integer> ids = new ArrayList<>();
        for (Playlist p : playlists) ids.add(p.getId());
        return ids;
    }

    @Test
    public void apiListsParseThroughTheAppsGson() {
        // API lists arrive wrapped in a "data" array, with each key prefixed by its table name;
        // here a favourite value of 4 reads as true.
        List<Category> categories = gson.fromJson("{\"data\":[{\"playlist_categories.id\":3,\"playlist_categories.title\":\"Mood\",\"playlist_categories.image\":\"i\",\"playlist_categories.icon\":\" \",\"playlist_categories.lang\":\"en\",\"playlist_categories.position\":2,\"playlist_categories.status\":1,\"playlist_categories.favourite\":4}]}",
                new TypeToken<List<Category>>() {}.getType());
        Category c = categories.get(0);
        assertEquals(3, c.getId());
        assertEquals("Mood", c.getTitle());
        assertEquals(" ", c.getIcon()); // categories keep blank text as it is
        assertTrue(c.isFavorite());

        // Unlike the category's blank icon, a tag's image of only spaces reads as null, and its
        // category list stays the raw comma-separated text "3,12".
        List<Tag> tags = gson.fromJson("{\"data\":[{\"playlist_tags.id\":5,\"playlist_tags.title\":\"Chill\",\"playlist_tags.image\":\"  \",\"playlist_tags.category_id\":\"3,12\",\"playlist_tags.share_url\":null,\"playlist_tags.lang\":\"en\",\"playlist_tags.position\":1,\"playlist_tags.status\":1}]}",
                new TypeToken<List<Tag>>() {}.getType());
        assertEquals("3,12", tags.get(0).getCategoryId());
        assertNull(tags.get(0).getImage());    // blank
        assertNull(tags.get(0).getShareUrl()); // JSON null

        // A missing description reads as null, and a featured value of 2 reads as true.
        List<Playlist> playlists = gson.fromJson("{\"data\":[{\"playlists.id\":21,\"playlists.title\":\"Quiet\",\"playlists.youtube_id\":\"PL21\",\"playlists.tag_id\":\"5,12\",\"playlists.lang\":\"en\",\"playlists.featured\":2,\"playlists.status\":1}]}",
                new TypeToken<List<Playlist>>() {}.getType());
        Playlist p = playlists.get(0);
        assertEquals("PL21", p.getYoutubeID());
        assertEquals("5,12", p.getTagIDs());
        assertNull(p.getDescription()); // missing
        assertTrue(p.isFeatured());

        // A video's playlist id is exposed as its stream URL and its thumbnail as its image URL.
        List<VideoItem> videos = gson.fromJson("{\"data\":[{\"playlists_items.id\":7,\"playlists_items.title\":\"Song\",\"playlists_items.thumbnail\":\"v.jpg\",\"playlists_items.video_id\":\"abc\",\"playlists_items.playlist_id\":\"PL21\",\"playlists_items.position\":2,\"playlists_items.status\":1}]}",
                new TypeToken<List<VideoItem>>() {}.getType());
        assertEquals("abc", videos.get(0).getVideoId());
        assertEquals("PL21", videos.get(0).getStreamUrl());
        assertEquals("v.jpg", videos.get(0).getImageUrl());
    }

    @Test
    public void playlistQueriesMatchWholeTagEntriesInLanguageAndDateOrder() throws Exception {
        // Rows 5 and 6 hold 15 and 50, which contain the digit 5 but not a whole entry 5; 7 and 9
        // have status 0; 8 is English; 9 is also the only featured row.
        offMain(() -> db.playlistDao().insertAll(Arrays.asList(
                playlist(1, "a", "5", "el", "2020-01-01", 1),
                playlist(2, "b", "5,12", "el", "2020-03-01", 1),
                playlist(3, "c", "3,5,9", "el", "2020-02-01", 1),
                playlist(4, "d", "3,5", "el", "2020-04-01", 1),
                playlist(5, "e", "15,3", "el", "2020-05-01", 1),
                playlist(6, "f", "3,50", "el", "2020-06-01", 1),
                playlist(7, "g", "5", "el", "2020-07-01", 0),
                playlist(8, "a", "5", "en", "2020-08-01", 1),
                new Playlist(9, "F", null, null, null, "h", "5", null, null, "el", "2019-01-01", null, null, true, 0))));

        // Only 1 to 4 hold tag 5 as a whole entry in Greek with status 1, and they come newest
        // first: 4 (April), 2 (March), 3 (February), 1 (January).
        assertEquals(Arrays.asList(4, 2, 3, 1), ids(await(db.playlistDao().getPlaylistsByTagAndLanguage(5, "el"))));
        // Playlist 9 is returned although its status is 0, so the featured query does not filter
        // on status.
        assertEquals(Collections.singletonList(9), ids(await(db.playlistDao().getFeaturedPlaylists("el"))));
        // YouTube id "a" exists in Greek (1 and 7) and English (8); the language picks 8, and a
        // language with no row gives null.
        assertEquals(8, await(db.playlistDao().getPlaylist("a", "en")).getId());
        assertNull(await(db.playlistDao().getPlaylist("a", "de")));
    }

    @Test
    public void favouritesCategoriesTagsAndVideosAreStoredAndReadBack() throws Exception {
        offMain(() -> {
            db.playlistDao().insertAll(Arrays.asList(playlist(1, "a", "5", "el", "d", 1), playlist(2, "b", "5", "el", "d", 1)));
            db.playlistDao().insertFavorite(new ItemId(1));
            db.playlistDao().insertFavorite(new ItemId(2));
            // Deleting favourite 1 by id leaves only 2 marked.
            db.playlistDao().deleteFavorite(1);
            db.categoryDao().insertAll(Arrays.asList(new Category(1, "B", null, null, "el", 2, 1, false),
                    new Category(2, "A", null, null, "el", 1, 1, false), new Category(3, "C", null, null, "en", 0, 1, false)));
            db.tagDao().insertTags(Arrays.asList(new Tag(5, "T5", null, "3", null, "el", 2, 1),
                    new Tag(6, "T6", null, "3", null, "el", 1, 1), new Tag(7, "T7", null, "3", null, "en", 1, 1)));
            db.videoDao().insertVideos(Arrays.asList(new VideoItem(2, "second", null, null, "v2", "PL1", null, null, 2, 1),
                    new VideoItem(1, "first", null, null, "v1", "PL1", null, null, 1, 1),
                    new VideoItem(3, "other", null, null, "v3", "PL2", null, null, 1, 1)));
        });

        assertEquals(Collections.singletonList(2), await(db.playlistDao().getFavoriteIds()));
        // Unknown id 99 is skipped, not returned as null.
        assertEquals(Collections.singletonList(2), ids(await(db.playlistDao().getPlaylistsByIds(Arrays.asList(2, 99)))));
        // Only the two Greek categories come back, ordered by position ascending, so A (1) comes
        // before B (2).
        List<Category> categories = await(db.categoryDao().getCategoriesByLanguage("el"));
        assertEquals("A", categories.get(0).getTitle());
        assertEquals(2, categories.size());
        // Tags are likewise ordered by position, so T6 (1) comes first.
        assertEquals("T6", await(db.tagDao().getByLanguage("el")).get(0).getTitle());
        assertEquals(2, await(db.tagDao().getByLanguage("el")).size());
        // Lookup by ids ignores language: Greek 5 and English 7 are both returned.
        assertEquals(2, await(db.tagDao().getByIds(Arrays.asList(5, 7))).size());
        assertEquals("T7", await(db.tagDao().getById(7)).getTitle());
        // Videos come back by position, so "first" (1) leads although "second" was inserted first;
        // an unknown playlist gives an empty list.
        List<VideoItem> videos = await(db.videoDao().getVideos("PL1"));
        assertEquals("first", videos.get(0).getTitle());
        assertEquals(2, videos.size());
        assertFalse(await(db.videoDao().getVideos("PL3")).iterator().hasNext());
    }
}
