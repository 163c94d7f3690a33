/*
 * Keeps searched words in the SearchHistory table through the DbManager taken from DatabaseHolder.
 * addHistory deletes every row holding the same word before saving a new one, so each word appears
 * once and carries the newest id. getHistoryList reads rows by descending id, which puts the
 * latest search first. Database errors are printed and swallowed, so a failed read returns an
 * empty list and a failed write is lost.
 */
package com.zenreren.llkx.db.manager;

import com.zenreren.llkx.db.DatabaseHolder;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history in the app's database, one row per word, newest last.
 */
public class JkdDBManager {

  private static JkdDBManager instance = null;

  /**
   * The DbManager is fetched once, when the singleton is first built.
   */
  private final DbManager database = DatabaseHolder.getInstance().getDatabase();

  /** The table's row: the searched word. */
  @Table(name = "SearchHistory")
  public static class SearchHistory {
    /**
     * The id is marked as the key, and xUtils assigns it on save, so later rows get higher ids.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;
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
    try {
      // The true argument sorts by id in descending order. A null result is treated like an empty
      // table.
      List<SearchHistory> rows = database.selector(SearchHistory.class).orderBy("id", true).findAll();
      if (rows != null) {
        for (SearchHistory row : rows) {
          list.add(row.name);
        }
      }
    } catch (DbException e) {
      e.printStackTrace();
    }
    return list;
  }

  /** A word searched again moves to the top. */
  public void addHistory(String name) {
    // Deleting first moves a repeated word to the top. For example, with rows b(2) and a(1),
    // adding "a" removes a(1) and saves a(3), and the list then reads a, b.
    deleteHistory(name);
    SearchHistory row = new SearchHistory();
    row.name = name;
    try {
      database.save(row);
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  public void deleteHistory(String name) {
    try {
      // Removes every row whose name equals the given word, not just one row.
      database.delete(SearchHistory.class, WhereBuilder.b("name", "=", name));
    } catch (DbException e) {
      e.printStackTrace();
    }
  }
}
