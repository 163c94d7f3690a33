package com.zenreren.llkx.widget

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tab title of the category strips: the selected title in its colour at full size, the others
 * in the normal colour and smaller.
 */
class ScaleTransitionPagerTitleView(context: Context?) : TextView(context), IPagerTitleView {
    var normalColor = 0
    var selectedColor = 0
    private val minScale = 0.8f

    init {
        gravity = Gravity.CENTER
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        scaleX = minScale
        scaleY = minScale
    }
}
