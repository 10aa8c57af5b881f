/*
 * Implements the category operations against a Room database table named categories. Writes run on
 * a non-main thread inside a transaction, through a prebuilt insertion adapter or a reusable
 * delete statement. Reads bind their argument into a query and hand a Callable to the database's
 * invalidation tracker. The tracker returns LiveData that runs the Callable again when the
 * categories table is invalidated while the LiveData is observed. Each run maps cursor rows,
 * column by column, into Category objects.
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

import androidx.sqlite.db.SupportSQLiteStatement;

import gr.gartevan.kasetophono.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl implements CategoryDao {
    private final RoomDatabase database;

    /**
     * Prepares and binds the insert statement once per DAO, so insertAll does not build SQL text
     * on each call.
     */
    private final EntityInsertionAdapter<Category> insertionAdapter;

    /**
     * Wraps one reusable compiled statement; deleteAll borrows it with acquire and must hand it
     * back with release.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public CategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Category>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 8 used below. OR REPLACE makes
                // a category whose id already exists overwrite the stored row instead of failing
                // on the conflict.
                return "INSERT OR REPLACE INTO `categories` (`id`,`title`,`image`,`icon`,`language`,`position`,`status`,`favorite`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.getId());
                // Null strings are bound with bindNull rather than passed to bindString, so a null
                // title is stored as SQL NULL.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLanguage());
                }
                stmt.bindLong(6, value.getPosition());
                stmt.bindLong(7, value.getStatus());
                final int tmp;
                // SQLite has no boolean type, so favorite is stored as 1 or 0 and read back as
                // true for any non-zero value.
                tmp = value.isFavorite() ? 1 : 0;
                stmt.bindLong(8, (long) tmp);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row of every language is removed.
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public LiveData<List<Category>> getCategoriesByLanguage(String lang) {
        // The query is acquired once and kept for the whole life of the returned LiveData, because
        // call() runs it again after each invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE language = ? ORDER BY position", 1);
        // A null lang is bound as NULL, and in SQL language = NULL is never true, so the list
        // comes out empty rather than matching rows with no language.
        if (lang == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, lang);
        }
        // Only the categories table is watched. The false argument runs each query outside a
        // transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"categories"}, false, new Callable<List<Category>>() {
            @Override
            public List<Category> call() {
                // The query runs with no cancellation signal, so it cannot be cancelled once
                // started.
                Cursor _cursor = DBUtil.query(CategoryDaoImpl.this.database, _statement, false, null);
                try {
                    // Indexes are looked up by name, so the column order of SELECT * does not
                    // matter. A missing column makes getColumnIndexOrThrow throw.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    // When no row matches, the result is an empty list, never null.
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    // Rows arrive in ascending position order because of the ORDER BY, and the
                    // list keeps that order.
                    while (_cursor.moveToNext()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        // getString yields null for a NULL column, so a title stored as NULL comes
                        // back as null.
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final boolean _tmpFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                        // A stored 1 gives true and a stored 0 gives false.
                        _tmpFavorite = _tmp != 0;
                        _result.add(new Category(_tmpId, _tmpTitle, _tmpImage, _tmpIcon, _tmpLanguage, _tmpPosition, _tmpStatus, _tmpFavorite));
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when a column lookup or row mapping throws.
                    _cursor.close();
                }
            }

            // run _statement.release() when object is deinitialized
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(List<Category> categories) {
        // Throws when called on the main thread, unless the database was configured to allow
        // main-thread queries.
        database.assertNotMainThread();
        database.beginTransaction();
        // setTransactionSuccessful() is reached only if insert() returns without throwing for the
        // whole list. endTransaction() runs on every path.
        try {
            // Each element is bound and run with the same statement. If the third of five
            // categories throws, the transaction is rolled back and none of the five are written.
            // An empty list runs no insert at all.
            insertionAdapter.insert(categories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<Category> getCategoryById(int id) {
        // The id is the only bound value; it is bound as a long, so no null case arises.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return database.getInvalidationTracker().createLiveData(new String[]{"categories"}, false, new Callable<Category>() {
            @Override
            public Category call() {
                Cursor _cursor = DBUtil.query(CategoryDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final Category _result;
                    // Only the first row is read. If no category has this id, the LiveData emits
                    // null, and observers must allow for that.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        final String _tmpIcon;
                        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        final String _tmpLanguage;
                        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final boolean _tmpFavorite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                        _tmpFavorite = _tmp != 0;
                        _result = new Category(_tmpId, _tmpTitle, _tmpImage, _tmpIcon, _tmpLanguage, _tmpPosition, _tmpStatus, _tmpFavorite);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // run _statement.release() when object is deinitialized
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // The statement is taken before beginTransaction() and handed back in the finally block
        // after endTransaction(). That way it is returned to deleteAllStatement even when
        // executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The number of deleted rows is returned here but not used, so deleteAll gives no sign
            // of how many categories existed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. Otherwise the
            // delete is rolled back and the rows stay.
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }
}
