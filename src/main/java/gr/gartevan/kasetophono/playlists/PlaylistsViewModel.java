package gr.gartevan.kasetophono.playlists;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o;
import androidx.lifecycle.q;
import androidx.lifecycle.r;
import androidx.lifecycle.y;
import androidx.lifecycle.z;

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

/**
 * Holds the playlists for one tag, the tags those playlists use, and the selected tag ids. The
 * visible list keeps only playlists carrying every selected tag.
 */
public class PlaylistsViewModel extends z {

    private final DataRepository repository;
    private final SharedPreferences preferences;
    private q<List<TagListItem>> tagItems;
    private o<List<Playlist>> playlists;
    private LiveData<Tag> tag;
    private LiveData<List<PlaylistItem>> favoritePlaylists;
    private q<List<Integer>> selectedTagIds;
    private List<Playlist> allPlaylists;

    PlaylistsViewModel(DataRepository repository, SharedPreferences preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    q<List<Integer>> selectedTagIds() {
        if (selectedTagIds == null) {
            selectedTagIds = new q<>();
        }
        return selectedTagIds;
    }

    /**
     * Built once; later calls return the same instance.
     */
    LiveData<List<PlaylistItem>> favoritePlaylists() {
        if (favoritePlaylists == null) {
            favoritePlaylists = y.b(repository.getFavoriteIds(), new b.b.a.c.a_2<List<Integer>, LiveData<List<PlaylistItem>>>() {
                @Override
                public LiveData<List<PlaylistItem>> a(List<Integer> ids) {
                    return y.a(repository.getPlaylistsByIds(ids), new b.b.a.c.a_2<List<Playlist>, List<PlaylistItem>>() {
                        @Override
                        public List<PlaylistItem> a(List<Playlist> input) {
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
        return y.a(playlists(), new b.b.a.c.a_2<List<Playlist>, List<PlaylistItem>>() {
            @Override
            public List<PlaylistItem> a(List<Playlist> input) {
                List<PlaylistItem> items = new ArrayList<>(input.size());
                for (Playlist p : input) {
                    items.add(new PlaylistItem(p, false));
                }
                return items;
            }
        });
    }

    public o<List<Playlist>> playlists() {
        if (playlists == null) {
            playlists = new o<>();
        }
        return playlists;
    }

    /**
     * The result is cached on first call, so a later call with a different tagId still returns the
     * first tag.
     */
    LiveData<Tag> loadTag(final int tagId) {
        if (tag == null) {
            final LiveData<List<Playlist>> input = repository.getPlaylistsByCategory(tagId);
            tag = y.b(input, new b.b.a.c.a_2<List<Playlist>, LiveData<Tag>>() {
                @Override
                public LiveData<Tag> a(List<Playlist> inputPlaylists) {
                    // A full copy is kept so filtering always starts from every playlist;
                    // deselecting a tag can then bring removed playlists back.
                    allPlaylists = new ArrayList<>(inputPlaylists.size());
                    allPlaylists.addAll(inputPlaylists);
                    playlists().m(inputPlaylists);
                    // The filter observer is attached each time the category list arrives.
                    playlists().n(selectedTagIds(), tagFilterObserver);
                    // Collect the distinct tag ids used by the loaded playlists
                    List<Integer> tagIds = new ArrayList<>();
                    for (Playlist p : inputPlaylists) {
                        // Every entry must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException. For example, an empty tags string splits to ""
                        // and throws. Ids keep first-seen order, and duplicates are skipped: "3,5"
                        // and "5,7" give [3, 5, 7].
                        for (String tag : p.getTags().split(",")) {
                            if (!tagIds.contains(Integer.valueOf(tag))) {
                                tagIds.add(Integer.valueOf(tag));
                            }
                        }
                    }

                    LiveData<List<Tag>> filteredTags = repository.getTagsByIds(tagIds);
                    return y.b(filteredTags, new b.b.a.c.a_2<List<Tag>, LiveData<Tag>>() {
                        @Override
                        public LiveData<Tag> a(List<Tag> filtered) {
                            List<TagListItem> tagItems = new ArrayList<>(filtered.size());
                            // One header instance is shared by all tag items.
                            CategoryHeaderItem header = new CategoryHeaderItem("Tags");
                            for (Tag t : filtered) {
                                tagItems.add(new TagListItem(header, t));
                            }
                            tagItems().m(tagItems);
                            return repository.getTag(tagId);
                        }
                    });
                }
            });
        }
        return tag;
    }

    public q<List<TagListItem>> tagItems() {
        if (tagItems == null) {
            tagItems = new q<>();
        }
        return tagItems;
    }

    boolean isLoggedIn() {
        // Login is judged only by whether the "tkn" key exists, not by its value.
        return preferences.contains("tkn");
    }

    void toggleTag(int tagId) {
        // The current list is changed in place. A null list, meaning nothing selected yet, starts
        // empty.
        List<Integer> tagIds = selectedTagIds().d();
        if (tagIds == null) {
            tagIds = new ArrayList<>();
        }
        if (!tagIds.contains(tagId)) {
            tagIds.add(tagId);
        } else {
            // Boxing makes this remove by value. remove(tagId) with an int would remove by index,
            // so selecting 3 would drop whatever sits at index 3.
            tagIds.remove(Integer.valueOf(tagId));
        }
        selectedTagIds().m(tagIds);
    }

    // Keeps only the playlists that carry every selected tag
    private r<List<Integer>> tagFilterObserver = new r<List<Integer>>() {
        @Override
        public void a(List<Integer> tagIds) {
            // An empty selection skips the inner loop and keeps every playlist. With selection [1,
            // 4], tags "1,4,9" are kept and "1,2" are dropped.
            List<Playlist> filtered = new ArrayList<>(allPlaylists);
            for (Iterator<Playlist> iterator = filtered.iterator(); iterator.hasNext(); ) {
                Playlist p = iterator.next();
                List<String> playlistTags = Arrays.asList(p.getTags().split(","));
                for (int tagId : tagIds) {
                    // Matching is by string, so a stored tag " 4" with a space would not match id
                    // 4.
                    if (!playlistTags.contains(String.valueOf(tagId))) {
                        iterator.remove();
                        break;
                    }
                }
            }
            playlists().m(filtered);
        }
    };
}
