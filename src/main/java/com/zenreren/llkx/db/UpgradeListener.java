/*
 * Receives database version changes and runs no migration steps.
 */
package com.zenreren.llkx.db;

import org.xutils.DbManager;

class UpgradeListener implements DbManager.DbUpgradeListener {
  UpgradeListener(DatabaseHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
  }

  final DatabaseHolder holder;
}
