/*
 * Checks `DataRepository` wired to the module's database and preferences and to `ApiModule`'s
 * client, which talks to the rule's test server. A refresh fetches the whole catalogue into the
 * database, and reads then filter by the language saved in the preferences at the time of each
 * read. The tests also show that a failed refresh throws and leaves the stored rows in place.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;
import android.content.SharedPreferences;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.ApiServerRule;
import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.repository.DataRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static gr.gartevan.kasetophono.LiveDataTestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();
    private ApiClient api;
    private DataRepository repository;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        AppModule module = new AppModule();
        Application app = (Application) RuntimeEnvironment.getApplication();
        AppDatabase db = module.provideDatabase(app);
        preferences = module.provideSharedPreferences(app);
        api = new ApiModule().provideApi(module.provideGson());
        // Built by hand with the DAOs of one database, so fetched rows and later reads share the
        // same store.
        repository = new DataRepository(api, db.categoryDao(), db.tagDao(), db.playlistDao(), db.videoDao(), preferences);
    }

    private static List<String> titles(List<Tag> tags) {
        List<String> titles = new ArrayList<>();
        for (Tag t : tags) titles.add(t.getTitle());
        return titles;
    }

    @Test
    public void catalogueIsFetchedIntoTheDatabaseAndReadInTheSavedLanguage() throws Exception {
        // Blocks until the fetch and the writes finish, so the reads below see the stored
        // catalogue.
        repository.refreshCatalogue().blockingAwait();

        assertEquals("el", preferences.getString("language", null)); // the preferences' default
        assertEquals(5, await(repository.getTags()).size());
        List<Playlist> ofTag = await(repository.getPlaylistsByTag(5));
        assertEquals(Arrays.asList("PLel24", "PLel23", "PLel22", "PLel21"),
                Arrays.asList(ofTag.get(0).getYoutubeID(), ofTag.get(1).getYoutubeID(), ofTag.get(2).getYoutubeID(), ofTag.get(3).getYoutubeID()));

        // Switching the saved language without fetching again changes what every read returns.
        preferences.edit().putString("language", "en").commit();
        assertEquals(Arrays.asList("Chill", "Rainy day", "Winter"), titles(await(repository.getTags())));
        assertEquals(2, await(repository.getPlaylistsByTag(105)).size());
        assertEquals(2, await(repository.getFeaturedPlaylists()).size());
    }

    @Test
    public void videosAreFetchedForTheAskedPlaylistOnly() throws Exception {
        // The client is called directly; each returned video carries the requested playlist as its
        // stream URL, and an unknown playlist gives an empty list rather than an error.
        List<VideoItem> videos = api.fetchTracks("PLel21").blockingGet();
        assertEquals(3, videos.size());
        for (VideoItem v : videos) assertEquals("PLel21", v.getStreamUrl());
        assertEquals(2, api.fetchTracks("PLel22").blockingGet().size());
        assertEquals(0, api.fetchTracks("PLnone").blockingGet().size());
    }

    @Test
    public void aFailedFetchLeavesTheStoredCatalogue() throws Exception {
        repository.refreshCatalogue().blockingAwait();
        // With the server stopped, `blockingAwait` rethrows the fetch error as a
        // `RuntimeException`.
        serverRule.server.stop();
        try {
            repository.refreshCatalogue().blockingAwait();
            fail("the fetch should fail with the server down");
        } catch (RuntimeException expected) {
        }
        // The counts match those after the first refresh, so the failed fetch deleted nothing.
        assertEquals(5, await(repository.getTags()).size());
        assertEquals(4, await(repository.getPlaylistsByTag(5)).size());
    }
}
