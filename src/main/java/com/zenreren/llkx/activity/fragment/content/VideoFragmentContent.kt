/*
 * Shows one category of videos as a pull-to-refresh list and opens the chosen item's article.
 * onCreate reads the category from the arguments and registers on EventBus. onViewCreated wires
 * the spring view and the adapter. Refresh and load-more gestures build a request, send it through
 * ApiHttpClient, and hand the reply to a VideoListResponse subscriber. The companion's static
 * accessors let helper objects read and change requesting and mPage, start fetches and apply
 * replies. All fragments share a per-category last-request list on MyApplication; a destroyed
 * fragment asks, through DeleteLastReqEvent, for its category's entries to be removed.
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
import com.zenreren.llkx.adapter.VideoListAdapter
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.c.ArtHeaderItem
import com.zenreren.llkx.event.DeleteLastReqEvent
import com.zenreren.llkx.c.RefreshEvent
import com.zenreren.llkx.listener.ArtClickListener
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.net.AppUrl
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.NewArtListRequest
import com.zenreren.llkx.net.response.ArtVideoListResponse
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.NetworkUtils
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.widget.MyDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Pull-to-refresh arrives in onRefresh and load-more in onLoadmore, both from the spring view via this
 * listener.
 */
class VideoFragmentContent : BaseFragment(), SpringView.OnFreshListener, ArtClickListener, ItemClickListener {

    /**
     * Set only from the "typeId" argument in onCreate; it is sent as art_type in every request and
     * keys the shared last-request cleanup.
     */
    private lateinit var mTypeId: String
    private lateinit var mTypeName: String
    /**
     * Backing list handed to the adapter by reference, so changes show only after
     * notifyDataSetChanged; it mixes DatasBean items and at most one ArtHeaderItem.
     */
    private lateinit var mVideoList: MutableList<Any>
    private lateinit var mReqBeanList: MutableList<ArtVideoListResponse.LastReqBean>

    private lateinit var adapter: VideoListAdapter
    private var requesting = false
    private val TAG = "VideoFragmentContent"
    /**
     * Page sent with each request; onRefresh and onDestroyView reset it to 1, and setPage is the
     * only other writer.
     */
    private var mPage = 1
    private var lastId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mVideoList = ArrayList()
        mReqBeanList = ArrayList()

        val args = arguments
        if (args != null) {
            // Keys must match those written by newVideoContent.
            mTypeId = args.getString("typeId")
            mTypeName = args.getString("typeName")
        }

        try {
            // The isRegistered check avoids registering twice if onCreate runs again on the same
            // instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_video_content, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The bar shown here stays visible until onLazyLoadData hides it.
        val progressBar = this.view!!.findViewById<ProgressBar>(R.id.video_content_progress_bar)
        if (progressBar != null) {
            progressBar.visibility = View.VISIBLE
        }

        val springView = this.view!!.findViewById<SpringView>(R.id.video_content_spring_view)
        springView.setHeader(DefaultHeader(springView.getContext()))
        springView.setFooter(DefaultFooter(springView.getContext()))
        springView.setType(SpringView.Type.FOLLOW)
        springView.setGive(SpringView.Give.BOTH)
        springView.setListener(this)

        //初始化recyclerView
        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.video_content_recycler_view)

        //设置布局管理器
        recyclerView.layoutManager = LinearLayoutManager(context)

        //设置分割线
        recyclerView.addItemDecoration(MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        // The fragment itself serves as both click listeners, receiving onScrollToTopClick and
        // onItemClick.
        adapter = VideoListAdapter(context, mVideoList)
        adapter.setLookRefreshListener(this)
        adapter.setClickListener(this)
        adapter.setLoadMoreListener(VideoAutoLoadListener(this@VideoFragmentContent))
        recyclerView.adapter = adapter

    }


    override fun onLazyLoadData() {
        super.onLazyLoadData()

        // onDestroyView sets this back to false, so a recreated view loads again.
        isFirstLoadData = true
        val progressBar = view!!.findViewById<ProgressBar>(R.id.video_content_progress_bar)
        if (progressBar != null) {
            progressBar.visibility = View.GONE
        }


        // Posts VideoSpringRefreshRunnable 50 ms later instead of calling it directly.
        Handler().postDelayed(VideoSpringRefreshRunnable(this), 50)
    }


