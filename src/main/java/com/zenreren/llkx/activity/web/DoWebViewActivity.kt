/*
 * Shows a web page in a WebView, taking the URL from the launching intent's "loadUrl" extra.
 * Before loading, it sets a cookie built from the stored open id and the app version code. It also
 * turns page file-upload requests into a system image pick. The companion functions let outside
 * code store a pending upload callback and open the picker. onActivityResult for request code 1024
 * then hands the picked Uri, or null on cancel, to that callback and clears it. The toolbar back
 * button walks back through WebView history before finishing the activity.
 */
package com.zenreren.llkx.activity.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.JsShareBridge

class DoWebViewActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "DoWebViewActivity"
    /**
     * Resolved lazily, so the open id is read only when the cookie string is first built in
     * initWebView.
     */
    private val mOpenId by lazy { AppConfig.getOpenId() }
    private var mLoadUrl: String = ""
    private lateinit var mWebView: WebView
    /**
     * Stays 0 when the intent has no "isPush" extra.
     */
    private var pushFlag: Int = 0

    // 文件上传
    private var fileCallback:ValueCallback<Uri>? = null
    /**
     * Two slots hold the single-Uri and array forms of a pending upload callback. Each non-null
     * slot is answered once and then set to null, so a page request gets one reply.
     */
    private var fileCallbackArray:ValueCallback<Array<Uri>>? = null



    override fun onInflaterLayout(): Int = R.layout.activity_do_call

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        if (intent != null) {
            mLoadUrl = intent.getStringExtra("loadUrl")
            pushFlag = intent.getIntExtra("isPush",0)
        }

        // Init view
        mWebView = findViewById(R.id.mDoWebContent)


        // Toolbar
        val backView = findViewById<ImageView>(R.id.tool_bar_normal_back)
        backView.setOnClickListener(this)
    }

    override fun onInitData() {
        initWebView()
    }

    /**
     * Settings, the JavaScript bridge and the clients are all set before loadUrl, so the first
     * load already uses them. With an empty URL the method returns after configuring the view, so
     * no cookie is set and nothing loads.
     */
    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView(){
        // 配置Work setting
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        // 开启DOM storage功能
        webSettings.domStorageEnabled = true

        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // 开启Application Cache功能
        webSettings.setAppCacheEnabled(true)
        // Set allow access file from file
        webSettings.allowFileAccessFromFileURLs = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // 去掉越界滚动效果
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        /** js交互通道 **/
        mWebView.addJavascriptInterface(JsShareBridge(this,this,false), "mobile")
        /** Download listener imp **/
        mWebView.setDownloadListener(DownloadHandler(this))
        /** Web chrome client **/
        mWebView.webChromeClient = FileChooserChromeClient(this, this)
        /** Web view client **/
        mWebView.webViewClient = PageLoadClient(this, mLoadUrl,this)

        if (mLoadUrl == "") {
            return
        }

        val cookieManager = CookieManager.getInstance()
        // The cookie value has the form name=openId!android!versionCode. For example, open id
        // "abc" and version code 12 give "<cookieName>=abc!android!12".
        cookieManager.setCookie(mLoadUrl, AppConfig.cookieName + "=" + mOpenId + "!android!" + DeviceUtils.getVersionCode())
        cookieManager.setCookie(mLoadUrl, "domain=app.example")

        // Below API 21, cookies are written out through CookieSyncManager. From API 21 on,
        // CookieManager.flush does this.
        if (Build.VERSION.SDK_INT < 21) {
            android.webkit.CookieSyncManager.createInstance(this)
            android.webkit.CookieSyncManager.getInstance().sync()
        } else {
            CookieManager.getInstance().flush()
        }
        // The cookie is read back only to log whether it is present, not its content.
        val cookie = CookieManager.getInstance().getCookie(mLoadUrl)
        // 只输出cookie是否已设置，不输出内容
        mPrint(this, TAG, "加载url 测试cookie = " + if (cookie.isNullOrEmpty()) "empty" else "set")

        mWebView.loadUrl(mLoadUrl)

    }

    // 处理文件上传
    private fun openImagePicker(){
        try {
            // OpenPickerImage
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                type = "image/*"
            }
            // Request code 1024 is the value onActivityResult checks to route the pick back to the
            // upload callbacks.
            startActivityForResult(intent,1024)
        } catch (e: Exception) {
            e.printStackTrace()
            // 清空回调
            if (fileCallbackArray!= null) {
                fileCallbackArray?.onReceiveValue(null)
                fileCallbackArray = null
            }
            if (fileCallback != null) {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
            }
        }
    }

    private fun handleFileResult(data:Intent?){
        // A callback is answered only when the result carries a Uri. If data or its Uri is null,
        // neither callback is answered or cleared here.
        if (fileCallbackArray != null && data != null && data.data != null) {
            val result = arrayOf(data.data!!)
            fileCallbackArray?.onReceiveValue(result)
            fileCallbackArray = null
        }
        if (fileCallback != null && data != null && data.data != null) {
            val result = data.data!!
            fileCallback?.onReceiveValue(result)
            fileCallback = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            handleFileResult(data)
        }
        // 取消
        else if (requestCode == 1024 && resultCode == Activity.RESULT_CANCELED) {
            if (fileCallbackArray != null) {
                fileCallbackArray?.onReceiveValue(null)
                fileCallbackArray = null
            }
            if (fileCallback != null) {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_normal_back -> {
                if (mWebView.canGoBack()) {
                    // 回退
                    mWebView.goBack()
                } else {
                    finish()
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops session cookies when the activity goes away.
        CookieManager.getInstance().removeSessionCookie()
    }

    companion object {
        /**
         * These static entry points reach the private callback fields and the picker from code
         * outside this class.
         */
        @JvmStatic
        fun setFileCallback(activity: DoWebViewActivity, callback: ValueCallback<Uri>?) { activity.fileCallback = callback }

        @JvmStatic
        fun setFileCallbackArray(activity: DoWebViewActivity, callback: ValueCallback<Array<Uri>>?) { activity.fileCallbackArray = callback }

        @JvmStatic
        fun openImagePicker(activity: DoWebViewActivity) = activity.openImagePicker()
    }
}
