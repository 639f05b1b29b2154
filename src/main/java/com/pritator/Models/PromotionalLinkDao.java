/*
 * Stores PromotionalLink objects in PROMOTIONAL_LINK through greenDAO and serves the lookup that
 * gathers all links of one video. Every column except URL is NOT NULL and is written from a
 * primitive field. An entity therefore always writes a full row, and its id is always bound rather
 * than left to SQLite. Entities that greenDAO attaches after a load or insert are handed the
 * stored session. getLinksByVideoId filters on VIDEO_ID, the column that ties each link row to a
 * video id. The float position fields are stored as REAL and read back with getFloat.
 */
package com.pritator.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROMOTIONAL_LINK": links shown over promotional videos (PromotionalLinkCache).
 */
public class PromotionalLinkDao extends AbstractDao<PromotionalLink, Long> {

    public static final String TABLENAME = "PROMOTIONAL_LINK";

    /**
     * Properties of entity PromotionalLink. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * A primitive long key means an entity always has an id, which is 0 until the caller sets
         * one.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ClickCount = new Property(1, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property VideoId = new Property(3, long.class, "videoId", false, "VIDEO_ID");
        public final static Property Gravity = new Property(4, int.class, "gravity", false, "GRAVITY");
        public final static Property LeftLink = new Property(5, float.class, "leftLink", false, "LEFT_LINK");
        public final static Property RightMargin = new Property(6, float.class, "rightMargin", false, "RIGHT_MARGIN");
        public final static Property TopMargin = new Property(7, float.class, "topMargin", false, "TOP_MARGIN");
        public final static Property BottomMargin = new Property(8, float.class, "bottomMargin", false, "BOTTOM_MARGIN");
        public final static Property Height = new Property(9, float.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(10, float.class, "width", false, "WIDTH");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public PromotionalLinkDao(DaoConfig config) {
        super(config);
    }

    public PromotionalLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTIONAL_LINK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 1: clickCount
                "\"URL\" TEXT ," + // 2: url
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 3: videoId
                "\"GRAVITY\" INTEGER NOT NULL ," + // 4: gravity
                "\"LEFT_LINK\" REAL NOT NULL ," + // 5: leftLink
                "\"RIGHT_MARGIN\" REAL NOT NULL ," + // 6: rightMargin
                "\"TOP_MARGIN\" REAL NOT NULL ," + // 7: topMargin
                "\"BOTTOM_MARGIN\" REAL NOT NULL ," + // 8: bottomMargin
                "\"HEIGHT\" REAL NOT NULL ," + // 9: height
                "\"WIDTH\" REAL NOT NULL );"); // 10: width
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROMOTIONAL_LINK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionalLink entity) {
        stmt.clearBindings();
        // The id is bound without a check, so the caller's id becomes the row id. Two entities
        // with the same id, including the default 0, name the same row.
        stmt.bindLong(1, entity.id);
        // The int fields are widened to long for binding and narrowed back with getInt on read.
        stmt.bindLong(2, entity.clickCount);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.videoId);
        stmt.bindLong(5, entity.gravity);
        // bindDouble widens each float to double. Reading it back with getFloat narrows it to the
        // same float value.
        stmt.bindDouble(6, entity.leftLink);
        stmt.bindDouble(7, entity.rightMargin);
        stmt.bindDouble(8, entity.topMargin);
        stmt.bindDouble(9, entity.bottomMargin);
        stmt.bindDouble(10, entity.height);
        stmt.bindDouble(11, entity.width);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionalLink entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(PromotionalLink entity) {
        // super registers the entity in greenDAO's identity scope first; only then does the entity
        // receive the session.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because _id is NOT NULL, so the key read is always a number.
        return cursor.getLong(offset + 0);
    }

    @Override
    public PromotionalLink readEntity(Cursor cursor, int offset) {
        PromotionalLink entity = new PromotionalLink();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PromotionalLink entity, int offset) {
        entity.id = cursor.getLong(offset + 0);
        entity.clickCount = cursor.getInt(offset + 1);
        // URL is the only nullable column, so it alone is checked for NULL. The others are
        // declared NOT NULL and are read directly.
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.videoId = cursor.getLong(offset + 3);
        entity.gravity = cursor.getInt(offset + 4);
        entity.leftLink = cursor.getFloat(offset + 5);
        entity.rightMargin = cursor.getFloat(offset + 6);
        entity.topMargin = cursor.getFloat(offset + 7);
        entity.bottomMargin = cursor.getFloat(offset + 8);
        entity.height = cursor.getFloat(offset + 9);
        entity.width = cursor.getFloat(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(PromotionalLink entity, long rowId) {
        // The long row id is boxed into the returned Long and also replaces the id the entity
        // carried before insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PromotionalLink entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PromotionalLink entity) {
        // Throws on every call, because a primitive id can never signal that a row is missing.
        // Callers must choose insert or update themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** The links of one video: the to-many relation PromotionalVideo.getPromotionalLinks resolves. */
    public List<PromotionalLink> getLinksByVideoId(long videoId) {
        // Builds WHERE VIDEO_ID = ? and loads every matching row into one list. A video id with no
        // links yields an empty list. There is no ORDER BY, so rows come back in whatever order
        // SQLite returns them.
        return queryBuilder().where(Properties.VideoId.eq(videoId)).list();
    }
}
