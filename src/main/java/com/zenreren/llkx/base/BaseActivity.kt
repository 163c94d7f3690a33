/*
 * Base activity for the app's screens. onCreate installs a swipe-to-go-back helper, sets the
 * subclass's layout, then calls the subclass's view and data hooks in that order. The lifecycle
 * overrides keep a flag that is true only between onResume and onPause, forward resume and pause
 * to the Umeng analytics agent, and release the status bar helper on destroy. That flag gates a
 * small centered reward toast that scales in and removes itself. Back presses go through the
 * swipe-back helper rather than the default finish.
 */
package com.zenreren.llkx.base

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.FrameLayout
import android.widget.TextView
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.gyf.barlibrary.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.zenreren.llkx.R
import com.zenreren.llkx.utils.DeviceUtils

abstract class BaseActivity : AppCompatActivity(), BGASwipeBackHelper.Delegate {
    private val TAG = "BaseActivity"
    private var mImmersionBar: ImmersionBar? = null
    private var mActivityIsResume = false
    protected var mSwipeBackHelper: BGASwipeBackHelper? = null

    /**
     * 布局文件
     */
    protected abstract fun onInflaterLayout(): Int

    /**
     * 初始化view
     */
    protected abstract fun onInitView()

    /**
     * 初始化data
     */
    protected abstract fun onInitData()
    /**
     * The swipe-back helper is created before super.onCreate and before the layout is set, so it
     * exists when the window content is built; onInitData runs after onInitView, so data code can
     * use the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initSwipeBackFinish()
        super.onCreate(savedInstanceState)
        mActivityIsResume = false
        setContentView(onInflaterLayout())
        onInitView()
        onInitData()
    }

    /**
     * 设置状态栏占位view的宽高
     */
    protected fun setStatusBar(view: View?) {
        // Sizes a placeholder to full width and the status bar's height, e.g. a 63 px status bar
        // gives MATCH_PARENT by 63; a null view leaves everything unchanged.
        val layoutParams = view?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = DeviceUtils.getStatusBarHeight(this)
        view?.layoutParams = layoutParams
    }

    protected fun initStatsBar(color: Int) {
        // Settings are collected on the builder and take effect only at init(); each call replaces
        // the stored instance that onDestroy later destroys.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.statusBarColor(color)
        mImmersionBar?.statusBarDarkFont(true) //状态栏字体是深色
        mImmersionBar?.navigationBarEnable(false) //是否可以修改导航栏颜色
        mImmersionBar?.init() //必须调用方可应用配置
    }

    /**
     * Like initStatsBar, with light status bar text for dark screens.
     */
    protected fun initStatsBarNotDarkFont(color: Int) {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.statusBarColor(color)
        mImmersionBar?.statusBarDarkFont(false)
        mImmersionBar?.navigationBarEnable(false)
        mImmersionBar?.init()
    }

    override fun onStart() {
        super.onStart()
        mActivityIsResume = false
    }

    override fun onRestart() {
        super.onRestart()
        mActivityIsResume = false
    }

    override fun onResume() {
        super.onResume()
        // True only from here until onPause; addJifeiView checks it before showing anything.
        mActivityIsResume = true
        //友盟统计

        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        mActivityIsResume = false
        //友盟统计

        MobclickAgent.onPause(this)
    }

    override fun onStop() {
        super.onStop()
        mActivityIsResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivityIsResume = false
        mImmersionBar?.destroy()
    }

    /**
     * Can be called from any thread: the work is posted to the main looper, and the finishing and
     * resumed checks are made when it runs, not at call time.
     */
    protected fun addJifeiView(msg: String) {
        try {
            Handler(mainLooper).post {
                if (!isFinishing && mActivityIsResume) {
                    val inflater = LayoutInflater.from(this)
                    val rootView = inflater.inflate(R.layout.layout_jifei_toast, null)

                    if (rootView != null) {
                        rootView.tag = "rewardView"
                        val text = rootView.findViewById<View>(R.id.layout_jifei_text) as TextView
                        text.text = msg

                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT)

                        params.gravity = Gravity.CENTER
                        val contentView = window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
                        if (contentView != null) {
                            // A view tagged rewardView already in the content frame blocks a new
                            // one, so calls made while a toast is still shown are dropped rather
                            // than stacked.
                            val jifeiView = contentView.findViewWithTag<View>("rewardView")
                            if (jifeiView == null) {
                                contentView.addView(rootView, params)
                                showJifeiDialogWithAnim(rootView)
                                // The toast stays 1100 ms, which covers the 300 ms scale-in, and
                                // is then taken out so the tag check lets the next one through.
                                contentView.postDelayed(Runnable { contentView.removeView(rootView) }, 1100)
                            }
                        }
                    }
                } else {
                    Log.i(TAG, "页面已经被销毁，不再可见范围::$mActivityIsResume")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showJifeiDialogWithAnim(view: View?) {
        if (view != null) {
            val set = AnimatorSet()
            set.duration = 300
            set.interpolator = AccelerateInterpolator()
            // The keyframes grow from half size past full size to 1.1 and settle at 1.0, on both
            // axes together over the set's 300 ms.
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.1f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.1f, 1.0f)
            set.play(scaleX).with(scaleY)
            set.start()
        }
    }

    protected fun mPrint(activity: Activity, tag: String, msg: String) {
    }

    private fun initSwipeBackFinish() {
        //滑动侧边退出
        mSwipeBackHelper = BGASwipeBackHelper(this, this)

        mSwipeBackHelper?.setSwipeBackEnable(true)
        // Swipes are tracked across the screen, not only from the left edge; the shadow resource
        // is set, but its display is turned off.
        mSwipeBackHelper?.setIsOnlyTrackingLeftEdge(false)
        mSwipeBackHelper?.setIsWeChatStyle(true)
        mSwipeBackHelper?.setShadowResId(R.drawable.bga_sbl_shadow)
        mSwipeBackHelper?.setIsNeedShowShadow(false)
        mSwipeBackHelper?.setIsShadowAlphaGradient(true)
        mSwipeBackHelper?.setSwipeBackThreshold(0.3f)
        mSwipeBackHelper?.setIsNavigationBarOverlap(false)

    }

    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    override fun onSwipeBackLayoutSlide(slideOffset: Float) {

    }

    override fun onSwipeBackLayoutCancel() {

    }

    override fun onSwipeBackLayoutExecuted() {
        // Called by the swipe-back layout once a swipe completes; the helper then closes this
        // screen.
        mSwipeBackHelper?.swipeBackward()
    }

    override fun onBackPressed() {
        // Back is ignored while a swipe is in progress; otherwise the helper's backward() handles
        // it, and super.onBackPressed is never called, so the default back handling of the support
        // base does not run.
        if (mSwipeBackHelper != null) {
            if (mSwipeBackHelper!!.isSliding()) {
                return
            }
        }
        mSwipeBackHelper?.backward()
    }
}
