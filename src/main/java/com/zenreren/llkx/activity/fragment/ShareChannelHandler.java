/*
 * Handles a tap in the share-channel dialog by sharing the bean's URL through ShareHelper: to QQ
 * for "qq", to a WeChat chat for "wx", and to the WeChat timeline for "pyq"; any other tag does
 * nothing.
 */
package com.zenreren.llkx.activity.fragment;

import android.app.Activity;
import android.app.Dialog;

import com.zenreren.llkx.listener.DialogClickListener;
import com.zenreren.llkx.net.request.MineSTResponse;
import com.zenreren.llkx.share.ShareHelper;

public final class ShareChannelHandler
  implements DialogClickListener
{
  final MineFragment fragment;
  final MineSTResponse.DatasBean bean;

  ShareChannelHandler(MineFragment fragment, MineSTResponse.DatasBean bean)
  {
    this.fragment = fragment;
    this.bean = bean;
  }

  public void onDialogClick(Dialog dialog, String tag)
  {
    switch (tag)
    {
    default:
      return;
    case "qq":
      ShareHelper qqShareHelper = ShareHelper.INSTANCE;
      Activity activity = fragment.getActivity();
      // The QQ share gets an EmptyQqListener, so its result is discarded; prefixing with an empty
      // string turns a null URL into the text "null".
      qqShareHelper.shareImageToQQWithCallBack(activity, "" + bean.getUrl(), new EmptyQqListener());
      return;
    case "wx":
      ShareHelper weChatShareHelper = ShareHelper.INSTANCE;
      weChatShareHelper.ShareImageToWX("" + bean.getUrl());
      return;
    // This case falls out of the switch into the timeline share below.
    case "pyq":
    }
    ShareHelper momentsShareHelper = ShareHelper.INSTANCE;
    momentsShareHelper.ShareImageToWXTimeline("" + bean.getUrl());
  }
}
