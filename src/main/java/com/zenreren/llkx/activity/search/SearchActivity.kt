/*
 * Runs the search screen: a scrolling page with a two-column grid of hot words and a history list,
 * swapped for a paged result list once a search succeeds. A keyword comes from the keyboard's
 * search action, the search button, or a tap on a hot-word or history item; each path except
 * load-more first calls clearSearchResults and then executeSearch. executeSearch saves the keyword
 * to history, sends the request and, on success, appends the results and advances the paging
 * state. That state is shared between searches and load-more and is held in searchText, searchPage
 * and startId. onInitView must run before onInitData, because onInitData attaches adapters to
 * views that onInitView looks up.
 */
package com.zenreren.llkx.activity.search

import android.app.Activity
import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.HistoryAdapter
import com.zenreren.llkx.adapter.HotKeyAdapter
import com.zenreren.llkx.adapter.SearchResultAdapter
import com.zenreren.llkx.db.manager.JkdDBManager
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.net.AppUrl
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.ApiResponse
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.HotWordRequest
import com.zenreren.llkx.net.request.SearchDataRequest
import com.zenreren.llkx.net.response.ArtVideoListResponse
import com.zenreren.llkx.net.response.SearchHotKeyResponse
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.utils.NetworkUtils
import com.zenreren.llkx.utils.StringUtils
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.widget.ClearEditText
import com.zenreren.llkx.widget.MyDividerItemDecoration

/**
 * 搜索界面
 */
class SearchActivity : BaseActivity(), View.OnClickListener, SpringView.OnFreshListener, ItemClickListener, ClearEditText.OnRightDrawableClickListener {
    private val TAG = "SearchActivity"
    /**
     * Read from AppConfig once, on first use, and reused for every hot-word and search request
     * after that.
     */
    private val openId: String by lazy { AppConfig.getOpenId() }
    /**
     * Starts at 1 and grows by one after each "ok" response with data, so each press of the change
     * button asks for the next page; nothing resets it.
     */
    private var hotWordPage = 1
    /**
     * Page number sent with each search; clearSearchResults sets it back to 1 and each "ok" search
     * response adds one.
     */
    private var searchPage = 1
    private var startId = "0" // 搜索接口分页，为上一页返回的 start_id
    /**
     * The keyword that onLoadmore repeats; executeSearch sets it and onDeleteInputTextClick clears
     * it.
     */
    private var searchText = "" //用户搜索内容

    /**
     * The lists are handed to their adapters by reference, so they are changed in place
     * (clear/addAll/remove) and followed by a notify call rather than replaced.
     */
    private lateinit var hotKeyDataList: MutableList<String>
    private lateinit var hotKeyAdapter: HotKeyAdapter
    private lateinit var historyDataList: MutableList<String>
    private lateinit var historyAdapter: HistoryAdapter
    private lateinit var searchResultListData: MutableList<Any>
    private lateinit var searchResultAdapter: SearchResultAdapter

    /**
     * showResultLayout and showSearchPage toggle this layout and searchResultLayout so only one of
     * them is visible.
     */
    private lateinit var searchPageLayout: NestedScrollView
    private lateinit var navBackView: ImageView
    private lateinit var navSearchEditText: ClearEditText
    private lateinit var navSearchBtn: TextView
    private lateinit var changeHotContentBtn: TextView
    private lateinit var hotResultListView: RecyclerView
    private lateinit var historyListView: RecyclerView
    private lateinit var searchResultLayout: LinearLayout
    private lateinit var searchResultSpringView: SpringView
    private lateinit var searchResultListView: RecyclerView

    override fun onInflaterLayout(): Int {
        return R.layout.activity_search
    }

