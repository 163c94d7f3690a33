/*
 * Handles the reply to the red-packet opening request for NewUserRewardDialog. onSuccess passes
 * the body to handleResult. handleResult logs the body, parses it with Gson into
 * GuideNewUserResponse and, when the reply is accepted, sets the application guide flag to 1 and
 * swaps the open layer for the money layer. It then fills in the profit and plays a bounce
 * scale-in on that layer. onError only logs; onCancelled and onFinished do nothing. Every view is
 * looked up through the dialog, and the Intrinsics checks throw if a looked-up view is null.
 */
package com.zenreren.llkx.activity.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenreren.llkx.R;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.response.GuideNewUserResponse;

import org.xutils.common.Callback;

public final class OpenRedPacketCallback implements Callback.CommonCallback<String> {

    /**
     * The dialog is fixed at construction. It supplies every view lookup, the log tag and the
     * reward state.
     */
    final NewUserRewardDialog dialog;

    OpenRedPacketCallback(NewUserRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        this.handleResult(data);
    }

    /**
     * Gson.fromJson returns null for an empty body, which the guard below turns into a no-op.
     * Malformed JSON throws JsonSyntaxException, and this method does not catch it.
     */
    public void handleResult(String result) {
        NewUserRewardDialog.printLog(this.dialog, this.dialog, NewUserRewardDialog.getFragmentTag(this.dialog), "开红包返回 result = " + result);
        GuideNewUserResponse response = (new Gson()).fromJson(result, GuideNewUserResponse.class);
        // Nothing changes on screen unless response is non-null, the ret check against "ok" passes
        // and datas is present.
        if(response != null && Intrinsics.areEqual(response.getRet(), "ok") && response.getDatas() != null) {
            // The flag is set before any view changes. This step is what separates this callback
            // from OpenRedPacketFallbackCallback.
            MyApplication.Companion.setMGuideArtInfo(1);
            FrameLayout layout = (FrameLayout)this.dialog.findViewById(R.id.dialog_new_user_kai_bg);
            Intrinsics.checkExpressionValueIsNotNull(layout, "dialog_new_user_kai_bg");
            // The open layer is removed so the money layer shown next takes its place.
            layout.setVisibility(View.GONE);
            layout = (FrameLayout)this.dialog.findViewById(R.id.dialog_new_user_get_money_bg);
            Intrinsics.checkExpressionValueIsNotNull(layout, "dialog_new_user_get_money_bg");
            layout.setVisibility(View.VISIBLE);
            Button lookMoneyButton;
            // A switch on a String dereferences it, so the reward state must be non-null. Each
            // listed state gives the button the same label, and any other state leaves the label
            // from the layout.
            switch (NewUserRewardDialog.getRewardState(this.dialog)) {
                case "fxst":
                    lookMoneyButton = (Button)this.dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    Intrinsics.checkExpressionValueIsNotNull(lookMoneyButton, "dialog_new_user_look_money_btn");
                    lookMoneyButton.setText("查看余额");
                    break;
                case "fxst_suc":
                    lookMoneyButton = (Button)this.dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    Intrinsics.checkExpressionValueIsNotNull(lookMoneyButton, "dialog_new_user_look_money_btn");
                    lookMoneyButton.setText("查看余额");
                    break;
                case "fxwz":
                    lookMoneyButton = (Button)this.dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    Intrinsics.checkExpressionValueIsNotNull(lookMoneyButton, "dialog_new_user_look_money_btn");
                    lookMoneyButton.setText("查看余额");
                    break;
                case "fxwz_suc":
                    lookMoneyButton = (Button)this.dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    Intrinsics.checkExpressionValueIsNotNull(lookMoneyButton, "dialog_new_user_look_money_btn");
                    lookMoneyButton.setText("查看余额");
                    break;
                case "xrhb":
                    lookMoneyButton = (Button)this.dialog.findViewById(R.id.dialog_new_user_look_money_btn);
                    Intrinsics.checkExpressionValueIsNotNull(lookMoneyButton, "dialog_new_user_look_money_btn");
                    lookMoneyButton.setText("查看余额");
            }

            TextView moneyText = (TextView)this.dialog.findViewById(R.id.dialog_new_user_get_money_text);
            Intrinsics.checkExpressionValueIsNotNull(moneyText, "dialog_new_user_get_money_text");
            // getDatas is read again here; the guard above already required it to be non-null.
            GuideNewUserResponse.DatasBean datas = response.getDatas();
            Intrinsics.checkExpressionValueIsNotNull(datas, "response.datas");
            // The profit is appended unformatted, so "0.30" shows as ¥0.30 and a null profit shows
            // as ¥null.
            moneyText.setText("¥" + datas.getProfit());
            // Both animators target the money layer that was just made visible. Each grows one
            // axis from 70% to full size.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleX", 0.7F, 1.0F);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleY", 0.7F, 1.0F);
            AnimatorSet animatorSet = new AnimatorSet();
            // The two scales run in step. The set's 800 ms duration and BounceInterpolator apply
            // to both, so the layer reaches full size over 0.8 s with a bounce at the end.
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.setDuration(800L);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.start();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request is only logged: the open layer stays on screen and nothing retries. A
        // null exception logs as "ex = null".
        NewUserRewardDialog.printLog(this.dialog, this.dialog, NewUserRewardDialog.getFragmentTag(this.dialog), "开红包返回失败 ex = " + (ex != null?ex.getMessage():null));
    }

    /**
     * No handling is needed here because all the work happens in onSuccess or onError.
     */
    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onFinished() {
    }
}
