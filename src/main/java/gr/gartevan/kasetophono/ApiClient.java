package gr.gartevan.kasetophono;

import com.google.gson.JsonObject;

import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.model.VideoItem;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend API. Each answer is a {"data":[...]} list that the deserializers registered in
 * AppModule.provideGson read.
 */
public interface ApiClient {

    @GET("categories")
    Single<List<Category>> fetchCategories();

    @GET("tags")
    Single<List<Tag>> fetchTags();

    @GET("playlists")
    Single<List<Playlist>> fetchPlaylists();

    /**
     * The videos of one playlist, by its YouTube id.
     */
    @GET("playlists/{playlistId}/items")
    Single<List<VideoItem>> fetchTracks(@Path("playlistId") String playlistId);

    /**
     * Checks a completed purchase and answers {"token":"..."}, the premium token.
     */
    @POST("subscription")
    Single<JsonObject> fetchToken(@Query("purchase") String purchaseToken);

}
