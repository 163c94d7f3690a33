package com.zenreren.llkx.widget

import android.content.Context
import android.support.v7.widget.DividerItemDecoration

/**
 * The lists' divider line between rows (orientation: LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
class MyDividerItemDecoration(context: Context?, orientation: Int) : DividerItemDecoration(context, orientation)
