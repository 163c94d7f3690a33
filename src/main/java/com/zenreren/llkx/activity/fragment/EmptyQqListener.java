/*
 * QQ SDK UI listener whose cancel, complete and error callbacks all do nothing, so the result of a
 * share is ignored.
 */
package com.zenreren.llkx.activity.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class EmptyQqListener
  implements IUiListener
{
  EmptyQqListener()
  {
  }

  public void onCancel()
  {
  }

  public void onComplete(Object response)
  {
  }

  public void onError(UiError error)
  {
  }
}
