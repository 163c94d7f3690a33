/*
 * Fills each BGABanner item by casting its model to String and its view to ImageView, then passing
 * both to MineFragment.loadBannerImage.
 */
package com.zenreren.llkx.activity.fragment

import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

class MineBannerLoader<V : View, in M> internal constructor(private val mineFragment: MineFragment)
    : BGABanner.Adapter<View, Any> {

    override fun fillBannerItem(banner: BGABanner?, view: View?, model: Any?, position: Int) {
        mineFragment.loadBannerImage(model as String, view as ImageView)
    }
}
