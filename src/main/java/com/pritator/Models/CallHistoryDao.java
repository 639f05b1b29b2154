/*
 * Persists CallHistory call records in the CALL_HISTORY table via greenDAO, converting each field
 * to a SQLite column on write and back on read. greenDAO calls bindValues when inserting or
 * updating, readEntity when loading query results, and updateKeyAfterInsert once SQLite has
 * assigned the row id. Only the id and the two number strings may be NULL. The boolean video flag,
 * the int ids and status, and the long duration and timestamp are NOT NULL columns, always bound
 * from primitives. Properties ordinals, DDL order, bind positions and cursor offsets must stay
 * aligned if a column is added.
 */
package com.pritator.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_HISTORY": call records.
 */
public class CallHistoryDao extends AbstractDao<CallHistory, Long> {

    public static final String TABLENAME = "CALL_HISTORY";

    /**
     * Properties of entity CallHistory. Each one is a column of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as INTEGER 0 or 1, since SQLite has no boolean type; bindValues and readEntity do
         * the conversion.
         */
        public final static Property Video = new Property(1, boolean.class, "video", false, "VIDEO");
        public final static Property CallerNumber = new Property(2, String.class, "callerNumber", false, "CALLER_NUMBER");
        public final static Property CalleeNumber = new Property(3, String.class, "calleeNumber", false, "CALLEE_NUMBER");
        public final static Property CallerId = new Property(4, int.class, "callerId", false, "CALLER_ID");
        public final static Property CalleeId = new Property(5, int.class, "calleeId", false, "CALLEE_ID");
        public final static Property CallStatus = new Property(6, int.class, "callStatus", false, "CALL_STATUS");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "TIMESTAMP");
    }

    public CallHistoryDao(DaoConfig config) {
        super(config);
    }

    public CallHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIDEO\" INTEGER NOT NULL ," + // 1: video
                "\"CALLER_NUMBER\" TEXT ," + // 2: callerNumber
                "\"CALLEE_NUMBER\" TEXT ," + // 3: calleeNumber
                "\"CALLER_ID\" INTEGER NOT NULL ," + // 4: callerId
                "\"CALLEE_ID\" INTEGER NOT NULL ," + // 5: calleeId
                "\"CALL_STATUS\" INTEGER NOT NULL ," + // 6: callStatus
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 8: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallHistory entity) {
        // The statement is reused between entities, and the null-checked binds below would
        // otherwise leave the last entity's id or number in place. An unbound id becomes NULL,
        // which lets SQLite assign a fresh row id.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true binds 1 and false binds 0, so the column always holds one of these two values.
        stmt.bindLong(2, entity.video ? 1L : 0L);
        String callerNumber = entity.callerNumber;
        if (callerNumber != null) {
            stmt.bindString(3, callerNumber);
        }
        String calleeNumber = entity.calleeNumber;
        if (calleeNumber != null) {
            stmt.bindString(4, calleeNumber);
        }
        // Bind positions are 1-based while Properties ordinals are 0-based, so callerId with
        // ordinal 4 lands at position 5.
        stmt.bindLong(5, entity.callerId);
        stmt.bindLong(6, entity.calleeId);
        stmt.bindLong(7, entity.callStatus);
        stmt.bindLong(8, entity.duration);
        stmt.bindLong(9, entity.timestamp);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallHistory readEntity(Cursor cursor, int offset) {
        CallHistory entity = new CallHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallHistory entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // Any non-zero value reads back as true, matching the 1 or 0 written by bindValues. The
        // offset lets greenDAO read this entity from a wider row; for example, offset 3 puts video
        // at column 4.
        entity.video = cursor.getShort(offset + 1) != 0;
        entity.callerNumber = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.calleeNumber = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.callerId = cursor.getInt(offset + 4);
        entity.calleeId = cursor.getInt(offset + 5);
        entity.callStatus = cursor.getInt(offset + 6);
        // No null check here, because DURATION and TIMESTAMP are NOT NULL columns, unlike the two
        // number strings read above.
        entity.duration = cursor.getLong(offset + 7);
        entity.timestamp = cursor.getLong(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(CallHistory entity, long rowId) {
        // Copies SQLite's generated id onto the entity so later updates and deletes of the same
        // object find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CallHistory entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallHistory entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
