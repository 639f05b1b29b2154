/*
 * Maps AkaContact objects to and from the AKA_CONTACTS SQLite table through greenDAO's
 * AbstractDao. Schema setup code calls the static createTable and dropTable, which run raw DDL.
 * greenDAO calls the instance methods: bindValues fills an insert or update statement, readEntity
 * and readKey pull values out of a cursor row, and updateKeyAfterInsert writes the generated row
 * id back. Column order in Properties, the DDL, the bind positions and the cursor offsets must all
 * agree.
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
 * DAO for table "AKA_CONTACTS": contacts by user name (AkaContactCache).
 */
public class AkaContactsDao extends AbstractDao<AkaContact, Long> {

    public static final String TABLENAME = "AKA_CONTACTS";

    /**
     * Properties of entity AkaContact. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match cursor offset 0 and bind position 1, and the true flag marks this
         * as the primary key column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
    }

    public AkaContactsDao(DaoConfig config) {
        super(config);
    }

    public AkaContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AKA_CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT );"); // 1: userName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AKA_CONTACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AkaContact entity) {
        // greenDAO reuses compiled statements, so bindings are cleared first. A null field skips
        // its bind, and without the clear the previous entity's value would remain. Unbound
        // parameters are NULL in SQLite, which for the INTEGER PRIMARY KEY id lets SQLite pick a
        // new row id.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(2, userName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AkaContact entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AkaContact readEntity(Cursor cursor, int offset) {
        AkaContact entity = new AkaContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AkaContact entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(AkaContact entity, long rowId) {
        // Called after insert with SQLite's row id, so a new contact saved with a null id ends up
        // carrying its assigned key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AkaContact entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AkaContact entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
