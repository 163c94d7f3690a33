/*
 * Shows a paged list of collected articles with pull-to-load paging and opens the tapped article.
 * onInitView wires the toolbar, the SpringView and the RecyclerView layout, and onInitData creates
 * the list and adapter before the first request. Each request serializes openId and page into JSON
 * and hands the response stream to a CollectSubscriber built with this activity. mArtListData is
 * the same list object the adapter displays, so item clicks index into it directly.
 */
package com.zenreren.llkx.activity.collect

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.ArticleListAdapter
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.CollectListRequest
import com.zenreren.llkx.net.response.ArtVideoListResponse
import com.zenreren.llkx.net.response.ArtVideoListResponse.DatasBean
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.NetworkUtils
import com.zenreren.llkx.widget.MyDividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.widget.TextView

class CollectActivity : BaseActivity(), View.OnClickListener, SpringView.OnFreshListener, ItemClickListener {

    /**
     * Holds Any, but only DatasBean entries react to clicks; it stays uninitialized until
     * onInitData runs, so earlier access throws.
     */
    internal lateinit var mArtListData: MutableList<Any>
    internal lateinit var mAdapter: ArticleListAdapter
    internal val TAG = "CollectActivity"
    /**
     * Page number sent with every request; it starts at 1 and is not changed in this class.
     */
    internal var page = 1
    /**
     * Read from AppConfig once, on the first request, then reused.
     */
    private val mOpenId: String by lazy { AppConfig.getOpenId() }
    /**
     * These getters call findViewById on every access rather than caching the view.
     */
    private val tool_bar_normal_back: View get() = findViewById(R.id.tool_bar_normal_back)
    private val tool_bar_normal_text: TextView get() = findViewById(R.id.tool_bar_normal_text)
    internal val collect_spring_view: SpringView get() = findViewById(R.id.collect_spring_view)
    private val collect_list_view: RecyclerView get() = findViewById(R.id.collect_list_view)

    override fun onInflaterLayout(): Int {
        return R.layout.activity_collect
    }

    override fun onInitView() {
        initStatsBar(android.R.color.transparent)
        tool_bar_normal_back.setOnClickListener(this)
        tool_bar_normal_text.text = "我的收藏"

        //初始化下拉刷新控件
        collect_spring_view.setHeader(DefaultHeader(this))
        collect_spring_view.setEnableFooter(true)
        collect_spring_view.setType(SpringView.Type.FOLLOW)
        //设置可以上拉展开布局的位置
        collect_spring_view.setGive(SpringView.Give.BOTTOM)
        //设置监听器
        collect_spring_view.setListener(this)

        collect_list_view.layoutManager = LinearLayoutManager(this)
        collect_list_view.addItemDecoration(MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    override fun onInitData() {
        // The list must be created before the adapter, which receives this same reference.
        mArtListData = ArrayList()
        mAdapter = ArticleListAdapter(this, mArtListData)
        mAdapter.setClickListener(this)
        if (collect_list_view != null) {
            collect_list_view.adapter = mAdapter
        }
        // Without a network no request is made; the network error prompt is shown instead.
        if (NetworkUtils.isNetworkAvailable()) {
            requestCollectList()
        } else {
            DeviceUtils.showNetworkError()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_normal_back -> this.finish()
        }
    }

    private fun requestCollectList() {
        val request = CollectListRequest(mOpenId, page)
        val bs = BaseRequest(request)
        // The JSON string and AppConfig.collectListKey are the only arguments getCollectListData
        // gets.
        val paramsStr = Gson().toJson(bs)
        ApiHttpClient.getInstance().getApiService()
                .getCollectListData(AppConfig.collectListKey, paramsStr)
                .compose(NetworkScheduler.compose<ArtVideoListResponse>())
                .subscribe(CollectSubscriber(this))
    }

    /**
     * Pulling down does nothing here; only loading more triggers a request.
     */
    override fun onRefresh() {

    }

    // Applies the same network check as onInitData before requesting the list.
    override fun onLoadmore() {
        if (NetworkUtils.isNetworkAvailable()) {
            requestCollectList()
        } else {
            DeviceUtils.showNetworkError()
        }
    }

    override fun onItemClick(itemView: View?, position: Int) {
        // Any exception, such as an out-of-range position, is swallowed and the tap is ignored.
        try {
            if (mArtListData[position] is DatasBean) {
                var bean = mArtListData[position] as DatasBean
                // Concatenating with "" turns a null field into the text "null" instead of
                // failing.
                var url = "" + bean?.art_url
                var art_source = "" + bean?.art_source
                var art_id = "" + bean?.art_id
                var art_class = "" + bean?.art_classify
                // Articles from source "bd" open with their id and classify; for others,
                // allow_comment "1" picks the comment view, and any other value picks the plain
                // view.
                if (art_source == "bd") {
                    ArticleJumper.openBdArticle(this, url, art_id, art_class)
                } else {
                    if (bean?.allow_comment == "1") {
                        ArticleJumper.openCommentArticle(this, url)
                    } else {
                        ArticleJumper.openArticle(this, url)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
