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

/**
 * Builds one Playlist per entry of the "data" array, in order, without skipping entries.
 */
public class PlaylistDeserializer extends BaseDeserializer implements JsonDeserializer<List<Playlist>> {

    @Override
    public List<Playlist> deserialize(JsonElement json, Type typeOf, JsonDeserializationContext ds) {

        JsonArray jsonArray = json.m().G("data");

        List<Playlist> items = new ArrayList<>(jsonArray.size());

        for (int i = 0; i < jsonArray.size(); i++) {

            JsonObject object = jsonArray.E(i).m();

            int id = object.F("playlists.id").h();
            // Text fields go through readString, so missing, JSON null and blank values all become
            // null. The numeric fields do not go through it.
            String title = readString(object.F("playlists.title"));
            String description = readString(object.F("playlists.description"));
            String thumbnail = readString(object.F("playlists.thumbnail"));
            String gif = readString(object.F("playlists.gif"));
            String youtubeId = readString(object.F("playlists.youtube_id"));
            // The tag id stays a string and is not parsed as a number.
            String tagId = readString(object.F("playlists.tag_id"));
            String metaKeywords = readString(object.F("playlists.meta_keywords"));
            String shareUrl = readString(object.F("playlists.share_url"));
            String lang = readString(object.F("playlists.lang"));
            String published = readString(object.F("playlists.published"));
            String serverUrl = readString(object.F("playlists.server_url"));
            String premiumList = readString(object.F("playlists.premium_list"));
            // Any nonzero value counts as featured.
            boolean featured = object.F("playlists.featured").h() != 0;
            int status = object.F("playlists.status").h();

            items.add(new Playlist(id, title, description, thumbnail, gif,
                    youtubeId, tagId, metaKeywords, shareUrl, lang, published,
                    serverUrl, premiumList, featured, status));

        }

        return items;
    }
}
