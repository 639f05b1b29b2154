/*
 * Stores SpecificContact objects in SPECIFIC_CONTACT through greenDAO, reading and writing the
 * entity's protected fields directly. The nullable id lets SQLite assign row ids. USER_ID is NOT
 * NULL and comes from a primitive, while TYPE may be null. One user id may appear in several rows,
 * because nothing here makes USER_ID unique. The session is passed to the base class but not kept.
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
 * DAO for table "SPECIFIC_CONTACT": per-user flags (SecretContactCache).
 */
public class SpecificContactDao extends AbstractDao<SpecificContact, Long> {

    public static final String TABLENAME = "SPECIFIC_CONTACT";

    /**
     * Properties of entity SpecificContact. Each one is a column of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    public SpecificContactDao(DaoConfig config) {
        super(config);
    }

    public SpecificContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIFIC_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"TYPE\" TEXT );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIFIC_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpecificContact entity) {
        // Clearing first matters because the statement is reused. A null id or type skips its
        // bind, and without the clear the previous entity's value would stay in that slot.
        stmt.clearBindings();
        Long id = entity.id;
        // With no id bound, SQLite assigns the next rowid to the new flag row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId is a primitive long and is always bound. An entity built with the no-argument
        // constructor writes 0.
        stmt.bindLong(2, entity.userId);
        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpecificContact entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset locates this table's first column in the cursor; it is 0 for a query on this
        // table alone.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SpecificContact readEntity(Cursor cursor, int offset) {
        SpecificContact entity = new SpecificContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpecificContact entity, int offset) {
        // Indices 0 to 2 match the Properties ordinals and the column order in createTable.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.getLong(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(SpecificContact entity, long rowId) {
        // Copies SQLite's chosen row id into the entity so later updates and deletes address its
        // row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SpecificContact entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpecificContact entity) {
        // A null id means the flag has no row yet; greenDAO uses this to choose between insert and
        // update.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
