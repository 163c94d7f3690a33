package com.zenreren.llkx.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.zenreren.llkx.utils.ArticleJumper

/**
 * A newer version: its message, and the download of updateNewApkPath. A forced update
 * (updateForce 1) cannot be put off.
 */
class UpdateAppDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val force = args.getInt("updateForce") == 1
        isCancelable = !force
        val builder = AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(args.getString("updateMsg"))
                .setPositiveButton("立即更新") { _, _ -> ArticleJumper.openBrowser(activity, "" + args.getString("updateNewApkPath")) }
        if (!force) {
            builder.setNegativeButton("以后再说", null)
        }
        return builder.create()
    }
}
