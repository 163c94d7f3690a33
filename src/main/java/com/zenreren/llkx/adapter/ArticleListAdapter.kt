/*
 * Feeds a RecyclerView with a mixed list of article entries and header markers, and picks a video,
 * single-cover or three-picture layout for each article. getItemViewType reads each article's
 * art_classify and art_picmode to choose a type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder asks getItemViewType again and hands the row to one bind method. The three
 * article bind methods follow the same steps: tag or type-name visibility, title, read count with
 * a suffix, a red span over part of read_desc, Glide images cleared and then loaded, a click
 * callback, and a load-more call on the last position. Each listener is set through its own setter
 * and is reached through a safe call, so an unset listener just drops the event.
 */
package com.zenreren.llkx.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.holder.DefaultViewHolder
import com.zenreren.llkx.adapter.holder.HeaderViewHolder
import com.zenreren.llkx.adapter.holder.TextViewHolder
import com.zenreren.llkx.adapter.holder.ThreeImageViewHolder
import com.zenreren.llkx.adapter.holder.VideoViewHolder
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.listener.ArtClickListener
import com.zenreren.llkx.listener.ArtItemListener
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.c.ArtHeaderItem
import com.zenreren.llkx.net.response.ArtVideoListResponse

/**
 * Holds the given list by reference without copying it, so rows reflect whatever the caller has
 * put into it by the time the RecyclerView asks for counts and bindings.
 */
