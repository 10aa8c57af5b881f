package gr.gartevan.kasetophono;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import gr.gartevan.kasetophono.main.MainActivity;
import gr.gartevan.kasetophono.video.browse.CategoryItem;
import gr.gartevan.kasetophono.video.browse.FeaturedFooterItem;
import gr.gartevan.kasetophono.video.browse.PlaylistItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static gr.gartevan.kasetophono.LiveDataTestUtil.waitFor;

/**
 * The README's start command: the host's part of starting the app. Robolectric creates the
 * Application; this opens the launcher, runs the main looper until the main screen is started,
 * opens it and prints what it lists. Not one of the tests (mvn test runs it only by name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public ApiServerRule serverRule = new ApiServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = Screens.launch(app, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.main_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        System.out.println("Main screen (" + main.getTitle() + "):");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IFlexible<?> item = adapter.getItem(i);
            if (item instanceof CategoryItem) {
                System.out.println("  category: " + ((CategoryItem) item).getCategory().getTitle());
            } else if (item instanceof FeaturedFooterItem) {
                Screens.layOut(list);
                RecyclerView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.footer_recyclerview);
                FlexibleAdapter<?> featured = (FlexibleAdapter<?>) row.getAdapter();
                for (int j = 0; j < featured.getItemCount(); j++) {
                    System.out.println("  featured: " + ((PlaylistItem) featured.getItem(j)).getPlaylist().getTitle());
                }
            }
        }
    }
}
