/*
 * Supplies TagsActivity with a category and the tag items that belong to it, both as LiveData from
 * DataRepository. Each getter builds its LiveData on the first call and returns that same object
 * afterwards, so the id passed in any later call is ignored. The tag items come from mapping the
 * repository's full tag list: each tag whose comma-separated category ids contain the requested id
 * becomes one TagGridItem.
 */
package gr.gartevan.kasetophono.tags;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.video.browse.TagGridItem;
import gr.gartevan.kasetophono.repository.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class TagsViewModel extends ViewModel {

    private final DataRepository repository;
    private LiveData<Category> categoryLiveData;
    private LiveData<List<AbstractFlexibleItem>> categoryTagsLiveData;

    public TagsViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public LiveData<Category> getCategory(int categoryId) {
        // The same first-call caching applies here. A later call with another id still returns the
        // first category's data.
        if (categoryLiveData == null) {
            categoryLiveData = repository.getCategory(categoryId);
        }
        return categoryLiveData;
    }

    /**
     * categoryId is captured on the first call only. Later calls return the cached result.
     */
    public LiveData<List<AbstractFlexibleItem>> getTagsByCategory(final int categoryId) {
        if (categoryTagsLiveData == null) {
            // map runs apply again on every emission of repository.getTags(), so the list is
            // rebuilt in full whenever the tags change.
            categoryTagsLiveData = Transformations.map(repository.getTags(), new Function<List<Tag>, List<AbstractFlexibleItem>>() {
                @Override
                public List<AbstractFlexibleItem> apply(List<Tag> tags) {
                    List<AbstractFlexibleItem> list = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {

                        // Tags without category ids are skipped. TagDeserializer also turns blank
                        // ids into null.
                        if (tags.get(i).getCategoryId() != null) {
                            String cats = tags.get(i).getCategoryId();
                            // split drops trailing empty entries, so "3,12," gives ["3", "12"].
                            String[] commaSeparated = cats.split(",");

                            for (int z = 0; z < commaSeparated.length; z++) {
                                // Each entry is matched as an exact string. For categoryId 12, "3,12"
                                // matches, but "3, 12" and "012" do not.
                                if (commaSeparated[z].equals(String.valueOf(categoryId))) {
                                    list.add(new TagGridItem(tags.get(i)));
                                    // Stops at the first match, so a tag listing the same category
                                    // twice, as in "12,12", is added only once.
                                    break;
                                }
                            }
                        }

                    }
                    return list;
                }
            });
        }
        return categoryTagsLiveData;
    }
}
