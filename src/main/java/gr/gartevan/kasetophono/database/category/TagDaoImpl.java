/*
 * Reads and writes the tags table for TagDao. The constructor prepares an INSERT OR REPLACE
 * adapter and a shared DELETE statement, and both writes check the thread and run in a
 * transaction. Each read binds its arguments into a pooled RoomSQLiteQuery and wraps it in a
 * callable that uses read to turn rows into Tag objects. The invalidation tracker runs that
 * callable again whenever the tags table changes.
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
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import gr.gartevan.kasetophono.model.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the tags table behind TagDao: writes assert they run off the main thread
 * and run in a transaction; reads are LiveData that rerun when the table changes.
 */
public final class TagDaoImpl implements TagDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Tag> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public TagDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR REPLACE means a tag whose id already exists overwrites that row instead of failing on
        // the primary key.
        this.insertionAdapter = new EntityInsertionAdapter<Tag>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tags` (`id`,`title`,`image`,`categoryId`,`shareUrl`,`language`,`position`,`status`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tag value) {
                // Placeholders are 1-based and follow the column list in createQuery, so index 7
                // is position and index 8 is status.
                stmt.bindLong(1, value.getId());
                bindText(stmt, 2, value.getTitle());
                bindText(stmt, 3, value.getImage());
                bindText(stmt, 4, value.getCategoryId());
                bindText(stmt, 5, value.getShareUrl());
                bindText(stmt, 6, value.getLanguage());
                stmt.bindLong(7, value.getPosition());
                stmt.bindLong(8, value.getStatus());
            }
        };
        // Compiled once and reused: acquire hands out the statement and release gives it back.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tags";
            }
        };
    }

    /**
     * Android's bindString rejects null, so a null field is bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteProgram stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public LiveData<List<Tag>> getByLanguage(String language) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tags WHERE language = ? ORDER BY position", 1);
        // A null language binds NULL, and language = NULL is never true, so that call returns an
        // empty list.
        bindText(statement, 1, language);
        return query(statement);
    }

    @Override
    public void insertTags(List<Tag> tags) {
        database.assertNotMainThread();
        // The whole batch is one transaction: if any row throws, none of the list is kept.
        database.beginTransaction();
        try {
            insertionAdapter.insert(tags);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearTags() {
        database.assertNotMainThread();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns for reuse even when the delete throws.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<Tag>> getByIds(List<Integer> ids) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM tags WHERE id IN (");
        // There is one placeholder per id: three ids give "IN (?,?,?)", which the loop below binds
        // at 1, 2 and 3.
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(") ORDER BY position");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
        int index = 1;
        for (Integer id : ids) {
            // A null entry binds NULL, which no id equals, so that entry matches no row.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
        return query(statement);
    }

    @Override
    public LiveData<Tag> getById(int id) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tags WHERE id = ?", 1);
        statement.bindLong(1, id);
        // false runs the query outside a transaction. Each rerun executes the same bound statement
        // again.
        return database.getInvalidationTracker().createLiveData(new String[]{"tags"}, false, new Callable<Tag>() {
            @Override
            public Tag call() {
                List<Tag> tags = read(statement);
                // No matching row gives null rather than an exception.
                return tags.isEmpty() ? null : tags.get(0);
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    private LiveData<List<Tag>> query(final RoomSQLiteQuery statement) {
        return database.getInvalidationTracker().createLiveData(new String[]{"tags"}, false, new Callable<List<Tag>>() {
            @Override
            public List<Tag> call() {
                return read(statement);
            }

            // The statement has to stay bound for every rerun of the LiveData, so it goes back to
            // Room's pool only when the callable is garbage collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    private List<Tag> read(RoomSQLiteQuery statement) {
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column indexes are looked up once before the loop; a missing column throws instead
            // of reading the wrong field.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int image = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int categoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
            int shareUrl = CursorUtil.getColumnIndexOrThrow(cursor, "shareUrl");
            int language = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int position = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // The list is sized from the row count so it doesn't grow while it fills.
            List<Tag> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Tag(cursor.getInt(id), cursor.getString(title), cursor.getString(image),
                        cursor.getString(categoryId), cursor.getString(shareUrl), cursor.getString(language),
                        cursor.getInt(position), cursor.getInt(status)));
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even if building a Tag throws.
            cursor.close();
        }
    }
}
