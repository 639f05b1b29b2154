/*
 * Checks database upgrades from older schema versions. A helper writes a database file with the
 * tables and version an older app left, including one ad dialog row. Opening it through
 * DatabaseUpgradeHelper must raise it to DaoMaster.SCHEMA_VERSION and add the tables it lacks.
 * Coming from version 1 the ad dialog rows are dropped; coming from version 3 they are kept.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pritator.Models.AdDialogDao;
import com.pritator.Models.CallHistoryDao;
import com.pritator.Models.DaoMaster;
import com.pritator.Models.FolderDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.StartedApp;

public class DatabaseUpgradeHelperTest extends StartedApp {

    /** Writes a database file as an older app version left it: the first tables and one ad dialog. */
    private void oldDatabase(String name, int version) {
        // Writes the file through the application context so that the helper opens the same named
        // database.
        SQLiteDatabase raw = RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
        Database db = new StandardDatabase(raw);
        AdDialogDao.createTable(db, false);
        CallHistoryDao.createTable(db, false);
        // The FOLDER table exists only from version 3 on.
        if (version >= 3) {
            FolderDao.createTable(db, false);
        }
        // Fills the AD_DIALOG columns with fixed values around id 7, so the row count shows
        // whether the upgrade kept the table's data.
        ContentValues row = new ContentValues();
        row.put("_id", 7L);
        row.put("NOTIFICATION_ID", 1);
        row.put("POSITION", 0);
        row.put("EXPIRE_TIME", 0L);
        row.put("MUTE", 0);
        row.put("UNREAD_COUNT", 0);
        row.put("REMAINING_COUNT", 0);
        row.put("DATE", 0L);
        row.put("ITEM_ID", 0L);
        raw.insert("AD_DIALOG", null, row);
        // Stamping the old version makes the helper's open run the upgrade from that version.
        raw.setVersion(version);
        raw.close();
    }

    private static long count(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + table + "\"", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private static boolean hasTable(Database db, String table) {
        // Looks the table up in sqlite_master; any returned row means the table exists.
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void versionOneLosesAdDialogsAndGainsTheLaterTables() {
        oldDatabase("old-v1", 1);
        // getWritableDb opens the file, and that open runs the upgrade before the asserts.
        Database db = new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication(), "old-v1").getWritableDb();
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) db.getRawDatabase()).getVersion());
        assertEquals(0, count(db, "AD_DIALOG"));
        assertTrue(hasTable(db, "FOLDER") && hasTable(db, "CONTACT_CHANGE") && hasTable(db, "USER_STORY"));
        db.close();
    }

    @Test
    public void versionThreeKeepsItsRowsAndGainsOnlyWhatIsMissing() {
        oldDatabase("old-v3", 3);
        Database db = new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication(), "old-v3").getWritableDb();
        assertEquals(1, count(db, "AD_DIALOG"));
        assertTrue(hasTable(db, "CONTACT_CHANGE") && hasTable(db, "USER_STORY"));
        db.close();
    }
}