    private fun fetchVideoList(isDownSwipe: Boolean) {
        // Set before sending; this method never clears it, only setRequesting does.
        requesting = true
        val request = NewArtListRequest()
        request.art_type = mTypeId
        request.openid = openId
        request.page = mPage
        if (isDownSwipe) {
            // The server is told which gesture caused the request: "down" for refresh, "up" for
            // load-more.
            request.touch_action = "down"
        } else {
            request.touch_action = "up"
        }
        // Attaches the last-request list shared by every video category, not only this one.
        request.last_req = MyApplication.mAppVideoLastReqBean

        val bRequest = BaseRequest(request)
        val json = Gson().toJson(bRequest)

        mPrint(this, TAG, "请求视频列表 url = ${AppUrl.APP_URL}?opttype=VIDEO_LIST&jdata=$json")
        val apiService = ApiHttpClient.getInstance().apiService
        val observable = apiService.getVideoListsData(AppConfig.videoListKey, json)
        // The subscriber gets this fragment and isDownSwipe so the reply can be applied to the
        // right end of the list.
        observable.compose(NetworkScheduler.compose())
                .subscribe(VideoListResponse(this, isDownSwipe))

    }


    /**
     * 更新视频列表
     */
    private fun updateVideoList(isDownSwipe: Boolean, response: ArtVideoListResponse) {
        // A refresh puts new items on top with a single header between new and old. Example: [A,
        // B, Header, C] and reply [D, E] becomes [A, B, C], then [Header, A, B, C], then [D, E,
        // Header, A, B, C]. With an empty list no header is added, giving [D, E].
        if (isDownSwipe) {
            //处理下拉刷新的头部
            if (mVideoList.size != 0) {
                val toListIterator = mVideoList.iterator()
                while (toListIterator.hasNext()) {
                    val next = toListIterator.next()
                    if (next is ArtHeaderItem) {
                        toListIterator.remove()
                        // Only the first header is removed, keeping at most one in the list.
                        break
                    }
                }
                mVideoList.add(0, ArtHeaderItem("art"))
            }
            val datas = response.datas
            mVideoList.addAll(0, datas)
        } else {
            val datas = response.datas
            // Load-more appends the reply at the bottom without touching the header.
            mVideoList.addAll(datas)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onScrollToTopClick(view: View?, position: Int) {

        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.video_content_recycler_view)
        recyclerView?.scrollToPosition(0)

        //回到顶部后刷新
        Handler().postDelayed(VideoSpringStopRunnable(this), 50)
    }


    override fun onItemClick(view: View?, position: Int) {
        when (view?.id) {
            R.id.btn_item_art_list_comment_like -> {

                try {

                    // The type check skips header rows; an out-of-range position throws and is
                    // caught below.
                    if (mVideoList[position] is ArtVideoListResponse.DatasBean) {
                        val bean = mVideoList[position] as ArtVideoListResponse.DatasBean
                        // String templates turn a null field into the text "null", so these
                        // strings are never null.
                        val url = "${bean.art_url}"
                        val source = "${bean.art_source}"
                        val artId = "${bean.art_id}"
                        val classify = "${bean.art_classify}"

                        // Three ways to open: source "bd" uses openBdArticle with id and classify;
                        // otherwise allow_comment "1" opens the comment view, and anything else
                        // opens a plain article.
                        if (source == "bd") {
                            ArticleJumper.openBdArticle(activity, url, artId, classify)
                        } else {
                            if (bean.allow_comment == "1") {
                                ArticleJumper.openCommentArticle(activity, url)
                            } else {
                                ArticleJumper.openArticle(activity, url)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    /**
     * springView的下拉刷新
     */
    override fun onRefresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            // A refresh always restarts at page 1; load-more keeps the current page.
            mPage = 1
            fetchVideoList(true)
        } else {
            DeviceUtils.showNetworkError()

        }

    }

    override fun onLoadmore() {
        if (NetworkUtils.isNetworkAvailable()) {
            fetchVideoList(false)
        } else {
            DeviceUtils.showNetworkError()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        mPage = 1

        isFirstLoadData = false

        // Clears Glide's whole in-memory cache, not only this list's images.
        Glide.get(MyApplication.mappContext).clearMemory()
        mPrint(this, TAG, "当前文章已经销毁:: mTypeName = $mTypeName , mTypeId = $mTypeId")

        //处理视频请求列表
        val postAndRemoveList = EventBus.getDefault()
        // Broadcast to every registered fragment; only a visible one acts on it in
        // onDeleteLastReq.
        postAndRemoveList.post(DeleteLastReqEvent(mTypeId))
    }


    @Subscribe
    fun onDeleteLastReq(event: DeleteLastReqEvent) {
        // Only the fragment the user sees does the removal, so one event is handled once even when
        // many instances receive it.
        if (userVisibleHint) {
            mPrint(this, TAG, "收到了视频删除指定id的消息::typeId = ${event.typeId}")
            mReqBeanList = MyApplication.mAppVideoLastReqBean

            mPrint(this, TAG, "删除前 mReqListBeanList::size =${mReqBeanList.size} ")
            val iterator = mReqBeanList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Removes every entry for the destroyed category, duplicates included.
                if (next.art_type == event.typeId) {
                    mPrint(this, TAG, "找到了要删除的分类--删除")
                    iterator.remove()
                }
            }
            mPrint(this, TAG, "删除后 mReqListBeanList::size =${mReqBeanList.size} ")
            // Writes the trimmed list back so later requests from any category send it without the
            // removed entries.
            MyApplication.mAppVideoLastReqBean = mReqBeanList
        }
    }


    @Subscribe
    fun onRefreshEvent(refreshEvent: RefreshEvent) {
        mPrint(this, TAG, "收到了页面被释放的消息")
        // Ignored unless the tag is "video" and this fragment is visible; every registered
        // fragment gets the event.
        if (!(refreshEvent.tag == "video" && userVisibleHint)) {
            return
        }

        //进行页面刷新
        if (mVideoList.size > 0) {
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.video_content_recycler_view)
            recyclerView?.scrollToPosition(0)
            val springView = view!!.findViewById<SpringView>(R.id.video_content_spring_view)
            // Posted 100 ms later so the scroll to position 0 happens first.
            springView?.postDelayed(VideoSpringLoadRunnable(this), 100)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregisters in onDestroy rather than onDestroyView, so events still arrive while
            // only the view is gone.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Read from AppConfig once, on first use in fetchVideoList, then reused.
     */
    private val openId: String by lazy { AppConfig.getOpenId() }

    private var lastPosition = "0"

    companion object {
        /**
         * Only the "typeId" and "typeName" keys written here are read back in onCreate.
         */
        fun newVideoContent(typeId: String, typeName: String): VideoFragmentContent {
            val content = VideoFragmentContent()
            val bundle = Bundle()
            bundle.putString("typeId", typeId)
            bundle.putString("typeName", typeName)
            content.arguments = bundle
            return content
        }

        @JvmStatic fun isRequesting(c: VideoFragmentContent) = c.requesting
        @JvmStatic fun setRequesting(c: VideoFragmentContent, requesting: Boolean) { c.requesting = requesting }
        @JvmStatic fun getPage(c: VideoFragmentContent) = c.mPage
        @JvmStatic fun setPage(c: VideoFragmentContent, page: Int) { c.mPage = page }
        @JvmStatic fun requestVideoList(c: VideoFragmentContent, isDownSwipe: Boolean) = c.fetchVideoList(isDownSwipe)
        @JvmStatic fun handleVideoResponse(c: VideoFragmentContent, isDownSwipe: Boolean, response: ArtVideoListResponse) = c.updateVideoList(isDownSwipe, response)
        @JvmStatic fun logFragment(c: VideoFragmentContent, any: Any, tag: String, msg: String) = c.mPrint(any, tag, msg)
        @JvmStatic fun getTag(c: VideoFragmentContent) = c.TAG
    }
}
