/*
 * Shows an article page in a WebView and offers a share sheet for it. The URL, article id and
 * classification come from intent extras. Tapping the share layout plays a short pulse animation,
 * then asks the API for share data about the page currently shown. A non-null payload opens a
 * bottom dialog with four targets. The two WeChat targets report the share back through
 * saveShareInfo once the share utility signals it has finished. Copy-link and system share use the
 * URL the activity was opened with. onDestroy detaches and destroys the WebView.
 */
package com.zenreren.llkx.activity.web

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.listener.DialogClickListener
import com.zenreren.llkx.c.ShareItem
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.OtherArtSaveShareInfoRequest
import com.zenreren.llkx.net.request.OtherArtShareInfoRequest
import com.zenreren.llkx.net.response.OtherArtShareInfoResponse
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.BottomShareDialog
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.WxShareUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class OtherWebDetailActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "OtherWebDetailActivity"
    private val mOpenId by lazy { AppConfig.getOpenId() }
    private var mLoadUrl: String = ""
    private var artId:String = ""
    /**
     * Holds "0" until onInitView replaces it with the "artClassify" extra. The value is sent as-is
     * in the save-share request.
     */
    private var artClassify:String = "0"

    // View
    private lateinit var mWebView:WebView

    override fun onInflaterLayout(): Int = R.layout.activity_other_web_detail

    /**
     * The WebView is configured and starts loading here, because onInitData is empty. mShareLayout
     * is also assigned here, and onClick and the animation depend on it.
     */
    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        if (intent != null) {
            mLoadUrl = intent.getStringExtra("loadUrl")
            artId = intent.getStringExtra("artId")
            artClassify = intent.getStringExtra("artClassify")
        }

        // Toolbar
        findViewById<TextView>(R.id.tool_bar_normal_text).text = "精彩文章"
        findViewById<ImageView>(R.id.tool_bar_normal_back).setOnClickListener(this)

        // InitView
        mWebView = findViewById(R.id.otherWebView)
        mShareLayout = findViewById(R.id.otherWebDetailShareLayout)
        mShareLayout.setOnClickListener(this)

        // Init web
        initWebView()
    }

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


        webSettings.setAppCacheEnabled(true)
        // Set allow access file from file
        webSettings.allowFileAccessFromFileURLs = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // 去掉越界滚动效果
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        // Web chrome client
        mWebView.webChromeClient = DetailChromeClient(this,this)
        // Web view client
        mWebView.webViewClient = DetailViewClient(this, mLoadUrl,this)

        // Load real url
        mWebView.loadUrl(mLoadUrl)
    }

    override fun onInitData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_normal_back -> {
                finish()
            }
            R.id.otherWebDetailShareLayout -> {
                // Share take action
                playScaleAnimation(mShareLayout)
                requestShareInfo()
            }
        }
    }

    /**
     * This is lateinit and is assigned in onInitView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mShareLayout:LinearLayout
    private fun requestShareInfo(){

        // mWebView.url is the page shown now, which can differ from mLoadUrl after in-page
        // navigation. Share data therefore follows the page the user has reached.
        val curUrl = mWebView.url

        val request = OtherArtShareInfoRequest(mOpenId,curUrl,artId)
        val baseRequest = BaseRequest(request)
        // Get real request json
        val jsonRequest =  Gson().toJson(baseRequest)

        // onError and onComplete are empty, so a failed request shows nothing and no dialog opens.
        ApiHttpClient.getInstance().apiService.getOtherArtShareData(AppConfig.shareKey,jsonRequest)
            .compose(NetworkScheduler.compose())
            .subscribe(object: Observer<OtherArtShareInfoResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: OtherArtShareInfoResponse) {
                    // A response whose datas is null opens no dialog.
                    t.datas?.let { showShareDialog(it) }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun showShareDialog(bean: OtherArtShareInfoResponse.DatasBean){
        // Create ShareData
        val weixinItem = ShareItem("weixin",R.drawable.wx_friend,"微信")
        val circleItem = ShareItem("weixintmline",R.drawable.ic_share_circle,"朋友圈")
        val copyItem = ShareItem("copylink",R.drawable.ic_share_copy,"复制链接")
        val systemItem = ShareItem("system",R.drawable.ic_share_more,"系统分享")
        val mList = ArrayList<ShareItem>().apply{
            add(weixinItem)
            add(circleItem)
            add(copyItem)
            add(systemItem)
        }
        // Show dialog
        val shareDialog = BottomShareDialog(this,mList,object: DialogClickListener {
            override fun onDialogClick(dialog: android.app.Dialog, tag: String) {
                val shareType = tag
                when(shareType){
                    "weixin" -> {
                        // A null image is passed as an empty string. The other fields are passed
                        // unchanged.
                        WxShareUtils(this@OtherWebDetailActivity, bean.title, bean.text, bean.url, bean.image ?: "", bean.wxurl,
                            object : WxShareUtils.ShareFinishCallback {
                                override fun onFinish() {
                                    // The share type codes are "4" for a friend share and "3" for
                                    // a timeline share. saveShareInfo reports them back to the
                                    // server.
                                    saveShareInfo(bean, "4")
                                }
                            }
                        ).shareToWeiXin(WxShareUtils.WX_FRIEND_CODE)
                    }

                    "weixintmline" -> {
                        WxShareUtils(this@OtherWebDetailActivity, bean.title, bean.text, bean.url, bean.image ?: "", bean.wxurl,
                            object : WxShareUtils.ShareFinishCallback {
                                override fun onFinish() {
                                    saveShareInfo(bean, "3")
                                }
                            }
                        ).shareToWeiXin(WxShareUtils.TIME_LINE_CODE)
                    }

                    "copylink" -> {
                        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clipboard gets mLoadUrl, the URL the activity was opened with, not
                        // the page currently shown.
                        cm.primaryClip = ClipData.newPlainText("copylink",mLoadUrl)
                        DeviceUtils.showToast("复制成功")
                    }

                    "system" -> {
                        // A plain-text ACTION_SEND through a chooser lets any app that accepts
                        // text receive the link.
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_TEXT, mLoadUrl)
                            type = "text/plain"
                        }
                        startActivity(Intent.createChooser(sendIntent,"分享"))
                    }
                }
            }
        })
        shareDialog.showDialog()
    }


    private fun saveShareInfo(bean: OtherArtShareInfoResponse.DatasBean,shareType:String){
        // String templates turn a null field into the text "null". For example, a null bean.wxurl
        // is sent as "null", not as an empty value. The current user code and this activity's
        // artId and artClassify are sent alongside the bean fields.
        val request = OtherArtSaveShareInfoRequest("${bean.image}","${bean.artTypID}",
            "${bean.shareTimeLineDomain}","${bean.shareGroupmessageDomain}","${bean.text}",
            "${bean.sharekey}","${bean.wxurl}","${bean.title}",
            "${bean.url}",AppConfig.getUserCode(),artId,"$shareType","$artClassify")
        val baseRequest = BaseRequest(request)
        // Get real request json
        val jsonRequest =  Gson().toJson(baseRequest)

        // This is fire-and-forget: the result and any error are ignored, so a failed save does not
        // affect the share the user already made.
        ApiHttpClient.getInstance().apiService.saveOtherArtShareData(AppConfig.saveShareKey,jsonRequest)
            .compose(NetworkScheduler.compose())
            .subscribe(object: Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Any) {}

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun playScaleAnimation(v:View?){
        // Animation
        val animatorSet = AnimatorSet().apply {
            duration = 200L
            interpolator = AccelerateInterpolator()
        }

        // Both axes go 1 → 1.1 → 1 over the set's 200 ms with an accelerating curve. Playing them
        // with one another makes the view pulse evenly.
        val oaX = ObjectAnimator.ofFloat(v,"scaleX",1f,1.1f,1f)
        val oaY = ObjectAnimator.ofFloat(v,"scaleY",1f,1.1f,1f)
        animatorSet.play(oaX).with(oaY)
        // Start
        animatorSet.start()
    }

    /**
     * The WebView's parent is emptied first so the WebView is detached before destroy. Any
     * exception during teardown is caught and printed, so it does not interrupt onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 优化内存释放
        try {
            val parent = mWebView.parent
            (parent as? ViewGroup)?.removeAllViews()
            mWebView.removeAllViews()
            mWebView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
