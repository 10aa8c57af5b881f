package gr.gartevan.kasetophono;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import gr.gartevan.kasetophono.main.MainActivity;
import gr.gartevan.kasetophono.player.PlayerActivity;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;
import gr.gartevan.kasetophono.splash.SplashActivity;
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

import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the launcher until it opens the next screen, and returns that screen's intent.
     */
    private Intent launch() throws Exception {
        return launch("el");
    }

    private Intent launch(String language) throws Exception {
        if (language != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", language).commit();
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static void layOut(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private MainActivity mainScreen(String language) throws Exception {
        Intent next = launch(language);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        return main;
    }

    @Test
    public void launcherFetchesTheCatalogueAndTheMainScreenListsItsLanguage() throws Exception {
        assertTrue(app instanceof KasetophonoApplication);
        MainActivity main = mainScreen("el");
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) ((RecyclerView) main.findViewById(R.id.main_recyclerview)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("Διάθεση", ((CategoryItem) adapter.getItem(0)).getCategory().getTitle());
        assertEquals("Εποχές", ((CategoryItem) adapter.getItem(1)).getCategory().getTitle());
        assertTrue(adapter.getItem(2) instanceof FeaturedFooterItem);
    }

    @Test
    public void aCategoryOpensItsTagsAndAFeaturedPlaylistThePlayerOfTheSubscription() throws Exception {
        MainActivity main = mainScreen("el");
        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent tags = shadowOf(app).getNextStartedActivity();
        assertEquals(TagsActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(12, tags.getIntExtra("CID", -1));

        RecyclerView featured = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.footer_recyclerview);
        layOut(featured);
        assertEquals(2, featured.getAdapter().getItemCount());
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("pid").startsWith("PLel2"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tkn", "token").commit();
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PremiumPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheSplashSaysSoInTheSavedLanguageAndStillOpensTheMainScreen() throws Exception {
        serverRule.server.stop();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Η ενημέρωση απέτυχε. Εμφανίζονται οι αποθηκευμένες λίστες.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoSavedLanguageTheDevicesOneIsSavedAndFollowed() throws Exception {
        MainActivity main = mainScreen(null);
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("language", null));
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) ((RecyclerView) main.findViewById(R.id.main_recyclerview)).getAdapter();
        assertEquals("Mood", ((CategoryItem) adapter.getItem(0)).getCategory().getTitle());
        assertEquals("Favorites", main.getString(R.string.favorites));
    }
}
