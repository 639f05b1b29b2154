package start;

import android.app.Application;
import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AkaApplication;

/**
 * Starts the app in its host, Robolectric, and prints what the start did. Run it with the
 * README's start command; it is no test and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " in package " + app.getPackageName());
        for (int account = 0; account < AkaApplication.MAX_ACCOUNT_COUNT; account++) {
            String name = "aka-db" + (account > 0 ? String.valueOf(account) : "");
            Database db = AkaApplication.getDaoSession(account).getDatabase();
            StringBuilder tables = new StringBuilder();
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? ORDER BY name",
                    new String[]{"table", "android%"})) {
                while (c.moveToNext()) {
                    tables.append(tables.length() > 0 ? ", " : "").append(c.getString(0));
                }
            }
            System.out.println("[start] account " + account + ": database " + app.getDatabasePath(name)
                    + " opened, tables: " + tables);
        }
    }
}
