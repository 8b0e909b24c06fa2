package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import d9.s_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import r0.f_2;
import r0.j_2;
import r0.k_2;
import r0.w_2;
import r0.z_2;

import t0.a_2;
import t0.b_2;

import v0.n_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDaoImpl implements HistoryDao {
    private final w_2 __db;

    private final k_2<HistoryData> __insertionAdapterOfHistoryData;

    private final j_2<HistoryData> __deletionAdapterOfHistoryData;

    public HistoryDaoImpl(final w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryData = new k_2<HistoryData>(__db) {
            @Override
            public String e() {
                return "INSERT OR REPLACE INTO `HistoryData` (`date`,`startedAt`,`completedAt`,`rounds`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(final n_2 statement,
                    final HistoryData entity) {
                if (entity.getDate() == null) {
                    statement.C(1);
                } else {
                    statement.t(1, entity.getDate());
                }
                if (entity.getStartedAt() == null) {
                    statement.C(2);
                } else {
                    statement.t(2, entity.getStartedAt());
                }
                if (entity.getCompletedAt() == null) {
                    statement.C(3);
                } else {
                    statement.t(3, entity.getCompletedAt());
                }
                if (entity.getRounds() == null) {
                    statement.C(4);
                } else {
                    statement.c0(4, entity.getRounds());
                }
            }
        };
        this.__deletionAdapterOfHistoryData = new j_2<HistoryData>(__db) {
            @Override
            public String e() {
                return "DELETE FROM `HistoryData` WHERE `date` = ?";
            }

            @Override
            public void i(final n_2 statement,
                    final HistoryData entity) {
                if (entity.getDate() == null) {
                    statement.C(1);
                } else {
                    statement.t(1, entity.getDate());
                }
            }
        };
    }

    @Override
    public Object insert(final HistoryData data,
            final g9.d_2<? super s_2> p1) {
        return f_2.b(__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                __db.e();
                try {
                    __insertionAdapterOfHistoryData.j(data);
                    __db.D();
                    return s_2.a;
                } finally {
                    __db.i();
                }
            }
        }, p1);
    }

    @Override
    public Object delete(final HistoryData data,
            final g9.d_2<? super s_2> p1) {
        return f_2.b(__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() {
                __db.e();
                try {
                    __deletionAdapterOfHistoryData.j(data);
                    __db.D();
                    return s_2.a;
                } finally {
                    __db.i();
                }
            }
        }, p1);
    }

    @Override
    public Object findByDatePrefix(final String datePrefix,
            final g9.d_2<? super List<HistoryData>> p1) {
        final z_2 _statement = z_2.f("SELECT * FROM HistoryData WHERE date LIKE ? || '%' ORDER BY date DESC", 1);
        int _argIndex = 1;
        if (datePrefix == null) {
            _statement.C(_argIndex);
        } else {
            _statement.t(_argIndex, datePrefix);
        }
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryData>>() {
            @Override
            public List<HistoryData> call() {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = a_2.e(_cursor, "date");
                    final int _cursorIndexOfStartedAt = a_2.e(_cursor, "startedAt");
                    final int _cursorIndexOfCompletedAt = a_2.e(_cursor, "completedAt");
                    final int _cursorIndexOfRounds = a_2.e(_cursor, "rounds");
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
                    _statement.D();
                }
            }
        }, p1);
    }

    @Override
    public Object findByDate(final String date,
            final g9.d_2<? super HistoryData> p1) {
        final z_2 _statement = z_2.f("SELECT * FROM HistoryData WHERE date = ?", 1);
        int _argIndex = 1;
        if (date == null) {
            _statement.C(_argIndex);
        } else {
            _statement.t(_argIndex, date);
        }
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(__db, false, _cancellationSignal, new Callable<HistoryData>() {
            @Override
            public HistoryData call() {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = a_2.e(_cursor, "date");
                    final int _cursorIndexOfStartedAt = a_2.e(_cursor, "startedAt");
                    final int _cursorIndexOfCompletedAt = a_2.e(_cursor, "completedAt");
                    final int _cursorIndexOfRounds = a_2.e(_cursor, "rounds");
                    final HistoryData _result;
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
                    _statement.D();
                }
            }
        }, p1);
    }

    @Override
    public Object findFromDate(final String startDate,
            final g9.d_2<? super List<HistoryData>> p1) {
        final z_2 _statement = z_2.f("SELECT * FROM HistoryData WHERE date >= ? ORDER BY date DESC", 1);
        int _argIndex = 1;
        if (startDate == null) {
            _statement.C(_argIndex);
        } else {
            _statement.t(_argIndex, startDate);
        }
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.a(__db, false, _cancellationSignal, new Callable<List<HistoryData>>() {
            @Override
            public List<HistoryData> call() {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDate = a_2.e(_cursor, "date");
                    final int _cursorIndexOfStartedAt = a_2.e(_cursor, "startedAt");
                    final int _cursorIndexOfCompletedAt = a_2.e(_cursor, "completedAt");
                    final int _cursorIndexOfRounds = a_2.e(_cursor, "rounds");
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
                    _statement.D();
                }
            }
        }, p1);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
