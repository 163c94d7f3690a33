/*
 * QQ SDK UI listener that logs each share outcome (cancelled, succeeded or failed) through
 * MineFragment's logging helper, using the fragment's own log tag.
 */
package com.zenreren.llkx.activity.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class QqShareListener
  implements IUiListener
{
  final MineFragment fragment;

  QqShareListener(MineFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onCancel()
  {
    MineFragment.printLog(fragment, fragment, MineFragment.getLogTag(fragment), "分享QQ取消");
  }

  public void onComplete(Object response)
  {
    MineFragment.printLog(fragment, fragment, MineFragment.getLogTag(fragment), "分享QQ成功");
  }

  public void onError(UiError error)
  {
    MineFragment mineFragment = fragment;
    String tag = MineFragment.getLogTag(fragment);
    StringBuilder message = new StringBuilder().append("分享QQ失败:");
    // A null UiError gives a null message, which the StringBuilder appends as the text "null"
    // after the failure prefix.
    String errorMessage = error != null ? error.errorMessage : null;
    MineFragment.printLog(mineFragment, mineFragment, tag, message.append(errorMessage).toString());
  }
}
