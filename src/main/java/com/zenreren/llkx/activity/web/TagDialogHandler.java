/*
 * Handles confirmation of the tag dialog. After both arguments are checked for null, the chosen
 * tag is submitted only when the activity has tags enabled, and it is saved in every case.
 */
package com.zenreren.llkx.activity.web;

import android.app.Dialog;

import com.zenreren.llkx.listener.DialogClickListener;

/**
  * Handles tag dialog confirm action.
 */
public final class TagDialogHandler implements DialogClickListener {
  TagDialogHandler(WebDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDialogClick(Dialog dialog, String tag) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dialog, "dialog");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(tag, "tag");
    // saveTag below runs whether or not this submit happens, so the tag is kept even when tags are
    // disabled.
    if (WebDetailActivity.isTagEnabled(this.activity)) {
      WebDetailActivity.submitTag(this.activity, String.valueOf(tag));
    }
    WebDetailActivity.saveTag(this.activity, tag);
  }

  final WebDetailActivity activity;
}
