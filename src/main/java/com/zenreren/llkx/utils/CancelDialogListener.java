/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package com.zenreren.llkx.utils;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final JsShareBridge bridge;

    CancelDialogListener(JsShareBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
