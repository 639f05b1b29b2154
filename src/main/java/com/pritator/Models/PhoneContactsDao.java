/*
 * Stores NamedOption objects as rows of PHONE_CONTACTS through greenDAO. The Properties ordinals
 * fix each column's position. createTable writes the same six columns in that order, bindValues
 * fills insert and update statements from the entity's public fields, and the two readEntity
 * methods rebuild entities from cursor columns counted from an offset. All six columns are
 * nullable, so every field, the key included, may be null. When the id is null, SQLite assigns the
 * row id and it is copied back into the entity after insert. The session is passed to the base
 * class but not kept here.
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
 * DAO for table "PHONE_CONTACTS": phone contacts (PhoneContactCache). Type holds the PhoneContactCache.ContactType name
 * in the option's code.
 */
public class PhoneContactsDao extends AbstractDao<NamedOption, Long> {

    public static final String TABLENAME = "PHONE_CONTACTS";

    /**
     * Properties of entity NamedOption. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * Index 0 marks the primary key. Long rather than long lets an entity that was never
         * inserted carry no id at all.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "code", false, "TYPE");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property Hint = new Property(4, String.class, "hint", false, "HINT");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
    }

    public PhoneContactsDao(DaoConfig config) {
        super(config);
    }

    public PhoneContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, a repeated call is a no-op, so the table can be created on every open of an
        // existing database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE\" TEXT ," + // 2: code
                "\"LABEL\" TEXT ," + // 3: label
                "\"HINT\" TEXT ," + // 4: hint
                "\"VALUE\" TEXT );"); // 5: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_CONTACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NamedOption entity) {
        // The statement is reused across entities and a null field skips its bind. Clearing first
        // stops the previous entity's value from staying in a skipped slot, so that column gets
        // NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // When no id is bound, the INTEGER PRIMARY KEY column receives NULL and SQLite picks the
        // next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String code = entity.code;
        if (code != null) {
            stmt.bindString(3, code);
        }
        String label = entity.label;
        if (label != null) {
            stmt.bindString(4, label);
        }
        String hint = entity.hint;
        if (hint != null) {
            stmt.bindString(5, hint);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(6, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NamedOption entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, for example 0 when the
        // cursor reads only this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NamedOption readEntity(Cursor cursor, int offset) {
        NamedOption entity = new NamedOption();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NamedOption entity, int offset) {
        // Column indices follow the Properties ordinals. Reordering one side without bindValues
        // and this method puts values into the wrong fields.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.code = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.label = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.hint = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.value = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(NamedOption entity, long rowId) {
        // Writes the row id SQLite chose back into the entity, so later updates and deletes of the
        // same object find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NamedOption entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NamedOption entity) {
        // A null id means the entity has no row yet; greenDAO uses this to choose between insert
        // and update.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
