/*
 * Shows a red-packet dialog whose kind comes from the "type" argument. Tapping the packet
 * background builds an open request from the user's open id and that kind, and sends it as a GET
 * through xUtils. The reply goes to one of two callbacks that hold this dialog. The second button
 * jumps elsewhere through ArticleJumper and closes the dialog. The companion exposes logging, the
 * tag and the reward kind to Java code as static methods.
 */
package com.zenreren.llkx.activity.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.net.AppUrl
import com.zenreren.llkx.net.request.OpenRedPacketRequest
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.utils.StringUtils

import org.xutils.http.RequestParams
import org.xutils.x

/**
 * The red packet of a guide ("type" argument: "xrhb" new user, "fxst" share): tapping it opens the
 * packet on the server and shows the amount.
 */
class NewUserRewardDialog : DialogFragment(), View.OnClickListener {

    private val TAG = "NewUserRewardDialog"
    /**
     * Read once, on first use, when the arguments are set. A missing "type" becomes the text
     * "null", which is not "xrhb", so the fallback callback is chosen.
     */
    private val rewardState: String by lazy { "" + arguments?.getString("type") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_new_user_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.dialog_new_user_kai_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_new_user_look_money_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_new_user_kai_bg -> openRedPacket()
            R.id.dialog_new_user_look_money_btn -> {
                ArticleJumper.jumpTo(activity, "4", true)
                dismiss()
            }
        }
    }

    private fun openRedPacket() {
        // The request JSON is the BaseRequest wrapper around open id and reward kind. It is
        // appended as the jdata query value after StringUtils.encode, with AppConfig's key as
        // opttype.
        val jdata = Gson().toJson(BaseRequest(OpenRedPacketRequest(AppConfig.getOpenId(), rewardState)))
        val params = RequestParams(AppUrl.APP_URL + "?opttype=" + AppConfig.openRedPacketKey + "&jdata=" + StringUtils.encode(jdata))
        // the new-user packet also marks the guide article reward as opened
        x.http().get(params, if (rewardState == "xrhb") OpenRedPacketCallback(this) else OpenRedPacketFallbackCallback(this))
    }

    /**
     * Looks up a view in this dialog's layout for code outside the class. It returns null before
     * the view exists or after it is destroyed.
     */
    fun findViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        // Writes msg at info level under the given tag.
        @JvmStatic
        fun printLog(dialog: NewUserRewardDialog, any: Any, tag: String, msg: String) {
            Log.i(tag, msg)
        }

        // These static getters let Java code read the private tag and reward kind.
        @JvmStatic
        fun getFragmentTag(dialog: NewUserRewardDialog) = dialog.TAG

        @JvmStatic
        fun getRewardState(dialog: NewUserRewardDialog) = dialog.rewardState
    }
}
