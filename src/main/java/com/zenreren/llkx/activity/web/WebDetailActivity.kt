/*
 * Shows an article page in a WebView with a login cookie and a "mobile" JavaScript bridge, and
 * runs the native side of its collect, comment and share features. The article id is the last path
 * segment of the loadUrl extra. Every server request carries that id with the open id through
 * articleRequest. Collect and comment requests go out as xUtils GETs through sendRequest; the
 * detail request goes through the api service. EventBus comment events open a CommentDialog, and
 * replies are sent and handed back to the page through callJs.
 */
package com.zenreren.llkx.activity.web

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.app.hubert.guide.core.Controller
import com.google.gson.Gson
import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.c.CommentListEvent
import com.zenreren.llkx.c.CommentTwoEvent
import com.zenreren.llkx.c.ShareItem
import com.zenreren.llkx.net.AppUrl
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.BottomShareDialog
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.JsShareBridge
import com.zenreren.llkx.utils.SharedPrefsUtils
import com.zenreren.llkx.utils.StringUtils
import com.zenreren.llkx.widget.CommentDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

/**
 * 带评论的文章详情: 网页(cookie + js 通道), 收藏/取消收藏, 一级和二级评论, 分享目标, 分享引导层
 */
class WebDetailActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "WebDetailActivity"
    /**
     * Computed once on first access; isTagEnabled treats an empty value as not logged in.
     */
    private val mOpenId: String by lazy(WebTokenProvider.INSTANCE)
    private var mLoadUrl: String = ""
    // 文章 id: 文章地址的最后一段
    private var mArticleId: String = ""
    /**
     * Only setCollected changes it, and onClick reads it to choose between collect and cancel.
     */
    private var isCollected = false
    // 二级评论所在的位置, 回传给网页
    private var mCurrentPosition: String = ""
    /**
     * Written by saveTag.
     */
    private var mShareTag: String = ""
    /**
     * Null unless setGuideController stored one; showShareDialog removes that guide.
     */
    private var mGuideController: Controller? = null

    /**
     * Assigned in onInitView; reading these earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mWebView: WebView
    private lateinit var mCommentCountView: TextView
    private lateinit var mCollectView: ImageView

    override fun onInflaterLayout(): Int = R.layout.activity_web_detail

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        mLoadUrl = intent.getStringExtra("loadUrl") ?: ""
        mArticleId = Uri.parse(mLoadUrl).lastPathSegment ?: ""

        findViewById<ImageView>(R.id.tool_bar_normal_back).setOnClickListener(this)
        mWebView = findViewById(R.id.webDetailWebView)
        mCommentCountView = findViewById(R.id.webDetailCommentCount)
        mCollectView = findViewById(R.id.webDetailCollect)
        mCollectView.setOnClickListener(this)
        findViewById<View>(R.id.webDetailShare).setOnClickListener(this)
        // The comment input opens a level-1 comment dialog through its own listener class rather
        // than through onClick.
        findViewById<View>(R.id.webDetailCommentEdit).setOnClickListener(ViewClickListener(this))

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onInitData() {
        initWebView()
        requestDetailInfo()
        showGuide()
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        // Page scripts reach JsShareBridge as window.mobile.
        mWebView.addJavascriptInterface(JsShareBridge(this, this, false), "mobile")
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.webChromeClient = WebChromeClient()
        mWebView.webViewClient = WebViewClient()
        // With no URL the settings are still applied, but no cookie is set and nothing loads.
        if (mLoadUrl == "") return
        val cookieManager = CookieManager.getInstance()
        // The cookie is scoped to the article URL. With open id "abc" and version code 12, the
        // part after the AppConfig cookie name and "=" reads "abc!android!12".
        cookieManager.setCookie(mLoadUrl, AppConfig.cookieName + "=" + mOpenId + "!android!" + DeviceUtils.getVersionCode())
        // Writes the cookie store to storage before the first load.
        cookieManager.flush()
        mWebView.loadUrl(mLoadUrl)
    }

    /**
     * Every article request holds openid and art_id plus any extra pairs. In mapOf a later pair
     * with the same key replaces an earlier one, so an extra could override those two.
     */
    private fun articleRequest(vararg extra: Pair<String, String>) =
            Gson().toJson(BaseRequest(mapOf("openid" to mOpenId, "art_id" to mArticleId, *extra)))

    private fun requestDetailInfo() {
        // The reply goes to DetailInfoCallback, which holds this activity.
        ApiHttpClient.getInstance().apiService.getArtVideoDetailData(AppConfig.detailKey, articleRequest())
                .compose(NetworkScheduler.compose())
                .subscribe(DetailInfoCallback(this))
    }

    /** minfo 请求(GET), 回答交给 callback */
    private fun sendRequest(opttype: String, jdata: String, callback: Callback.CommonCallback<String>) {
        val request = RequestParams(AppUrl.APP_URL + "?opttype=" + opttype + "&jdata=" + StringUtils.encode(jdata))
        // The callback receives the response as raw text.
        x.http().get(request, callback)
    }

    private fun setCollected(collected: Boolean) {
        isCollected = collected
        // The flag and the icon change together here.
        mCollectView.setImageResource(if (collected) R.drawable.ic_detail_collected else R.drawable.ic_detail_collect)
    }

    /** 交给网页的 js 方法, 参数为字符串 */
    private fun callJs(function: String, vararg args: String) {
        // Each argument goes through JSONObject.quote, which wraps it in double quotes and escapes
        // quotes, backslashes and control characters. For example, callJs("showReplyComment",
        // "ok", "5", "2") loads javascript:showReplyComment("ok","5","2").
        mWebView.loadUrl("javascript:" + function + "(" + args.joinToString(",") { JSONObject.quote(it) } + ")")
    }

    private fun refreshComments(content: String) = callJs("refreshComments", content)

    /**
     * mCurrentPosition is the value saved by the last onCommentTwoEvent, or empty if none came.
     */
    private fun processReply(result: String, parentId: String) = callJs("showReplyComment", result, parentId, mCurrentPosition)

    /**
     * Level-1 comments send an empty parent_id. ReplyCallback receives the level and the parent id
     * along with the reply.
     */
    private fun addReply(level: Int, content: String, parentId: String) =
            sendRequest(AppConfig.addCommentKey, articleRequest("content" to content, "parent_id" to parentId), ReplyCallback(this, level, parentId))

    private fun showCommentDialog(level: Int, parentId: String) {
        // The listener keeps the parent id for the text entered in the dialog.
        CommentDialog(this, level, ReplyCommentListener(this, parentId)).show()
    }

    private fun showShareDialog() {
        mGuideController?.remove()
        // Six share targets in display order; the first string of each item is its key.
        val mList = arrayListOf(ShareItem("weixin", R.drawable.weixin, "微信"), ShareItem("weixintmline", R.drawable.pyq, "朋友圈"),
                ShareItem("qq", R.drawable.qq_platform, "QQ"), ShareItem("qzone", R.drawable.qq_space, "QQ空间"),
                ShareItem("copylink", R.drawable.ic_share_copy, "复制链接"), ShareItem("system", R.drawable.ic_share_more, "系统分享"))
        BottomShareDialog(this, mList, TagDialogHandler(this)).showDialog()
    }

    /** 新用户(分享文章引导未完成)显示分享引导层 */
    private fun showGuide() {
        // The flag defaults to 1, so a missing key shows nothing; only a stored 0 shows the guide.
        if (SharedPrefsUtils.getInt(MyApplication.mappContext, AppConfig.getFxwzKey(), 1) == 0) {
            Controller(this, R.layout.guide_web_detail_share, GuideStepListener(this)).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListEvent(event: CommentListEvent) {
        // A top-level comment has no parent, hence level 1 and an empty id.
        showCommentDialog(1, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentTwoEvent(event: CommentTwoEvent) {
        // Saved before the dialog opens, so processReply can hand the position back. parentInfo
        // must be JSON object text, or the JSONObject constructor throws; a missing id gives "".
        mCurrentPosition = event.currentPosition
        showCommentDialog(2, JSONObject(event.parentInfo).optString("id"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back walks the page history first and closes the activity only when there is none.
            R.id.tool_bar_normal_back -> if (mWebView.canGoBack()) mWebView.goBack() else finish()
            R.id.webDetailCollect -> {
                // The flag picks the opttype and the matching callback together, so each reply is
                // handled by the callback for the request that was sent.
                val opttype = if (isCollected) AppConfig.cancelCollectKey else AppConfig.collectKey
                sendRequest(opttype, articleRequest(), if (isCollected) CancelCollectCallback(this) else CollectCallback(this))
            }
            R.id.webDetailShare -> showShareDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so EventBus keeps no reference to the finished activity, then releases the
        // WebView.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        mWebView.destroy()
    }

    /**
     * Static accessors that let Java code reach this activity's private state and helpers.
     */
    companion object {
        @JvmStatic
        fun setCollected(activity: WebDetailActivity, collected: Boolean) = activity.setCollected(collected)

        @JvmStatic
        fun getArticleId(activity: WebDetailActivity) = activity.mArticleId

        @JvmStatic
        fun refreshComments(activity: WebDetailActivity, content: String) = activity.refreshComments(content)

        @JvmStatic
        fun getCommentView(activity: WebDetailActivity) = activity.mCommentCountView

        @JvmStatic
        fun getLogTag(activity: WebDetailActivity) = activity.TAG

        @JvmStatic
        fun setGuideController(activity: WebDetailActivity, controller: Controller) { activity.mGuideController = controller }

        /**
         * Forwards tag and msg to BaseActivity's mPrint.
         */
        @JvmStatic
        fun logMessage(activity: WebDetailActivity, any: Any, tag: String, msg: String) = activity.mPrint(activity, tag, msg)

        @JvmStatic
        fun processReply(activity: WebDetailActivity, result: String, parentId: String) = activity.processReply(result, parentId)

        @JvmStatic
        fun addReply(activity: WebDetailActivity, level: Int, content: String, parentId: String) = activity.addReply(level, content, parentId)

        /** 分享目标只对已登录的用户交给网页 */
        @JvmStatic
        fun isTagEnabled(activity: WebDetailActivity) = activity.mOpenId != ""

        /** 网页收到分享目标后以 mobile.initAndroidShareParm 回传分享参数 */
        @JvmStatic
        fun submitTag(activity: WebDetailActivity, tag: String) = activity.callJs("getShareParm", tag)

        /**
         * Stores the chosen tag in mShareTag.
         */
        @JvmStatic
        fun saveTag(activity: WebDetailActivity, tag: String) { activity.mShareTag = tag }

        /**
         * Opens the top-level comment dialog, just as the comment input does.
         */
        @JvmStatic
        fun handleViewClick(activity: WebDetailActivity) = activity.showCommentDialog(1, "")
    }
}
