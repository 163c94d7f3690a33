package com.zenreren.llkx.utils

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenreren.llkx.R
import com.zenreren.llkx.adapter.ShareItemAdapter
import com.zenreren.llkx.listener.DialogClickListener
import com.zenreren.llkx.utils.ShareItemClickListener
import com.zenreren.llkx.c.ShareItem

/**
 * 描    述：底部分享弹窗
 */
class BottomShareDialog(context: Context, private val mutableList: MutableList<ShareItem>, private val listener: DialogClickListener?) {
    private val mContext = context
    private val bottomDialog by lazy { Dialog(mContext) }
    private lateinit var headerImage: ImageView

    /**
     * Property initializers and init blocks run in declaration order, so mContext and the lazy
     * dialog must be declared above this block.
     */
    init {
        initView()
    }

    fun showDialog() {
        // Failures from show are only logged, such as a bad window token when the context's
        // activity has already gone.
        try {
            bottomDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.view_bottom_dialog, null)
        headerImage = inflate.findViewById(R.id.iv_dialog_header) as ImageView
        val recycler = inflate.findViewById(R.id.recycler_view) as RecyclerView
        val cancelButton = inflate.findViewById(R.id.tv_dialog_cancel) as TextView
        cancelButton.setOnClickListener {
            bottomDialog.dismiss()
            if (listener != null) {
                listener.onDismissClick()
            }
        }
        // Four share items per row.
        recycler.layoutManager = GridLayoutManager(mContext, 4)
        val adapter = ShareItemAdapter(mContext, mutableList)
        adapter.itemClickListener = object : ShareItemClickListener {
            override fun onShareItemClick(item: ShareItem) {
                if (listener != null) {
                    // The listener is told about the item before the dialog closes.
                    listener.onDialogClick(bottomDialog, item.itemName)
                }
                bottomDialog.dismiss()
            }
        }
        recycler.adapter = adapter
        // This must run before layoutParams is read. Inflating with a null root leaves them unset,
        // and setContentView supplies margin-capable ones.
        bottomDialog.setContentView(inflate)
        val dm = mContext.resources.displayMetrics
        val layoutParams = inflate.layoutParams as ViewGroup.MarginLayoutParams
        // For example, 1080 px width at density 3 gives 1080 - 48 = 1032 px, leaving 8dp on each
        // side.
        layoutParams.width = dm.widthPixels - dp2px(mContext, 16f)
        layoutParams.bottomMargin = dp2px(mContext, 8f)
        inflate.layoutParams = layoutParams
        bottomDialog.setCanceledOnTouchOutside(true)
        bottomDialog.window.setGravity(Gravity.BOTTOM)
        bottomDialog.window.setWindowAnimations(R.style.BottomDialogAnim)
    }

    /**
     * Truncates toward zero: 16dp at density 2.75 gives 44 px.
     */
    private fun dp2px(mContext: Context, dip: Float): Int {
        val mDisplayMetrics = mContext.resources.displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip,
                mDisplayMetrics)
        return px.toInt()
    }
}
