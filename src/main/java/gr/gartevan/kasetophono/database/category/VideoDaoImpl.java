/*
 * Reads and writes the videos table for VideoDao. insertVideos runs the INSERT OR REPLACE adapter
 * over the whole list in one transaction. getVideos binds a playlist id into a pooled query and
 * returns LiveData; its callable maps each row back to a VideoItem and runs again when the videos
 * table changes.
 */
package gr.gartevan.kasetophono.database.category;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import gr.gartevan.kasetophono.model.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the videos table behind VideoDao. Columns follow VideoItem's fields, as
 * PlaylistItemDeserializer fills them: duration holds the item's id, streamUrl its playlist's id
 * and views its position in the playlist.
 */
public final class VideoDaoImpl implements VideoDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<VideoItem> insertionAdapter;

    public VideoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoItem>(database) {
            @Override
            public String createQuery() {
                // Rows are keyed on duration, so a video whose duration matches a stored row
                // replaces that row.
                return "INSERT OR REPLACE INTO `videos` (`duration`,`title`,`artist`,`imageUrl`,`videoId`,`streamUrl`,`description`,`channel`,`views`,`likes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoItem value) {
                // Column 1 is duration, the seven text columns follow at 2 to 8, then views at 9
                // and likes at 10, in the same order as createQuery.
                stmt.bindLong(1, value.getDuration());
                String[] texts = {value.getTitle(), value.getArtist(), value.getImageUrl(), value.getVideoId(),
                        value.getStreamUrl(), value.getDescription(), value.getChannel()};
                // texts[i] is bound at i + 2, so title goes to 2 and channel (i = 6) to 8. A null
                // goes in as SQL NULL because bindString rejects null.
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        stmt.bindNull(i + 2);
                    } else {
                        stmt.bindString(i + 2, texts[i]);
                    }
                }
                stmt.bindLong(9, value.getViews());
                stmt.bindLong(10, value.getLikes());
            }
        };
    }

    @Override
    public LiveData<List<VideoItem>> getVideos(String playlistId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE streamUrl = ? ORDER BY views", 1);
        // A null id binds NULL, and streamUrl = NULL is never true, so the list comes back empty.
        if (playlistId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, playlistId);
        }
        // false runs the query outside a transaction, and the callable runs again on each change
        // to the videos table.
        return database.getInvalidationTracker().createLiveData(new String[]{"videos"}, false, new Callable<List<VideoItem>>() {
            @Override
            public List<VideoItem> call() {
                Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Indexes are resolved once per run; getColumnIndexOrThrow throws if the table
                    // lacks a column.
                    int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int artist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
                    int imageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
                    int videoId = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                    int streamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int channel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
                    int views = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                    int likes = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
                    List<VideoItem> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor arguments follow the table's column order, duration
                        // first and likes last.
                        result.add(new VideoItem(cursor.getInt(duration), cursor.getString(title), cursor.getString(artist),
                                cursor.getString(imageUrl), cursor.getString(videoId), cursor.getString(streamUrl),
                                cursor.getString(description), cursor.getString(channel), cursor.getInt(views),
                                cursor.getInt(likes)));
                    }
                    return result;
                } finally {
                    // The cursor is closed even if a row fails to convert.
                    cursor.close();
                }
            }

            // The statement stays bound for every rerun and goes back to Room's pool only when the
            // callable is garbage collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public void insertVideos(List<VideoItem> videos) {
        // Room's check throws on the main thread. The transaction then makes the list
        // all-or-nothing, so one failing row leaves none of the batch stored.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(videos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
