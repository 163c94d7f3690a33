package com.zenreren.llkx.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import com.zenreren.llkx.utils.DeviceUtils

/**
 * Base of every tab and list page. onLazyLoadData runs when the page has its view and is first
 * shown to the user; a subclass marks the load with isFirstLoadData and clears it in
 * onDestroyView, so a recreated view loads again.
 */
abstract class BaseFragment : Fragment() {
    protected var isFirstLoadData = false
    private var viewReady = false

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
        lazyLoadIfVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoadIfVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewReady = false
    }

    private fun lazyLoadIfVisible() {
        if (viewReady && userVisibleHint && !isFirstLoadData) {
            onLazyLoadData()
        }
    }

    /**
     * 懒加载数据
     */
    protected open fun onLazyLoadData() {
    }

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * 设置状态栏占位view的宽高
     */
    protected fun setStatusBar(view: View?) {
        val layoutParams = view?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = DeviceUtils.getStatusBarHeight(view?.context)
        view?.layoutParams = layoutParams
    }

    fun mPrint(any: Any, tag: String, msg: String) {
    }
}
