/*
 * Drives the browsing screens under Robolectric against the catalogue the launcher fetches from
 * the rule's API server: a category's tags, a tag's playlists with its filter sheet, and the
 * favourites list. Each test starts from a fetched Greek catalogue, reads what the screens'
 * FlexibleAdapters hold, and taps rows only after `Screens.rows` has laid the list out, so view
 * holders exist. Tests that need more data open the same Room database, "DB", that the screens
 * read, and write rows or favourites into it off the main thread before building the screen.
 * Started screens are checked through the shadow application's next started intent.
 */
package gr.gartevan.kasetophono;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.model.ItemId;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;
import gr.gartevan.kasetophono.playlists.PlaylistsActivity;
import gr.gartevan.kasetophono.tags.TagsActivity;
import gr.gartevan.kasetophono.video.browse.PlaylistItem;
import gr.gartevan.kasetophono.video.browse.TagGridItem;
import gr.gartevan.kasetophono.video.browse.TagListItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static gr.gartevan.kasetophono.LiveDataTestUtil.offMain;
import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Serves the API the launcher fetches the catalogue from, so every screen below reads data
     * that came from it.
     */
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so the database already holds the Greek catalogue when a screen is
     * built; the screens then read stored rows rather than waiting on a fetch.
     */
    @Before
    public void fillTheCatalogue() throws Exception {
        Screens.launch(app, "el");
    }

    /**
     * Reads the playlist rows in adapter order, so assertions on the returned list also check
     * display order; a row of any other item type fails the cast.
     */
    private static List<String> playlistIds(RecyclerView list) {
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(((PlaylistItem) adapter.getItem(i)).getPlaylist().getYoutubeID());
        }
        return ids;
    }

    /**
     * Skips any row that is not a `TagListItem`, such as a header, and returns the adapter
     * position of the given tag, failing with the tag's id when no row carries it instead of
     * returning a position that would tap the wrong row.
     */
    private static int tagRow(RecyclerView tags, int tagId) {
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) tags.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof TagListItem && ((TagListItem) adapter.getItem(i)).getTag().getId() == tagId) {
                return i;
            }
        }
        throw new AssertionError("no row for tag " + tagId);
    }

    @Test
    public void aCategoryListsTheTagsHoldingItsIdAsAWholeEntry() throws Exception {
        // Category 12 yields exactly two tags, 5 then 8; `rows` waits for that count before the
        // adapter is read.
        TagsActivity screen = Robolectric.buildActivity(TagsActivity.class,
                new Intent(app, TagsActivity.class).putExtra("CID", 12)).setup().get();
        RecyclerView list = Screens.rows(screen.findViewById(R.id.tags_recyclerview), 2);
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        // "3,12" and "12" hold 12; "3, 12" and "012" don't
        assertEquals(5, ((TagGridItem) adapter.getItem(0)).getTag().getId());
        assertEquals(8, ((TagGridItem) adapter.getItem(1)).getTag().getId());
        // The title arrives after the category is read, so it is polled rather than read once.
        waitFor(() -> "Εποχές".contentEquals(screen.getTitle()));

        // Tapping row 1, tag 8, must open that tag's playlists with the id passed as the "tid"
        // extra.
        Screens.tap(list, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaylistsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("tid", -1));
    }

    @Test
    public void aTagsPlaylistsFilterByEveryTickedTag() throws Exception {
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "DB").build();
        // Playlist 90 carries tags 5 and 8 and the latest date, so it sorts first among tag 5's
        // playlists, which are ordered newest first.
        offMain(() -> db.playlistDao().insertAll(Arrays.asList(new Playlist(90, "New", null, null, null,
                "PLel90", "5,,8", null, null, "el", "2030-01-01", null, null, false, 1)))); // an empty entry
        db.close();
        PlaylistsActivity screen = Robolectric.buildActivity(PlaylistsActivity.class,
                new Intent(app, PlaylistsActivity.class).putExtra("tid", 5)).setup().get();
        RecyclerView playlists = Screens.rows(screen.findViewById(R.id.playlists_recyclerview), 5);
        // Tag 5 gives the four fetched Greek playlists plus 90, five rows in all.
        assertEquals(Arrays.asList("PLel90", "PLel24", "PLel23", "PLel22", "PLel21"), playlistIds(playlists));
        waitFor(() -> "Χαλαρά".contentEquals(screen.getTitle()));

        // the filter sheet: the tags those playlists carry (5, 6, 8, 9; 15 and 50 aren't stored), under one header
        RecyclerView tags = Screens.rows(screen.findViewById(R.id.playlists_tags_recyclerview), 5);
        // Ticking 5 and then 8 keeps only playlists carrying both, which shows the filter requires
        // every ticked tag rather than any of them: 90, 24 and 22 remain.
        Screens.tap(tags, tagRow(tags, 5));
        Screens.tap(tags, tagRow(tags, 8));
        Screens.rows(playlists, 3);
        assertEquals(Arrays.asList("PLel90", "PLel24", "PLel22"), playlistIds(playlists));
        // Unticking 8 leaves only tag 5 ticked, which restores all five rows.
        Screens.tap(tags, tagRow(tags, 8));
        Screens.rows(playlists, 5);

        // Row 2 is PLel23; with no "tkn" preference saved, the tap opens the plain player with
        // that id as "pid".
        Screens.tap(playlists, 2);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("PLel23", player.getStringExtra("pid"));
        // `commit` writes synchronously, so the token is saved before the next tap, which then
        // opens the premium player instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tkn", "token").commit();
        Screens.tap(playlists, 1);
        assertEquals(PremiumPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFilterSheetOpensFromItsButtonAndClosesFromBack() throws Exception {
        // Only `create` runs, so the list has not arrived; the button click must do nothing and
        // back must finish the screen straight away.
        PlaylistsActivity early = Robolectric.buildActivity(PlaylistsActivity.class,
                new Intent(app, PlaylistsActivity.class).putExtra("tid", 5)).create().get();
        early.findViewById(R.id.fab).performClick(); // before the list arrives: no sheet yet
        early.onBackPressed();
        assertTrue(early.isFinishing());

        PlaylistsActivity screen = Robolectric.buildActivity(PlaylistsActivity.class,
                new Intent(app, PlaylistsActivity.class).putExtra("tid", 5)).setup().get();
        Screens.rows(screen.findViewById(R.id.playlists_recyclerview), 4);
        // The sheet is opened by the button once the four rows have loaded.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(screen.findViewById(R.id.playlists_bottomview));
        screen.findViewById(R.id.fab).performClick();
        // Advances the main looper's clock so the sheet's state change settles before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // With the sheet expanded, the first back collapses it and leaves the screen open; only
        // the second back finishes the screen.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertTrue(!screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouritesListTheMarkedPlaylistsTitledByLanguage() throws Exception {
        // Marks 22 and 121 as favourites; 121 is an English playlist, so the favourites list is
        // not limited to the saved language.
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "DB").build();
        offMain(() -> {
            db.playlistDao().insertFavorite(new ItemId(22));
            db.playlistDao().insertFavorite(new ItemId(121));
        });
        PlaylistsActivity screen = Robolectric.buildActivity(PlaylistsActivity.class,
                new Intent(app, PlaylistsActivity.class).putExtra("FAV", true)).setup().get();
        RecyclerView playlists = Screens.rows(screen.findViewById(R.id.playlists_recyclerview), 2);
        // `containsAll` leaves the order of the two favourites unchecked.
        assertTrue(playlistIds(playlists).containsAll(Arrays.asList("PLel22", "PLen121")));
        // In favourites the title comes from the language, and the filter button is hidden.
        assertEquals("Αγαπημένα", screen.getTitle().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());

        // A screen built after the language switches to "en" gets the English title.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "en").commit();
        PlaylistsActivity english = Robolectric.buildActivity(PlaylistsActivity.class,
                new Intent(app, PlaylistsActivity.class).putExtra("FAV", true)).setup().get();
        assertEquals("Favorites", english.getTitle().toString());
        db.close();
    }
}
