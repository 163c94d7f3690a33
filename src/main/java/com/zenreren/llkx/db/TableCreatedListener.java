package com.zenreren.llkx.db;

import android.util.Log;

import org.b.e_2;

class TableCreatedListener implements e_2 {
  TableCreatedListener(DatabaseHolder holder) {
    this.holder = holder;
  }

  @Override
  public void a(org.b.a_2 it, org.b.d.d.e<?> tb) {
    // Only logs the created table's name.
    Log.i("JkdDBConfig", "onTableCreated：" + tb.getName());
  }

  final DatabaseHolder holder;
}
