/*
 * Dialog click listener that dismisses the dialog it is attached to and ignores a null dialog; one
 * shared instance is built in the static initializer.
 */
package com.zenreren.llkx.activity.fragment;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  public static final DismissClickListener dismissListener;

  static
  {
    DismissClickListener listener = new DismissClickListener();
    dismissListener = listener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (dialog != null)
      dialog.dismiss();
  }
}
