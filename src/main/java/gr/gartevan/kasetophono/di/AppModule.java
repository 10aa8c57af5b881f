/*
 * Builds the app's shared services: preferences seeded with defaults, a Room database and the four
 * DAOs read from it, a Gson with custom list deserializers, and a PremiumPlayerManager built from
 * the application, preferences and repository. The DAO methods take an already built AppDatabase,
 * and the player takes ready preferences and a repository, so those must exist before the
 * dependents are requested. No method stores its result; each call does its work again.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.PlaylistDao;
import gr.gartevan.kasetophono.database.category.TagDao;
import gr.gartevan.kasetophono.database.category.VideoDao;
import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.Playlist;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.model.VideoItem;
import gr.gartevan.kasetophono.player.premium.PremiumPlayerManager;
import gr.gartevan.kasetophono.repository.DataRepository;
import gr.gartevan.kasetophono.utils.PlaylistCategoryDeserializer;
import gr.gartevan.kasetophono.utils.PlaylistDeserializer;
import gr.gartevan.kasetophono.utils.PlaylistItemDeserializer;
import gr.gartevan.kasetophono.utils.TagDeserializer;

import java.lang.reflect.Type;
import java.util.List;

public class AppModule {
    SharedPreferences provideSharedPreferences(Application application) {
        // With readAgain false, setDefaultValues writes the defaults from R.xml.preferences only
        // once, so later calls leave values the user changed alone; it runs before the read so the
        // returned preferences already hold those defaults.
        PreferenceManager.setDefaultValues(application, R.xml.preferences, false);
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * Each DAO method only asks the given database for its DAO, so all DAOs handed out for one
     * AppDatabase work on that same database.
     */
    PlaylistDao providePlaylistDao(AppDatabase db) {
        return db.playlistDao();
    }

    TagDao provideTagDao(AppDatabase db) {
        return db.tagDao();
    }

    VideoDao provideVideoDao(AppDatabase db) {
        return db.videoDao();
    }

    CategoryDao provideCategoryDao(AppDatabase db) {
        return db.categoryDao();
    }

    AppDatabase provideDatabase(Application application) {
        // The database is named "DB"; every call builds a new RoomDatabase instance over it.
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(application, AppDatabase.class, "DB");
        // When the schema version changes and no migration is supplied, Room drops and recreates
        // the tables, so stored rows are lost instead of the open failing.
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }

    Gson provideGson() {
        // The anonymous TypeToken subclasses keep the generic argument, so each Type is the full
        // List of that model; registerTypeAdapter matches these exact types, so each deserializer
        // runs only when Gson is asked for exactly that List type, not for single items.
        Type categoriesType = new TypeToken<List<Category>>(){}.getType();

        Type tagsType = new TypeToken<List<Tag>>(){}.getType();

        Type playlistsType = new TypeToken<List<Playlist>>(){}.getType();

        Type videosType = new TypeToken<List<VideoItem>>(){}.getType();
        return new GsonBuilder().registerTypeAdapter(categoriesType, new PlaylistCategoryDeserializer())
                .registerTypeAdapter(tagsType, new TagDeserializer())
                .registerTypeAdapter(playlistsType, new PlaylistDeserializer())
                .registerTypeAdapter(videosType, new PlaylistItemDeserializer()).create();
    }

    PremiumPlayerManager providePremiumPlayer(Application application,
                                              SharedPreferences sharedPreferences,
                                              DataRepository dataRepository) {
        // A new manager is built on every call, so sharing one player across callers has to come
        // from whoever calls this.
        return new PremiumPlayerManager(application, sharedPreferences, dataRepository);
    }
}
