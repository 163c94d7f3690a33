/*
 * Builds the home tab. Once the view exists it wires the click handlers, then loads the article
 * and video category list. The list comes from a JSON cache in SharedPreferences when the local
 * and server category versions match and the cache is non-empty. Otherwise it is requested from
 * the network and the response goes to ArtTypeResponseHandler. setupViewPager turns artVideoTypes
 * into pages and indicator tabs, and showTypePopup shows the same list as a four-column grid.
 * EventBus handlers store and display the float banner beans and search hints, and the companion
 * object gives code outside the class access to private state through the fragment instance.
 */
package com.zenreren.llkx.activity.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewFlipper

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.PopupTypeAdapter
import com.zenreren.llkx.adapter.TypeFragmentPagerAdapter
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.c.LtFloatHolder
import com.zenreren.llkx.c.RbFloatHolder
import com.zenreren.llkx.c.RtFloatHolder
import com.zenreren.llkx.event.SearchHintEvent
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.ArticleVideoTypeRequest
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse
import com.zenreren.llkx.net.response.BottomMenuDataResponse
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.SharedPrefsUtils
import com.zenreren.llkx.widget.CircleImageView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFragment() {
    private val TAG = "HomeFragment"
    //openId
    private val mOpenId: String by lazy { SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.openIdKey, "") }
    //服务器文章分类版本号
    private val mServerTypeVer: String by lazy { SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.serverTypeVerKey, "") }
    //本地文章分类版本号
    private val mLocalTypeVer: String by lazy { SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.localTypeVerKey, "") }

    /**
     * Starts empty and is replaced as a whole, either from the cache or through setArtVideoTypes;
     * setupViewPager and showTypePopup both read it and do nothing useful while it is empty.
     */
    private var artVideoTypes: List<ArticleVideoTypeResponse.DatasBean> = ArrayList()
    private var typeTitles: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The isRegistered check stops a second onCreate on the same instance from registering
            // twice; onDestroy removes the registration.
            if (!EventBus.getDefault().isRegistered(this))
                (EventBus.getDefault().register(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null inflater gives a null view, and every requireView() call later in this class
        // would then throw.
        return inflater?.inflate(R.layout.fragment_layout_home, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //添加透明占位栏的高度 沉浸式
        setStatusBar(requireView().findViewById(R.id.home_fill_statue_bar_view))
        //显示首页搜索
        requireView().findViewById<LinearLayout>(R.id.tool_bar_search_home).visibility = View.VISIBLE
        // The layout holds both a home search toolbar and a video toolbar; this screen shows only
        // the search one.
        requireView().findViewById<LinearLayout>(R.id.tool_bar_video_home).visibility = View.GONE
        //展示分类更多
        requireView().findViewById<ImageView>(R.id.home_image_art_type_more).setOnClickListener(HomeActionClickListener(this))
        //右下角悬浮
        requireView().findViewById<ImageView>(R.id.home_content_rb_float_image).setOnClickListener(RbFloatClickListener(this))
        //左上角悬浮
        requireView().findViewById<CircleImageView>(R.id.home_image_top_left).setOnClickListener(LtFloatClickListener(this))
        //右上角悬浮
        requireView().findViewById<ImageView>(R.id.home_image_top_right).setOnClickListener(RtFloatClickListener(this))
        //点击首页顶部搜索
        requireView().findViewById<LinearLayout>(R.id.home_ll_top_search_layout).setOnClickListener(HomeNavClickListener(this))
        //获取文章分类列表
        initArtTypes()
    }

    //初始化文章分类列表
    private fun initArtTypes() {
        // The version values are lazy, so they are read from preferences on first use here and
        // then kept; a version written later while this fragment lives is not seen.
        typeTitles = ArrayList()
        //判断本地分类版本号是否与服务器的一致
        if (mServerTypeVer != mLocalTypeVer) {
            // For example, server "4" and local "3" differ, so the list is fetched again. When
            // both are "" because neither was ever stored, they are equal and the cache is tried
            // first.
            requestArtTypes()
        } else {
            //取缓存 分类列表信息
            val cacheArtTypes = SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.artTypesCacheKey, "")
            if (cacheArtTypes == "")
                // The versions matched but there is nothing cached, so the network is the only
                // source.
                requestArtTypes()
            else {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DatasBean objects instead of plain maps.
                artVideoTypes = Gson().fromJson<List<ArticleVideoTypeResponse.DatasBean>>(cacheArtTypes, object : TypeToken<List<ArticleVideoTypeResponse.DatasBean>>() {}.type)
                if (artVideoTypes.size > 0)
                    // A cached "[]" leaves the pager without an adapter, and no request is made in
                    // that case.
                    setupViewPager()
            }
        }
    }

    private fun setupViewPager() {
        val pagerAdapter = TypeFragmentPagerAdapter(childFragmentManager, artVideoTypes, 0)
        // childFragmentManager scopes the page fragments to this fragment rather than to the
        // activity.
        requireView().findViewById<ViewPager>(R.id.home_vp_art_content).adapter = pagerAdapter
        //绑定文章分类指示器 快速切换
        val commonNav = CommonNavigator(context)
        commonNav.adapter = ArtTypeAdapter(this)
        // ArtTypeAdapter receives the fragment, so it can read the same list through the companion
        // functions.
        requireView().findViewById<MagicIndicator>(R.id.home_mi_art_type).navigator = commonNav
        //联动
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.home_mi_art_type), requireView().findViewById<ViewPager>(R.id.home_vp_art_content))
        // 默认选中第一个分类
        requireView().findViewById<ViewPager>(R.id.home_vp_art_content).setCurrentItem(0, true)
        // ViewPager does not report a page selection when it is already on item 0, so the
        // indicator is told directly to highlight the first tab.
        requireView().findViewById<MagicIndicator>(R.id.home_mi_art_type).onPageSelected(0)
    }

    //请求文章分类
    private fun requestArtTypes() {
        // The request body is the openId wrapped in BaseRequest and serialised to a JSON string.
        // It is sent with AppConfig.artVideoTypeKey, and the result is handled entirely by
        // ArtTypeResponseHandler, not here.
        val requestBean = ArticleVideoTypeRequest(mOpenId)
        val baseRequest = BaseRequest(requestBean)
        val jsonString = Gson().toJson(baseRequest)
        val mApisServer = ApiHttpClient.getInstance()
        mApisServer.apiService.getArticleVideoTitleTypeData(AppConfig.artVideoTypeKey, jsonString).compose(NetworkScheduler.compose()).subscribe(ArtTypeResponseHandler(this))
    }

    //全部更多分类 popupWindow
    private fun showTypePopup() {
        // Inflated with no parent, so the popup's size comes only from the width and height set
        // below.
        val popHolder = LayoutInflater.from(context).inflate(R.layout.popup_art_type_list, null)
        val gridView = popHolder.findViewById<View>(R.id.pop_rv_content) as RecyclerView
        gridView.layoutManager = GridLayoutManager(context, 4)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popHolder
        // Being focusable, with a background drawable set, lets a touch outside the popup or the
        // back key close it.
        popupWindow.isFocusable = true
        val drawable = context?.resources?.getDrawable(android.R.color.white)
        popupWindow.setBackgroundDrawable(drawable)
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        // The popup drops down right below the category indicator with no offset, and it is shown
        // before the list is checked.
        popupWindow.showAsDropDown(requireView().findViewById<MagicIndicator>(R.id.home_mi_art_type), 0, 0)
        if (artVideoTypes.size > 0) {
            val adapter = PopupTypeAdapter(context, artVideoTypes)
            // The listener gets the popup as well as the fragment, so a selection can act on both.
            adapter.setOnItemClickListener(ArtTypeSelectListener(this, popupWindow))
            gridView.adapter = adapter
        } else {
            // The popup is already visible at this point, so an empty list leaves an empty grid on
            // screen as well as the toast.
            DeviceUtils.showToast("获取文章分类失败")
        }
    }

    @Subscribe
    fun onRbFloatEvent(holder: RbFloatHolder?) {
        holder?.let {
            // The bean is kept so getRbFloatBean can return it later. Unlike the top floats, this
            // image is loaded without any display check.
            rbFloatBean = it.getmBean()
            val rbBean = it.getmBean()
            // Glide is bound to the application context, so the load is not cancelled along with
            // this fragment's lifecycle.
            Glide.with(MyApplication.mappContext).load("${rbBean.picUrl}").into(requireView().findViewById<ImageView>(R.id.home_content_rb_float_image))
        }
    }

    private var rbFloatBean: BottomMenuDataResponse.DatasBean.RbFloatBean? = null

    @Subscribe
    fun onRtFloatEvent(holder: RtFloatHolder?) {
        holder?.let {
            rtFloatBean = it.getmBean()
            val rtBean = it.getmBean()
            // Only the string "1" shows the float; any other value, including null, hides it.
            if (rtBean.display == "1") {
                requireView().findViewById<ImageView>(R.id.home_image_top_right).visibility = View.VISIBLE
                Glide.with(MyApplication.mappContext).load("${it.getmBean().picUrl}").into(requireView().findViewById<ImageView>(R.id.home_image_top_right))
            } else {
                requireView().findViewById<ImageView>(R.id.home_image_top_right).visibility = View.GONE
            }
        }

    }

    private var rtFloatBean: BottomMenuDataResponse.DatasBean.RtFloatBean? = null


    @Subscribe
    fun onLtFloatEvent(holder: LtFloatHolder?) {
        holder?.let {
            ltFloatBean = it.getmBean()
            val ltBean = it.getmBean()
            // Same rule as the right float: "1" shows the image and loads it, and anything else
            // hides the image.
            if (ltBean.display == "1") {
                requireView().findViewById<CircleImageView>(R.id.home_image_top_left).visibility = View.VISIBLE
                Glide.with(MyApplication.mappContext).load("${it.getmBean().picUrl}").into(requireView().findViewById<CircleImageView>(R.id.home_image_top_left))
            } else {
                requireView().findViewById<CircleImageView>(R.id.home_image_top_left).visibility = View.GONE
            }
        }

    }

    private var ltFloatBean: BottomMenuDataResponse.DatasBean.LtFloatBean? = null

    @Subscribe
    fun onSearchHintEvent(event: SearchHintEvent) {
        // A null list is ignored. Each string becomes one single-line TextView, so a list of three
        // hints adds three children.
        event.getmDatas()?.let {
            try {
                //加载搜索栏数据
                for (i in it) {
                    val textView = TextView(context)
                    textView.text = i
                    textView.maxLines = 1
                    textView.ellipsize = TextUtils.TruncateAt.END
                    textView.setPadding(10, 10, 10, 10)
                    textView.setTextColor(Color.parseColor("#999999"))
                    textView.textSize = 14f
                    textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    textView.gravity = Gravity.CENTER_VERTICAL
                    // Views are appended, so a second event adds its hints after the ones already
                    // in the flipper.
                    requireView().findViewById<ViewFlipper>(R.id.home_tool_bar_search_view_flipper).addView(textView)
                }
                // Starts cycling through all the children added so far. Any exception thrown while
                // building the views is only printed.
                requireView().findViewById<ViewFlipper>(R.id.home_tool_bar_search_view_flipper).startFlipping()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this))
                // This mirrors the registration in onCreate, so events stop only when the fragment
                // is destroyed, not when its view is.
                EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each function takes the fragment explicitly and forwards to its private member, giving code
     * outside this class access to its private state and methods.
     */
    companion object {
        @JvmStatic fun getArtVideoTypes(f: HomeFragment) = f.artVideoTypes
        @JvmStatic fun setArtVideoTypes(f: HomeFragment, types: List<ArticleVideoTypeResponse.DatasBean>) { f.artVideoTypes = types }
        @JvmStatic fun getServerTypeVer(f: HomeFragment) = f.mServerTypeVer
        @JvmStatic fun loadArtTypePages(f: HomeFragment) = f.setupViewPager()
        @JvmStatic fun showTypePopup(f: HomeFragment) = f.showTypePopup()
        @JvmStatic fun getLtFloatBean(f: HomeFragment) = f.ltFloatBean
        @JvmStatic fun getRtFloatBean(f: HomeFragment) = f.rtFloatBean
        @JvmStatic fun getRbFloatBean(f: HomeFragment) = f.rbFloatBean
        @JvmStatic fun printLog(f: HomeFragment, any: Any, tag: String, msg: String) = f.mPrint(any, tag, msg)
        @JvmStatic fun getTag(f: HomeFragment) = f.TAG
    }
}
