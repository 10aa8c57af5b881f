package gr.gartevan.kasetophono.database;

import androidx.room.RoomDatabase;

import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.PlaylistDao;
import gr.gartevan.kasetophono.database.category.TagDao;
import gr.gartevan.kasetophono.database.category.VideoDao;

/**
 * The app's Room database: categories, playlists, favorites, tags and the videos of each playlist.
 * Room.databaseBuilder finds its implementation, AppDatabase_Impl, by name.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract CategoryDao categoryDao();

    public abstract PlaylistDao playlistDao();

    public abstract TagDao tagDao();

    public abstract VideoDao videoDao();

}
