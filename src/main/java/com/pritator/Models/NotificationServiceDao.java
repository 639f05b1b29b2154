/*
 * Stores ServiceItem records, a primitive long id plus nullable title, description and photo
 * strings, in NOTIFICATION_SERVICE through greenDAO. The id comes from the entity and is always
 * bound, while the three text columns may be NULL and are skipped in bindValues when null. The DAO
 * keeps the DaoSession it was built with and gives it to each entity during attachEntity, so
 * entities handled by a session-built DAO carry that session.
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
 * DAO for table "NOTIFICATION_SERVICE": notification services (NotificationServiceCache).
 */
public class NotificationServiceDao extends AbstractDao<ServiceItem, Long> {

    public static final String TABLENAME = "NOTIFICATION_SERVICE";

    /**
     * Properties of entity ServiceItem. Each one is a column of the table.
     */
    public static class Properties {
        /**
         * Primitive long key: it is NOT NULL in the DDL and never read back as null, so there is
         * no unsaved id state.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
    }

    /**
     * Null if the DAO was built with the config-only constructor, in which case attachEntity gives
     * entities a null session.
     */
    private DaoSession daoSession;

    public NotificationServiceDao(DaoConfig config) {
        super(config);
    }

    public NotificationServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_SERVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"DESCRIPTION\" TEXT ," + // 2: description
                "\"PHOTO\" TEXT );"); // 3: photo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_SERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceItem entity) {
        // Clears bindings from the previous ServiceItem so a null title, description or photo is
        // written as NULL instead of an old value.
        stmt.clearBindings();
        // Bound unconditionally, so an insert stores the entity's own id, 0 included, and a second
        // insert with the same id clashes on the primary key.
        stmt.bindLong(1, entity.id);
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(3, description);
        }
        String photo = entity.photo;
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(ServiceItem entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public ServiceItem readEntity(Cursor cursor, int offset) {
        ServiceItem entity = new ServiceItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServiceItem entity, int offset) {
        entity.id = cursor.getLong(offset + 0);
        // Each text column is null-checked before reading, and offsets 1 to 3 follow the DDL order
        // of title, description and photo.
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.description = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.photo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(ServiceItem entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ServiceItem entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceItem entity) {
        // Always throws, since the key is a primitive long that cannot be null, so callers must
        // not rely on hasKey for ServiceItem.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
