/*
 * Shows the user task dialog by adding it to MainActivity's support fragment manager under the tag
 * "userTaskDialog". The popup bean is kept alongside the dialog and the activity.
 */
package com.zenreren.llkx.activity.main;

import android.support.v4.app.FragmentTransaction;

import com.zenreren.llkx.net.response.BottomMenuDataResponse.DatasBean.PopupBean;
import com.zenreren.llkx.widget.UserTaskDialog;

final class ShowUserTaskDialogRunnable implements Runnable {
  final UserTaskDialog dialog;
  final MainActivity activity;
  final PopupBean popupBean;

  ShowUserTaskDialogRunnable(UserTaskDialog userTaskDialog, MainActivity mainActivity, PopupBean popupBean) {
    this.dialog = userTaskDialog;
    this.activity = mainActivity;
    this.popupBean = popupBean;
  }

  @Override
  public final void run() {
    FragmentTransaction beginTransaction = this.activity.getSupportFragmentManager().beginTransaction();
    beginTransaction.add(this.dialog, "userTaskDialog");
    // Allowing state loss keeps a commit made after onSaveInstanceState from throwing, but the
    // dialog may then not survive the activity being recreated.
    beginTransaction.commitAllowingStateLoss();
  }
}
