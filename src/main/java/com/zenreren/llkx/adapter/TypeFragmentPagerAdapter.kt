/*
 * Builds one list page per category, taking art_type and art_typename from the category at that
 * position. The type flag picks the page kind: 0 gives HomeFragmentContent, and any other value
 * gives VideoFragmentContent.
 */
package com.zenreren.llkx.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.zenreren.llkx.activity.fragment.content.HomeFragmentContent
import com.zenreren.llkx.activity.fragment.content.VideoFragmentContent
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse

/**
 * One list page per category: type 0 article lists (home tab), 1 video lists (video tab).
 */
class TypeFragmentPagerAdapter(fm: FragmentManager, private val types: List<ArticleVideoTypeResponse.DatasBean>, private val type: Int) : FragmentPagerAdapter(fm) {

    /**
     * FragmentPagerAdapter calls this only for positions that have no fragment yet. A page that
     * already exists keeps the category it was built with, even if the list changes later.
     */
    override fun getItem(position: Int): Fragment {
        val bean = types[position]
        return if (type == 0) HomeFragmentContent.newHomeContent(bean.art_type, bean.art_typename)
        else VideoFragmentContent.newVideoContent(bean.art_type, bean.art_typename)
    }

    override fun getCount() = types.size
}
