/*
 * Stores PromotionalVideo objects in PROMOTIONAL_VIDEO through greenDAO, in the same pattern as
 * the link DAO. The primitive key is bound on every write, every column except NAME and LINK is
 * NOT NULL, and the stored session is handed to each attached entity. The two booleans, active and
 * deleted, are stored as INTEGER 1 or 0 and become booleans again on read. Two properties have
 * field names that differ from their column names. Queries built from these Property objects use
 * the column names, and hand-written SQL must do the same.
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
 * DAO for table "PROMOTIONAL_VIDEO": promotional videos (PromotionalVideoCache). Name is the downloaded file name (title),
 * NeedUpdate the active flag, and the TYPE column is read by raw SQL.
 */
public class PromotionalVideoDao extends AbstractDao<PromotionalVideo, Long> {

    public static final String TABLENAME = "PROMOTIONAL_VIDEO";

    /**
     * Properties of entity PromotionalVideo. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * A primitive key, so every entity carries an id, and the id the caller set is the row id
         * written.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Priority = new Property(1, int.class, "priority", false, "PRIORITY");
        public final static Property Name = new Property(2, String.class, "title", false, "NAME");
        public final static Property NeedUpdate = new Property(3, boolean.class, "active", false, "NEED_UPDATE");
        public final static Property PlayCount = new Property(4, int.class, "playCount", false, "PLAY_COUNT");
        public final static Property FinishCount = new Property(5, int.class, "finishCount", false, "FINISH_COUNT");
        public final static Property Frequency = new Property(6, int.class, "frequency", false, "FREQUENCY");
        public final static Property Deleted = new Property(7, boolean.class, "deleted", false, "DELETED");
        public final static Property Link = new Property(8, String.class, "link", false, "LINK");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public PromotionalVideoDao(DaoConfig config) {
        super(config);
    }

    public PromotionalVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTIONAL_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PRIORITY\" INTEGER NOT NULL ," + // 1: priority
                "\"NAME\" TEXT ," + // 2: title
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 3: active
                "\"PLAY_COUNT\" INTEGER NOT NULL ," + // 4: playCount
                "\"FINISH_COUNT\" INTEGER NOT NULL ," + // 5: finishCount
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 6: frequency
                "\"DELETED\" INTEGER NOT NULL ," + // 7: deleted
                "\"LINK\" TEXT ," + // 8: link
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTIONAL_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionalVideo entity) {
        stmt.clearBindings();
        // The id is bound without a check, so inserting two entities that both still hold the
        // default 0 targets the same row.
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.priority);
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        // SQLite has no boolean type, so true is written as 1 and false as 0 in an INTEGER NOT
        // NULL column.
        stmt.bindLong(4, entity.active ? 1L : 0L);
        stmt.bindLong(5, entity.playCount);
        stmt.bindLong(6, entity.finishCount);
        stmt.bindLong(7, entity.frequency);
        // The same 1 or 0 encoding as active, which keeps the deleted flag usable in SQL
        // comparisons with 0 and 1.
        stmt.bindLong(8, entity.deleted ? 1L : 0L);
        String link = entity.link;
        if (link != null) {
            stmt.bindString(9, link);
        }
        stmt.bindLong(10, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionalVideo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(PromotionalVideo entity) {
        // super puts the entity in greenDAO's identity scope before it receives the session, so a
        // later load returns this same object.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The _id column is NOT NULL, so there is no null check and getLong always returns the
        // stored id.
        return cursor.getLong(offset + 0);
    }

    @Override
    public PromotionalVideo readEntity(Cursor cursor, int offset) {
        PromotionalVideo entity = new PromotionalVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PromotionalVideo entity, int offset) {
        entity.id = cursor.getLong(offset + 0);
        entity.priority = cursor.getInt(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // Any nonzero value reads as true. For example, a row set to 2 by raw SQL still loads with
        // active true.
        entity.active = cursor.getShort(offset + 3) != 0;
        entity.playCount = cursor.getInt(offset + 4);
        entity.finishCount = cursor.getInt(offset + 5);
        entity.frequency = cursor.getInt(offset + 6);
        entity.deleted = cursor.getShort(offset + 7) != 0;
        // LINK and NAME are the only nullable columns, so only they are checked for NULL before
        // reading.
        entity.link = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        // TYPE is NOT NULL, so it is read directly with getInt; an integer stored there by raw SQL
        // comes back as is.
        entity.type = cursor.getInt(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(PromotionalVideo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PromotionalVideo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PromotionalVideo entity) {
        // Throws on every call, because a primitive id cannot be absent. Callers must decide
        // between insert and update themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
