package com.zenreren.llkx.db;

import org.b.d_2;

class UpgradeListener implements d_2 {
  UpgradeListener(DatabaseHolder holder) {
    this.holder = holder;
  }

  /**
   * The body is empty, so a version change runs no migration here.
   */
  @Override
  public void a(org.b.a_2 db, int oldVersion, int newVersion) {
  }

  final DatabaseHolder holder;
}
