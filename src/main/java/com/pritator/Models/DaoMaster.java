package com.pritator.Models;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoMaster extends x4.b_2 {
  /**
   * Passed to both the DAO base and OpenHelper. The open helper compares it with the version
   * stored in the database file, so change it whenever the schema changes.
   */
  public static final int SCHEMA_VERSION = 5;

  /** Erstellt alle Tabellen auf einer {@link Database}. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // With ifNotExists false each table is created without IF NOT EXISTS, so an existing table
    // makes creation fail.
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
    super(db, SCHEMA_VERSION);
    // The DAO classes listed here match the tables in createAllTables one for one. Keep the two
    // lists in step when adding a table.
    a(AdDialogDao.class);
    a(AkaContactsDao.class);
    a(CallHistoryDao.class);
    a(ContactChangeDao.class);
    a(FolderDao.class);
    a(NotificaionMessageServiceDao.class);
    a(NotificationServiceDao.class);
    a(PhoneContactsDao.class);
    a(PromotionalLinkDao.class);
    a(PromotionalVideoDao.class);
    a(SavedMessagesDao.class);
    a(SpecificContactDao.class);
    a(UserStoryDao.class);
  }

  public DaoSession newSession() {
    return new DaoSession(a, y4.d_2.Session, b);
  }

  /**
   * Legt beim Erstellen der Datenbank alle Tabellen an.
   */
  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    @Override
    public void c(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      createAllTables(db, false);
    }
  }
}
