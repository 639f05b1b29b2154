/*
 * Stores contact-change entries in the CONTACT_CHANGE table using the SavedMessage2 class, mapping
 * its fields onto differently named columns. greenDAO drives the class: bindValues writes a row,
 * readEntity rebuilds an object from a cursor, and updateKeyAfterInsert records the new row id.
 * Fields are reached through SavedMessage2's getters and setters. Keep the Properties ordinals,
 * DDL column order, bind positions and cursor offsets in step.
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
 * DAO for table "CONTACT_CHANGE": contact changes (ContactChangeCache). A row is a SavedMessage2 whose chatId holds the
 * user id and whose title holds the ContactChangeCache.ChangeType name.
 */
public class ContactChangeDao extends AbstractDao<SavedMessage2, Long> {

    public static final String TABLENAME = "CONTACT_CHANGE";

    /**
     * Properties of entity SavedMessage2. Each one is a column of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java property name is chatId while the column is USER_ID, so queries built from
         * Properties.UserId filter on USER_ID. The field is a primitive long, so the column is NOT
         * NULL.
         */
        public final static Property UserId = new Property(1, long.class, "chatId", false, "USER_ID");
        /**
         * CHANGE_TYPE is nullable TEXT: a null title skips its bind in bindValues and reads back
         * as null.
         */
        public final static Property ChangeType = new Property(2, String.class, "title", false, "CHANGE_TYPE");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
    }

    public ContactChangeDao(DaoConfig config) {
        super(config);
    }

    public ContactChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_CHANGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: chatId
                "\"CHANGE_TYPE\" TEXT ," + // 2: title
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"MESSAGE\" TEXT );"); // 4: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_CHANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedMessage2 entity) {
        // Clears leftovers from the previously bound entity. Without it, a null title or message
        // would keep the prior row's text, and a null id would not become NULL for SQLite to
        // replace with a new row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // chatId and date are primitive longs, so they are always bound and never NULL, matching
        // the NOT NULL DDL.
        stmt.bindLong(2, entity.getChatId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getDate());
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SavedMessage2 entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SavedMessage2 readEntity(Cursor cursor, int offset) {
        SavedMessage2 entity = new SavedMessage2();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SavedMessage2 entity, int offset) {
        // setId receives null only when _id is NULL, which an INTEGER PRIMARY KEY column does not
        // hold for stored rows; the check mirrors the nullable Long key type.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SavedMessage2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SavedMessage2 entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SavedMessage2 entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
