/*
 * Builds a title-less dialog holding a single image loaded from the picUrl argument. Tapping the
 * image opens linkUrl with ArticleJumper and closes the dialog.
 */
package com.zenreren.llkx.widget

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zenreren.llkx.utils.ArticleJumper

/**
 * The server's task popup: picUrl, a tap opens linkUrl.
 */
class UserTaskDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picture = ImageView(activity)
        // adjustViewBounds, together with the WRAP_CONTENT size below, lets the dialog take on the
        // picture's aspect ratio.
        picture.adjustViewBounds = true
        // activity!! throws if the fragment is not attached when the dialog is created.
        Glide.with(activity!!).load(arguments?.getString("picUrl")).into(picture)
        picture.setOnClickListener {
            ArticleJumper.openArticle(activity, "" + arguments?.getString("linkUrl"))
            dismiss()
        }
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(picture, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return dialog
    }
}
