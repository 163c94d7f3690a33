package com.zenreren.llkx.utils

import android.os.Environment

object StoragePaths {
    /** The app's folder on shared storage, ending with a slash. */
    @JvmField
    val APP_ROOT_DIR: String = Environment.getExternalStorageDirectory().absolutePath + "/llkx/"
}
