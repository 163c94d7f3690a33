package com.zenreren.llkx.listener;

import android.app.Dialog;

/**
 * 弹窗中选中一项(分享目标、标签等), tag 为选中项的名称; 取消时 onDismissClick
 */
public interface DialogClickListener {
    void onDialogClick(Dialog dialog, String tag);

    default void onDismissClick() {
    }
}
