/*
 * Phone-number login screen. The button handler checks the inputs, then login hands off to
 * loginWithPhone. That method encodes the password, wraps it in LoginMBRequest and BaseRequest,
 * and posts the Gson JSON through the API service with the scheduler transform applied. On an "ok"
 * reply with data, the openid, user code and share id are saved to shared preferences, the
 * bind-phone flag is reset to 0, and the main screen opens. Every other outcome only shows a
 * toast.
 */
package com.zenreren.llkx.activity.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.zenreren.llkx.R;
import com.zenreren.llkx.base.BaseActivity;
import com.zenreren.llkx.base.BaseRequest;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiHttpClient;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.client.NetworkScheduler;
import com.zenreren.llkx.net.request.LoginMBRequest;
import com.zenreren.llkx.net.response.LoginMBResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.ArticleJumper;
import com.zenreren.llkx.utils.PasswordCrypto;
import com.zenreren.llkx.utils.SharedPrefsUtils;
import com.zenreren.llkx.utils.DeviceUtils;

public final class PhoneLoginActivity extends BaseActivity
{
  // Entry point used by the login button's click listener
  public static final void login(PhoneLoginActivity activity, String phone, String password)
  {
    activity.loginWithPhone(phone, password);
  }

  private final void loginWithPhone(String phone, String password)
  {
    // Only the encoded form of the password is put into the request; the raw text goes no further
    // than the encoder.
    String encodedPassword = PasswordCrypto.Companion.getEncoder().encode(password);
    LoginMBRequest loginRequest = new LoginMBRequest(phone, encodedPassword);
    BaseRequest baseRequest = new BaseRequest(loginRequest);
    // The request is wrapped in BaseRequest and serialized with Gson. The JSON string is posted
    // with the LOGIN_MB opttype.
    String requestJson = new Gson().toJson(baseRequest);
    ApiHttpClient apiHttpClient = ApiHttpClient.getInstance();
    // NetworkScheduler.compose() is applied before subscribing, so the callbacks below run under
    // its scheduling.
    apiHttpClient.getApiService().loginByMB(AppConfig.Companion.getLoginMbKey(), requestJson).compose(NetworkScheduler.compose()).subscribe(new ApiResponse<LoginMBResponse>()
    {
      public void onReqSuccess(LoginMBResponse response)
      {
        handleLoginResult(response);
      }

      public void handleLoginResult(LoginMBResponse result)
      {
        // The "ok" literal is the receiver of equals, so a null ret falls to the failure toast
        // instead of throwing.
        if ("ok".equals(result.getRet()))
        {
          if (result.getDatas() != null)
          {
            LoginMBResponse.DatasBean openidData = result.getDatas();
            String openid = "" + openidData.getOpenid();
            LoginMBResponse.DatasBean usercodeData = result.getDatas();
            String usercode = "" + usercodeData.getUsercode();
            LoginMBResponse.DatasBean shareIdData = result.getDatas();
            String umengShareId = "" + shareIdData.getUmengShareId();
            SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getOpenIdKey(), openid);
            SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUserCodeKey(), usercode);
            SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUmengShareIdKey(), umengShareId);
            // Phone login writes 0 for the bind flag, overwriting any 1 stored earlier by a WeChat
            // login.
            SharedPrefsUtils.putInt(MyApplication.Companion.getMappContext(), AppConfig.Companion.getGotoBindMobileKey(), 0);
            ArticleJumper.INSTANCE.startMain(PhoneLoginActivity.this);
          }
          else
          {
            DeviceUtils.showToast("获取用户数据异常..msg:" + result.getReturn_msg());
          }
        }
        else
        {
          DeviceUtils.showToast("登陆失败msg:" + result.getReturn_msg());
        }
      }

      public void onReqComplete()
      {
      }

      // Request or transport errors arrive here with a message and only show a toast; nothing is
      // stored.
      public void onReqFailed(String message)
      {
        DeviceUtils.showToast("手机号登陆失败:msg:" + message);
      }
    });
  }

  protected int onInflaterLayout()
  {
    return R.layout.activity_phone_login;
  }

  protected void onInitData()
  {
  }

  protected void onInitView()
  {
    ((Button)findViewById(R.id.mb_login_btn)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        int phoneLength = 11;
        TextInputEditText phoneInput = (TextInputEditText)findViewById(R.id.mb_login_input_uname);
        String phone = phoneInput.getText().toString();
        TextInputEditText passwordInput = (TextInputEditText)findViewById(R.id.mb_login_input_pwd);
        String password = passwordInput.getText().toString();
        // The phone must be exactly 11 characters and the password non-empty: a 10-character entry
        // such as 1380013800 is rejected with a toast, and the password has no check beyond
        // emptiness.
        if ((phone.length() != phoneLength) || (password.equals("")))
        {
          DeviceUtils.showToast("用户名密码输入不正确");
          return;
        }
        PhoneLoginActivity.login(PhoneLoginActivity.this, phone, password);
      }
    });
  }
}
