/*
 * Saves Folder records, which tie a filter id to an icon id, in the FOLDER table through greenDAO.
 * Apart from the optional Long key, both values are primitive ints in NOT NULL columns, so a
 * Folder always writes and reads two concrete numbers. greenDAO calls bindValues on insert or
 * update, readEntity when building objects from query rows, and updateKeyAfterInsert with SQLite's
 * new row id. Access goes through Folder's getters and setters.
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
 * DAO for table "FOLDER": custom folder icons (FolderCache).
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Properties of entity Folder. Each one is a column of the table.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 ties this property to cursor offset 1 and bind position 2, so changing one
         * means changing all three.
         */
        public final static Property FilterId = new Property(1, int.class, "filterId", false, "FILTER_ID");
        public final static Property IconId = new Property(2, int.class, "iconId", false, "ICON_ID");
    }

    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILTER_ID\" INTEGER NOT NULL ," + // 1: filterId
                "\"ICON_ID\" INTEGER NOT NULL );"); // 2: iconId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // Resets the reused statement so that a Folder without an id leaves _id NULL, letting
        // SQLite generate the key instead of reusing the last bound one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        Folder entity = new Folder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // With offset 0 the row reads as _id, FILTER_ID and ICON_ID at columns 0, 1 and 2; a
        // nonzero offset shifts all three together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilterId(cursor.getInt(offset + 1));
        entity.setIconId(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // After insert the Folder carries its row id, so hasKey turns true and greenDAO can update
        // or delete it by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
