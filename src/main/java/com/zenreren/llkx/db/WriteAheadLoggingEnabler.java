/*
 * Switches the underlying SQLite database to write-ahead logging each time the database manager
 * opens it.
 */
package com.zenreren.llkx.db;

import org.xutils.DbManager;

class WriteAheadLoggingEnabler implements DbManager.DbOpenListener {
  WriteAheadLoggingEnabler(DatabaseHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onDbOpened(DbManager it) {
    // In this mode Android's SQLiteDatabase lets reads run at the same time as a write.
    it.getDatabase().enableWriteAheadLogging();
  }

  final DatabaseHolder holder;
}
