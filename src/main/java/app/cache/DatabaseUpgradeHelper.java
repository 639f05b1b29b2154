/*
 * Brings an older greenDAO schema up to date. Each step tests oldVersion with <=, so the steps add
 * up. For example, an upgrade from version 2 creates the folder, contact change and user story
 * tables in that order.
 */
package app.cache;

import android.content.Context;

import com.pritator.Models.AdDialogDao;
import com.pritator.Models.CallHistoryDao;
import com.pritator.Models.ContactChangeDao;
import com.pritator.Models.DaoMaster;
import com.pritator.Models.FolderDao;
import com.pritator.Models.UserStoryDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {
    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // From version 1 or earlier, the ad dialog and call history tables are dropped and created
        // again, which discards their rows.
        if (oldVersion <= 1) {
            AdDialogDao.dropTable(db, true);
            AdDialogDao.createTable(db, true);
            CallHistoryDao.dropTable(db, true);
            CallHistoryDao.createTable(db, true);
        }
        if(oldVersion <= 2){
            // The true flag makes greenDAO use IF NOT EXISTS, so a table that is already there is
            // left as it is.
            FolderDao.createTable(db,true);
        }
        if(oldVersion <= 3){
            ContactChangeDao.createTable(db,true);
        }
        if(oldVersion <= 4){
            UserStoryDao.createTable(db,true);
        }
    }
}
