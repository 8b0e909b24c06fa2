/*
 * Stores and fetches HistoryData rows in a Room database, exposing each operation as a suspending
 * coroutine call through CoroutinesRoom. The constructor builds two statement adapters over the
 * shared database handle: one that inserts or replaces, and one that deletes by date. insert and
 * delete run those adapters inside a write transaction. Each of the three finders binds one string
 * argument to a pooled query, maps the rows column by column into new HistoryData objects, and
 * then releases the cursor and the statement. The score field is never written or read, so loaded
 * objects carry score 0.
 */
package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
    // Every adapter, transaction and query in this class goes through this one handle.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HistoryData> __insertionAdapterOfHistoryData;

    private final EntityDeletionOrUpdateAdapter<HistoryData> __deletionAdapterOfHistoryData;

    public HistoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Placeholders 1 to 4 follow the column list in the SQL. If either side is reordered, the
        // other must change with it. Each nullable field binds SQL NULL when it is absent instead
        // of passing null to bindString.
        this.__insertionAdapterOfHistoryData = new EntityInsertionAdapter<HistoryData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose row conflicts on a unique or primary key
                // replace the stored row rather than fail, so saving the same entry twice
                // overwrites it.
                return "INSERT OR REPLACE INTO `HistoryData` (`date`,`startedAt`,`completedAt`,`rounds`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final HistoryData entity) {
                if (entity.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDate());
                }
                if (entity.getStartedAt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStartedAt());
                }
                if (entity.getCompletedAt() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCompletedAt());
                }
                if (entity.getRounds() == null) {
                    statement.bindNull(4);
                } else {
                    // rounds is an Integer, and bindLong widens it. The finders read it back with
                    // getInt.
                    statement.bindLong(4, entity.getRounds());
                }
            }
        };
        // Only the date is bound, so deletion matches on date alone and the other fields of the
        // passed object are ignored.
        this.__deletionAdapterOfHistoryData = new EntityDeletionOrUpdateAdapter<HistoryData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `HistoryData` WHERE `date` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final HistoryData entity) {
                // A null date binds NULL, and date = NULL matches no row, so nothing is deleted.
                if (entity.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDate());
                }
            }
        };
    }

    // The true flag asks Room for a transaction context. By the Kotlin coroutine convention, the
    // returned Object is either the Unit result or the suspension marker.
    @Override
    public Object insert(final HistoryData data,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls the change back. On success, the same endTransaction call commits.
                try {
                    __insertionAdapterOfHistoryData.insert(data);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final HistoryData data,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows removed, which is dropped here. Deleting
                    // an entry that is not stored finishes without error.
                    __deletionAdapterOfHistoryData.handle(data);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Returns rows whose date starts with datePrefix, in descending string order. With prefix "ab"
    // and stored dates "abc", "abz" and "xab", the pattern becomes 'ab%', and the result is "abz"
    // then "abc"; "xab" is left out. The statement is acquired and bound on the caller's thread,
    // and the query itself runs inside call on Room's executor.
    @Override
    public Object findByDatePrefix(final String datePrefix,
            final Continuation<? super List<HistoryData>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistoryData WHERE date LIKE ? || '%' ORDER BY date DESC", 1);
        int _argIndex = 1;
        // A null prefix binds NULL. Because NULL || '%' is NULL in SQL, the LIKE matches nothing
        // and the result is an empty list.
        if (datePrefix == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, datePrefix);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryData>>() {
            @Override
            public List<HistoryData> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name once per query, so the column order of SELECT
                    // * does not matter. A column missing from the table makes this throw before
                    // any row is read.
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
                    final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
                    final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
                    // The list is presized to the row count. An empty result gives an empty list,
                    // never null.
                    final List<HistoryData> _result = new ArrayList<HistoryData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryData _item;
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
                        }
                        final String _tmpCompletedAt;
                        if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null;
                        } else {
                            _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
                        }
                        final Integer _tmpRounds;
                        if (_cursor.isNull(_cursorIndexOfRounds)) {
                            _tmpRounds = null;
                        } else {
                            _tmpRounds = _cursor.getInt(_cursorIndexOfRounds);
                        }
                        // Score is not a column, so it stays 0 on the new object until a caller
                        // sets it.
                        _item = new HistoryData(_tmpDate,_tmpStartedAt,_tmpCompletedAt,_tmpRounds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even when mapping throws. It closes the cursor and returns the pooled
                    // statement, which must not be touched afterwards.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Looks up one entry by exact date. A null date, or no matching row, yields null.
    @Override
    public Object findByDate(final String date,
            final Continuation<? super HistoryData> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistoryData WHERE date = ?", 1);
        int _argIndex = 1;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HistoryData>() {
            @Override
            public HistoryData call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
                    final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
                    final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
                    final HistoryData _result;
                    // Only the first row is read. Any further rows with the same date are not
                    // mapped.
                    if (_cursor.moveToFirst()) {
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
                        }
                        final String _tmpCompletedAt;
                        if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null;
                        } else {
                            _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
                        }
                        final Integer _tmpRounds;
                        if (_cursor.isNull(_cursorIndexOfRounds)) {
                            _tmpRounds = null;
                        } else {
                            _tmpRounds = _cursor.getInt(_cursorIndexOfRounds);
                        }
                        _result = new HistoryData(_tmpDate,_tmpStartedAt,_tmpCompletedAt,_tmpRounds);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns entries whose date string is greater than or equal to startDate, in descending
    // string order. With startDate "b", the dates "c", "ba" and "b" match in that order, while "a"
    // does not.
    @Override
    public Object findFromDate(final String startDate,
            final Continuation<? super List<HistoryData>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistoryData WHERE date >= ? ORDER BY date DESC", 1);
        int _argIndex = 1;
        // A null startDate binds NULL, and date >= NULL is never true, so the list comes back
        // empty.
        if (startDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startDate);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryData>>() {
            @Override
            public List<HistoryData> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
                    final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
                    final int _cursorIndexOfRounds = CursorUtil.getColumnIndexOrThrow(_cursor, "rounds");
                    final List<HistoryData> _result = new ArrayList<HistoryData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryData _item;
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpStartedAt;
                        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null;
                        } else {
                            _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
                        }
                        final String _tmpCompletedAt;
                        if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null;
                        } else {
                            _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
                        }
                        final Integer _tmpRounds;
                        if (_cursor.isNull(_cursorIndexOfRounds)) {
                            _tmpRounds = null;
                        } else {
                            _tmpRounds = _cursor.getInt(_cursorIndexOfRounds);
                        }
                        _item = new HistoryData(_tmpDate,_tmpStartedAt,_tmpCompletedAt,_tmpRounds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // No type converters are listed because every column maps to a String or Integer that SQLite
    // stores directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
