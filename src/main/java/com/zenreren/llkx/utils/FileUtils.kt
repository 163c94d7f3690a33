package com.zenreren.llkx.utils

import android.content.Context
import java.io.File

object FileUtils {

    /** Deletes the folder at path with everything in it. */
    @JvmStatic
    fun deleteDir(context: Context, path: String): Boolean = File(path).deleteRecursively()
}
