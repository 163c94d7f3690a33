/*
 * Each integer id maps to its own list_cache_<id> file in cacheDir, holding one Java-serialized
 * object; saving again replaces the file.
 */
package com.zenreren.llkx.utils

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps one serialized object per cache id in the app's cache folder (the first article tab's
 * last list).
 */
object CacheUtils {

    private fun file(context: Context, id: Int) = File(context.cacheDir, "list_cache_$id")

    @JvmStatic
    fun saveCache(context: Context?, id: Int, data: Serializable) {
        context ?: return
        try {
            ObjectOutputStream(file(context, id).outputStream()).use { it.writeObject(data) }
        } catch (e: Exception) {
            // Write errors are only printed; the caller gets no signal that nothing was saved.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun readCache(context: Context?, id: Int): Any? {
        context ?: return null
        val file = file(context, id)
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            // A missing file, or one that cannot be read or deserialized, gives null, the same as
            // having no cache. Callers must check for null and cast.
            null
        }
    }
}
