package com.zenreren.llkx.activity.dialog

import android.support.v4.app.DialogFragment

// TODO: written by issue 8 (the new-user red packet dialog); ArticleJumper.openByType shows it
// with the "type" argument.
class NewUserRewardDialog : DialogFragment()
