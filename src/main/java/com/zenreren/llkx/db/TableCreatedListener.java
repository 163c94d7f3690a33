/*
 * Logs the name of each table the database manager creates, under the tag JkdDBConfig.
 */
package com.zenreren.llkx.db;

import android.util.Log;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;

class TableCreatedListener implements DbManager.TableCreateListener {
  TableCreatedListener(DatabaseHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onTableCreated(DbManager it, TableEntity<?> tb) {
    Log.i("JkdDBConfig", "onTableCreated：" + tb.getName());
  }

  final DatabaseHolder holder;
}
