/*
 * Stores TimedCount objects in USER_STORY through greenDAO, using the entity's getters and
 * setters. The key is a nullable Long, so SQLite assigns the id when it is null. USER_ID and COUNT
 * are NOT NULL primitives, so every row carries both. The session is passed to the base class but
 * not kept.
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
 * DAO for table "USER_STORY": story counts per user (UserStoryCache). The user id is kept in the time field.
 */
public class UserStoryDao extends AbstractDao<TimedCount, Long> {

    public static final String TABLENAME = "USER_STORY";

    /**
     * Properties of entity TimedCount. Each one is a column of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Queries built on this property compare against the USER_ID column. On read, that
         * column's value goes into setTime.
         */
        public final static Property UserId = new Property(1, long.class, "time", false, "USER_ID");
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
    }

    public UserStoryDao(DaoConfig config) {
        super(config);
    }

    public UserStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: time
                "\"COUNT\" INTEGER NOT NULL );"); // 2: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimedCount entity) {
        // Clearing first matters because the statement is reused. A null id skips its bind, and
        // without the clear the previous entity's id would be written again.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The time value becomes USER_ID, and count is widened to long for COUNT. Both are always
        // bound, so an unset value writes 0.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimedCount entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor; it is 0 for a query on
        // this table alone.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimedCount readEntity(Cursor cursor, int offset) {
        TimedCount entity = new TimedCount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimedCount entity, int offset) {
        // Indices follow the Properties ordinals, so column 1 (USER_ID) feeds setTime and column 2
        // feeds setCount.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TimedCount entity, long rowId) {
        // Copies SQLite's chosen row id into the entity so later updates and deletes address its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimedCount entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimedCount entity) {
        // A null id means no row exists yet; greenDAO uses this to choose between insert and
        // update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
