/*
 * Shows the update dialog by adding it to MainActivity's support fragment manager under the tag
 * "updateAppDialog".
 */
package com.zenreren.llkx.activity.main;

import android.support.v4.app.FragmentTransaction;

import com.zenreren.llkx.widget.UpdateAppDialog;

final class ShowUpdateDialogRunnable implements Runnable {
    final MainActivity activity;
    final UpdateAppDialog dialog;

    ShowUpdateDialogRunnable(MainActivity mainActivity, UpdateAppDialog updateAppDialog) {
        this.activity = mainActivity;
        this.dialog = updateAppDialog;
    }

    @Override
    public final void run() {
        FragmentTransaction beginTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        beginTransaction.add(this.dialog, "updateAppDialog");
        // Allowing state loss means a commit after the activity has saved its state does not
        // throw. The cost is that the added dialog may be lost if that state is later restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
