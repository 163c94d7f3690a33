/*
 * Shows a web page inside the fragment and reloads it on demand. onCreate registers with EventBus.
 * onViewCreated fills the toolbar and runs setupWebView, which configures the WebView, exposes a
 * JsShareBridge to page scripts, writes an openid cookie for the load URL and then loads that URL.
 * A RefreshEvent tagged "shoutu" reloads the page, and onDestroy clears session cookies and
 * unregisters. The load URL and openid are lazy values read on first use, and the companion object
 * lets outside code reach the private tag, URL and logging helper.
 */
package com.zenreren.llkx.activity.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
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
import com.zenreren.llkx.c.RefreshEvent
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.JsShareBridge

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShouTuFragment : BaseFragment() {

    private val TAG = "ShouTuFragment"
    /**
     * Assigned only in onViewCreated, so a refresh event arriving before the view exists would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // EventBus throws if the same subscriber registers twice, so the check guards against
            // a repeated onCreate; any other exception is only printed.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_shou_tu, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBar(getView()!!.findViewById(R.id.shoutu_fill_statue_bar_view))
        getView()!!.findViewById<ImageView>(R.id.tool_bar_normal_back)?.visibility = View.GONE
        val mToolbarTitle = getView()!!.findViewById<TextView>(R.id.tool_bar_normal_text)
        mToolbarTitle?.text = "收徒"

        // The cast throws if the view is null or the layout has no such WebView.
        mWebView = view?.findViewById<View>(R.id.web_view_shotu) as WebView
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setupWebView() {
        val mWebSettings = mWebView.settings
        mWebSettings.javaScriptEnabled = true
        mWebSettings.defaultTextEncodingName = "utf-8"
        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        mWebSettings.domStorageEnabled = true
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.setAppCacheEnabled(true)
        mWebSettings.allowFileAccessFromFileURLs = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 取消滚动到边缘时的阴影效果
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        // 绑定js，为WebView提供一个Android调用接口，第二个参数是暴露给JavaScript环境对象的名字
        mWebView.addJavascriptInterface(JsShareBridge(this.context, this.activity, true), "mobile")
        // 绑定接口类，为WebView设置一个ChromeClient实例
        mWebView.webChromeClient = ShouTuWebChromeClient(this, this.context)
        // 绑定接口类，为WebView设置一个WebViewClient实例
        mWebView.webViewClient = ShouTuWebViewClient(this, this.mLoadUrl, this.activity)

        // An empty URL skips both the cookie and the load, leaving the WebView blank; this is also
        // the first read of the lazy mLoadUrl.
        if (mLoadUrl != "") {
            // 设置cookie
            val myCookieManager = CookieManager.getInstance()
            // Cookie value is openid, "!android!" and version code; with openid "abc" and version
            // 12 the value is "abc!android!12" under the AppConfig.cookieName name.
            myCookieManager.setCookie(this.mLoadUrl, AppConfig.cookieName + "=" + mOpenId + "!android!" + DeviceUtils.getVersionCode())
            myCookieManager.setCookie(this.mLoadUrl, "domain=app.service.example")
            // Below API 21 cookies are persisted through CookieSyncManager; from API 21 on,
            // CookieManager.flush does the same.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this.context)
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }

            // The cookie is read back only to log what the WebView will send.
            val cookie = CookieManager.getInstance().getCookie(this.mLoadUrl)
            mPrint(this, TAG, "加载url 测试cookie = $cookie")
            mWebView.loadUrl(this.mLoadUrl)
        }
    }

    /**
     * 刷新
     */
    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // Events with any other tag are ignored.
        if (event.tag == "shoutu") {
            mWebView.reload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The openid cookie is set without an expiry, so it is a session cookie and is cleared
            // here.
            CookieManager.getInstance().removeSessionCookie()

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载的url
     */
    private val mLoadUrl: String by lazy(PrefStringSupplier.INSTANCE)

    /**
     * openid
     */
    private val mOpenId: String by lazy(UtilStringSupplier.INSTANCE)

    /**
     * Static accessors give code outside this class a way to reach the private tag, load URL and
     * mPrint logging.
     */
    companion object {
        @JvmStatic
        fun printLog(fragment: ShouTuFragment, any: Any, tag: String, msg: String) = fragment.mPrint(any, tag, msg)

        @JvmStatic
        fun getFragmentTag(fragment: ShouTuFragment) = fragment.TAG

        // Reading the URL here triggers its lazy initialization if nothing has read it yet.
        @JvmStatic
        fun getLoadUrl(fragment: ShouTuFragment) = fragment.mLoadUrl
    }
}
