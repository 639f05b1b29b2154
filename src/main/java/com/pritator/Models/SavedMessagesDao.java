/*
 * Stores SavedMessage objects in SAVED_MESSAGES through greenDAO. Unlike the field-based DAOs, it
 * goes through the entity's getters and setters. The key is a nullable Long, so SQLite assigns the
 * id when it is null. CHAT_ID and DATE are NOT NULL and come from primitive longs, while TITLE and
 * MESSAGE may be null. The two bindValues methods write the same five columns in Properties order,
 * and the two readEntity methods fill them back through setters. The session is passed to the base
 * class but not kept.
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
 * DAO for table "SAVED_MESSAGES": saved messages.
 */
public class SavedMessagesDao extends AbstractDao<SavedMessage, Long> {

    public static final String TABLENAME = "SAVED_MESSAGES";

    /**
     * Properties of entity SavedMessage. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true marks the primary key. Long lets a message that was never inserted
         * carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, long.class, "chatId", false, "CHAT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
    }

    public SavedMessagesDao(DaoConfig config) {
        super(config);
    }

    public SavedMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_MESSAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 1: chatId
                "\"TITLE\" TEXT ," + // 2: title
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"MESSAGE\" TEXT );"); // 4: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVED_MESSAGES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedMessage entity) {
        // The statement is reused across messages. Clearing first stops a null title or message
        // from keeping the previous message's bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, SQLite assigns the next rowid. A non-null id writes that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // chatId and date are primitives and are always bound. An unset value is written as 0, not
        // NULL.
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
    protected final void bindValues(SQLiteStatement stmt, SavedMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SavedMessage readEntity(Cursor cursor, int offset) {
        SavedMessage entity = new SavedMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SavedMessage entity, int offset) {
        // Column indices follow the Properties ordinals. Changing the order there without changing
        // the indices here and in bindValues puts values into the wrong setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SavedMessage entity, long rowId) {
        // Copies SQLite's chosen row id into the message so later updates and deletes find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SavedMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SavedMessage entity) {
        // A null id means the message has no row yet; greenDAO uses this to choose between insert
        // and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
