/*
 * Stores playlist rows and favorite playlist ids in two tables of a Room SQLite database, and
 * reads them back as LiveData. Writes use two insertion adapters and two shared delete statements,
 * and each write opens its own transaction on a worker thread. Each read binds its arguments once
 * into a pooled RoomSQLiteQuery and hands a Callable to the invalidation tracker. Each run of that
 * Callable turns cursor rows into Playlist objects by column name. The two tables are watched
 * separately. Ids from getFavoriteIds can be fed to getPlaylistsByIds, but that second LiveData
 * reruns only when playlists changes.
 */
package gr.gartevan.kasetophono.database.category;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gr.gartevan.kasetophono.model.ItemId;
import gr.gartevan.kasetophono.model.Playlist;

/**
 * Room data access for the playlists and favorites tables behind PlaylistDao. Each write runs inside
 * try with __db.endTransaction() in finally, so it is reached whether the write succeeds or throws. Each read
 * returns a LiveData whose Callable runs the query again when its table changes.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
    /**
     * The Room database that every method uses. Writes open their transactions on it, reads query
     * it through DBUtil.query, and its invalidation tracker tells the LiveData reads when
     * playlists or favorites change.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole Playlist rows into playlists. Only insertAll uses it.
     */
    private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylistEntity;

    /**
     * Writes one favorites row per ItemId, holding only its value as playlistID. Only
     * insertFavorite uses it.
     */
    private final EntityInsertionAdapter<ItemId> __insertionAdapterOfItemId;

    /**
     * Shared by every deleteFavorite call. It is taken before each use and handed back with release()
     * after it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

    /**
     * The shared DELETE used by deleteAll. It is taken with acquire() and handed back with
     * release() in the same way as the favorite delete statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearPlaylists;

    /**
     * Builds the two insertion adapters and the two shared delete statements over the given
     * database. No SQL runs here. The text from each createQuery() is used only when a write
     * method first needs that statement.
     */
    public PlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<Playlist>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that a row clashing with an existing one on a unique or primary
                // key replaces it instead of failing the insert. The fifteen column names fix the
                // order that bind indexes 1 to 15 below must follow.
                return "INSERT OR REPLACE INTO `playlists` (`id`,`title`,`description`,`thumbnail`,`gif`,`youtubeID`,`tagIDs`,`meta`,`shareUrl`,`language`,`date`,`serverUrl`,`premiumTrackList`,`featured`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                // Indexes follow the column list in createQuery, from 1 for id to 15 for status.
                // Adding or moving a column means changing both that list and every index after
                // it.
                stmt.bindLong(1, value.getId());
                // Each text field is checked for null because Android's bindString does not accept
                // null. A null field is stored as SQL NULL, and the reads turn it back into null
                // through getString.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbnail());
                }
                if (value.getGif() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getGif());
                }
                if (value.getYoutubeID() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getYoutubeID());
                }
                // tagIDs is stored as one string. getPlaylistsByTagAndLanguage finds a tag id in
                // it only when the ids are separated by bare commas.
                if (value.getTagIDs() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTagIDs());
                }
                if (value.getMeta() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMeta());
                }
                if (value.getShareUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getShareUrl());
                }
                // A null language is stored as NULL. Such rows never appear in the language reads,
                // because language = ? is never true against NULL.
                if (value.getLanguage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLanguage());
                }
                // date is stored as text, exactly as given. The reads sort by it with ORDER BY
                // date DESC, which compares strings, so "9" comes before "10".
                if (value.getDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDate());
                }
                if (value.getServerUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getServerUrl());
                }
                if (value.getPremiumTrackList() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPremiumTrackList());
                }
                final int _tmp;
                // featured is always written as exactly 1 or 0. getFeaturedPlaylists matches
                // featured = 1, and the reads treat any nonzero value as true.
                _tmp = value.isFeatured() ? 1 : 0;
                stmt.bindLong(14, _tmp);
                // Only status 1 is returned by getPlaylistsByLanguage and
                // getPlaylistsByTagAndLanguage. Rows with other values stay stored but are left
                // out of those two lists.
                stmt.bindLong(15, value.getStatus());
            }
        };
        // Each insert writes a single column, so the statement has one placeholder.
        this.__insertionAdapterOfItemId = new EntityInsertionAdapter<ItemId>(__db) {
            @Override
            public String createQuery() {
                // If playlistID carries a key, OR REPLACE turns a repeated favorite into a
                // replacement of the old row instead of an error.
                return "INSERT OR REPLACE INTO `favorites` (`playlistID`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemId value) {
                // getValue() is bound with bindLong, so the int widens to a long. getFavoriteIds
                // reads it back with getInt.
                stmt.bindLong(1, value.getValue());
            }
        };
        this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query;
                // deleteFavorite fills the single placeholder with the playlist id. Deleting an id
                // that is not stored changes no row and raises no error.
                _query = "DELETE FROM favorites WHERE playlistID = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearPlaylists = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query;
                // Empties playlists but leaves favorites as they are. Ids from getFavoriteIds can then
                // point at no playlist, and getPlaylistsByIds simply leaves those out.
                _query = "DELETE FROM playlists";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Playlist> playlists) {
        // Throws IllegalStateException on the main thread unless the database allows main-thread
        // queries, so callers must run insertAll on a background thread. Every write below starts
        // with the same check.
        this.__db.assertNotMainThread();
        // Between beginTransaction() and endTransaction() the batch is all or nothing. If one row
        // fails, no row from the list stays. An empty list commits a transaction that changes
        // nothing.
        this.__db.beginTransaction();
        try {
            // The whole list goes through one insert() call between beginTransaction() and
            // endTransaction().
            this.__insertionAdapterOfPlaylistEntity.insert(playlists);
            // setTransactionSuccessful() is reached only if insert() returns normally. If it throws,
            // finally ends the transaction without it and the exception propagates.
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction() commits only when setTransactionSuccessful() has run; otherwise it
            // rolls back every row inserted in this call.
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertFavorite(final ItemId favorite) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Writes the single favorites row. LiveData from getFavoriteIds runs again once this
            // transaction ends with a commit.
            this.__insertionAdapterOfItemId.insert(favorite);
            // Skipped when insert() throws; endTransaction() in finally still runs.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteFavorite(final int id) {
        this.__db.assertNotMainThread();
        // The statement is bound before beginTransaction() and the try block. Its release() sits in
        // finally after endTransaction(), so it is handed back even when executeUpdateDelete() throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFavorite.acquire();
        // The shared statement may still hold an id from an earlier call, so the id is bound again
        // on every call.
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            // The number of deleted rows is dropped, so a caller cannot tell a removed favorite
            // from one that was never stored.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteFavorite.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotMainThread();
        // The statement has no parameters, so it runs as acquired. It follows the same try and
        // finally order as deleteFavorite, so it is handed back even after a failure.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearPlaylists.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every playlist row. The LiveData reads on playlists run again and emit empty
            // lists or null. getFavoriteIds watches only favorites, so it does not run again.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is handed back, so release() never happens
            // while the delete is still inside an open transaction.
            this.__db.endTransaction();
            this.__preparedStmtOfClearPlaylists.release(_stmt);
        }
    }

    /**
     * Returns LiveData of the playlists with status 1 in one language, in descending date text.
     * The SQL, its argument and the Callable are set up once per call. Every rerun reuses the same
     * bound statement, so reading another language needs a new call.
     */
    @Override
    public LiveData<List<Playlist>> getPlaylistsByLanguage(final String language) {
        final String _sql;
        _sql = "SELECT * FROM playlists WHERE language = ? AND status = 1 ORDER BY date DESC";
        final RoomSQLiteQuery _statement;
        // Taken from RoomSQLiteQuery's shared pool with room for one argument. It goes back to the
        // pool only in finalize() below, because the LiveData may run it again at any time.
        _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex;
        _argIndex = 1;
        // A null language binds NULL. language = NULL is never true in SQL, so the list comes out
        // empty instead of holding the rows that have no language.
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // The table name array decides what triggers a rerun, here only playlists, and false runs
        // the Callable outside a transaction. The LiveData runs it when it becomes active and
        // again after changes to that table.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                final Cursor _cursor;
                // false means the cursor is not copied before use, and null means there is no
                // cancellation signal. The finally below closes the cursor even when mapping a row
                // throws.
                _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId;
                    // Column positions are looked up by name once per run, before any row is read.
                    // A missing column throws IllegalArgumentException instead of reading the
                    // wrong column.
                    _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle;
                    _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription;
                    _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfThumbnail;
                    _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfGif;
                    _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
                    final int _cursorIndexOfYoutubeID;
                    _cursorIndexOfYoutubeID = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeID");
                    final int _cursorIndexOfTagIDs;
                    _cursorIndexOfTagIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIDs");
                    final int _cursorIndexOfMeta;
                    _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                    final int _cursorIndexOfShareUrl;
                    _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
                    final int _cursorIndexOfLanguage;
                    _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDate;
                    _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfServerUrl;
                    _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
                    final int _cursorIndexOfPremiumTrackList;
                    _cursorIndexOfPremiumTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTrackList");
                    final int _cursorIndexOfFeatured;
                    _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfStatus;
                    _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final List<Playlist> _result;

                    // getCount() sizes the list up front. Rows are added in cursor order, which is
                    // the ORDER BY order.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        final String _tmpTitle;
                        final String _tmpDescription;
                        final String _tmpThumbnail;
                        final String _tmpGif;
                        final String _tmpYoutubeID;
                        final String _tmpTagIDs;
                        final String _tmpMeta;
                        final String _tmpShareUrl;
                        final String _tmpLanguage;
                        final String _tmpDate;
                        final String _tmpServerUrl;
                        final String _tmpPremiumTrackList;
                        final boolean _tmpFeatured;
                        final int _tmpStatus;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);

                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);

                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);

                        _tmpGif = _cursor.getString(_cursorIndexOfGif);

                        _tmpYoutubeID = _cursor.getString(_cursorIndexOfYoutubeID);

                        _tmpTagIDs = _cursor.getString(_cursorIndexOfTagIDs);

                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);

                        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);

                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);

                        _tmpDate = _cursor.getString(_cursorIndexOfDate);

                        _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);

                        _tmpPremiumTrackList = _cursor.getString(_cursorIndexOfPremiumTrackList);

                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp != 0;
                        // status is copied as stored. Because of the WHERE clause, it is 1 for
                        // every row this query returns.
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);

                        final Playlist _item;
                        // The constructor takes the fifteen values in column order. A new column
                        // needs a matching change here, in the index lookups above and in the
                        // insert binding, and the same in each read method.
                        _item = new Playlist(_tmpId, _tmpTitle, _tmpDescription, _tmpThumbnail, _tmpGif, _tmpYoutubeID, _tmpTagIDs, _tmpMeta, _tmpShareUrl, _tmpLanguage, _tmpDate, _tmpServerUrl, _tmpPremiumTrackList, _tmpFeatured, _tmpStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // This runs only when the garbage collector finalizes the Callable, once the
                // LiveData holding it is unreachable. Only then does the pooled statement go back
                // to RoomSQLiteQuery.
                _statement.release();
            }
        });
    }

    /**
     * Returns the featured playlists in one language. This query has no status filter and no ORDER
     * BY, so rows of any status appear, in whatever order SQLite yields them.
     */
    @Override
    public LiveData<List<Playlist>> getFeaturedPlaylists(final String language) {
        final String _sql;
        _sql = "SELECT * FROM playlists WHERE language = ? AND featured = 1";
        final RoomSQLiteQuery _statement;
        _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex;
        _argIndex = 1;
        // As in getPlaylistsByLanguage, a null language matches no row and gives an empty list.
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // Watches playlists only. A call to insertAll that changes featured replaces the row, so
        // this LiveData runs again and the row enters or leaves the list.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                final Cursor _cursor;
                _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId;
                    _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle;
                    _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription;
                    _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfThumbnail;
                    _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfGif;
                    _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
                    final int _cursorIndexOfYoutubeID;
                    _cursorIndexOfYoutubeID = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeID");
                    final int _cursorIndexOfTagIDs;
                    _cursorIndexOfTagIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIDs");
                    final int _cursorIndexOfMeta;
                    _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                    final int _cursorIndexOfShareUrl;
                    _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
                    final int _cursorIndexOfLanguage;
                    _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDate;
                    _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfServerUrl;
                    _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
                    final int _cursorIndexOfPremiumTrackList;
                    _cursorIndexOfPremiumTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTrackList");
                    final int _cursorIndexOfFeatured;
                    _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfStatus;
                    _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final List<Playlist> _result;

                    _result = new ArrayList<>(_cursor.getCount());
                    // Same row mapping as getPlaylistsByLanguage, built again inside this
                    // Callable.
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        final String _tmpTitle;
                        final String _tmpDescription;
                        final String _tmpThumbnail;
                        final String _tmpGif;
                        final String _tmpYoutubeID;
                        final String _tmpTagIDs;
                        final String _tmpMeta;
                        final String _tmpShareUrl;
                        final String _tmpLanguage;
                        final String _tmpDate;
                        final String _tmpServerUrl;
                        final String _tmpPremiumTrackList;
                        final boolean _tmpFeatured;
                        final int _tmpStatus;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);

                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);

                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);

                        _tmpGif = _cursor.getString(_cursorIndexOfGif);

                        _tmpYoutubeID = _cursor.getString(_cursorIndexOfYoutubeID);

                        _tmpTagIDs = _cursor.getString(_cursorIndexOfTagIDs);

                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);

                        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);

                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);

                        _tmpDate = _cursor.getString(_cursorIndexOfDate);

                        _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);

                        _tmpPremiumTrackList = _cursor.getString(_cursorIndexOfPremiumTrackList);

                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        // Because the query requires featured = 1, this is true for every row
                        // returned here.
                        _tmpFeatured = _tmp != 0;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);

                        final Playlist _item;
                        _item = new Playlist(_tmpId, _tmpTitle, _tmpDescription, _tmpThumbnail, _tmpGif, _tmpYoutubeID, _tmpTagIDs, _tmpMeta, _tmpShareUrl, _tmpLanguage, _tmpDate, _tmpServerUrl, _tmpPremiumTrackList, _tmpFeatured, _tmpStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the playlists with status 1 in one language whose comma-separated tagIDs hold tagId,
     * in descending date text.
     */
    @Override
    public LiveData<List<Playlist>> getPlaylistsByTagAndLanguage(final int tagId,
            final String language) {
        final String _sql;
        // The tag ID may be the whole tagIDs list or its first, a middle or its last comma-separated entry
        _sql = "SELECT * FROM playlists WHERE language = ? AND status = 1 AND (tagIDs LIKE ? OR tagIDs LIKE ? || ',%' OR tagIDs LIKE '%,' || ? ||',%' OR tagIDs LIKE '%,' || ?) ORDER BY date DESC";
        final RoomSQLiteQuery _statement;
        // The count of 5 matches the placeholders: language at 1 and the same tagId at 2
        // through 5.
        _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex;
        _argIndex = 1;
        // A null language binds NULL, so no row matches whatever the tag.
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        _argIndex = 2;
        // With tagId 5, the patterns are 5, then 5,%, then %,5,%, then %,5. Of the tag lists
        // "5,12", "3,5,9" and "3,5", each matches one of the last three. "15,3" and "3,50" match
        // none, because LIKE must cover the whole text. A space after a comma, as in "3, 5",
        // defeats the match.
        _statement.bindLong(_argIndex, tagId);
        _argIndex = 3;
        // Each of the four LIKE clauses has its own placeholder, so the same id is bound to each
        // of them in turn.
        _statement.bindLong(_argIndex, tagId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, tagId);
        _argIndex = 5;
        _statement.bindLong(_argIndex, tagId);
        // Watches playlists only. The language and the tag id stay fixed for the life of this
        // LiveData.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                final Cursor _cursor;
                _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId;
                    _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle;
                    _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription;
                    _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfThumbnail;
                    _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfGif;
                    _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
                    final int _cursorIndexOfYoutubeID;
                    _cursorIndexOfYoutubeID = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeID");
                    final int _cursorIndexOfTagIDs;
                    _cursorIndexOfTagIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIDs");
                    final int _cursorIndexOfMeta;
                    _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                    final int _cursorIndexOfShareUrl;
                    _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
                    final int _cursorIndexOfLanguage;
                    _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDate;
                    _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfServerUrl;
                    _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
                    final int _cursorIndexOfPremiumTrackList;
                    _cursorIndexOfPremiumTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTrackList");
                    final int _cursorIndexOfFeatured;
                    _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfStatus;
                    _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final List<Playlist> _result;

                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        final String _tmpTitle;
                        final String _tmpDescription;
                        final String _tmpThumbnail;
                        final String _tmpGif;
                        final String _tmpYoutubeID;
                        final String _tmpTagIDs;
                        final String _tmpMeta;
                        final String _tmpShareUrl;
                        final String _tmpLanguage;
                        final String _tmpDate;
                        final String _tmpServerUrl;
                        final String _tmpPremiumTrackList;
                        final boolean _tmpFeatured;
                        final int _tmpStatus;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);

                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);

                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);

                        _tmpGif = _cursor.getString(_cursorIndexOfGif);

                        _tmpYoutubeID = _cursor.getString(_cursorIndexOfYoutubeID);

                        // tagIDs is handed back whole. The match above only tests it and never
                        // splits it.
                        _tmpTagIDs = _cursor.getString(_cursorIndexOfTagIDs);

                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);

                        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);

                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);

                        _tmpDate = _cursor.getString(_cursorIndexOfDate);

                        _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);

                        _tmpPremiumTrackList = _cursor.getString(_cursorIndexOfPremiumTrackList);

                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp != 0;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);

                        final Playlist _item;
                        _item = new Playlist(_tmpId, _tmpTitle, _tmpDescription, _tmpThumbnail, _tmpGif, _tmpYoutubeID, _tmpTagIDs, _tmpMeta, _tmpShareUrl, _tmpLanguage, _tmpDate, _tmpServerUrl, _tmpPremiumTrackList, _tmpFeatured, _tmpStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns LiveData of the single playlist with the given youtubeId and language, or null when
     * no row matches.
     */
    @Override
    public LiveData<Playlist> getPlaylist(final String youtubeId, final String language) {
        final String _sql;
        _sql = "SELECT * FROM playlists WHERE youtubeID = ? AND language = ?";
        final RoomSQLiteQuery _statement;
        _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex;
        _argIndex = 1;
        // If either argument is null, NULL is bound, which no row can equal, so the LiveData emits
        // null.
        if (youtubeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, youtubeId);
        }
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        // This Callable returns one Playlist rather than a list. Observers get null whenever no
        // row matches, including after deleteAll.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<Playlist>() {
            @Override
            public Playlist call() throws Exception {
                final Cursor _cursor;
                _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId;
                    _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle;
                    _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription;
                    _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfThumbnail;
                    _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfGif;
                    _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
                    final int _cursorIndexOfYoutubeID;
                    _cursorIndexOfYoutubeID = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeID");
                    final int _cursorIndexOfTagIDs;
                    _cursorIndexOfTagIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIDs");
                    final int _cursorIndexOfMeta;
                    _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                    final int _cursorIndexOfShareUrl;
                    _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
                    final int _cursorIndexOfLanguage;
                    _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDate;
                    _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfServerUrl;
                    _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
                    final int _cursorIndexOfPremiumTrackList;
                    _cursorIndexOfPremiumTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTrackList");
                    final int _cursorIndexOfFeatured;
                    _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfStatus;
                    _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final Playlist _result;
                    // Only the first row is read. The query has no ORDER BY, so if several rows
                    // share youtubeID and language, which one comes first is not fixed. With no
                    // rows, _result stays null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        final String _tmpTitle;
                        final String _tmpDescription;
                        final String _tmpThumbnail;
                        final String _tmpGif;
                        final String _tmpYoutubeID;
                        final String _tmpTagIDs;
                        final String _tmpMeta;
                        final String _tmpShareUrl;
                        final String _tmpLanguage;
                        final String _tmpDate;
                        final String _tmpServerUrl;
                        final String _tmpPremiumTrackList;
                        final boolean _tmpFeatured;
                        final int _tmpStatus;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);

                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);

                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);

                        _tmpGif = _cursor.getString(_cursorIndexOfGif);

                        _tmpYoutubeID = _cursor.getString(_cursorIndexOfYoutubeID);

                        _tmpTagIDs = _cursor.getString(_cursorIndexOfTagIDs);

                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);

                        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);

                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);

                        _tmpDate = _cursor.getString(_cursorIndexOfDate);

                        _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);

                        _tmpPremiumTrackList = _cursor.getString(_cursorIndexOfPremiumTrackList);

                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp != 0;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _result = new Playlist(_tmpId, _tmpTitle, _tmpDescription, _tmpThumbnail, _tmpGif, _tmpYoutubeID, _tmpTagIDs, _tmpMeta, _tmpShareUrl, _tmpLanguage, _tmpDate, _tmpServerUrl, _tmpPremiumTrackList, _tmpFeatured, _tmpStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns LiveData of every stored favorite id. It runs again only when favorites changes.
     */
    @Override
    public LiveData<List<Integer>> getFavoriteIds() {
        final String _sql;
        _sql = "SELECT playlistID FROM favorites";
        final RoomSQLiteQuery _statement;
        // There are no arguments to bind, but the pooled statement is still held until finalize().
        _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching only favorites means that inserts into playlists and deleteAll do not rerun
        // this. Ids of playlists that were removed keep appearing here.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"favorites"}, false, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor;
                _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Integer> _result;

                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Integer _item;
                        // The single selected column is read by position 0. A NULL playlistID
                        // becomes a null element instead of 0, which is why the list holds
                        // Integer.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the playlists whose id is in ids, in the order SQLite yields them and not in the
     * order of ids. Ids with no row add nothing, and a repeated id still yields its row only once.
     */
    @Override
    public LiveData<List<Playlist>> getPlaylistsByIds(List<Integer> ids) {
        final StringBuilder _stringBuilder;
        _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM playlists WHERE id IN (");
        final int _inputSize;
        // size() is called on ids directly, so ids must not be null.
        _inputSize = ids.size();
        // Appends one ? per id, comma separated, so three ids give IN (?,?,?). The argument count
        // below uses the same number, so each id gets its own placeholder.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql;
        _sql = _stringBuilder.toString();
        final int _argCount;
        // The 0 counts the fixed arguments before the list, and there are none here.
        _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement;
        _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex;
        _argIndex = 1;
        for (Integer _item : ids) {
            // A null id binds NULL. id IN (NULL) is never true for a row, so null entries find
            // nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Watches only playlists, and the ids are fixed when this method is called. A caller that
        // feeds it ids from getFavoriteIds must call it again when the favorites change.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                final Cursor _cursor;
                _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId;
                    _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle;
                    _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription;
                    _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfThumbnail;
                    _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfGif;
                    _cursorIndexOfGif = CursorUtil.getColumnIndexOrThrow(_cursor, "gif");
                    final int _cursorIndexOfYoutubeID;
                    _cursorIndexOfYoutubeID = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeID");
                    final int _cursorIndexOfTagIDs;
                    _cursorIndexOfTagIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIDs");
                    final int _cursorIndexOfMeta;
                    _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                    final int _cursorIndexOfShareUrl;
                    _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
                    final int _cursorIndexOfLanguage;
                    _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDate;
                    _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfServerUrl;
                    _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl");
                    final int _cursorIndexOfPremiumTrackList;
                    _cursorIndexOfPremiumTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumTrackList");
                    final int _cursorIndexOfFeatured;
                    _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
                    final int _cursorIndexOfStatus;
                    _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final List<Playlist> _result;

                    // Rows are added in cursor order, and nothing maps them back to their position
                    // in ids.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        final String _tmpTitle;
                        final String _tmpDescription;
                        final String _tmpThumbnail;
                        final String _tmpGif;
                        final String _tmpYoutubeID;
                        final String _tmpTagIDs;
                        final String _tmpMeta;
                        final String _tmpShareUrl;
                        final String _tmpLanguage;
                        final String _tmpDate;
                        final String _tmpServerUrl;
                        final String _tmpPremiumTrackList;
                        final boolean _tmpFeatured;
                        final int _tmpStatus;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);

                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);

                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);

                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);

                        _tmpGif = _cursor.getString(_cursorIndexOfGif);

                        _tmpYoutubeID = _cursor.getString(_cursorIndexOfYoutubeID);

                        _tmpTagIDs = _cursor.getString(_cursorIndexOfTagIDs);

                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);

                        _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);

                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);

                        _tmpDate = _cursor.getString(_cursorIndexOfDate);

                        _tmpServerUrl = _cursor.getString(_cursorIndexOfServerUrl);

                        _tmpPremiumTrackList = _cursor.getString(_cursorIndexOfPremiumTrackList);

                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeatured);
                        _tmpFeatured = _tmp != 0;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);

                        final Playlist _item;
                        _item = new Playlist(_tmpId, _tmpTitle, _tmpDescription, _tmpThumbnail, _tmpGif, _tmpYoutubeID, _tmpTagIDs, _tmpMeta, _tmpShareUrl, _tmpLanguage, _tmpDate, _tmpServerUrl, _tmpPremiumTrackList, _tmpFeatured, _tmpStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // As in the other reads, the pooled statement, sized for this call's id count,
                // goes back to the pool only when this Callable is finalized.
                _statement.release();
            }
        });
    }
}
