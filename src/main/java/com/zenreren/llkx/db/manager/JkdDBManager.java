package com.zenreren.llkx.db.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenreren.llkx.db.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history in the app's database, one row per word, newest last.
 */
public class JkdDBManager {

  private static JkdDBManager instance = null;

  private final org.b.a_2 database = DatabaseHolder.getInstance().getDatabase();
  private final String table = database.getTable(SearchHistory.class).getName();

  /** The table's row: the searched word. */
  static class SearchHistory {
    String name;
  }

  private JkdDBManager() {
  }

  public static JkdDBManager getInstance() {
    if (instance == null) {
      instance = new JkdDBManager();
    }
    return instance;
  }

  /** The words, newest first. */
  public List<String> getHistoryList() {
    List<String> list = new ArrayList<>();
    try (Cursor cursor = db().rawQuery("SELECT name FROM \"" + table + "\" ORDER BY rowid DESC", null)) {
      while (cursor.moveToNext()) {
        list.add(cursor.getString(0));
      }
    }
    return list;
  }

  /** A word searched again moves to the top. */
  public void addHistory(String name) {
    deleteHistory(name);
    db().execSQL("INSERT INTO \"" + table + "\" (name) VALUES (?)", new Object[]{name});
  }

  public void deleteHistory(String name) {
    db().execSQL("DELETE FROM \"" + table + "\" WHERE name = ?", new Object[]{name});
  }

  private SQLiteDatabase db() {
    return database.getDatabase();
  }
}
