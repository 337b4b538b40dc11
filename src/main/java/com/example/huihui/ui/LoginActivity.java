/*
 * Login screen that signs in with a stored or typed account and password and offers QQ, WeChat,
 * registration and password-recovery entry points. onCreate prefills both inputs from
 * UserInfoPrefs, rounds the logo corners and wires every button to its listener, while the login
 * button routes to onClick, which validates and starts LoginTask2. A static instance field, set in
 * onCreate and cleared in onDestroy, lets other code reach the live screen through getInstance.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.huihui.R;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.BitmapUtil;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.tencent.connect.a_2;
import com.tencent.connect.b.r;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.c_2;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity
  implements View.OnClickListener
{
  static String TAG = "LoginActivity";
  public static r tencent;
  ImUserDao chatStore;
  a_2 qqApi;
  private LinearLayout qqLayout;
  private String userName;
  private String password;
  private Button loginButton;
  private Button registerButton;
  private ImageView logoView;
  JSONObject qqLoginInfo;
  String openId;
  EditText userNameInput;
  EditText passwordInput;
  private Button forgetPasswordButton;
  c_2 tauthClient;
  IWXAPI wxApi;
  private LinearLayout weixinLayout;
  JSONObject weixinLoginInfo;
  private static String userNameCheckedKey = "userNameChecked";
  private static String passwordCheckedKey = "passwordChecked";

  /**
   * Holds the most recently created screen so getInstance can reach it; it is null before the
   * first onCreate and after that screen is destroyed.
   */
  private static LoginActivity instance = null;

  public static LoginActivity getInstance()
  {
    if (instance != null)
      return instance;
    return null;
  }

  public boolean dispatchKeyEvent(KeyEvent event)
  {
	  // Back is always consumed; finish runs only on the first key-down, so the key-up event and
	  // auto-repeats do not finish again.
	  if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
  }

  public void onClick(View v)
  {
    // Text is trimmed before checking, so input made only of spaces counts as empty and shows the
    // matching toast.
    hideKeyboard(v);
    userName = userNameInput.getText().toString().trim();
    if (TextUtils.isEmpty(userName))
    {
      ToastUtil.show(this, getString(R.string.check_account_not_null));
      return;
    }
    password = passwordInput.getText().toString().trim();
    if (TextUtils.isEmpty(password))
    {
      ToastUtil.show(this, getString(R.string.check_password_not_null));
      return;
    }
    // The trimmed values are kept in fields as well as passed to the task as name then password.
    new LoginTask2(this).execute(new String[] { userName, password });
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    instance = this;
    // Stores "True" under the key "True", the same key LogoActivity reads into loginTypeFlag on
    // its next start.
    UserInfoPrefs.saveUserInfo(this, "True", "True");
    chatStore = new ImUserDao(this);
    logoView = (ImageView)findViewById(R.id.ivLogo);
    Bitmap bmpDefaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
    // Rounds the launcher icon's corners with a radius of 10 before showing it as the logo.
    bmpDefaultPic = BitmapUtil.toRoundCorner(bmpDefaultPic, 10);
    logoView.setImageBitmap(bmpDefaultPic);
    userNameInput = ((EditText)findViewById(R.id.userName));
    // The inputs are filled from saved preferences, so a returning user can log in with a single
    // tap.
    userNameInput.setText(UserInfoPrefs.getUserInfo(this, AppKeys.accountKey));
    passwordInput = ((EditText)findViewById(R.id.password));
    passwordInput.setText(UserInfoPrefs.getUserInfo(this, AppKeys.pwdKey));
    userNameInput.addTextChangedListener(new ClearFieldWatcher(this));
    forgetPasswordButton = ((Button)findViewById(R.id.btnForgetPassword));
    forgetPasswordButton.setText(Html.fromHtml("<u>忘记密码？</u>"));
    forgetPasswordButton.setOnClickListener(new ForgetPasswordClickListener(this));
    loginButton = ((Button)findViewById(R.id.login));
    loginButton.setOnClickListener(this);
    registerButton = ((Button)findViewById(R.id.register));
    registerButton.setOnClickListener(new InviteClickListener3(this));
    tencent = r.a("YOUR_QQ_APP_ID", getApplicationContext());
    tauthClient = c_2.a("YOUR_QQ_APP_ID", this);
    wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    qqLayout = ((LinearLayout)findViewById(R.id.lv_qq));
    qqLayout.setOnClickListener(new QqLoginClickListener(this));
    weixinLayout = ((LinearLayout)findViewById(R.id.lv_weixin));
    weixinLayout.setOnClickListener(new WeChatLoginClickListener(this));
  }

  public void onDestroy()
  {
    // Cleared only when it still points to this screen, so a newer login screen created before
    // this one is destroyed keeps its reference.
    if (instance == this)
      instance = null;
    super.onDestroy();
  }
}
