/*
 * Gson deserializer that builds VideoItem objects from the "data" array, reading keys prefixed
 * "playlists_items.". Text fields go through readString, so missing, null or blank values become
 * null. id, position and status must be present as numbers, or Gson throws.
 */
package gr.gartevan.kasetophono.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gr.gartevan.kasetophono.model.VideoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlaylistItemDeserializer extends BaseDeserializer implements JsonDeserializer<List<VideoItem>> {

    @Override
    public List<VideoItem> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {

        // A missing "data" array gives null here, and the size call then throws.
        JsonArray jsonArray = json.getAsJsonObject().getAsJsonArray("data");

        List<VideoItem> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            JsonObject object = jsonArray.get(i).getAsJsonObject();

            int id = object.get("playlists_items.id").getAsInt();
            String title = readString(object.get("playlists_items.title"));
            String description = readString(object.get("playlists_items.description"));
            String thumbnail = readString(object.get("playlists_items.thumbnail"));
            String videoId = readString(object.get("playlists_items.video_id"));
            String playlistId = readString(object.get("playlists_items.playlist_id"));
            // This key is written in camel case, unlike the others, and must match the response
            // exactly, or the value reads as null.
            String videoPublishedAt = readString(object.get("playlists_items.videoPublishedAt"));
            String duration = readString(object.get("playlists_items.duration"));
            // Numeric text such as "3" is accepted, while blank text makes getAsInt throw
            // NumberFormatException.
            int position = object.get("playlists_items.position").getAsInt();
            int status = object.get("playlists_items.status").getAsInt();

            // The argument order must follow the VideoItem constructor. Several of these are plain
            // strings, so a swap would compile unnoticed.
            items.add(new VideoItem(id, title, description, thumbnail, videoId, playlistId,
                    videoPublishedAt, duration, position, status));

        }

        return items;
    }

}
