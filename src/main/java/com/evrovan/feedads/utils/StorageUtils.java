/*
 * Keeps small values in one private SharedPreferences file and whole Serializable objects in files
 * of their own. The string and int helpers open the preferences on every call and write with
 * apply, which updates memory at once and the disk later. saveObject creates the directory and
 * writes one object per file; readObject reads it back, and the caller must cast the result.
 * Failures are logged as warnings rather than thrown.
 */
package com.evrovan.feedads.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's preferences, and serialized objects kept in files.
 */
public class StorageUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("feedads", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key gives -1, so a stored -1 looks the same as no value.
        return prefs(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveObject(Serializable object, String dir, String fileName) {
        // If the directories cannot be made, opening the stream fails and that exception is logged
        // like any other write error.
        new File(dir).mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)))) {
            out.writeObject(object);
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    /**
     * Null when the file is missing or unreadable.
     */
    public static Object readObject(String filePath) {
        if (!new File(filePath).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.warn(e);
            return null;
        }
    }
}
