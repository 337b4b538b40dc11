/*
 * Shows the signed-in user's profile card and code, with actions to apply for a public code, share
 * and copy. Avatar, nickname, sex and address come from UserInfoPrefs synchronously in onCreate.
 * The code text is filled by InviteCodeTask after the QQ and WeChat SDK handles are made, so the
 * share listeners can use them. Sharing to QQ and Qzone runs on new threads, and copying puts
 * copyText on the clipboard.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.QrCodeEncoder;
import com.example.huihui.util.UserInfoPrefs;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyCode extends BaseActivity {

	Activity activity;
	ImageView payCodeView;
	QrCodeEncoder imageUtil;
	private ImageView logoView;
		private ImageView sexView;
	private TextView nickNameView;
	private TextView addressView;
	TextView myCodeView;
	TextView mctScanView;
	Button publicButton;
	Button applyButton;
	private Button shareButton;
	private Button copyButton;
	LinearLayout shareLayout;
	
	String shareText;
	String copyText;
	/**
	 * Profile and login values kept for the share and code listeners.
	 */
	String userName, userCode, userPhone, userAddress,avatarUrl,userToken,userOpenId;
	SharePopup shareHelper;
	private com.tencent.connect.b.r qqApi;
	IWXAPI wxApi;
	
	com.tencent.connect.c.a_2 qqShare = null;
	com.tencent.tauth.c_2 tencentAuth;
	/**
	 * Starts at 0; read by the share code to choose where a share goes.
	 */
	int shareMode = 0;

	public MyCode() {
		
		this.activity = this;
	}

	// 以类型加当前时间生成唯一的事务标识
	static String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Each call starts a new thread, so the share request runs off the UI thread.
	 */
	void shareToQQ(Bundle params) {
		new Thread(new QqShareRunnable(this, params)).start();
	}

	void shareToQzone(Bundle params) {
		new Thread(new ZoneShareRunnable(this, params)).start();
	}

	/**
	 * Copies whatever copyText holds when tapped, using the legacy text clipboard service.
	 */
	void copyCode() {
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(copyText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_code);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		 imageUtil = new QrCodeEncoder();
		
		logoView=(ImageView) findViewById(R.id.iv_logo);
		String photoMidUrl = UserInfoPrefs.getUserInfo(activity, AppKeys.photoMidUrlKey);
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Falls back to invite_reg_no_photo while loading or when the URL yields no image.
		ImageLoader2.getInstance(this.activity).displayImage(logoView, photoMidUrl, R.drawable.invite_reg_no_photo);
		
		nickNameView=(TextView) findViewById(R.id.nickName);
		String nickKey=UserInfoPrefs.getUserInfo(activity, AppKeys.nickKey);
		nickNameView.setText(nickKey);
		
		sexView=(ImageView) findViewById(R.id.iv_sex);
		String sexKey=UserInfoPrefs.getUserInfo(activity, AppKeys.sexKey);
		// Only the exact value "男" selects gr_xingbie2; any other stored value shows gr_xingbie.
		if(sexKey.equals("男"))
			sexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gr_xingbie2));
		else
			sexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gr_xingbie));
			
		addressView=(TextView) findViewById(R.id.address);
		String addressKey=UserInfoPrefs.getUserInfo(activity, AppKeys.liveAddressKey);
		addressView.setText(addressKey);
				
		payCodeView = (ImageView) findViewById(R.id.PayCode);
		myCodeView = (TextView) findViewById(R.id.myCode);
		mctScanView = (TextView) findViewById(R.id.mctScan);
		publicButton = (Button) findViewById(R.id.btnPublic);	
		publicButton.setOnClickListener(new ApplyPubCodeListener(this));
		shareLayout = (LinearLayout) findViewById(R.id.lv_share);
		applyButton = (Button) findViewById(R.id.btnApply);
		applyButton.setOnClickListener(new CodeActionListener(this));
		shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new ShareButtonListener(this));
		copyButton = (Button) findViewById(R.id.btnCopy);
		copyButton.setOnClickListener(new CopyCodeListener(this));
		qqApi = com.tencent.connect.b.r.a("YOUR_QQ_APP_ID",this.getApplicationContext());
		// Must follow qqApi's creation, because qqShare is built from a value qqApi returns.
		qqShare = new com.tencent.connect.c.a_2(activity,qqApi.a());
		tencentAuth = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", this.getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);

		// Runs last so the views and SDK handles set above are ready when its result arrives.
		new InviteCodeTask(this).execute(new String[] { "" });
	}

}
