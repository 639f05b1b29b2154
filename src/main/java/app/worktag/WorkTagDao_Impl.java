/*
 * Stores and reads tag strings linked to work spec ids in the WorkTag table. The constructor
 * builds one insert adapter that holds the SQL text and binds a WorkTag's two fields. insert runs
 * it between __db.c() and __db.g(), calling __db.r() only after it returns. getTags binds the id
 * into a one-parameter query and copies the first column of every row into a list.
 */
package app.worktag;

import android.database.Cursor;

import androidx.room.h_2;

import java.util.ArrayList;
import java.util.List;

import q0.a_2;
import q0.c_2;
import u0.f_2;

public final class WorkTagDao_Impl implements WorkTagDao {
    private final h_2 __db;

    private final a_2<WorkTag> __insertAdapterOfWorkTag;

    public WorkTagDao_Impl(h_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfWorkTag = new a_2<WorkTag>(__db) {
            @Override
            public String d() {
                // INSERT OR IGNORE makes SQLite skip a row that would violate a constraint instead
                // of failing.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void g(f_2 statement, WorkTag value) {
                // Positions 1 and 2 follow the column order in the INSERT text; a null field goes
                // through L instead of l.
                if (value.tag == null) {
                    statement.L(1);
                } else {
                    statement.l(1, value.tag);
                }
                if (value.workSpecId == null) {
                    statement.L(2);
                } else {
                    statement.l(2, value.workSpecId);
                }
            }
        };
    }

    @Override
    public void insert(WorkTag workTag) {
        __db.b();
        __db.c();
        try {
            __insertAdapterOfWorkTag.h(workTag);
            __db.r();
        } finally {
            // Sits in finally, so g runs even when the insert throws; r is then skipped.
            __db.g();
        }
    }

    @Override
    public List<String> getTags(String workSpecId) {
        // DISTINCT collapses repeated tags for the id; no matching rows gives an empty list.
        final String _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
        final c_2 _statement = c_2.e(_sql, 1);
        int _argIndex = 1;
        if (workSpecId == null) {
            _statement.L(_argIndex);
        } else {
            _statement.l(_argIndex, workSpecId);
        }
        __db.b();
        final Cursor _cursor = s0.c_2.b(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                _result.add(_cursor.getString(0));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
