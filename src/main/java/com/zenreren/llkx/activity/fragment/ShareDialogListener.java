/*
 * Dialog click listener that shares the image at the bean's URL. Tag "wx" calls ShareImageToWX,
 * "pyq" calls ShareImageToWXTimeline, and any other tag does nothing. The tag must not be null,
 * because switching on a null String throws.
 */
package com.zenreren.llkx.activity.fragment;

import android.app.Dialog;

import com.zenreren.llkx.listener.DialogClickListener;
import com.zenreren.llkx.net.request.MineSTResponse;
import com.zenreren.llkx.share.ShareHelper;

public final class ShareDialogListener implements DialogClickListener {

    final MineSTResponse.DatasBean bean;

    ShareDialogListener(MineSTResponse.DatasBean bean) {
        this.bean = bean;
    }

    @Override
    public void onDialogClick(Dialog dialog, String tag) {
        switch (tag) {
            case "wx":
                // Appending "" makes the argument a String, which is the text "null" when getUrl()
                // returns null.
                ShareHelper.INSTANCE.ShareImageToWX(bean.getUrl() + "");
                break;
            case "pyq":
                ShareHelper.INSTANCE.ShareImageToWXTimeline(bean.getUrl() + "");
                break;
        }

    }

}
