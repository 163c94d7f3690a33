// Stand-in for the org.b library's database manager: one SQLite database, with a table made on
// first use for each entity class (one column per field).
package org.b;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.b.d.d.e;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final b_2 config;
    private SQLiteDatabase database;
    private final Map<Class<?>, e<?>> tables = new HashMap<>();

    a_2(Context context, final b_2 config) {
        this.config = config;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, config.name, null, config.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                database = db;
                if (config.upgradeListener != null) config.upgradeListener.a(a_2.this, oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                database = db;
                if (config.openListener != null) config.openListener.a(a_2.this);
            }
        };
        database = helper.getWritableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The table of entityType, created (and reported to the table listener) when missing. */
    @SuppressWarnings("unchecked")
    public synchronized <T> e<T> getTable(Class<T> entityType) {
        e<T> table = (e<T>) tables.get(entityType);
        if (table != null) return table;
        table = new e<>(entityType);
        boolean exists;
        try (Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table.getName()})) {
            exists = c.moveToFirst();
        }
        if (!exists) {
            StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(table.getName()).append("\" (");
            String sep = "";
            for (Field f : entityType.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                sql.append(sep).append('"').append(f.getName()).append("\" ").append(columnType(f.getType()));
                sep = ", ";
            }
            database.execSQL(sql.append(')').toString());
            if (config.tableListener != null) config.tableListener.a(this, table);
        }
        tables.put(entityType, table);
        return table;
    }

    private static String columnType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "TEXT";
    }
}
