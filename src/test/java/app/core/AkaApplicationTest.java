/*
 * Verifies the state AkaApplication is in once the app has started. The Robolectric application is
 * the one it holds, one database file exists per account slot, and every slot has the same
 * thirteen tables. A DAO session index equal to MAX_ACCOUNT_COUNT throws
 * ArrayIndexOutOfBoundsException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.StartedApp;

public class AkaApplicationTest extends StartedApp {

    @Test
    public void startOpensFiveAccountDatabasesWithEveryTable() {
        // Kept in name order to match the ORDER BY in the query below.
        List<String> expected = Arrays.asList("AD_DIALOG", "AKA_CONTACTS", "CALL_HISTORY", "CONTACT_CHANGE",
                "FOLDER", "NOTIFICAION_MESSAGE_SERVICE", "NOTIFICATION_SERVICE", "PHONE_CONTACTS",
                "PROMOTIONAL_LINK", "PROMOTIONAL_VIDEO", "SAVED_MESSAGES", "SPECIFIC_CONTACT", "USER_STORY");
        assertSame(RuntimeEnvironment.getApplication(), AkaApplication.getApplicationLoader());
        for (String name : new String[]{"aka-db", "aka-db1", "aka-db2", "aka-db3", "aka-db4"}) {
            assertTrue(name, RuntimeEnvironment.getApplication().getDatabasePath(name).exists());
        }
        for (int account = 0; account < AkaApplication.MAX_ACCOUNT_COUNT; account++) {
            Database db = AkaApplication.getDaoSession(account).getDatabase();
            List<String> tables = new ArrayList<>();
            // Tables whose names begin with android, such as the metadata table the Android
            // database layer creates, are excluded so that only the app's own tables are compared.
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? ORDER BY name",
                    new String[]{"table", "android%"})) {
                while (c.moveToNext()) {
                    tables.add(c.getString(0));
                }
            }
            assertEquals(expected, tables);
        }
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void accountOutsideTheFiveSlotsIsRefused() {
        AkaApplication.getDaoSession(AkaApplication.MAX_ACCOUNT_COUNT);
    }
}
