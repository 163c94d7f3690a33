/*
 * Login screen that offers WeChat authorization or phone login. It registers itself on the default
 * EventBus while its view is set up and unregisters on destroy, so the two @Subscribe handlers
 * only run between those points. The WeChat button sends an auth request through the application's
 * WeChat API. The result arrives later as a LoginWxEvent, whose user fields are saved to shared
 * preferences before the screen moves on to phone binding or the main screen. A LoginCloseEvent
 * finishes the activity.
 */
package com.zenreren.llkx.activity.login;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.zenreren.llkx.R;
import com.zenreren.llkx.base.BaseActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.event.LoginCloseEvent;
import com.zenreren.llkx.event.LoginWxEvent;
import com.zenreren.llkx.net.response.LoginMBResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.ArticleJumper;
import com.zenreren.llkx.utils.SharedPrefsUtils;
import com.zenreren.llkx.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LoginActivity extends BaseActivity
{
  private final String TAG = "LoginActivity";

  protected void onDestroy()
  {
    super.onDestroy();
    Log.i(this.TAG, "onDestroy");
    // Any EventBus failure here is swallowed so destruction still completes.
    try
    {
      if (EventBus.getDefault().isRegistered(this))
      {
        EventBus.getDefault().unregister(this);
      }
    }
    catch (Exception e)
    {
    }
  }

  protected int onInflaterLayout()
  {
    return R.layout.activity_login;
  }

  protected void onInitData()
  {
  }

  protected void onInitView()
  {
    try
    {
      // The registered check keeps a repeated onInitView from registering twice, which EventBus
      // rejects with an exception.
      if (!EventBus.getDefault().isRegistered(this))
      {
        EventBus.getDefault().register(this);
      }
    }
    catch (Exception e)
    {
    }
    ((LinearLayout)findViewById(R.id.login_wx_btn)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        WechatSp.with(LoginActivity.this).putString("fz_wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
        WechatSp.with(LoginActivity.this).putString("fz_wechat_share_pkg_key", "com.zenreren.llkx");
        SendAuth.Req authRequest = new SendAuth.Req();
        authRequest.scope = "snsapi_userinfo";
        // The state value travels with the request and comes back with the authorization response.
        authRequest.state = "carjob_wx_login";
        // Without the WeChat package installed, only a toast is shown and no request is sent.
        if (DeviceUtils.isPackageInstalled(AppConfig.Companion.getWechatPackageName()))
        {
          DeviceUtils.showToast("正在启动微信");
          MyApplication.Companion.getMWXApi().sendReq(authRequest);
          return;
        }
        DeviceUtils.showToast("没有找到微信");
      }
    });
    ((TextView)findViewById(R.id.login_sj_btn)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        ArticleJumper.INSTANCE.startPhoneLogin(LoginActivity.this);
      }
    });
  }

  @Subscribe
  public final void onLoginClose(LoginCloseEvent event)
  {
    finish();
  }

  @Subscribe
  public final void onLoginWXReturn(LoginWxEvent event)
  {
    mPrint(this, this.TAG, "微信授权成功 回调::收到了消息");
    if (event != null)
    {
      LoginMBResponse.DatasBean datas = event.getmDatas();
      // Concatenating with an empty string stores a missing field as the text "null" rather than a
      // null preference value.
      String openid = "" + datas.getOpenid();
      String usercode = "" + datas.getUsercode();
      String umengShareId = "" + datas.getUmengShareId();
      int gotoBindMobile = datas.getGotoBindMobile();
      SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getOpenIdKey(), openid);
      SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUserCodeKey(), usercode);
      SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUmengShareIdKey(), umengShareId);
      SharedPrefsUtils.putInt(MyApplication.Companion.getMappContext(), AppConfig.Companion.getGotoBindMobileKey(), gotoBindMobile);
      Log.i(this.TAG, "gotoBindPhone = " + gotoBindMobile);
      // A value of 1 means the account must bind a phone number, so phone login opens instead of
      // the main screen; both jumps run 100 ms later through a newly created Handler.
      if (gotoBindMobile == 1)
      {
        mPrint(this, this.TAG, "微信授权成功 绑定手机啊");
        new Handler().postDelayed(new Runnable()
        {
          public final void run()
          {
            ArticleJumper.INSTANCE.startPhoneLogin(LoginActivity.this);
          }
        }
        , 100L);
        return;
      }
      new Handler().postDelayed(new Runnable()
      {
        public final void run()
        {
          ArticleJumper.INSTANCE.startMain(LoginActivity.this);
        }
      }
      , 100L);
    }
  }
}
