/*
 * Clears its own text when a touch is released over the right compound drawable, then tells an
 * optional listener.
 */
package com.zenreren.llkx.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * An input whose right drawable clears it.
 */
class ClearEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    interface OnRightDrawableClickListener {
        fun onDeleteInputTextClick()
    }

    private var listener: OnRightDrawableClickListener? = null

    fun setOnRightDrawableClickListener(listener: OnRightDrawableClickListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of compoundDrawables is the right drawable, and an x at or beyond width minus
        // totalPaddingRight falls inside its strip. Returning true stops the edit text from
        // handling that release itself.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null && event.x >= width - totalPaddingRight) {
            setText("")
            listener?.onDeleteInputTextClick()
            return true
        }
        return super.onTouchEvent(event)
    }
}
