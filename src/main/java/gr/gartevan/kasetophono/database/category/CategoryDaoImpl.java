package gr.gartevan.kasetophono.database.category;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.i_2;
import androidx.room.l;
import androidx.room.p;
import androidx.room.s.b_2;
import androidx.room.s.c_2;

import b.q.a.f_2;

import gr.gartevan.kasetophono.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl implements CategoryDao {
    private final i_2 database;

    private final androidx.room.b_2<Category> insertionAdapter;

    private final p deleteAllStatement;

    public CategoryDaoImpl(i_2 database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.b_2<Category>(database) {
            @Override
            public String d() {
                // INSERT OR REPLACE means a category whose id already exists overwrites the old
                // row instead of failing. Placeholders 1 to 8 follow this column list, so the
                // binder below must keep the same order.
                return "INSERT OR REPLACE INTO `categories` (`id`,`title`,`image`,`icon`,`language`,`position`,`status`,`favorite`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 stmt, Category value) {
                stmt.F(1, value.b());
                // Each nullable string is bound as NULL when absent, so slots 2 to 5 never receive
                // a Java null.
                if (value.g() == null) {
                    stmt.X(2);
                } else {
                    stmt.o(2, value.g());
                }
                if (value.c() == null) {
                    stmt.X(3);
                } else {
                    stmt.o(3, value.c());
                }
                if (value.a() == null) {
                    stmt.X(4);
                } else {
                    stmt.o(4, value.a());
                }
                if (value.d() == null) {
                    stmt.X(5);
                } else {
                    stmt.o(5, value.d());
                }
                stmt.F(6, value.e());
                stmt.F(7, value.f());
                final int tmp;
                // The favorite flag is stored as an integer: true becomes 1 and false becomes 0.
                tmp = value.h() ? 1 : 0;
                stmt.F(8, (long) tmp);
            }
        };
        this.deleteAllStatement = new p(database) {
            @Override
            public String d() {
                // With no WHERE clause this removes every category row.
                return "DELETE FROM categories";
            }
        };
    }

    @Override
    public LiveData<List<Category>> getCategoriesByLanguage(String lang) {
        // Rows come back sorted by position. A null language binds NULL, and "language = NULL"
        // matches no row, so a null argument yields an empty list.
        final l _statement = l.e("SELECT * FROM categories WHERE language = ? ORDER BY position", 1);
        if (lang == null) {
            _statement.X(1);
        } else {
            _statement.o(1, lang);
        }
        return database.i().d(new String[]{"categories"}, false, new Callable<List<Category>>() {
            @Override
            public List<Category> call() {
                Cursor _cursor = c_2.c(CategoryDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = b_2.b(_cursor, "id");
                    int _cursorIndexOfTitle = b_2.b(_cursor, "title");
                    int _cursorIndexOfImage = b_2.b(_cursor, "image");
                    int _cursorIndexOfIcon = b_2.b(_cursor, "icon");
                    int _cursorIndexOfLanguage = b_2.b(_cursor, "language");
                    int _cursorIndexOfPosition = b_2.b(_cursor, "position");
                    int _cursorIndexOfStatus = b_2.b(_cursor, "status");
                    int _cursorIndexOfFavorite = b_2.b(_cursor, "favorite");
                    // The list is pre-sized to the row count so it does not grow while being
                    // filled.
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        // Any non-zero stored value reads back as a favorite, not only 1.
                        _tmpFavorite = _tmp != 0;
                        _result.add(new Category(_tmpId, _tmpTitle, _tmpImage, _tmpIcon, _tmpLanguage, _tmpPosition, _tmpStatus, _tmpFavorite));
                    }
                    return _result;
                } finally {
                    // Closing in finally keeps the cursor from staying open if mapping a row
                    // throws.
                    _cursor.close();
                }
            }

            // run _statement.v() when object is deinitialized
            @Override
            protected void finalize() {
                // call() reuses the same bound _statement on every run, so it is released only
                // when this callable is collected, not after each query.
                _statement.v();
            }
        });
    }

    @Override
    public void insertAll(List<Category> categories) {
        database.b();
        database.c();
        // t() is reached only if h() returns without throwing for the whole list. g() runs on
        // every path.
        try {
            insertionAdapter.h(categories);
            database.t();
        } finally {
            database.g();
        }
    }

    @Override
    public LiveData<Category> getCategoryById(int id) {
        final l _statement = l.e("SELECT * FROM categories WHERE id = ?", 1);
        _statement.F(1, id);
        return database.i().d(new String[]{"categories"}, false, new Callable<Category>() {
            @Override
            public Category call() {
                Cursor _cursor = c_2.c(CategoryDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = b_2.b(_cursor, "id");
                    int _cursorIndexOfTitle = b_2.b(_cursor, "title");
                    int _cursorIndexOfImage = b_2.b(_cursor, "image");
                    int _cursorIndexOfIcon = b_2.b(_cursor, "icon");
                    int _cursorIndexOfLanguage = b_2.b(_cursor, "language");
                    int _cursorIndexOfPosition = b_2.b(_cursor, "position");
                    int _cursorIndexOfStatus = b_2.b(_cursor, "status");
                    int _cursorIndexOfFavorite = b_2.b(_cursor, "favorite");
                    final Category _result;
                    // Only the first row is read. If no row matches the id, the result is null
                    // rather than an exception.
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

            // run _statement.v() when object is deinitialized
            @Override
            protected void finalize() {
                _statement.v();
            }
        });
    }

    @Override
    public void deleteAll() {
        database.b();
        // The statement is taken before c() and handed back in the finally block after g(). That
        // way it is returned to deleteAllStatement even when q() throws.
        f_2 _stmt = deleteAllStatement.a();
        database.c();
        try {
            _stmt.q();
            database.t();
        } finally {
            database.g();
            deleteAllStatement.f(_stmt);
        }
    }
}
