/*
 * Gson deserializer that turns a response object's "data" array into Category objects, reading
 * keys prefixed "playlist_categories.". Every field is read with getAsString or getAsInt directly.
 * A missing key throws NullPointerException and a JSON null throws UnsupportedOperationException.
 * Blank text stays as an empty string rather than becoming null.
 */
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

public class PlaylistCategoryDeserializer implements JsonDeserializer<List<Category>> {


    @Override
    public List<Category> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {
        // getAsJsonArray returns null when "data" is absent, and the size call below then throws.
        JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray("data");

        List<Category> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            // An element that is not an object makes getAsJsonObject throw IllegalStateException.
            JsonObject object = jsonArray.get(i).getAsJsonObject();

            int catId = object.get("playlist_categories.id").getAsInt();
            String title = object.get("playlist_categories.title").getAsString();
            String image = object.get("playlist_categories.image").getAsString();
            String icon = object.get("playlist_categories.icon").getAsString();
            String lang = object.get("playlist_categories.lang").getAsString();
            int position = object.get("playlist_categories.position").getAsInt();
            int status = object.get("playlist_categories.status").getAsInt();
            // Any non-zero value counts as a favourite: 0 gives false, 1 or 2 give true. Gson also
            // parses numeric text, so "1" works.
            boolean favourite = object.get("playlist_categories.favourite").getAsInt() != 0;

            items.add(new Category(catId, title, image, icon, lang, position, status, favourite));

        }

        return items;
    }
}
