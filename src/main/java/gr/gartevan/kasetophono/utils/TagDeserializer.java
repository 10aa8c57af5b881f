/*
 * Gson deserializer that builds Tag objects from the "data" array, reading keys prefixed
 * "playlist_tags.". Text fields pass through readString, so missing, null or blank values become
 * null. id, position and status must be present numbers.
 */
package gr.gartevan.kasetophono.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gr.gartevan.kasetophono.model.Tag;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TagDeserializer extends BaseDeserializer implements JsonDeserializer<List<Tag>> {

    @Override
    public List<Tag> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {

        JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray("data");

        List<Tag> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            JsonObject object = jsonArray.get(i).getAsJsonObject();

            int id = object.get("playlist_tags.id").getAsInt();
            String title = readString(object.get("playlist_tags.title"));
            String image = readString(object.get("playlist_tags.image"));
            // Kept as the raw comma-separated text, such as "3,12". TagsViewModel splits it and
            // matches each entry, and a null here leaves the tag out of every category.
            String categoryId = readString(object.get("playlist_tags.category_id"));
            String shareUrl = readString(object.get("playlist_tags.share_url"));
            String lang = readString(object.get("playlist_tags.lang"));
            int position = object.get("playlist_tags.position").getAsInt();
            int status = object.get("playlist_tags.status").getAsInt();

            // The argument order must match the Tag constructor. categoryId and shareUrl are both
            // strings, so a swap would compile.
            items.add(new Tag(id, title, image, categoryId, shareUrl, lang, position, status));
        }

        return items;
    }
}
