package com.zenreren.llkx.db;

import org.b.c_2;

class WriteAheadLoggingEnabler implements c_2 {
  WriteAheadLoggingEnabler(DatabaseHolder holder) {
    this.holder = holder;
  }

  @Override
  public void a(org.b.a_2 it) {
    // Write-ahead logging lets reads proceed alongside a write on this database.
    it.getDatabase().enableWriteAheadLogging();
  }

  final DatabaseHolder holder;
}
