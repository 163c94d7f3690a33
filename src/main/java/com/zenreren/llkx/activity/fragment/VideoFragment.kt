/*
 * Builds the video tab screen: a ViewPager of per-type pages with a MagicIndicator title bar, plus
 * a popup grid for picking a type. onViewCreated sets up the toolbar and calls initTypes, which
 * either parses the cached type list from SharedPrefs or requests it from the server. The request
 * is answered through VideoTypeResponseCallback, which is given this fragment. The companion
 * accessors let that callback and the click listeners read and replace typeList, build the pages
 * and open the popup. Every path that builds pages or the popup uses getView()!!, so these calls
 * are valid only while the view exists.
 */
package com.zenreren.llkx.activity.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.PopupTypeAdapter
import com.zenreren.llkx.adapter.TypeFragmentPagerAdapter
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.ArticleVideoTypeRequest
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse.DatasBean
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.SharedPrefsUtils

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class VideoFragment : BaseFragment() {

    private val TAG = "VideoFragment"
    /**
     * Starts empty; it is replaced by the cached parse or through setTypeList, and setupViewPager
     * and the popup both read it.
     */
    private var typeList: List<DatasBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBar(getView()!!.findViewById(R.id.video_fill_statue_bar_view))
        // 搜索
        getView()!!.findViewById<LinearLayout>(R.id.tool_bar_search_home).visibility = View.GONE
        // 标题
        getView()!!.findViewById<LinearLayout>(R.id.tool_bar_video_home).visibility = View.VISIBLE
        // 更多
        getView()!!.findViewById<ImageView>(R.id.video_image_art_type_more).setOnClickListener(VideoFragmentClickListener(this))

        initTypes()
    }

    private fun initTypes() {
        // 版本不一致或本地没有缓存时从服务器请求
        if (mServerTypeVer != mLocalTypeVer) {
            requestTypes()
        } else {
            val mSaveToLocalData = SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.videoTypesCacheKey, "")
            // The "" default means nothing is cached under the key, so the types are fetched.
            if (mSaveToLocalData == "") {
                requestTypes()
            } else {
                mPrint(this, TAG, "测试本地保存[取出]视频标题::[mSaveToLocalData=$mSaveToLocalData]")
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DatasBean objects instead of maps.
                typeList = Gson().fromJson(mSaveToLocalData, object : TypeToken<MutableList<DatasBean>>() {

                }.type)
                // A cached empty list builds no pages and triggers no request, so the screen stays
                // without tabs.
                if (typeList.size > 0) {
                    setupViewPager()
                }
            }
        }
    }

    private fun setupViewPager() {
        // childFragmentManager nests the page fragments inside this fragment.
        val adapter = TypeFragmentPagerAdapter(childFragmentManager, typeList, 1)
        getView()!!.findViewById<ViewPager>(R.id.video_vp_content).adapter = adapter

        // 标题
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = VideoTypePagerAdapter(this)

        getView()!!.findViewById<MagicIndicator>(R.id.video_mi_art_type).setNavigator(commonNavigator)
        // The binding makes the indicator follow the pager's scrolling and selection.
        ViewPagerHelper.bind(getView()!!.findViewById(R.id.video_mi_art_type),
                getView()!!.findViewById(R.id.video_vp_content))
        // Selecting page 0 and telling the indicator directly makes it highlight the first title
        // whether or not the pager reports a page change.
        getView()!!.findViewById<ViewPager>(R.id.video_vp_content).setCurrentItem(0, true)
        getView()!!.findViewById<MagicIndicator>(R.id.video_mi_art_type).onPageSelected(0)
    }

    private fun requestTypes() {
        // 请求标题
        val requestOne = ArticleVideoTypeRequest(mOpenId, "video")
        // The type request is wrapped in BaseRequest and serialized to JSON, which is sent along
        // with AppConfig.artVideoTypeKey.
        val requestTwo = BaseRequest(requestOne)
        val gson = Gson()
        val jsonRequestTwo = gson.toJson(requestTwo)

        val client = ApiHttpClient.getInstance()
        client.getApiService()
                .getArticleVideoTitleTypeData(AppConfig.artVideoTypeKey, jsonRequestTwo)
                .compose(NetworkScheduler.compose())
                .subscribe(VideoTypeResponseCallback(this))
    }

    /**
     * 显示标题弹框
     */
    private fun showTypePopup() {
        // Inflated without a parent; the PopupWindow supplies the layout size set below.
        val mPopView: View = LayoutInflater.from(context).inflate(R.layout.dialog_popup_type, null)
        val recyclerPopupType = mPopView.findViewById<View>(R.id.recyclerPopupType) as RecyclerView
        // Four type buttons per row.
        recyclerPopupType.layoutManager = GridLayoutManager(context, 4)

        val mPopupTypeWindow = PopupWindow(context)
        mPopupTypeWindow.contentView = mPopView
        // A focusable popup with a background drawable takes key and touch focus and can be
        // dismissed by touching outside it.
        mPopupTypeWindow.isFocusable = true
        mPopupTypeWindow.setBackgroundDrawable(context?.resources?.getDrawable(android.R.color.white))
        mPopupTypeWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        mPopupTypeWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupTypeWindow.isTouchable = true
        // The popup is shown before typeList is checked, so with no types an empty popup appears
        // together with the toast.
        mPopupTypeWindow.showAsDropDown(getView()!!.findViewById<MagicIndicator>(R.id.video_mi_art_type), 0, 0)

        if (typeList.size > 0) {
            val adapter = PopupTypeAdapter(context, typeList)
            // The item listener is given the popup window as well as the fragment.
            adapter.setOnItemClickListener(VideoTypeSelectListener(this, mPopupTypeWindow))
            recyclerPopupType.adapter = adapter
        } else {
            DeviceUtils.showToast("获取文章分类失败")
        }
    }

    /**
     * 服务器类型版本
     */
    private val mServerTypeVer: String by lazy(IntPrefMinusOneSupplier.INSTANCE)

    /**
     * 本地类型版本
     */
    private val mLocalTypeVer: String by lazy(IntPrefMinusTwoSupplier.INSTANCE)

    /**
     * openid
     */
    private val mOpenId: String by lazy(UtilStringSupplierTwo.INSTANCE)

    /**
     * These accessors expose private state and steps to other classes; loadTypePages and
     * showTypePopup need the view to exist, because both call getView()!!.
     */
    companion object {
        @JvmStatic fun getTypeList(f: VideoFragment) = f.typeList
        @JvmStatic fun setTypeList(f: VideoFragment, types: List<DatasBean>) { f.typeList = types }
        @JvmStatic fun getServerTypeVer(f: VideoFragment) = f.mServerTypeVer
        @JvmStatic fun loadTypePages(f: VideoFragment) = f.setupViewPager()
        @JvmStatic fun showTypePopup(f: VideoFragment) = f.showTypePopup()
        @JvmStatic fun printLog(f: VideoFragment, any: Any, tag: String, msg: String) = f.mPrint(any, tag, msg)
        @JvmStatic fun getFragmentTag(f: VideoFragment) = f.TAG
    }
}
