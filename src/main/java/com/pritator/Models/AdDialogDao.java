/*
 * greenDAO mapping between AdDialog and the AD_DIALOG table. Properties gives each field its
 * column index and name, and createTable builds the columns in the same order. bindValues writes
 * an entity into a statement using 1-based parameters, and readEntity reads a cursor row using
 * 0-based offsets. All three must agree: the column at index k is bind parameter k+1 and cursor
 * offset+k. Adding a field therefore means editing Properties, createTable, bindValues and
 * readEntity together.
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
 * DAO for table "AD_DIALOG": the server-pushed ad dialogs of AdDialogCache.
 */
public class AdDialogDao extends AbstractDao<AdDialog, Long> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AD_DIALOG";

    /**
     * Properties of entity AdDialog. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; only Id has it, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property NotificationId = new Property(1, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property ExpireTime = new Property(3, long.class, "expireTime", false, "EXPIRE_TIME");
        /**
         * Declared boolean here but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Mute = new Property(4, boolean.class, "mute", false, "MUTE");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property RemainingCount = new Property(6, int.class, "remainingCount", false, "REMAINING_COUNT");
        /**
         * From Title onward, the string columns are nullable; every numeric column is NOT NULL.
         */
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Text = new Property(9, String.class, "text", false, "TEXT");
        public final static Property PhotoUrl = new Property(10, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Link = new Property(12, String.class, "link", false, "LINK");
        public final static Property PackageName = new Property(13, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property TrackingUrls = new Property(14, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property CallbackUrl = new Property(15, String.class, "callbackUrl", false, "CALLBACK_URL");
        public final static Property ChannelId = new Property(16, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Date = new Property(17, long.class, "date", false, "DATE");
        public final static Property ItemId = new Property(18, long.class, "itemId", false, "ITEM_ID");
    }

    public AdDialogDao(DaoConfig config) {
        super(config);
    }

    public AdDialogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so a
        // changed column list is not applied to an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it is SQLite's rowid. bindValues always binds id, so the
        // stored key is the entity's own id rather than one SQLite picks.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_DIALOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 1: notificationId
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 3: expireTime
                "\"MUTE\" INTEGER NOT NULL ," + // 4: mute
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"REMAINING_COUNT\" INTEGER NOT NULL ," + // 6: remainingCount
                "\"TITLE\" TEXT ," + // 7: title
                "\"DESCRIPTION\" TEXT ," + // 8: description
                "\"TEXT\" TEXT ," + // 9: text
                "\"PHOTO_URL\" TEXT ," + // 10: photoUrl
                "\"IMAGE_URL\" TEXT ," + // 11: imageUrl
                "\"LINK\" TEXT ," + // 12: link
                "\"PACKAGE_NAME\" TEXT ," + // 13: packageName
                "\"TRACKING_URLS\" TEXT ," + // 14: trackingUrls
                "\"CALLBACK_URL\" TEXT ," + // 15: callbackUrl
                "\"CHANNEL_ID\" TEXT ," + // 16: channelId
                "\"DATE\" INTEGER NOT NULL ," + // 17: date
                "\"ITEM_ID\" INTEGER NOT NULL );"); // 18: itemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_DIALOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdDialog entity) {
        // The statement can be reused across entities. A null string below is skipped instead of
        // bound, and clearing first makes that slot insert SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
        // Parameter numbers are the column index plus one: id is column 0 and parameter 1, itemId
        // is column 18 and parameter 19.
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.notificationId);
        stmt.bindLong(3, entity.position);
        stmt.bindLong(4, entity.expireTime);
        // Written as 1 or 0; readEntity reads it back with getShort and treats any non-zero value
        // as true.
        stmt.bindLong(5, entity.mute ? 1L : 0L);
        stmt.bindLong(6, entity.unreadCount);
        stmt.bindLong(7, entity.remainingCount);
        String title = entity.title;
        if (title != null) {
            stmt.bindString(8, title);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(9, description);
        }
        String text = entity.text;
        if (text != null) {
            stmt.bindString(10, text);
        }
        String photoUrl = entity.photoUrl;
        if (photoUrl != null) {
            stmt.bindString(11, photoUrl);
        }
        String imageUrl = entity.imageUrl;
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
        String link = entity.link;
        if (link != null) {
            stmt.bindString(13, link);
        }
        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(14, packageName);
        }
        String trackingUrls = entity.trackingUrls;
        if (trackingUrls != null) {
            stmt.bindString(15, trackingUrls);
        }
        String callbackUrl = entity.callbackUrl;
        if (callbackUrl != null) {
            stmt.bindString(16, callbackUrl);
        }
        String channelId = entity.channelId;
        if (channelId != null) {
            stmt.bindString(17, channelId);
        }
        // date and itemId are primitives and always bound, so these NOT NULL columns never receive
        // NULL.
        stmt.bindLong(18, entity.date);
        stmt.bindLong(19, entity.itemId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdDialog entity) {
        // Wraps the Android statement so both statement types go through one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row; offset allows the row to start later in a wider
        // cursor.
        return cursor.getLong(offset + 0);
    }

    @Override
    public AdDialog readEntity(Cursor cursor, int offset) {
        AdDialog entity = new AdDialog();
        // Fills a fresh entity through the three-argument overload, so both paths read the columns
        // the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdDialog entity, int offset) {
        // Cursor positions are the 0-based column index plus offset, one below the bind parameter
        // numbers.
        entity.id = cursor.getLong(offset + 0);
        entity.notificationId = cursor.getInt(offset + 1);
        entity.position = cursor.getInt(offset + 2);
        entity.expireTime = cursor.getLong(offset + 3);
        entity.mute = cursor.getShort(offset + 4) != 0;
        entity.unreadCount = cursor.getInt(offset + 5);
        entity.remainingCount = cursor.getInt(offset + 6);
        // A NULL column gives a null field; the same check repeats for every nullable text column.
        entity.title = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.description = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.text = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.photoUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.imageUrl = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.link = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.packageName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.trackingUrls = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.callbackUrl = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.channelId = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        // Numeric columns are NOT NULL, so they are read directly without a null check.
        entity.date = cursor.getLong(offset + 17);
        entity.itemId = cursor.getLong(offset + 18);
    }

    @Override
    protected final Long updateKeyAfterInsert(AdDialog entity, long rowId) {
        // Copies SQLite's row id into the entity; because _id is the rowid, this equals the id
        // that was bound.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AdDialog entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdDialog entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity in place.
        return true;
    }
}
