package com.zenreren.llkx.db;

import org.b.g;

public class DatabaseHolder {

  private static DatabaseHolder instance = null;

  /**
   * Built once per holder, with write-ahead logging, upgrade and table-created listeners attached
   * in that order.
   */
  private org.b.a_2 database = g.c(
      new org.b.b_2()
          .W("llkx_core.db")
          .A(1)
          .a(new WriteAheadLoggingEnabler(this))
          .a(new UpgradeListener(this))
          .a(new TableCreatedListener(this))
  );

  private DatabaseHolder() {
  }

  public static DatabaseHolder getInstance() {
    if (instance == null) {
      instance = new DatabaseHolder();
    }
    return instance;
  }


  public org.b.a_2 getDatabase() {
    return database;
  }

}
