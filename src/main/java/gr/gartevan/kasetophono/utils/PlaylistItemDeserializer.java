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

/**
 * Builds one VideoItem per entry of the "data" array, keeping the array's order and count.
 */
public class PlaylistItemDeserializer extends BaseDeserializer implements JsonDeserializer<List<VideoItem>> {

    @Override
    public List<VideoItem> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {

        JsonArray jsonArray = json.m().G("data");

        List<VideoItem> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            JsonObject object = jsonArray.E(i).m();

            int id = object.F("playlists_items.id").h();
            // Text fields become null when missing, JSON null or blank. Position and status do not
            // go through readString.
            String title = readString(object.F("playlists_items.title"));
            String description = readString(object.F("playlists_items.description"));
            String thumbnail = readString(object.F("playlists_items.thumbnail"));
            String videoId = readString(object.F("playlists_items.video_id"));
            String playlistId = readString(object.F("playlists_items.playlist_id"));
            // Unlike the other keys, this one is spelled in camel case and is used verbatim.
            String videoPublishedAt = readString(object.F("playlists_items.videoPublishedAt"));
            // The duration stays the raw string, and no parsing happens here.
            String duration = readString(object.F("playlists_items.duration"));
            int position = object.F("playlists_items.position").h();
            int status = object.F("playlists_items.status").h();

            items.add(new VideoItem(id, title, description, thumbnail, videoId, playlistId,
                    videoPublishedAt, duration, position, status));

        }

        return items;
    }

}