    override fun onInitView() {
        //设置沉色状态栏
        initStatsBar(R.color.colorTrans)

        navBackView = findViewById(R.id.layout_tool_bar_search_back_image)
        navSearchEditText = findViewById(R.id.layout_tool_bar_search_edit_text)
        navSearchBtn = findViewById(R.id.layout_tool_bar_search_btn)
        searchPageLayout = findViewById(R.id.search_page_layout)
        changeHotContentBtn = findViewById(R.id.search_hot_change_content_btn)
        
        hotResultListView = findViewById(R.id.search_page_hot_list)
        historyListView = findViewById(R.id.search_page_history_list)

        searchResultLayout = findViewById(R.id.search_result_layout)
        searchResultSpringView = findViewById(R.id.search_result_spring_view)
        searchResultListView = findViewById(R.id.search_result_list_view)

        navBackView.setOnClickListener(this)
        navSearchBtn.setOnClickListener(this)
        changeHotContentBtn.setOnClickListener(this)

        //关闭列表的嵌套滑动
        hotResultListView.isNestedScrollingEnabled = false
        historyListView.isNestedScrollingEnabled = false

        //初始化 RecyclerView LayoutManager
        val gridLayoutManager = GridLayoutManager(this, 2)
        hotResultListView.layoutManager = gridLayoutManager

        val linearLayoutManager = LinearLayoutManager(this)
        historyListView.layoutManager = linearLayoutManager

        //编辑栏右侧删除按钮的点击事件处理
        navSearchEditText.setOnRightDrawableClickListener(this)

        // Unlike the search button, this path does not trim the text, so only a completely empty
        // field is ignored.
        navSearchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        searchText = navSearchEditText.text.toString()
                        if (searchText != "") {
                            //清空之前的数据
                            clearSearchResults()
                            if (NetworkUtils.isNetworkAvailable()) {
                                executeSearch(searchText)
                            } else {
                                // Results were just cleared, so the hot-word and history page is
                                // shown again with the network error.
                                showSearchPage()
                                DeviceUtils.showNetworkError()
                            }
                        }
                    }
                }
                // Returning true for every action ID reports each editor action as handled,
                // including actions other than search.
                return true
            }
        })

        searchResultSpringView.setHeader(DefaultHeader(this))
        searchResultSpringView.setFooter(DefaultFooter(this))
        // Pulling up on the footer calls onLoadmore; the header is switched off below, so
        // onRefresh is never reached from here.
        searchResultSpringView.setListener(this)
        searchResultSpringView.setType(SpringView.Type.FOLLOW)
        searchResultSpringView.setGive(SpringView.Give.BOTTOM)
        //关闭头部刷新
        searchResultSpringView.setEnableHeader(false)

        //列表视图绑定 LayoutManager 和分割线
        val searchResultLayoutManager = LinearLayoutManager(this)
        searchResultListView.layoutManager = searchResultLayoutManager
        searchResultListView.addItemDecoration(MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    /**
     * The history adapter is not built here but in loadHistory, and only once the database returns
     * at least one record. The first hot-word page is requested with isRefresh false, so no
     * success toast appears.
     */
    override fun onInitData() {
        hotKeyDataList = mutableListOf()
        hotKeyAdapter = HotKeyAdapter(this, hotKeyDataList)
        hotKeyAdapter.setOnItemClickListener(this)
        hotResultListView.adapter = hotKeyAdapter

        historyDataList = mutableListOf()

        searchResultListData = mutableListOf()
        searchResultAdapter = SearchResultAdapter(this, searchResultListData)
        searchResultAdapter.setOnItemClickListener(this)
        searchResultListView.adapter = searchResultAdapter

        if (NetworkUtils.isNetworkAvailable()) {
            requestHotWords(false)
        } else {
            DeviceUtils.showNetworkError()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so history saved or deleted while this screen was in the
        // background shows up when it returns.
        loadHistory()
    }

    /**
     * 加载历史记录
     */
    private fun loadHistory() {
        // When the database list is empty nothing changes, so the entries already shown stay on
        // screen. Any exception is printed and swallowed.
        try {
            val dbManager = JkdDBManager.getInstance()
            val tempList = dbManager.historyList
            if (tempList.isNotEmpty()) {
                historyDataList.clear()
                historyDataList.addAll(tempList)
                
                // A new adapter is built on each load instead of notifying the old one; item
                // delete clicks then go through this adapter.
                historyAdapter = HistoryAdapter(this, historyDataList)
                historyAdapter.setOnItemClickListener(this)
                historyListView.adapter = historyAdapter
                
                mPrint(this, TAG, "获取历史搜索记录size = [${historyDataList.size}]")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** --------------- 数据请求相关 ---------------*/
    /**
     * 加载热词搜索记录
     */
    private fun requestHotWords(isRefresh: Boolean) {
        // The open ID and current page are wrapped in BaseRequest and serialized to a JSON string,
        // which is sent together with AppConfig.hotWordKey.
        val hotWordRequest = HotWordRequest(openId, hotWordPage)
        val baseRequest = BaseRequest(hotWordRequest)
        val jsonParams = Gson().toJson(baseRequest)

        ApiHttpClient.getInstance().apiService.getSearchHotKeyData(AppConfig.hotWordKey, jsonParams)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiResponse<SearchHotKeyResponse>() {
                    override fun onReqSuccess(result: SearchHotKeyResponse) {
                        handleHotKeyResult(result)
                    }

                    override fun onReqFailed(errMsg: String) {
                        mPrint(this@SearchActivity, TAG, "onRequestHotKeyWordData::onReqFailed::[errMsg = $errMsg]")
                    }

                    override fun onReqComplete() {

                    }

                    /**
                     * 根据数据的不同结果进行不同的处理
                     */
                    private fun handleHotKeyResult(result: SearchHotKeyResponse) {
                        // Only ret "ok" with non-null datas moves the page on and replaces the
                        // grid. An "ok" reply with null datas changes nothing, and any other ret
                        // shows return_msg.
                        if (result.ret == "ok") {
                            if (result.datas != null) {
                                // For example, the first load sends page 1 and leaves hotWordPage
                                // at 2, so the next change press sends page 2.
                                hotWordPage++

                                if (isRefresh) {
                                    DeviceUtils.showToast("刷新热词成功!")
                                }

                                hotKeyDataList.clear()
                                hotKeyDataList.addAll(result.datas!!)
                                hotKeyAdapter.notifyDataSetChanged()
                            }
                        } else {
                            DeviceUtils.showToast(result.return_msg.toString())
                        }
                    }
                })
    }

    // ============== 搜索部分
    /**
     * 执行文章搜索
     */
    private fun executeSearch(keyWord: String) {
        // This runs for load-more pages as well, so the keyword is written to history again on
        // each page.
        searchText = keyWord
        saveHistory(keyWord)
        // Done before the request is sent, so the keyboard is gone while results load.
        hideSoftKeyboard(this)

        // Each page asks for 10 items and sends start_id from the previous response, "0" for a new
        // keyword. The keyword is passed through StringUtils.encode twice.
        val baseRequest = BaseRequest(SearchDataRequest().apply {
            opaction = "down"
            openid = openId
            page = searchPage.toString()
            pagesize = "10"
            this.searchText = StringUtils.encode(StringUtils.encode(keyWord))
            start_id = startId
        })

        val jsonParams = Gson().toJson(baseRequest)
        // Logs the request as a full URL with jsonParams inline, for debugging.
        mPrint(this, TAG, "搜索 url = ${AppUrl.APP_URL}?opttype=ART_SEARCHTEXT&jdata=$jsonParams")
        ApiHttpClient.getInstance().apiService.getSearchResultListData(AppConfig.searchKey, jsonParams)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiResponse<ArtVideoListResponse>() {
                    override fun onReqSuccess(result: ArtVideoListResponse) {
                        handleSearchResult(result)
                    }

                    override fun onReqFailed(errMsg: String) {
                        mPrint(this@SearchActivity, TAG, "onSearchText::onReqFailed::[errMsg = $errMsg]")
                        DeviceUtils.showToast("搜索失败msg::[$errMsg]")
                    }

                    override fun onReqComplete() {
                        // Stops the SpringView footer's loading state that a pull-up started.
                        searchResultSpringView.onFinishFreshAndLoad()
                    }

                    private fun handleSearchResult(result: ArtVideoListResponse) {
                        if (result.ret == "ok") {
                            // For example, a new search sends page 1 with start_id "0"; an "ok"
                            // reply with next.start_id 57 makes the next load-more send page 2
                            // with start_id "57". If next is null, the previous startId is kept,
                            // and the page still advances even when datas is null.
                            searchPage++
                            if (result.next != null) {
                                startId = "" + result.next!!.start_id
                            }
                            if (result.datas != null) {
                                appendSearchResults(result.datas!!)
                            }
                        } else {
                            DeviceUtils.showToast("" + result.return_msg)
                        }
                    }
                })
    }

    /**
     * A new keyword starts again from page 1 and start_id "0" with an empty list.
     */
    private fun clearSearchResults() {
        // Callers run this before executeSearch for a new keyword; onLoadmore skips it so that
        // later pages append to the list.
        searchPage = 1
        startId = "0"
        searchResultListData.clear()
        searchResultAdapter.notifyDataSetChanged()
    }

    /**
     * 加载搜索结果
     */
    private fun appendSearchResults(list: List<ArtVideoListResponse.DatasBean>) {
        // The first page of results swaps out the search page; later pages only append.
        showResultLayout()
        
        searchResultListData.addAll(list)
        searchResultAdapter.notifyDataSetChanged()
    }

    private fun showResultLayout() {
        searchPageLayout.visibility = View.GONE
        if (searchResultLayout.visibility != View.VISIBLE) {
            searchResultLayout.visibility = View.VISIBLE
        }
    }

    private fun showSearchPage() {
        searchPageLayout.visibility = View.VISIBLE
        if (searchResultLayout.visibility != View.GONE) {
            searchResultLayout.visibility = View.GONE
        }
    }

    //=============== 事件响应区
    /**
     * RV 子条目点击事件
     */
    override fun onItemClick(view: View?, position: Int) {
        // All three adapters share this listener, so the clicked child's view ID tells which list
        // was hit, and position is an index into that list.
        when (view?.id) {
            R.id.item_search_hot_key_layout -> {
                // A tapped hot word fills the edit box, resets paging and runs a new search, just
                // like a typed keyword.
                val name = "${hotKeyDataList[position]}"
                setSearchInputText(name)
                clearSearchResults()
                executeSearch(name)
            }
            R.id.item_search_history_layout -> {
                mPrint(this, TAG, "点击了历史记录[position = $position],[name = ${historyDataList[position]}]")
                val name = historyDataList[position]
                setSearchInputText(name)
                clearSearchResults()
                executeSearch(name)
            }
            R.id.item_search_history_delete -> {
                //根据 name 删除指定的 item
                val name = historyDataList[position]
                JkdDBManager.getInstance().deleteHistory(name)
                
                //删除指定item
                historyDataList.remove(name)
                historyAdapter.notifyDataSetChanged()
            }

            //列表内的其它点击，跳转到对应文章页
            R.id.item_art_list_video_layout, R.id.item_art_list_small_right_layout, R.id.item_art_list_three_layout -> {
                try {
                    // Entries that are not DatasBean are skipped, and any exception while opening
                    // the article is swallowed without a message.
                    val dataBean = searchResultListData[position] as? ArtVideoListResponse.DatasBean ?: return

                    // String templates turn a null field into the text "null", so these values are
                    // never null when passed on.
                    val url = "${dataBean.art_url}"
                    val src = "${dataBean.art_source}"
                    val artId = "${dataBean.art_id}"
                    val artClassify = "${dataBean.art_classify}"

                    // Source "bd" opens through openBdArticle with the article ID and classify.
                    // Otherwise allow_comment "1" selects the comment page, and any other value
                    // opens the plain article.
                    if (src == "bd") {
                        ArticleJumper.openBdArticle(this, url, artId, artClassify)
                    } else {
                        if (dataBean.allow_comment == "1") {//允许评论
                            ArticleJumper.openCommentArticle(this, url)
                        } else {
                            ArticleJumper.openArticle(this, url)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 搜索列表上拉加载更多
     */
    override fun onLoadmore() {
        // Repeats the stored keyword with the current searchPage and startId, and does not clear,
        // so the new page is appended to the list.
        if (NetworkUtils.isNetworkAvailable()) {
            executeSearch(searchText)
        } else {
            DeviceUtils.showNetworkError()
        }
    }

    /**
     * 搜索列表下拉刷新
     */
    override fun onRefresh() {
    }

    /**
     * 基础控件事件
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_tool_bar_search_back_image -> {
                finish()
            }

            R.id.search_hot_change_content_btn -> {
                // Requests the next hot-word page; true makes a success toast appear.
                requestHotWords(true)
            }

            R.id.layout_tool_bar_search_btn -> {
                // The text is trimmed before the check, so "  abc " searches "abc", and input made
                // only of spaces shows the empty-content toast.
                val edit = navSearchEditText.text.toString()
                val text = edit.trim()
                if (text != "") {
                    clearSearchResults()
                    executeSearch(text)
                } else {
                    DeviceUtils.showToast("搜索内容不能为空")
                }
            }
        }
    }


    /**
     * 设置编辑栏文字
     */
    private fun setSearchInputText(text: String) {
        // Only fills the edit box; the callers start the search themselves.
        navSearchEditText.setText(text)
    }

    /**
     * 搜索时保存 name 到历史记录数据库
     */
    private fun saveHistory(name: String) {
        try {
            // After the insert, loadHistory reloads the list so the new keyword shows at once; any
            // database error is printed and skipped.
            JkdDBManager.getInstance().addHistory(name)
            loadHistory()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The edit box's clear icon resets the keyword and paging and goes back to the hot-word and
     * history page, so a later load-more has nothing left to continue.
     */
    override fun onDeleteInputTextClick() {
        mPrint(this, TAG, "删除了搜索框的内容")
        searchText = ""
        clearSearchResults()
        showSearchPage()
    }


    /**
     * 隐藏虚拟键盘
     */
    private fun hideSoftKeyboard(activity: Activity) {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // nothing happens.
        try {
            val view = activity!!.currentFocus
            if (view != null) {
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun finish() {
        // Hides the keyboard before the activity closes so it does not stay open over the previous
        // screen.
        hideSoftKeyboard(this)
        super.finish()
    }
}
