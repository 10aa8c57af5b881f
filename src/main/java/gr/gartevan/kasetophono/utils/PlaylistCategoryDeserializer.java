package gr.gartevan.kasetophono.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gr.gartevan.kasetophono.model.Category;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one Category per entry of the "data" array, keeping the array's order.
 */
public class PlaylistCategoryDeserializer implements JsonDeserializer<List<Category>> {


    @Override
    public List<Category> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {
        JsonArray jsonArray = json.m().G("data");

        List<Category> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            // No entry is skipped, so the result has exactly the array's size.
            JsonObject object = jsonArray.E(i).m();

            int catId = object.F("playlist_categories.id").h();
            // Strings are taken as they are. Unlike in the BaseDeserializer subclasses, blank
            // values stay blank instead of becoming null.
            String title = object.F("playlist_categories.title").u();
            String image = object.F("playlist_categories.image").u();
            String icon = object.F("playlist_categories.icon").u();
            String lang = object.F("playlist_categories.lang").u();
            int position = object.F("playlist_categories.position").h();
            int status = object.F("playlist_categories.status").h();
            // Any nonzero number counts as favourite.
            boolean favourite = object.F("playlist_categories.favourite").h() != 0;

            items.add(new Category(catId, title, image, icon, lang, position, status, favourite));

        }

        return items;
    }
}
