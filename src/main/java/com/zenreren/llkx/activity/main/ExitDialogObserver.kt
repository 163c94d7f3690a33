package com.zenreren.llkx.activity.main

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zenreren.llkx.net.client.ApiResponse
import com.zenreren.llkx.net.response.ExitDialogResponse
import com.zenreren.llkx.utils.ArticleJumper

/**
 * Back on the main screen: shows the server's exit dialog (picture opens its page), else falls back
 * to the double-press exit. Either way back works again afterwards.
 */
class ExitDialogObserver(private val activity: MainActivity) : ApiResponse<ExitDialogResponse>() {

    override fun onReqSuccess(data: ExitDialogResponse?) {
        activity.exitRequested = false
        val datas = data?.datas
        if (data?.ret != "ok" || datas == null || activity.isFinishing) {
            activity.exitOnDoubleBack()
            return
        }
        val picture = ImageView(activity)
        picture.adjustViewBounds = true
        Glide.with(activity).load(datas.picUrl).into(picture)
        val dialog = AlertDialog.Builder(activity)
                .setTitle(datas.title)
                .setView(picture)
                .setPositiveButton("退出") { _, _ -> activity.finish() }
                .setNegativeButton("再看看", null)
                .show()
        // setView gives the picture match_parent, which measures 0 high until it has a drawable
        picture.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        picture.setOnClickListener {
            dialog.dismiss()
            ArticleJumper.openArticle(activity, "" + datas.linkUrl)
        }
    }

    override fun onReqFailed(errorMsg: String?) {
        activity.exitRequested = false
        activity.exitOnDoubleBack()
    }

    override fun onReqComplete() {
    }
}
