/*
 * Forwards every click on the view it is attached to to the activity's handler; the clicked view
 * is not passed on.
 */
package com.zenreren.llkx.activity.web;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
  ViewClickListener(WebDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    WebDetailActivity.handleViewClick(activity);

  }

  final WebDetailActivity activity;
}
