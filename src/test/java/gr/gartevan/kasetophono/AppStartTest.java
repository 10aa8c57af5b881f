/*
 * Robolectric tests of the app's start against a local API server that the rule runs. Each test
 * gets the next intent from Screens.launch with a language, builds MainActivity from that intent,
 * and checks one of the following: the list, the screens its rows and menu open, the state after a
 * recreate, the failed-refresh toast, or the language used when none is saved.
 */
package gr.gartevan.kasetophono;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import gr.gartevan.kasetophono.main.MainActivity;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;
import gr.gartevan.kasetophono.playlists.PlaylistsActivity;
import gr.gartevan.kasetophono.tags.TagsActivity;
import gr.gartevan.kasetophono.video.browse.CategoryItem;
import gr.gartevan.kasetophono.video.browse.FeaturedFooterItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A fresh server starts before each test and stops after it, so tests share no server state.
     */
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launch() throws Exception {
        return Screens.launch(app, "el");
    }

    /**
     * Fails at once unless the launch led to the main screen, then waits through Screens.rows for
     * three rows: two categories plus the featured footer.
     */
    private MainActivity mainScreen(String language) throws Exception {
        Intent next = Screens.launch(app, language);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.rows(main.findViewById(R.id.main_recyclerview), 3);
        return main;
    }

    @Test
    public void launcherFetchesTheCatalogueAndTheMainScreenListsItsLanguage() throws Exception {
        assertTrue(app instanceof KasetophonoApplication);
        MainActivity main = mainScreen("el");
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) ((RecyclerView) main.findViewById(R.id.main_recyclerview)).getAdapter();
        // Two CategoryItems come first, then the FeaturedFooterItem, which the view model always
        // appends after the categories.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Διάθεση", ((CategoryItem) adapter.getItem(0)).getCategory().getTitle());
        assertEquals("Εποχές", ((CategoryItem) adapter.getItem(1)).getCategory().getTitle());
        assertTrue(adapter.getItem(2) instanceof FeaturedFooterItem);
    }

    @Test
    public void aCategoryOpensItsTagsAFeaturedPlaylistThePlayerAndTheMenuTheFavourites() throws Exception {
        MainActivity main = mainScreen("el");
        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        // Position 1 is the second category, whose id in the server's catalogue is 12; the tags
        // screen receives it as the CID extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent tags = shadowOf(app).getNextStartedActivity();
        assertEquals(TagsActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(12, tags.getIntExtra("CID", -1));

        RecyclerView featured = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.footer_recyclerview);
        // The footer's inner list must be laid out before its view holders exist to be clicked.
        Screens.layOut(featured);
        assertEquals(2, featured.getAdapter().getItemCount());
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // With no token saved, a featured tap opens the plain player, carrying the playlist id
        // under pid.
        assertTrue(player.getStringExtra("pid").startsWith("PLel2"));

        // Once a token is saved under tkn, the same tap opens the premium player instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tkn", "token").commit();
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PremiumPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_favorites);
        Intent favourites = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaylistsActivity.class.getName(), favourites.getComponent().getClassName());
        assertTrue(favourites.hasExtra("FAV"));
    }

    @Test
    public void afterARotationAFeaturedPlaylistIsOpenedByTheShowingScreen() throws Exception {
        // recreate rebuilds the activity while the view model survives; the enter animation on the
        // new activity shows that the featured row now calls the showing screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().recreate().get();
        RecyclerView list = Screens.rows(main.findViewById(R.id.main_recyclerview), 3);
        RecyclerView featured = Screens.rows(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.footer_recyclerview), 2);
        Screens.tap(featured, 0);
        assertEquals(R.anim.slide_in_up, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void withTheServerDownTheSplashSaysSoInTheSavedLanguageAndStillOpensTheMainScreen() throws Exception {
        // Stopping the server first makes the refresh fail, yet the launch still moves on to
        // MainActivity.
        serverRule.server.stop();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Η ενημέρωση απέτυχε.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoSavedLanguageTheDevicesOneIsSavedAndFollowed() throws Exception {
        // A null language leaves none saved, so the device's language, here English, is stored and
        // both the list and the strings follow it.
        MainActivity main = mainScreen(null);
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("language", null));
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) ((RecyclerView) main.findViewById(R.id.main_recyclerview)).getAdapter();
        assertEquals("Mood", ((CategoryItem) adapter.getItem(0)).getCategory().getTitle());
        assertEquals("Favorites", main.getString(R.string.favorites));
    }
}
