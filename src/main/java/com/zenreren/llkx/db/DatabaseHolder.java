/*
 * Keeps one lazily created holder whose xUtils database manager opens llkx_core.db at version 1.
 * Its listeners turn on write-ahead logging when the database opens, log each table as it is
 * created and do nothing on upgrade.
 */
package com.zenreren.llkx.db;

import org.xutils.DbManager;
import org.xutils.x;

public class DatabaseHolder {

  private static DatabaseHolder instance = null;

  /**
   * Initialized during construction, so the database manager is set up on the first getInstance
   * call and passes this holder to each listener.
   */
  private DbManager database = x.getDb(
      new DbManager.DaoConfig()
          .setDbName("llkx_core.db")
          .setDbVersion(1)
          .setDbOpenListener(new WriteAheadLoggingEnabler(this))
          .setDbUpgradeListener(new UpgradeListener(this))
          .setTableCreateListener(new TableCreatedListener(this))
  );

  private DatabaseHolder() {
  }

  /**
   * Creates the holder on the first call and returns that same holder on every later call.
   */
  public static DatabaseHolder getInstance() {
    if (instance == null) {
      instance = new DatabaseHolder();
    }
    return instance;
  }


  public DbManager getDatabase() {
    return database;
  }

}
