/*
 * Reads and writes string and int values in one private preference file, which is opened by name
 * on every call.
 */
package com.zenreren.llkx.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preference file.
 */
object SharedPrefsUtils {
    private const val FILE_NAME = "llkx_prefs"

    private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String, defValue: String): String =
            prefs(context).getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // apply() writes in the background and reports no result; a null value removes the key.
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int): Int = prefs(context).getInt(key, defValue)

    @JvmStatic
    fun clear(context: Context) {
        prefs(context).edit().clear().apply()
    }
}
