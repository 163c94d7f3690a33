/*
 * Handles the reply to the red-packet opening request for NewUserRewardDialog in the same way as
 * OpenRedPacketCallback, except that it never touches the application guide flag. A successful
 * body goes from onSuccess to handleResult, which logs it, parses it with Gson and, when ret is
 * "ok" and datas is present, hides the open layer. It then shows the money layer with the profit
 * and bounces that layer into view. Errors are only logged, and cancel and finish are no-ops.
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
import com.zenreren.llkx.net.response.GuideNewUserResponse;

import org.xutils.common.Callback;

public final class OpenRedPacketFallbackCallback implements Callback.CommonCallback<String> {

    /**
     * The dialog is fixed at construction and is used for every view lookup, log call and
     * reward-state read.
     */
    final NewUserRewardDialog dialog;

    OpenRedPacketFallbackCallback(NewUserRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) {
        this.handleResult(data);
    }

    /**
     * An empty body makes Gson return null, so nothing happens. Malformed JSON throws
     * JsonSyntaxException, which propagates out of this method.
     */
    public void handleResult(String result) {
        NewUserRewardDialog.printLog(this.dialog, this.dialog, NewUserRewardDialog.getFragmentTag(this.dialog), "开红包返回 result = " + result);
        GuideNewUserResponse response = (new Gson()).fromJson(result, GuideNewUserResponse.class);
        // A null response, a ret other than "ok" or a null datas leaves the dialog exactly as it
        // was.
        if(response != null && Intrinsics.areEqual(response.getRet(), "ok") && response.getDatas() != null) {
            // No guide flag is set before the layers change.
            FrameLayout layout = (FrameLayout)this.dialog.findViewById(R.id.dialog_new_user_kai_bg);
            Intrinsics.checkExpressionValueIsNotNull(layout, "dialog_new_user_kai_bg");
            // Hiding the open layer and showing the money layer together keeps only one of them on
            // screen.
            layout.setVisibility(View.GONE);
            layout = (FrameLayout)this.dialog.findViewById(R.id.dialog_new_user_get_money_bg);
            Intrinsics.checkExpressionValueIsNotNull(layout, "dialog_new_user_get_money_bg");
            layout.setVisibility(View.VISIBLE);
            Button lookMoneyButton;
            // The state must be non-null for the String switch. Each of the listed states sets the
            // same button label, and unlisted states keep the layout's text.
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
            GuideNewUserResponse.DatasBean datas = response.getDatas();
            Intrinsics.checkExpressionValueIsNotNull(datas, "response.datas");
            // The profit is concatenated without formatting; for example "1.5" becomes ¥1.5.
            moneyText.setText("¥" + datas.getProfit());
            // Both animators target the money layer, scaling X and Y from 0.7 to 1.0.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleX", 0.7F, 1.0F);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.dialog.findViewById(R.id.dialog_new_user_get_money_bg), "scaleY", 0.7F, 1.0F);
            AnimatorSet animatorSet = new AnimatorSet();
            // The scales play together for 800 ms with a bounce on arrival at full size.
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.setDuration(800L);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.start();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The error is logged with the exception message, or null when no exception was given. The
        // dialog stays on the open layer.
        NewUserRewardDialog.printLog(this.dialog, this.dialog, NewUserRewardDialog.getFragmentTag(this.dialog), "开红包返回失败 ex = " + (ex != null?ex.getMessage():null));
    }

    /**
     * Cancellation and completion leave the dialog unchanged.
     */
    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onFinished() {
    }
}
