/*
 * Holds the playlist screen's data as LiveData, built lazily on first access. Favorites follow the
 * repository's favorite ids. In tag mode the chain starts in loadTag: it copies the tag's
 * playlists into allPlaylists and publishes them through the playlists mediator. It then wires the
 * selected tag ids to tagFilterObserver and pushes the filterable tags into tagItems. toggleTag
 * changes the selection, and tagFilterObserver rebuilds playlists from allPlaylists each time.
 * Nothing loads in tag mode until the LiveData returned by loadTag has an active observer.
 */
package gr.gartevan.kasetophono.playlists;

import android.content.SharedPreferences;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.video.browse.CategoryHeaderItem;
import gr.gartevan.kasetophono.video.browse.PlaylistItem;
import gr.gartevan.kasetophono.video.browse.TagListItem;
import gr.gartevan.kasetophono.repository.DataRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PlaylistsViewModel extends ViewModel {

    private final DataRepository repository;
    private final SharedPreferences preferences;
    private MutableLiveData<List<TagListItem>> tagItems;
    private MediatorLiveData<List<Playlist>> playlists;
    private LiveData<Tag> tag;
    private LiveData<List<PlaylistItem>> favoritePlaylists;
    private MutableLiveData<List<Integer>> selectedTagIds;
    /**
     * Unfiltered copy of the last list from getPlaylistsByTag. Every filter pass starts from it,
     * so playlists removed by one selection can return under another.
     */
    private List<Playlist> allPlaylists;

    PlaylistsViewModel(DataRepository repository, SharedPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    MutableLiveData<List<Integer>> selectedTagIds() {
        if (selectedTagIds == null) {
            selectedTagIds = new MutableLiveData<>();
        }
        return selectedTagIds;
    }

    LiveData<List<PlaylistItem>> favoritePlaylists() {
        if (favoritePlaylists == null) {
            // switchMap drops the previous getPlaylistsByIds query whenever the favorite ids
            // change, so only the latest id list feeds the result.
            favoritePlaylists = Transformations.switchMap(repository.getFavoriteIds(), new Function<List<Integer>, LiveData<List<PlaylistItem>>>() {
                @Override
                public LiveData<List<PlaylistItem>> apply(List<Integer> ids) {
                    return Transformations.map(repository.getPlaylistsByIds(ids), new Function<List<Playlist>, List<PlaylistItem>>() {
                        @Override
                        public List<PlaylistItem> apply(List<Playlist> input) {
                            List<PlaylistItem> items = new ArrayList<>(input.size());
                            for (Playlist playlist : input) {
                                items.add(new PlaylistItem(playlist, false));
                            }
                            return items;
                        }
                    });
                }
            });
        }
        return favoritePlaylists;
    }

    LiveData<List<PlaylistItem>> playlistItems() {
        // Not cached: each call returns a separate mapped LiveData over the same playlists
        // mediator.
        return Transformations.map(playlists(), new Function<List<Playlist>, List<PlaylistItem>>() {
            @Override
            public List<PlaylistItem> apply(List<Playlist> input) {
                List<PlaylistItem> items = new ArrayList<>(input.size());
                for (Playlist p : input) {
                    items.add(new PlaylistItem(p, false));
                }
                return items;
            }
        });
    }

    public MediatorLiveData<List<Playlist>> playlists() {
        if (playlists == null) {
            playlists = new MediatorLiveData<>();
        }
        return playlists;
    }

    LiveData<Tag> loadTag(final int tagId) {
        // Only the first call builds the chain; later calls return the same LiveData whatever
        // tagId they pass.
        if (tag == null) {
            final LiveData<List<Playlist>> input = repository.getPlaylistsByTag(tagId);
            tag = Transformations.switchMap(input, new Function<List<Playlist>, LiveData<Tag>>() {
                @Override
                public LiveData<Tag> apply(List<Playlist> inputPlaylists) {
                    allPlaylists = new ArrayList<>(inputPlaylists.size());
                    allPlaylists.addAll(inputPlaylists);
                    // The full list is published first; a stored selection then replaces it with
                    // the filtered one.
                    playlists().setValue(inputPlaylists);
                    // The filter observer is attached on the first list; a later list is filtered
                    // by the current selection here.
                    playlists().addSource(selectedTagIds(), tagFilterObserver);
                    if (selectedTagIds().getValue() != null) tagFilterObserver.onChanged(selectedTagIds().getValue());
                    // Collect the distinct tag ids used by the loaded playlists
                    List<Integer> tagIds = new ArrayList<>();
                    for (Playlist p : inputPlaylists) {
                        // Every non-empty entry must parse as an integer, or Integer.valueOf
                        // throws NumberFormatException; empty entries, as in "5,,8", are skipped.
                        // Ids keep first-seen order, and duplicates are skipped: "3,5" and "5,7"
                        // give [3, 5, 7].
                        for (String tag : p.getTagIDs().split(",")) {
                            if (tag.isEmpty()) continue;
                            if (!tagIds.contains(Integer.valueOf(tag))) {
                                tagIds.add(Integer.valueOf(tag));
                            }
                        }
                    }

                    // The tag list holds only tags that appear on at least one loaded playlist.
                    LiveData<List<Tag>> filteredTags = repository.getTagsByIds(tagIds);
                    return Transformations.switchMap(filteredTags, new Function<List<Tag>, LiveData<Tag>>() {
                        @Override
                        public LiveData<Tag> apply(List<Tag> filtered) {
                            List<TagListItem> tagItems = new ArrayList<>(filtered.size());
                            // One shared header named "Tags" groups every tag item.
                            CategoryHeaderItem header = new CategoryHeaderItem("Tags");
                            for (Tag t : filtered) {
                                tagItems.add(new TagListItem(header, t));
                            }
                            // tagItems is a side output, set whenever the tag rows change, while
                            // the returned LiveData carries only the screen's own tag.
                            tagItems().setValue(tagItems);
                            // tagId is the one captured by the first loadTag call.
                            return repository.getTag(tagId);
                        }
                    });
                }
            });
        }
        return tag;
    }

    public MutableLiveData<List<TagListItem>> tagItems() {
        if (tagItems == null) {
            tagItems = new MutableLiveData<>();
        }
        return tagItems;
    }

    boolean isLoggedIn() {
        // Only the presence of the "tkn" key counts; its value is not read.
        return preferences.contains("tkn");
    }

    void toggleTag(int tagId) {
        // The stored list is changed in place and set again, and setValue notifies observers even
        // for the same list object. Example: [3] toggled with 3 gives [], then toggling 5 gives
        // [5].
        List<Integer> tagIds = selectedTagIds().getValue();
        if (tagIds == null) {
            tagIds = new ArrayList<>();
        }
        if (!tagIds.contains(tagId)) {
            tagIds.add(tagId);
        } else {
            // Integer.valueOf makes remove drop the value rather than the element at index tagId.
            tagIds.remove(Integer.valueOf(tagId));
        }
        selectedTagIds().setValue(tagIds);
    }

    // Keeps only the playlists that carry every selected tag
    private Observer<List<Integer>> tagFilterObserver = new Observer<List<Integer>>() {
        @Override
        public void onChanged(List<Integer> tagIds) {
            // Starts from the unfiltered copy each time, so deselecting a tag brings playlists
            // back; an empty selection keeps them all.
            List<Playlist> filtered = new ArrayList<>(allPlaylists);
            for (Iterator<Playlist> iterator = filtered.iterator(); iterator.hasNext(); ) {
                Playlist p = iterator.next();
                // Matching is by string. With selection [3, 5], a playlist with "3,5,8" stays and
                // one with "3,8" is removed.
                List<String> playlistTags = Arrays.asList(p.getTagIDs().split(","));
                for (int tagId : tagIds) {
                    if (!playlistTags.contains(String.valueOf(tagId))) {
                        iterator.remove();
                        break;
                    }
                }
            }
            playlists().setValue(filtered);
        }
    };
}
