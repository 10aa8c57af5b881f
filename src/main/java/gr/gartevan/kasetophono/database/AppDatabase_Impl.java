/*
 * Implements AppDatabase on Room. createOpenHelper builds the five tables when the file is first
 * created and connects the invalidation tracker each time it is opened. The tracker watches the
 * same TABLES list, and clearAllTables empties those tables. Each DAO accessor creates its
 * implementation lazily, once, and afterwards returns that same instance, which shares this
 * database.
 */
package gr.gartevan.kasetophono.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import gr.gartevan.kasetophono.database.category.CategoryDao;
import gr.gartevan.kasetophono.database.category.CategoryDaoImpl;
import gr.gartevan.kasetophono.database.category.PlaylistDaoImpl;
import gr.gartevan.kasetophono.database.category.PlaylistDao;
import gr.gartevan.kasetophono.database.category.TagDao;
import gr.gartevan.kasetophono.database.category.TagDaoImpl;
import gr.gartevan.kasetophono.database.category.VideoDao;
import gr.gartevan.kasetophono.database.category.VideoDaoImpl;

/**
 * The open helper and the DAOs of AppDatabase. The tables follow the columns that the DAO
 * implementations bind and read.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * One list drives dropping, clearing and invalidation tracking, so a new table has to appear
     * here as well as in createAllTables.
     */
    private static final String[] TABLES = {"categories", "playlists", "favorites", "tags", "videos"};

    /**
     * Volatile so that, under the double-checked locking in the accessors, a thread that reads a
     * non-null DAO without the lock sees it fully built.
     */
    private volatile CategoryDao categoryDao;
    private volatile PlaylistDao playlistDao;
    private volatile TagDao tagDao;
    private volatile VideoDao videoItemDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The two strings are the identity hashes Room stores in the database
        // and compares on every open; opening fails if a stored one differs.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `icon` TEXT, `language` TEXT, `position` INTEGER NOT NULL, `status` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `thumbnail` TEXT, `gif` TEXT, `youtubeID` TEXT, `tagIDs` TEXT, `meta` TEXT, `shareUrl` TEXT, `language` TEXT, `date` TEXT, `serverUrl` TEXT, `premiumTrackList` TEXT, `featured` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`playlistID` INTEGER NOT NULL, PRIMARY KEY(`playlistID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `title` TEXT, `image` TEXT, `categoryId` TEXT, `shareUrl` TEXT, `language` TEXT, `position` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The primary key is the duration column, so INSERT OR REPLACE keeps one row per
                // value in it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`duration` INTEGER NOT NULL, `title` TEXT, `artist` TEXT, `imageUrl` TEXT, `videoId` TEXT, `streamUrl` TEXT, `description` TEXT, `channel` TEXT, `views` INTEGER NOT NULL, `likes` INTEGER NOT NULL, PRIMARY KEY(`duration`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS stops a table that is already missing from failing the loop.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The tracker needs the open database before it can record table changes, and
                // those changes are what make the DAOs' LiveData queries run again.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "kasetophono-1", "kasetophono-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless the database was built to allow
        // main-thread queries.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All the deletes share one transaction, so a failure midway rolls back and leaves
            // every table as it was.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // The first test skips the lock once the DAO exists; the second test, made under the lock,
        // stops two threads from each building one.
        if (categoryDao == null) {
            synchronized (this) {
                if (categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
            }
        }
        return categoryDao;
    }

    @Override
    public PlaylistDao playlistDao() {
        if (playlistDao == null) {
            synchronized (this) {
                if (playlistDao == null) {
                    playlistDao = new PlaylistDaoImpl(this);
                }
            }
        }
        return playlistDao;
    }

    @Override
    public TagDao tagDao() {
        if (tagDao == null) {
            synchronized (this) {
                if (tagDao == null) {
                    tagDao = new TagDaoImpl(this);
                }
            }
        }
        return tagDao;
    }

    @Override
    public VideoDao videoDao() {
        if (videoItemDao == null) {
            synchronized (this) {
                if (videoItemDao == null) {
                    videoItemDao = new VideoDaoImpl(this);
                }
            }
        }
        return videoItemDao;
    }
}
