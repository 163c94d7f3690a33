package com.zenreren.llkx.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.zenreren.llkx.activity.dialog.NewUserRewardDialog
import com.zenreren.llkx.activity.login.LoginActivity
import com.zenreren.llkx.activity.login.PhoneLoginActivity
import com.zenreren.llkx.activity.main.MainActivity
import com.zenreren.llkx.activity.search.SearchActivity
import com.zenreren.llkx.activity.web.DoWebViewActivity
import com.zenreren.llkx.activity.web.OtherWebDetailActivity
import com.zenreren.llkx.activity.web.WebDetailActivity
import com.zenreren.llkx.event.LoginCloseEvent
import com.zenreren.llkx.share.ShareHelper
import org.greenrobot.eventbus.EventBus

/**
 * Opens the app's screens.
 */
object ArticleJumper {

    fun openLogin(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }

    fun startPhoneLogin(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(activity, PhoneLoginActivity::class.java))
    }

    /** Opens the main screen and closes the screens of the way there (splash, login). */
    fun startMain(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(activity, MainActivity::class.java))
        EventBus.getDefault().post(LoginCloseEvent())
        activity.finish()
    }

    /**
     * Shows the main screen's tab btnId ("0" to "4"); a page outside the main screen
     * (isFragment false) closes itself.
     */
    fun jumpTo(activity: Activity?, btnId: String, isFragment: Boolean) {
        activity ?: return
        activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("btnId", btnId))
        if (!isFragment) {
            activity.finish()
        }
    }

    /** Logged out: back to login, with nothing left on the back stack. */
    fun handleExit(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(activity, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    fun openNavPage(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(activity, SearchActivity::class.java))
    }

    /** A plain web page. */
    fun openArticle(activity: Activity?, url: String) {
        activity ?: return
        activity.startActivity(Intent(activity, DoWebViewActivity::class.java).putExtra("loadUrl", url))
    }

    /** An article with its comments. */
    fun openCommentArticle(activity: Activity?, url: String) {
        activity ?: return
        activity.startActivity(Intent(activity, WebDetailActivity::class.java).putExtra("loadUrl", url))
    }

    /** An article of another source ("bd"), shared and reported through OtherWebDetailActivity. */
    fun openBdArticle(activity: Activity?, url: String, artId: String, artClassify: String) {
        activity ?: return
        activity.startActivity(Intent(activity, OtherWebDetailActivity::class.java)
                .putExtra("loadUrl", url)
                .putExtra("artId", artId)
                .putExtra("artClassify", artClassify))
    }

    /** The red packet dialog of the given guide type ("xrhb" new user, "fxst" share). */
    fun openByType(activity: Activity?, type: String) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        val dialog = NewUserRewardDialog()
        val bundle = Bundle()
        bundle.putString("type", type)
        dialog.arguments = bundle
        dialog.show(fragmentActivity.supportFragmentManager, type)
    }

    fun openAlipay(activity: Activity?, url: String) = openBrowser(activity, url)

    /** Hands the url to whichever app views it (browser, Alipay). */
    fun openBrowser(activity: Activity?, url: String) {
        activity ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            DeviceUtils.showToast("没有找到可以打开的应用")
        }
    }

    fun shareTextToWeChat(activity: Activity?, text: String) {
        ShareHelper.ShareTextToWX(text)
    }
}
