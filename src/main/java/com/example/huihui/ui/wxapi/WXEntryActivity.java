/*
 * Receives WeChat responses and, after a successful authorization, starts the token step of the
 * WeChat login. onCreate builds the login layout, creates the WeChat API and hands it the
 * launching intent so that onReq or onResp is called, and pre-fills the stored account and
 * password. On success onResp keeps the auth code and runs WxAccessTokenTask; any other result
 * closes the screen.
 */
package com.example.huihui.ui.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.R;
import com.example.huihui.util.BitmapUtil;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录回调页面
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
    static String logTag = "WXEntryActivity";
    
	/**
	 * Set from the SendAuth response in onResp just before WxAccessTokenTask starts.
	 */
	String authCode;
	String wxUserInfo;

	private IWXAPI wxApi;
	
	private EditText userNameInput;
	private EditText passwordInput;
	private ImageView logoImage;
	
    ImUserDao chatDataManager;
    
    /**
     * Held so that WxSiteInfoLoginTask can finish the login screen once sign-in completes.
     */
    LoginActivity loginActivity;
    
	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		chatDataManager = new ImUserDao(this);
        
		loginActivity = LoginActivity.getInstance();
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Dispatches the WeChat result carried by the intent to this activity's onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
		
		logoImage = (ImageView) findViewById(R.id.ivLogo);
    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
    	logoImage.setImageBitmap(BitmapUtil.toRoundCorner(bitmap, 10));
		
		userNameInput = (EditText) findViewById(R.id.userName);
		userNameInput.setText(UserInfoPrefs.getUserInfo(this, AppKeys.accountKey));
		
		passwordInput = (EditText) findViewById(R.id.password);
		passwordInput.setText(UserInfoPrefs.getUserInfo(this, AppKeys.pwdKey));
	}

	/**
	 * 请求应答事件
	 */
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}
	
	/**
	 * 回调提示
	 */
	@Override
	public void onResp(BaseResp resp) {
	    switch (resp.errCode) {
	    case BaseResp.ErrCode.ERR_OK:
	    	authCode = ((SendAuth.Resp) resp).code;
	    	// The task is started with one empty string as its only argument.
	    	new WxAccessTokenTask(this, (byte) 0).execute(new String[]{""});
			break;
	    case BaseResp.ErrCode.ERR_USER_CANCEL:
	    	// A user cancel closes the screen without a message; a denial or any other code also
	    	// finishes the screen but shows a toast.
	    	finish();
    		break;
	    case BaseResp.ErrCode.ERR_AUTH_DENIED:
	    	finish();
	    	ToastUtil.show(this, "请求被拒绝");
			break;
	    default:
	    	finish();
	    	ToastUtil.show(this, "请求失败");
			break;
	    }
	}

}
