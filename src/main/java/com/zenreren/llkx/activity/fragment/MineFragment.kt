/*
 * Builds the 我的 screen. On lazy load it fetches user info from the server and shows the nickname,
 * the balance, the avatar and an optional banner. After that first load it fetches again each time
 * the fragment becomes visible. Each of the three share buttons sends a request for share info
 * with the same open id, and the reply goes to ShareInfoResponseHandler together with the channel
 * name. A guide layer is shown when the stored flag is 0. The companion exposes private state and
 * helpers to Java code as static methods.
 */
package com.zenreren.llkx.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner
import com.app.hubert.guide.core.Controller
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.MineInfoRequest
import com.zenreren.llkx.net.request.MineSTResponse
import com.zenreren.llkx.net.response.MineInfoResponse
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.SharedPrefsUtils

/**
 * 我的: user info and banner from the server, the three share buttons, and the share guide.
 */
class MineFragment : BaseFragment(), View.OnClickListener {

    private val TAG = "MineFragment"
    /**
     * Both ids are computed once, on first access, and reused for this fragment instance.
     */
    private val mOpenId: String by lazy(ShareTextProvider.INSTANCE)
    private val mUserCode: String by lazy(MineTitleSupplier.INSTANCE)
    /**
     * Set from outside through setUserInfo and cleared when the view is destroyed.
     */
    private var userInfo: MineInfoResponse.DatasBean? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(requireView().findViewById(R.id.mine_fill_statue_bar_view))
        requireView().findViewById<TextView>(R.id.mine_user_code_text).text = "邀请码：$mUserCode"
        requireView().findViewById<View>(R.id.mine_share_wx).setOnClickListener(this)
        requireView().findViewById<View>(R.id.mine_share_pyq).setOnClickListener(this)
        requireView().findViewById<View>(R.id.mine_share_qq).setOnClickListener(this)
    }

    override fun onLazyLoadData() {
        // Marks that the first load has happened, so later onHiddenChanged calls may refetch.
        isFirstLoadData = true
        requestUserInfo()
        // 分享收徒引导: shown until the server marks it done; its removal opens the red packet
        if (SharedPrefsUtils.getInt(MyApplication.mappContext, AppConfig.getFxstKey(), 1) == 0) {
            // The flag defaults to 1, so a missing key shows no guide; only a stored 0 shows it.
            Controller(activity, R.layout.layout_guide_mine, GuideStateListener(this)).show()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again refreshes the balance and banner, but only after
        // onLazyLoadData has run once for this view.
        if (!hidden && isFirstLoadData) {
            requestUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a recreated view waits for its next lazy load before visibility changes
        // send requests. The old user info is not kept across views.
        isFirstLoadData = false
        userInfo = null
    }

    /**
     * The channels are passed on as "wx", "pyq" and "qq"; any other click id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mine_share_wx -> requestShareInfo("wx")
            R.id.mine_share_pyq -> requestShareInfo("pyq")
            R.id.mine_share_qq -> requestShareInfo("qq")
        }
    }

    private fun requestUserInfo() {
        // Both requests send the same MineInfoRequest with the open id; only the AppConfig key and
        // the response handler differ.
        val json = Gson().toJson(BaseRequest(MineInfoRequest(mOpenId)))
        ApiHttpClient.getInstance().apiService.getMineInfoData(AppConfig.mineInfoKey, json)
                .compose(NetworkScheduler.compose())
                .subscribe(UserInfoResponseHandler(this))
    }

    private fun requestShareInfo(shareType: String) {
        val json = Gson().toJson(BaseRequest(MineInfoRequest(mOpenId)))
        ApiHttpClient.getInstance().apiService.getMineSTInfoData(AppConfig.mineShareKey, json)
                .compose(NetworkScheduler.compose())
                .subscribe(ShareInfoResponseHandler(this, shareType))
    }

    private fun applyUserInfo(datas: MineInfoResponse.DatasBean) {
        refreshUserInfo(datas)
        // Without a banner block the method stops after the text and avatar, and the banner view
        // keeps whatever it showed before.
        val banner = datas.menu?.banner ?: return
        val bannerView = requireView().findViewById<BGABanner>(R.id.mine_banner)
        // A new adapter and delegate are set on every apply, so a refetch brings the newest
        // pictures and click targets.
        bannerView.setAdapter(MineBannerLoader<View, Any>(this))
        bannerView.setDelegate(BannerClickListener<View, Any>(this, banner))
        bannerView.setData(banner.picUrl, null)
    }

    private fun refreshUserInfo(datas: MineInfoResponse.DatasBean) {
        // String concatenation turns a null nickname into the text "null"; the same holds for the
        // avatar URL below.
        requireView().findViewById<TextView>(R.id.mine_nickname_text).text = "" + datas.nickname
        requireView().findViewById<TextView>(R.id.mine_balance_text).text = "余额：" + datas.balance + "元"
        // Loads with the application context, so Glide does not tie this request to the fragment's
        // lifecycle.
        Glide.with(MyApplication.mappContext).load("" + datas.headimgurl).into(requireView().findViewById<ImageView>(R.id.mine_head_image))
    }

    internal fun loadBannerImage(url: String, imageView: ImageView) {
        Glide.with(MyApplication.mappContext).load(url).into(imageView)
    }

    private fun shareWith(shareType: String, datas: MineSTResponse.DatasBean) {
        // Reuses ShareChannelHandler's dialog click path with no dialog, passing the channel name
        // directly.
        ShareChannelHandler(this, datas).onDialogClick(null, shareType)
    }

    /**
     * Static accessors for Java code; getTag, getLogTag and getTAG all return the same private
     * TAG.
     */
    companion object {
        @JvmStatic
        fun printLog(f: MineFragment, any: Any, tag: String, msg: String) = f.mPrint(any, tag, msg)

        @JvmStatic
        fun getTag(f: MineFragment) = f.TAG

        @JvmStatic
        fun getLogTag(f: MineFragment) = f.TAG

        @JvmStatic
        fun getTAG(f: MineFragment) = f.TAG

        @JvmStatic
        fun getUserInfo(f: MineFragment) = f.userInfo

        /**
         * Accepts null, which clears the stored info.
         */
        @JvmStatic
        fun setUserInfo(f: MineFragment, datas: MineInfoResponse.DatasBean?) {
            f.userInfo = datas
        }

        @JvmStatic
        fun applyUserInfo(f: MineFragment, datas: MineInfoResponse.DatasBean) = f.applyUserInfo(datas)

        @JvmStatic
        fun refreshUserInfo(f: MineFragment, datas: MineInfoResponse.DatasBean) = f.refreshUserInfo(datas)

        @JvmStatic
        fun shareWith(f: MineFragment, shareType: String, datas: MineSTResponse.DatasBean) = f.shareWith(shareType, datas)
    }
}
