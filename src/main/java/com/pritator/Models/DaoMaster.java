/*
 * greenDAO master for the local database at schema version 5. createAllTables and the constructor
 * name the same thirteen DAO classes, so an added entity must appear in both. newSession hands the
 * registered DAO configs to a DaoSession. OpenHelper builds every table when the database file is
 * first created.
 */
package com.pritator.Models;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
  /**
   * Passed both to the superclass and to OpenHelper, so the schema check and table creation use
   * one number.
   */
  public static final int SCHEMA_VERSION = 5;

  /** Erstellt alle Tabellen auf einer {@link Database}. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // Each DAO creates its own table; ifNotExists is passed through unchanged to every call.
    AdDialogDao.createTable(db, ifNotExists);
    AkaContactsDao.createTable(db, ifNotExists);
    CallHistoryDao.createTable(db, ifNotExists);
    ContactChangeDao.createTable(db, ifNotExists);
    FolderDao.createTable(db, ifNotExists);
    NotificaionMessageServiceDao.createTable(db, ifNotExists);
    NotificationServiceDao.createTable(db, ifNotExists);
    PhoneContactsDao.createTable(db, ifNotExists);
    PromotionalLinkDao.createTable(db, ifNotExists);
    PromotionalVideoDao.createTable(db, ifNotExists);
    SavedMessagesDao.createTable(db, ifNotExists);
    SpecificContactDao.createTable(db, ifNotExists);
    UserStoryDao.createTable(db, ifNotExists);
  }

  public DaoMaster(Database db) {
    // Registration has to happen in the constructor so that daoConfigMap is complete before any
    // session is made from it.
    super(db, SCHEMA_VERSION);
    registerDaoClass(AdDialogDao.class);
    registerDaoClass(AkaContactsDao.class);
    registerDaoClass(CallHistoryDao.class);
    registerDaoClass(ContactChangeDao.class);
    registerDaoClass(FolderDao.class);
    registerDaoClass(NotificaionMessageServiceDao.class);
    registerDaoClass(NotificationServiceDao.class);
    registerDaoClass(PhoneContactsDao.class);
    registerDaoClass(PromotionalLinkDao.class);
    registerDaoClass(PromotionalVideoDao.class);
    registerDaoClass(SavedMessagesDao.class);
    registerDaoClass(SpecificContactDao.class);
    registerDaoClass(UserStoryDao.class);
  }

  public DaoSession newSession() {
    // Session identity scope means that loading the same row twice in one session returns the same
    // cached object.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(IdentityScopeType type) {
    // Lets the caller pick another identity scope, for example None to disable that per-session
    // caching.
    return new DaoSession(db, type, daoConfigMap);
  }

  /**
   * Legt beim Erstellen der Datenbank alle Tabellen an.
   */
  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Passes false, so the statements run without IF NOT EXISTS, because onCreate runs only on
      // an empty database.
      createAllTables(db, false);
    }
  }
}
