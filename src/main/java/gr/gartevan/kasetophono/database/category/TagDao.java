/*
 * Declares the tag reads by language, by a list of ids and by a single id, all as LiveData, along
 * with a bulk insert and a clear.
 */
package gr.gartevan.kasetophono.database.category;

import androidx.lifecycle.LiveData;

import java.util.List;

import gr.gartevan.kasetophono.model.Tag;

/**
 * Data access object for tags.
 */
public interface TagDao {

    LiveData<List<Tag>> getByLanguage(String language);

    void insertTags(List<Tag> tags);

    void clearTags();

    LiveData<List<Tag>> getByIds(List<Integer> ids);

    LiveData<Tag> getById(int id);

}
