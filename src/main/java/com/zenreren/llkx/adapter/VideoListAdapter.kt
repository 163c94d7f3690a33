/*
 * Feeds a RecyclerView with a list of video articles and header markers, giving every article the
 * same large-cover layout. getItemViewType maps each item to one of two types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder routes by type to bindBigItem or bindHeader.
 * Article rows show a title, a play count with a suffix, a red-spanned read_desc, the first
 * picture and a click callback. Binding the last position requests more data.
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
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.holder.BigViewHolder
import com.zenreren.llkx.adapter.holder.DefaultViewHolder
import com.zenreren.llkx.adapter.holder.HeaderViewHolder
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.listener.ArtClickListener
import com.zenreren.llkx.listener.ArtItemListener
import com.zenreren.llkx.listener.ItemClickListener
import com.zenreren.llkx.c.ArtHeaderItem
import com.zenreren.llkx.net.response.ArtVideoListResponse

/**
 * The list is kept by reference, so the caller's later changes show up once the RecyclerView
 * rebinds.
 */
class VideoListAdapter(context: Context, list: List<Any>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context
    private val mContext: Context
    private val items: List<Any>
    /**
     * Article rows use 10 and headers use 0. The base Adapter also returns 0, so any other item
     * class is handled as a header.
     */
    private val bigViewType = 10
    private var headerViewType = 0
    private var clickListener: ItemClickListener? = null
    private var lookRefreshListener: ArtClickListener? = null
    private var loadMoreListener: ArtItemListener? = null
    fun setLoadMoreListener(listener: ArtItemListener){
        this.loadMoreListener = listener
    }
    fun setClickListener(listener: ItemClickListener){
        this.clickListener = listener
    }
    fun setLookRefreshListener(mLookRefreshListener: ArtClickListener){
        this.lookRefreshListener = mLookRefreshListener
    }
    override fun getItemViewType(i: Int): Int {
        when {
            items[i] is ArtVideoListResponse.DatasBean -> return bigViewType
            items[i] is ArtHeaderItem -> return headerViewType
        }

        return super.getItemViewType(i)
    }

    /**
     * Reads the public context field, which init has already set by the time onCreateViewHolder
     * first calls it.
     */
    private val mInflater: LayoutInflater by  lazy {
        LayoutInflater.from(this.context)
    }
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> HeaderViewHolder(mInflater.inflate(R.layout.item_refresh_position_layout, group, false))
            bigViewType -> BigViewHolder(mInflater.inflate(R.layout.item_video_big_layout, group, false))
            else -> DefaultViewHolder(mInflater.inflate(R.layout.item_default_layout, group, false))
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            headerViewType -> bindHeader(holder, i)
            bigViewType -> bindBigItem(holder, i)

        }
    }
    /**
     * Unlike the article adapter, this method binds no classify tag or type name, and any
     * DatasBean reaches it whatever its picture mode.
     */
    private fun bindBigItem(holder: RecyclerView.ViewHolder, i: Int) {
        val mBean = items[i] as ArtVideoListResponse.DatasBean
        if(holder is BigViewHolder){
            val artTitle = "" + mBean.art_title
            val artDesc = "" + mBean.read_desc
            val artReadCnt = mBean.read_cnt + "次播放"
            val readBold = mBean.read_bold
            holder.titleView().text = artTitle
            holder.readCountView().text = artReadCnt
            // This plain text is always replaced below, either by the spanned string or by an
            // empty string.
            holder.readDescView().text = artDesc
            // For "1234567" (length 7), idex is 6, so characters 3 to 5, "456", turn red, and also
            // bold when read_bold is "1". Five characters is the shortest text that is kept.
            if (artDesc != "") {
                val ss = SpannableString("" + artDesc)
                val idex = artDesc.length - 1
                if (idex > 3) {
                    if (readBold == "1") {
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
            // Cleared first, so a null or empty picture list shows no cover from a recycled holder.
            Glide.with(MyApplication.mappContext).clear(holder.coverImageView())
            if(mBean.art_pic == null){

            }else{
                if (mBean.art_pic.size > 0){
                    Glide.with(MyApplication.mappContext)
                            .asBitmap()
                            .load("" + mBean.art_pic[0])
                            .into(holder.coverImageView())
                }
            }
            // set click listener
            holder.itemLayout().setOnClickListener {
                clickListener?.onItemClick(it, i)
            }
            // Rebinding the last row calls onAutoLoad again each time. The listener must tolerate
            // repeated calls.
            if (i == items.size - 1){
                this.loadMoreListener?.onAutoLoad()
            }
        }

    }
    private fun bindHeader(holder: RecyclerView.ViewHolder, i: Int) {
        // Passes the position from bind time to onScrollToTopClick.
        if (holder is HeaderViewHolder) {
            holder.refreshView().setOnClickListener {
                lookRefreshListener?.onScrollToTopClick(it, i)
            }
        }
    }
    /**
     * Both context fields receive the same object.
     */
    init {
        this.context = context
        this.mContext = context
        this.items = list
    }
}
