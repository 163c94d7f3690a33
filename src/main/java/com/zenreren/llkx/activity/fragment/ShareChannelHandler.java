package com.zenreren.llkx.activity.fragment;

import android.app.Activity;
import android.app.Dialog;

import com.zenreren.llkx.listener.ShareDialogListener;
import com.zenreren.llkx.net.request.MineSTResponse;
import com.zenreren.llkx.share.ShareHelper;

public final class ShareChannelHandler
  implements ShareDialogListener
{
  final MineFragment fragment;
  final MineSTResponse.DatasBean bean;

  ShareChannelHandler(MineFragment fragment, MineSTResponse.DatasBean bean)
  {
    this.fragment = fragment;
    this.bean = bean;
  }

  /**
   * Any tag other than qq, wx or pyq returns without sharing. "pyq" has no statements in the
   * switch, so it falls out to the moments share below.
   */
  public void onShareChannelSelected(Dialog dialog, String tag)
  {
    switch (tag)
    {
    default:
      return;
    case "qq":
      ShareHelper qqShareHelper = ShareHelper.INSTANCE;
      Activity activity = fragment.getActivity();
      // Concatenating with "" passes the text null instead of a null URL.
      qqShareHelper.shareToQQ(activity, "" + bean.getUrl(), new EmptyQqListener());
      return;
    case "wx":
      ShareHelper weChatShareHelper = ShareHelper.INSTANCE;
      weChatShareHelper.shareToWeChat("" + bean.getUrl());
      return;
    case "pyq":
    }
    ShareHelper momentsShareHelper = ShareHelper.INSTANCE;
    momentsShareHelper.shareToMoments("" + bean.getUrl());
  }
}
