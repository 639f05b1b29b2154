/*
 * Persists ServiceMessage rows in NOTIFICAION_MESSAGE_SERVICE via greenDAO, with a primitive long
 * key supplied by the entity. bindValues always binds the id, so an insert carries the caller's
 * id, and readEntity and readKey read it without a null check. The DAO also keeps the DaoSession
 * and attaches it to every entity greenDAO attaches, so loaded ServiceMessage objects hold a
 * session reference. The Properties ordinals, DDL, bind positions and cursor offsets must stay
 * aligned.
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
 * DAO for table "NOTIFICAION_MESSAGE_SERVICE": service messages (NotificationMessageCache). Date is the message timestamp and Readed
 * its enabled flag.
 */
public class NotificaionMessageServiceDao extends AbstractDao<ServiceMessage, Long> {

    public static final String TABLENAME = "NOTIFICAION_MESSAGE_SERVICE";

    /**
     * Properties of entity ServiceMessage. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * Using long.class rather than Long.class means the key is never null; the DDL declares it
         * PRIMARY KEY NOT NULL.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ServiceId = new Property(1, long.class, "serviceId", false, "SERVICE_ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public final static Property Width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
        /**
         * Property name timestamp maps to column DATE, and enabled below maps to READED. Build
         * queries from these Property constants rather than from the property names.
         */
        public final static Property Date = new Property(6, long.class, "timestamp", false, "DATE");
        public final static Property Readed = new Property(7, boolean.class, "enabled", false, "READED");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity passes
     * null to each entity.
     */
    private DaoSession daoSession;

    public NotificaionMessageServiceDao(DaoConfig config) {
        super(config);
    }

    public NotificaionMessageServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICAION_MESSAGE_SERVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 1: serviceId
                "\"TEXT\" TEXT ," + // 2: text
                "\"PHOTO\" TEXT ," + // 3: photo
                "\"WIDTH\" INTEGER NOT NULL ," + // 4: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5: height
                "\"DATE\" INTEGER NOT NULL ," + // 6: timestamp
                "\"READED\" INTEGER NOT NULL );"); // 7: enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICAION_MESSAGE_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceMessage entity) {
        stmt.clearBindings();
        // Always bound, even when id is 0, because the primitive field cannot signal absence. With
        // a plain insert, two messages with the same id collide on the primary key.
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.serviceId);
        String text = entity.text;
        if (text != null) {
            stmt.bindString(3, text);
        }
        String photo = entity.photo;
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        stmt.bindLong(5, entity.width);
        stmt.bindLong(6, entity.height);
        stmt.bindLong(7, entity.timestamp);
        // The boolean enabled is stored as 1 or 0 in the NOT NULL READED column.
        stmt.bindLong(8, entity.enabled ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(ServiceMessage entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, because the id column is NOT NULL and getLong always returns the stored
        // key.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ServiceMessage readEntity(Cursor cursor, int offset) {
        ServiceMessage entity = new ServiceMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServiceMessage entity, int offset) {
        entity.id = cursor.getLong(offset + 0);
        entity.serviceId = cursor.getLong(offset + 1);
        entity.text = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.photo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.width = cursor.getInt(offset + 4);
        entity.height = cursor.getInt(offset + 5);
        entity.timestamp = cursor.getLong(offset + 6);
        // Any non-zero value reads as true, matching the 1 or 0 written by bindValues.
        entity.enabled = cursor.getShort(offset + 7) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ServiceMessage entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ServiceMessage entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceMessage entity) {
        // Always throws: a primitive key has no null state to test, so greenDAO paths that call
        // hasKey fail for ServiceMessage.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
