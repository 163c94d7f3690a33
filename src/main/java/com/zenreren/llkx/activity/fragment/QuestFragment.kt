/*
 * Shows the task centre page in a WebView. onViewCreated styles the toolbar and then calls
 * initWebView. initWebView enables JavaScript and storage, exposes JsShareBridge to page scripts
 * as "mobile" and attaches this screen's chrome and view clients. When a task URL is stored in
 * preferences, it also sets a cookie carrying the openId, platform and app version code before
 * loading that URL. A RefreshEvent tagged "quest" reloads the page. onDestroy drops the EventBus
 * registration made in onCreate and clears session cookies.
 */
package com.zenreren.llkx.activity.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.c.RefreshEvent
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.JsShareBridge
import com.zenreren.llkx.utils.SharedPrefsUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuestFragment : BaseFragment() {
    private val TAG = "QuestFragment"
    /**
     * Assigned in onViewCreated and used by initWebView and onRefreshEvent.
     */
    private lateinit var mWebView: WebView
    //任务中心地址
    private val mLoadUrl: String by lazy { SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.taskUrlKey, "") }
    private val mOpenId: String by lazy { SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.openIdKey, "") }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Exceptions from registering are swallowed without logging.
            if (!EventBus.getDefault().isRegistered(this))
                (EventBus.getDefault().register(this))
        } catch (e: Exception) {

        }

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_layout_quest, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(requireView().findViewById(R.id.quest_fill_statue_bar_view))
        val toolbar = requireView().findViewById<Toolbar>(R.id.tool_bar_layout)
        toolbar.setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.sharp_left_right_5967f5))
        requireView().findViewById<ImageView>(R.id.tool_bar_normal_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tool_bar_normal_text).text = "任务中心"
        requireView().findViewById<TextView>(R.id.tool_bar_normal_text).setTextColor(Color.parseColor("#FFFFFF"))

        // 获取 WebView
        mWebView = view?.findViewById<View>(R.id.quest_web_view) as WebView
        // Must run after mWebView is assigned, because it configures that instance.
        initWebView()
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "utf-8"
        // With wide viewport and overview mode together, the page is laid out to its own width and
        // zoomed out to fit the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 开启 DOM storage API 功能
        settings.domStorageEnabled = true
        //允许 JS 自动打开窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        //开启 缓存模式
        settings.setAppCacheEnabled(true)
        // Pages loaded from file URLs may not read other file URLs.
        settings.setAllowFileAccessFromFileURLs(false)
        //适配5.0不允许http和https混合使用问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the WebView blocks mixed content by default; compatibility mode
            // lets some http resources load inside https pages.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        // 添加 jsShareBridge
        val jsShareBridge = JsShareBridge(context, activity, true)
        // Page scripts reach the bridge as window.mobile.
        mWebView.addJavascriptInterface(jsShareBridge, "mobile")
        mWebView.webChromeClient = QuestWebChromeClient(this, context)
        mWebView.webViewClient = QuestWebViewClient(this, mLoadUrl, activity)
        // An empty stored URL sets no cookie and loads nothing, so the WebView stays blank.
        if (mLoadUrl != "") {
            //为url设置cookie
            val cookieManager = CookieManager.getInstance()
            // Value format is openId!android!versionCode. For example, openId "abc" with version
            // code 12 gives cookieName=abc!android!12.
            val cookieStr = AppConfig.cookieName + "=" + mOpenId + "!android!" + DeviceUtils.getVersionCode()
            cookieManager.setCookie(mLoadUrl, cookieStr)
            cookieManager.setCookie(mLoadUrl, "domain=app.taskhub.example")
            //同步cookie
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
            // getCookie may return null, and isNullOrEmpty covers both null and "".
            val testCookies = CookieManager.getInstance().getCookie(mLoadUrl)
            mPrint(this, TAG, "加载url 测试cookie 是否为空 = ${testCookies.isNullOrEmpty()}")
            mWebView.loadUrl(mLoadUrl)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // Events with any other tag are ignored.
        if (event.tag == "quest") mWebView.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The cookie set above has no expiry, so it is a session cookie and is removed here.
            CookieManager.getInstance().removeSessionCookie()
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this)
        } catch (e: Exception) {

        }
    }

    companion object {
        @JvmStatic
        fun printLog(fragment: QuestFragment, any: Any, tag: String, msg: String) = fragment.mPrint(any, tag, msg)

        @JvmStatic
        fun getTag(fragment: QuestFragment) = fragment.TAG

        @JvmStatic
        fun getLoadUrl(fragment: QuestFragment) = fragment.mLoadUrl
    }
}
