/*
 * Gson deserializer that builds Playlist objects from the "data" array of a response object,
 * reading keys prefixed "playlists.". Text fields go through readString, so a missing key, a JSON
 * null or blank text becomes null. id, featured and status are read as numbers and throw when the
 * key is missing or null.
 */
package gr.gartevan.kasetophono.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gr.gartevan.kasetophono.model.Playlist;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlaylistDeserializer extends BaseDeserializer implements JsonDeserializer<List<Playlist>> {

    @Override
    public List<Playlist> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {

        // A response without "data" yields null here, and the size call below then throws.
        JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray("data");

        List<Playlist> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            // Each element must be a JSON object, or getAsJsonObject throws IllegalStateException.
            JsonObject object = jsonArray.get(i).getAsJsonObject();

            int id = object.get("playlists.id").getAsInt();
            String title = readString(object.get("playlists.title"));
            String description = readString(object.get("playlists.description"));
            String thumbnail = readString(object.get("playlists.thumbnail"));
            String gif = readString(object.get("playlists.gif"));
            String youtubeId = readString(object.get("playlists.youtube_id"));
            String tagId = readString(object.get("playlists.tag_id"));
            String metaKeywords = readString(object.get("playlists.meta_keywords"));
            String shareUrl = readString(object.get("playlists.share_url"));
            String lang = readString(object.get("playlists.lang"));
            String published = readString(object.get("playlists.published"));
            String serverUrl = readString(object.get("playlists.server_url"));
            String premiumList = readString(object.get("playlists.premium_list"));
            // Any non-zero value means featured: 0 gives false, 1 gives true.
            boolean featured = object.get("playlists.featured").getAsInt() != 0;
            int status = object.get("playlists.status").getAsInt();

            // The arguments must follow the constructor's parameter order. Swapping two of the
            // string values would still compile.
            items.add(new Playlist(id, title, description, thumbnail, gif,
                    youtubeId, tagId, metaKeywords, shareUrl, lang, published,
                    serverUrl, premiumList, featured, status));

        }

        return items;
    }
}
