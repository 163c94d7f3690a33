/*
 * A bottom-anchored, full-width dialog with one input whose hint depends on level. The send button
 * passes the trimmed text and the level to SendListener, then closes the dialog.
 */
package com.zenreren.llkx.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenreren.llkx.R

/**
 * 评论输入框: level 1 评论文章, level 2 回复一条评论; 发送交给 SendListener
 */
class CommentDialog(context: Context, private val level: Int, private val listener: SendListener) : Dialog(context) {

    interface SendListener {
        fun sendComment(level: Int, content: String)
    }

    init {
        setContentView(R.layout.dialog_comment)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        val edit = findViewById<EditText>(R.id.dialog_comment_edit)
        // Any level other than 1 gets the reply hint.
        edit.hint = if (level == 1) "写评论..." else "回复评论..."
        findViewById<TextView>(R.id.dialog_comment_send).setOnClickListener {
            val content = edit.text.toString().trim()
            // Empty or whitespace-only input does nothing, and the dialog stays open.
            if (content.isNotEmpty()) {
                listener.sendComment(level, content)
                // The dialog is dismissed only after the listener returns.
                dismiss()
            }
        }
    }
}
