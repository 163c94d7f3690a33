/*
 * Shows one article category as a paged, pull-to-refresh list, with the category's typeId and
 * typeName taken from the fragment arguments set by newHomeContent. onCreate seeds artListData
 * from the local cache (for the "推荐" tab only) and registers with EventBus; onViewCreated builds
 * the SpringView, RecyclerView and ArticleListAdapter over artListData. onLazyLoadData, pull-down,
 * pull-up, adapter auto-load, scroll-to-top clicks and RefreshEvent all lead to requestArticles,
 * whose success path advances page and calls applyArtList. applyArtList mutates artListData and
 * then calls notifyDataSetChanged. The page and requesting fields are shared between these paths,
 * and MyApplication.mAppArticleLastReqBean is shared with other tabs.
 */
package com.zenreren.llkx.activity.fragment.content

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.ArticleListAdapter
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.c.ArtHeaderItem
import com.zenreren.llkx.c.RefreshEvent
import com.zenreren.llkx.c.TypeIdDeleteEvent
import com.zenreren.llkx.listener.ArtClickListener
import com.zenreren.llkx.listener.ArtItemListener
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.net.AppUrl
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.NewArtListRequest
import com.zenreren.llkx.net.response.ArtVideoListResponse
import com.zenreren.llkx.net.response.ArtVideoListResponse.DatasBean
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.utils.CacheUtils
import com.zenreren.llkx.utils.NetworkUtils
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.widget.MyDividerItemDecoration
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragmentContent : BaseFragment(), SpringView.OnFreshListener, ArtClickListener, ItemClickListener {
    private val TAG = "HomeFragmentContent"

    /**
     * Starts at 1 and is incremented only on a successful response. onRefresh and onDestroyView
     * reset it to 1, so a refresh sends page 1 and leaves 2 for the next load-more.
     */
    private var page = 1// 当前的页码
    /**
     * Set true when a request starts and false in onNext or onError. Only the adapter's auto-load
     * callback checks it, so pull-down and pull-up can still start overlapping requests.
     */
    private var requesting = false // 标记是否正在网络请求中

    private var defaultTypeId = "0"
    private var defaultKey = "0"

    /**
     * Assigned only from the arguments in onCreate, so the fragment must be created through
     * newHomeContent or the first read throws UninitializedPropertyAccessException.
     */
    private lateinit var typeId: String
    private lateinit var typeName: String
    private lateinit var adapter: ArticleListAdapter
    private lateinit var reqListBeanList: MutableList<ArtVideoListResponse.LastReqBean>
    /**
     * Holds DatasBean articles plus at most one ArtHeaderItem marker, which is why item clicks
     * type-check each entry.
     */
    private lateinit var artListData: MutableList<Any>

    /**
     * Read once, when the first request is built.
     */
    private val openId: String by lazy { AppConfig.getOpenId() }

    /**
     * These getters look the view up on every access and return null before onCreateView or after
     * the view is gone, which is why async callbacks use ?. on them.
     */
    private val home_content_progress_bar: ProgressBar? get() = view?.findViewById(R.id.home_content_progress_bar)
    private val home_content_spring_view: SpringView? get() = view?.findViewById(R.id.home_content_spring_view)
    private val home_content_recycler_view: RecyclerView? get() = view?.findViewById(R.id.home_content_recycler_view)

    companion object {
        fun newHomeContent(typeId: String, typeName: String): HomeFragmentContent {
            val content = HomeFragmentContent()
            val bundle = Bundle()
            bundle.putString("typeId", typeId)
            bundle.putString("typeName", typeName)
            content.arguments = bundle
            return content
        }

        // Static accessors that let Java code read and drive this instance's private state and
        // methods.
        @JvmStatic fun isRequesting(c: HomeFragmentContent) = c.requesting
        @JvmStatic fun setRequesting(c: HomeFragmentContent, requesting: Boolean) { c.requesting = requesting }
        @JvmStatic fun getPage(c: HomeFragmentContent) = c.page
        @JvmStatic fun setPage(c: HomeFragmentContent, page: Int) { c.page = page }
        @JvmStatic fun requestArticles(c: HomeFragmentContent, refresh: Boolean) = c.requestArticles(refresh)
        @JvmStatic fun applyArtList(c: HomeFragmentContent, refresh: Boolean, listData: ArtVideoListResponse) = c.applyArtList(refresh, listData)
        @JvmStatic fun printLog(c: HomeFragmentContent, any: Any, tag: String, msg: String) = c.mPrint(any, tag, msg)
        @JvmStatic fun getTAG(c: HomeFragmentContent) = c.TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        artListData = ArrayList()
        reqListBeanList = ArrayList()
        // 初始化数据
        arguments?.let {
            typeId = it.getString("typeId")
            typeName = it.getString("typeName")
        }
        // 从本地获取缓存数据(只做处理推荐页)
        val obj = CacheUtils.readCache(context, 1)
        if (obj is ArtVideoListResponse) {
            // Only the "推荐" tab shows cached items; other tabs start empty until the first
            // response arrives.
            if (typeName == "推荐") artListData.addAll(obj.datas) // 数据准备完毕
        }
        mPrint(this, TAG, "onCreate::获取缓存数据 : obj = $obj")
        // 注册事件
        try {
            // EventBus throws if the same subscriber registers twice, so the check guards against
            // a repeated onCreate.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_home_content, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = home_content_progress_bar
        // Stays visible until onLazyLoadData hides it.
        progressBar?.visibility = View.VISIBLE
        // springview初始化
        val springView = home_content_spring_view!!
        springView.setHeader(DefaultHeader(springView.context))
        springView.setFooter(DefaultFooter(springView.context))
        springView.setType(SpringView.Type.FOLLOW)
        springView.setGive(SpringView.Give.BOTH)
        // Routes a pull-down to onRefresh and a pull-up to onLoadmore.
        springView.setListener(this)
        // RecyclerView初始化
        home_content_recycler_view!!.layoutManager = LinearLayoutManager(context)
        home_content_recycler_view!!.addItemDecoration(MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        // Adapter初始化
        adapter = ArticleListAdapter(context!!, artListData)
        adapter.setLookRefreshListener(this)
        adapter.setClickListener(this)
        adapter.setLoadMoreListener(object : ArtItemListener {
            override fun onAutoLoad() {
                // 正在请求时不再重复加载
                if (!requesting) {
                    requestArticles(false)
                }
            }
        })
        // RecyclerView设置Adapter
        home_content_recycler_view!!.adapter = adapter
    }

    /**
     * Hides the progress bar and posts onRefresh 50 ms later on a Handler bound to the current
     * thread's looper.
     */
    override fun onLazyLoadData() {
        super.onLazyLoadData()
        mPrint(this, TAG, "可以懒加载....mTypeId = $typeId , mTypeName = $typeName")
        // 标记首次加载数据
        isFirstLoadData = true
        // 获取网络数据
        val prgBar = home_content_progress_bar
        prgBar?.visibility = View.GONE
        Handler().postDelayed({ onRefresh() }, 50)
    }

    /**
     * 文章列表网络请求
     * @param refresh 是否是刷新
     */
    private fun requestArticles(refresh: Boolean) {
        requesting = true
        // 得到article的请求集合实例
        val mNewArtListRequest = NewArtListRequest()// 添加文章列表请求参数
        mNewArtListRequest.art_type = typeId
        mNewArtListRequest.openid = openId
        mNewArtListRequest.page = page
        // "down" marks a refresh and "up" marks a load-more; the page number is sent in both
        // cases.
        if (refresh) {
            mNewArtListRequest.touch_action = "down"
        } else {
            mNewArtListRequest.touch_action = "up"
        }
        // Sends the list shared by all tabs, which onDeleteLastReq prunes when a tab's view is
        // destroyed.
        mNewArtListRequest.last_req = MyApplication.mAppArticleLastReqBean
        // 添加基础请求参数
        val baseRequest = BaseRequest(mNewArtListRequest)
        // 参数构造完毕，进行网络请求
        val jdata = Gson().toJson(baseRequest)
        mPrint(this, TAG, "请求文章列表 url = ${AppUrl.APP_URL}?opttype=ART_LIST&jdata=$jdata")
        val client = ApiHttpClient.getInstance()
        client.apiService.getArticleListsData(AppConfig.artListKey, jdata)
                .compose(NetworkScheduler.compose())
                .subscribe(object : Observer<ArtVideoListResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // page is advanced before applyArtList, so the next load-more asks for the
                    // following page. onFinishFreshAndLoad then stops the header or footer
                    // animation.
                    override fun onNext(response: ArtVideoListResponse) {
                        requesting = false
                        page++
                        applyArtList(refresh, response)
                        home_content_spring_view?.onFinishFreshAndLoad()
                    }

                    // page is left unchanged, so a retry requests the same page again.
                    override fun onError(e: Throwable) {
                        requesting = false
                        mPrint(this@HomeFragmentContent, TAG, "请求文章列表失败::e = ${e.message}")
                        home_content_spring_view?.onFinishFreshAndLoad()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 将得到的文章列表数据展示
     * @param refresh
     * @param listData
     */
    private fun applyArtList(refresh: Boolean, listData: ArtVideoListResponse) {
        // 把网络数据写入本地(只做处理推荐页)
        if (typeName == "推荐") CacheUtils.saveCache(context, 1, listData)
        // 更新到数据源上
        if (refresh) {
            // On refresh, the old header marker is removed and a new one is placed at the front,
            // then the fresh items go before it. Example: with [A,B] and a response of [C,D], the
            // list becomes [C,D,header,A,B]; a further response of [E] gives [E,header,C,D,A,B].
            // Old items are never cleared, and an empty list gets no header.
            if (artListData.size != 0) {
                val ite = artListData.iterator()
                while (ite.hasNext()) {
                    val next = ite.next()
                    if (next is ArtHeaderItem) {
                        ite.remove()
                        break
                    }
                }
                artListData.add(0, ArtHeaderItem("art"))
            }
            artListData.addAll(0, listData.datas)
        } else {
            // Load-more results are appended after the existing items.
            artListData.addAll(listData.datas)
        }
        // 刷新ui
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        // Without a network connection, the error is shown and the SpringView animation is
        // finished so it does not stay in its refreshing state.
        if (NetworkUtils.isNetworkAvailable()) {
            // A refresh always restarts from page 1, while onLoadmore() keeps the current page.
            page = 1
            requestArticles(true)
        } else {
            DeviceUtils.showNetworkError()
            val springView = home_content_spring_view
            springView?.onFinishFreshAndLoad()
        }
    }

    /**
     * Unlike adapter auto-load, this does not check requesting.
     */
    override fun onLoadmore() {
        if (NetworkUtils.isNetworkAvailable()) {
            requestArticles(false)
        } else {
            DeviceUtils.showNetworkError()
            val springView = home_content_spring_view
            springView?.onFinishFreshAndLoad()
        }
    }

    override fun onScrollToTopClick(view: View?, position: Int) {
        home_content_recycler_view?.scrollToPosition(0)
        // Scrolls to the top first, then refreshes 50 ms later.
        Handler().postDelayed({ onRefresh() }, 50)
    }

    /**
     * 当针对于item中的控件进行了点击事件的回调（处理文章）
     * @param view
     * @param pos
     */
    override fun onItemClick(view: View?, pos: Int) {
        mPrint(this, TAG, "onRecyclerViewClick::当前点击了[position = $pos]")
        when (view?.id) {
            R.id.item_art_fm_layout, R.id.item_art_fm_img, R.id.item_art_fm_title -> {
                try {
                    if (artListData[pos] is DatasBean) {
                        val dataEntry = artListData[pos] as DatasBean
                        // String concatenation turns a null field into the text "null" rather than
                        // failing.
                        var artUrl = "" + dataEntry.art_url
                        val artSrc = "" + dataEntry.art_source
                        var artId = "" + dataEntry.art_id
                        val artCls = "" + dataEntry.art_classify
                        // Articles with source "bd" open through openBdArticle with id and
                        // classify; otherwise allow_comment "1" opens the comment page, and
                        // anything else opens the plain page.
                        if (artSrc == "bd") {
                            ArticleJumper.openBdArticle(activity, artUrl, artId, artCls)
                        } else {
                            if (dataEntry.allow_comment == "1") {
                                ArticleJumper.openCommentArticle(activity, artUrl)
                            } else {
                                ArticleJumper.openArticle(activity, artUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Posts TypeIdDeleteEvent for this tab. Every registered instance receives it, this one
     * included, since it stays registered until onDestroy, but only instances with userVisibleHint
     * true act on it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 重置请求页码
        page = 1
        // 标记首次加载数据
        isFirstLoadData = false
        // 释放Glide
        Glide.get(MyApplication.mappContext).clearMemory()
        mPrint(this, TAG, "当前文章已经销毁:: mTypeName = $typeName , mTypeId = $typeId")
        // 清空推荐页的记录信息
        val event = TypeIdDeleteEvent(typeId)
        EventBus.getDefault().post(event)
    }

    /**
     * 接受到推送的删除最后请求集合的消息
     * @param event
     */
    @Subscribe
    fun onDeleteLastReq(event: TypeIdDeleteEvent) {
        // Instances whose userVisibleHint is false ignore the event.
        if (userVisibleHint) { // 过滤了可见页面
            mPrint(this, TAG, "收到了文章删除指定id的消息::typeId = " + event.typeId)
            // Works on the global list itself: the iterator removes entries from that list, and
            // the assignment below puts the same list back.
            reqListBeanList = MyApplication.mAppArticleLastReqBean
            mPrint(this, TAG, "删除前 mReqListBeanList::size =" + reqListBeanList.size + " ")
            val iterator = reqListBeanList.iterator()
            while (iterator.hasNext()) {
                // Removes every entry for the deleted typeId, not only the first one.
                if (iterator.next().art_type == event.typeId) {
                    mPrint(this, TAG, "找到了要删除的分类--删除")
                    iterator.remove()
                }
            }
            mPrint(this, TAG, "删除后 mReqListBeanList::size =" + reqListBeanList.size + " ")
            // 放回全局环境变量中
            MyApplication.mAppArticleLastReqBean = reqListBeanList
        }
    }


    @Subscribe
    fun onRefreshEvent(event: RefreshEvent) {
        // Acts only on events tagged "article", and only when this tab is visible and already has
        // items.
        if (event.tag != "article") return
        if (userVisibleHint) {
            if (artListData.size > 0) {
                home_content_recycler_view?.scrollToPosition(0)
                val springView = home_content_spring_view
                // If the SpringView is null, no refresh is posted.
                springView?.postDelayed({ onRefresh() }, 100)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册EventBus
        try {
            // Unregistering here rather than in onDestroyView means events still arrive while the
            // view is gone, when the view getters return null.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
