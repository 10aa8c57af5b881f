/*
 * Declares how categories are read as LiveData, by language or by id, and how a list of them is
 * inserted or all of them deleted.
 */
package gr.gartevan.kasetophono.database.category;

import androidx.lifecycle.LiveData;

import gr.gartevan.kasetophono.model.Category;

import java.util.List;

public interface CategoryDao {

    LiveData<List<Category>> getCategoriesByLanguage(String lang);

    void insertAll(List<Category> categories);

    LiveData<Category> getCategoryById(int id);

    void deleteAll();

}
