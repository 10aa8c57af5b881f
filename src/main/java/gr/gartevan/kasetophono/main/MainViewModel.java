/*
 * Builds the main list by merging two repository streams in a MediatorLiveData. Each source
 * callback keeps its latest value and calls combine, which emits only once both lists have
 * arrived. Each getItems call replaces the listener, and repeat calls re-emit at once so that the
 * rebuilt footer item holds the caller's listener.
 */
package gr.gartevan.kasetophono.main;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.repository.DataRepository;
import gr.gartevan.kasetophono.video.browse.CategoryItem;
import gr.gartevan.kasetophono.video.browse.FeaturedFooterItem;
import gr.gartevan.kasetophono.video.browse.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's one list: the language's categories, then a footer row with the featured
 * playlists. It is given once both have been read, and again to each screen that asks, so that
 * the featured row calls the screen showing.
 */
public class MainViewModel extends ViewModel {

    private final DataRepository repository;
    private MediatorLiveData<List<AbstractFlexibleItem>> items;
    private List<Category> categories;
    private List<Playlist> featured;
    /**
     * The latest click listener: replaced on every getItems call and captured by each footer item
     * that combine builds.
     */
    private FeaturedFooterItem.PlaylistClickListener listener;

    MainViewModel(DataRepository repository, SharedPreferences preferences) {
        this.repository = repository;
    }

    /**
     * Sources are added only on the first call, and later calls reuse the same mediator instead of
     * registering the sources again.
     */
    LiveData<List<AbstractFlexibleItem>> getItems(FeaturedFooterItem.PlaylistClickListener listener) {
        this.listener = listener;
        if (items == null) {
            items = new MediatorLiveData<>();
            items.addSource(repository.getCategories(), value -> {
                categories = value;
                combine();
            });
            items.addSource(repository.getFeaturedPlaylists(), value -> {
                featured = value;
                combine();
            });
        } else {
            combine();
        }
        return items;
    }

    private void combine() {
        // Nothing is emitted until both streams have delivered. An empty list from either stream
        // still counts, and gives a footer with no playlists or no category rows.
        if (categories == null || featured == null) {
            return;
        }
        List<AbstractFlexibleItem> list = new ArrayList<>();
        for (Category category : categories) {
            list.add(new CategoryItem(category));
        }
        List<PlaylistItem> featuredItems = new ArrayList<>();
        for (Playlist playlist : featured) {
            featuredItems.add(new PlaylistItem(playlist, true));
        }
        // The footer always follows the N category rows, so two categories give three items.
        list.add(new FeaturedFooterItem(featuredItems, listener));
        items.setValue(list);
    }
}