class ArticleListAdapter (context: Context, mList: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mContext: Context
    private val items: List<Any>
    /**
     * The three article view types differ from each other and from headerViewType, which is 0.
     */
    private val rightViewType = 10
    private val threeImageViewType = 11
    private val videoViewType = 12
    /**
     * Zero is also what the base Adapter.getItemViewType returns, so an item that is neither an
     * article nor an ArtHeaderItem ends up typed as a header.
     */
    private var headerViewType = 0
    /**
     * All three listeners start null, and the matching events are dropped until a setter runs.
     */
    private var loadMoreListener: ArtItemListener? = null
    private var clickListener: ItemClickListener? = null
    private var lookRefreshListener: ArtClickListener? = null
    fun setLoadMoreListener(listener: ArtItemListener){
        this.loadMoreListener = listener
    }
    fun setClickListener(listener: ItemClickListener){
        this.clickListener = listener
    }
    fun setLookRefreshListener(mLookRefreshListener: ArtClickListener){
        this.lookRefreshListener = mLookRefreshListener
    }
    /**
     * Built on first use from the constructor's context, so no inflater exists before the first
     * onCreateViewHolder call.
     */
    private val mInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }
    /**
     * An article with art_classify "1" is a video row whatever its picture mode. Otherwise
     * "M_TT_PB3" gives the three-picture row, and "M_TL_PR" or any other or null mode falls back
     * to the single-cover row. For example, classify "2" with mode "M_TT_PB3" yields 11.
     */
    override fun getItemViewType(i: Int): Int {
        when {
            items[i] is ArtVideoListResponse.DatasBean -> {
                val info: ArtVideoListResponse.DatasBean = items[i] as ArtVideoListResponse.DatasBean
                val artClass = info.art_classify
                if(artClass == "1"){   //1：视频
                    return videoViewType
                }else{
                    val artType = info.art_picmode
                    when(artType){
                        "M_TL_PR" -> return rightViewType
                        "M_TT_PB3" -> return threeImageViewType
                    }
                    return rightViewType
                }
            }
            items[i] is ArtHeaderItem -> return headerViewType
        }
        // The base Adapter returns 0 here, the same value as headerViewType, so such an item gets
        // a HeaderViewHolder and is bound as a header.
        return super.getItemViewType(i)
    }
    /**
     * Layouts are inflated with attachToRoot false because the RecyclerView attaches item views
     * itself. The DefaultViewHolder branch is taken only for a type value not listed here.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> HeaderViewHolder(mInflater.inflate(R.layout.item_refresh_position_layout, group, false))
            videoViewType -> VideoViewHolder(mInflater.inflate(R.layout.item_art_video_layout, group, false))
            rightViewType -> TextViewHolder(mInflater.inflate(R.layout.item_art_right_layout, group, false))
            threeImageViewType -> ThreeImageViewHolder(mInflater.inflate(R.layout.item_art_three_layout, group, false))
            else -> DefaultViewHolder(mInflater.inflate(R.layout.item_default_layout, group, false))
        }
    }
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The type is worked out again from the item and not from the holder, so each bind method
        // checks the holder's class before touching its views.
        when (getItemViewType(i)) {
            headerViewType -> bindHeader(holder, i)
            videoViewType -> bindVideoItem(holder, i)
            rightViewType -> bindTextItem(holder, i)
            threeImageViewType -> bindThreeImageItem(holder, i)
        }
    }
    private fun bindHeader(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is HeaderViewHolder) {
            // The position is captured at bind time, so if items shift without this row being
            // rebound, the listener receives the older index.
            holder.refreshView().setOnClickListener {
                lookRefreshListener?.onScrollToTopClick(it, i)
            }
        }
    }

    private fun bindThreeImageItem(holder: RecyclerView.ViewHolder, i: Int) {
        val info = items[i] as ArtVideoListResponse.DatasBean
        if(holder is ThreeImageViewHolder){
            // Prefixing with "" turns a null field into the text "null" instead of failing,
            // because Kotlin's String plus accepts any value.
            val artTitle = "" + info.art_title
            val artReadCnt = info.read_cnt + "阅读"
            val artTypeName = "" + info.art_typename
            val artDesc = "" + info.read_desc
            val artBold = info.read_bold
            // Category "2" shows the classify tag in place of the type name, and any other value
            // shows the type name. Both branches set visibility explicitly, so a recycled holder
            // cannot keep the other row's state.
            if(info.art_classify == "2"){
                holder.classifyTagView().visibility = View.VISIBLE
                holder.typeNameView().visibility = View.GONE
            }else{
                holder.classifyTagView().visibility = View.GONE
                holder.typeNameView().visibility = View.VISIBLE
                holder.typeNameView().text = artTypeName
            }
            holder.titleView().text = artTitle
            holder.readCountView().text = artReadCnt
            // set read_desc info

            if (artDesc != "") {
                val ss = SpannableString("" + artDesc)
                val idex = artDesc.length - 1
                if (idex > 3) {
                    if (artBold == "1") {
                        val bs = StyleSpan(Typeface.BOLD)
                        val clod = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(bs, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(clod, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val clod = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(clod, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.readDescView().text = ss
                } else {
                    holder.readDescView().text = ""
                }
            } else {
                holder.readDescView().text = ""
            }
            // The slots are cleared first, so a recycled holder shows none of its previous row's
            // images.
            Glide.with(MyApplication.mappContext).clear(holder.firstImageView())
            Glide.with(MyApplication.mappContext).clear(holder.secondImageView())
            Glide.with(MyApplication.mappContext).clear(holder.thirdImageView())
            // A null list skips loading and leaves the three slots as cleared above.
            if(info.art_pic == null){

            }else{
                // Only sizes 1 to 3 load anything. An empty list or one with more than three
                // entries leaves every slot empty.
                when (info.art_pic.size) {
                    1 -> {
                        Glide.with(MyApplication.mappContext)
                                .asBitmap()
                                .load("" + info.art_pic[0])
                                .into(holder.firstImageView())
                    }
                    2 -> {
                        Glide.with(MyApplication.mappContext)
                                .asBitmap()
                                .load("" + info.art_pic[0])
                                .into(holder.firstImageView())
                        Glide.with(MyApplication.mappContext)
                                .asBitmap()
                                .load("" + info.art_pic[1])
                                .into(holder.secondImageView())
                    }
                    3 -> {
                        Glide.with(MyApplication.mappContext)
                                .asBitmap()
                                .load("" + info.art_pic[0])
                                .into(holder.firstImageView())
                        Glide.with(MyApplication.mappContext)
                                .asBitmap()
                                .load("" + info.art_pic[1])
                                .into(holder.secondImageView())
                        Glide.with(MyApplication.mappContext)
                                .asBitmap()
                                .load("" + info.art_pic[2])
                                .into(holder.thirdImageView())
                    }
                }

            }
            // set click listener
            holder.itemLayout().setOnClickListener {
                clickListener?.onItemClick(it, i)
            }
            // Only the position equal to items.size - 1 triggers the request, so a list of 20
            // calls onAutoLoad while binding index 19.
            if (i == items.size - 1){
                this.loadMoreListener?.onAutoLoad()
            }
        }
    }

    /**
     * Binds a single-cover row. It differs from bindThreeImageItem only in loading at most the
     * first picture, into one cover view.
     */
    private fun bindTextItem(holder: RecyclerView.ViewHolder, i: Int) {
        val info = items[i] as ArtVideoListResponse.DatasBean
        if(holder is TextViewHolder){
            val artTitle = "" + info.art_title
            val artReadCnt = info.read_cnt + "阅读"
            val artTypeName = "" + info.art_typename
            val artDesc = "" + info.read_desc
            val artBold = info.read_bold
            if(info.art_classify == "2"){
                holder.classifyTagView().visibility = View.VISIBLE
                holder.typeNameView().visibility = View.GONE
            }else{
                holder.classifyTagView().visibility = View.GONE
                holder.typeNameView().visibility = View.VISIBLE
                holder.typeNameView().text = artTypeName
            }
            holder.titleView().text = artTitle
            holder.readCountView().text = artReadCnt
            // set read_desc info

            if (artDesc != "") {
                val ss = SpannableString("" + artDesc)
                val idex = artDesc.length - 1
                if (idex > 3) {
                    if (artBold == "1") {
                        val bs = StyleSpan(Typeface.BOLD)
                        val clod = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(bs, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(clod, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val clod = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(clod, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.readDescView().text = ss
                } else {
                    holder.readDescView().text = ""
                }
            } else {
                holder.readDescView().text = ""
            }
            // Cleared first, so an article without pictures shows no earlier row's cover.
            Glide.with(MyApplication.mappContext).clear(holder.coverImageView())
            if(info.art_pic == null){

            }else{
                // Any pictures after the first are ignored here.
                if (info.art_pic.size > 0){
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load("" + info.art_pic[0])
                            .into(holder.coverImageView())
                }
            }
            // set click listener
            holder.itemLayout().setOnClickListener {
                clickListener?.onItemClick(it, i)
            }
            // Binding the last position asks for the next page. This fires on every rebind of that
            // row. Text, video and three-image rows trigger it; a header at the end does not.
            if (i == items.size - 1){
                this.loadMoreListener?.onAutoLoad()
            }
        }
    }

    /**
     * Reached only when getItemViewType saw art_classify "1", so the check for "2" below takes the
     * else branch for rows routed here and shows the type name.
     */
    private fun bindVideoItem(holder: RecyclerView.ViewHolder, i: Int) {
        val info = items[i] as ArtVideoListResponse.DatasBean
        if(holder is VideoViewHolder){
            val artTitle = "" + info.art_title
            val artReadCnt = info.read_cnt + "阅读"
            val artTypeName = "" + info.art_typename
            val artDesc = "" + info.read_desc
            val artBold = info.read_bold
            if(info.art_classify == "2"){
                holder.classifyTagView().visibility = View.VISIBLE
                holder.typeNameView().visibility = View.GONE
            }else{
                holder.classifyTagView().visibility = View.GONE
                holder.typeNameView().visibility = View.VISIBLE
                holder.typeNameView().text = artTypeName
            }
            holder.titleView().text = artTitle
            holder.readCountView().text = artReadCnt
            // set read_desc info

            if (artDesc != "") {
                val ss = SpannableString("" + artDesc)
                val idex = artDesc.length - 1
                if (idex > 3) {
                    if (artBold == "1") {
                        val bs = StyleSpan(Typeface.BOLD)
                        val clod = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(bs, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        ss.setSpan(clod, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        val clod = ForegroundColorSpan(Color.parseColor("#FF0000"))
                        ss.setSpan(clod, 3, idex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.readDescView().text = ss
                } else {
                    holder.readDescView().text = ""
                }
            } else {
                holder.readDescView().text = ""
            }
            // Cleared first, so an article without pictures shows no earlier row's cover.
            Glide.with(MyApplication.mappContext).clear(holder.coverImageView())
            if(info.art_pic == null){

            }else{
                if (info.art_pic.size > 0){
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load("" + info.art_pic[0])
                            .into(holder.coverImageView())
                }
            }
            // set click listener
            holder.itemLayout().setOnClickListener {
                clickListener?.onItemClick(it, i)
            }
            if (i == items.size - 1){
                this.loadMoreListener?.onAutoLoad()
            }
        }
    }

    /**
     * Runs after the property initializers above and assigns the constructor values to the
     * declared fields. mInflater stays lazy and reads the constructor parameter directly.
     */
    init {
        this.mContext = context
        this.items = mList
    }
}
