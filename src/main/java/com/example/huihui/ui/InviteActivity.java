/*
 * Builds the invite-sharing screen: a QR code image, a share panel, a button that copies the share
 * link and clients for the QQ and WeChat SDKs. onCreate starts InviteStatusTask2 before wiring the
 * buttons. The static helpers let listeners and callbacks share through the owner's clients on a
 * new thread, or copy owner.shareUrl to the clipboard.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.huihui.util.QrCodeEncoder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class InviteActivity extends BaseActivity {
	ImageView qrCodeImage;
	QrCodeEncoder shareHelper;
	Activity activity = this;
	LinearLayout shareLayout;
	SharePopupWindow6 shareCallback;
	private com.tencent.connect.b.r qqShareApi;
	static String TAG = "InviteActivity";
	com.tencent.connect.c.a_2 qqShare = null;
	com.tencent.tauth.c_2 tencentAuth;
	IWXAPI wxApi;
	String shareText;
	String shareUrl;
	int shareMode = 0;

	// 生成以当前时间结尾的标识
	static String buildTransaction(String type) {
		// Appends the current time in milliseconds to the type, e.g. "img" at 12345 ms gives
		// "img12345". A null type gives the millisecond number alone.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	static void doShareToQQ(InviteActivity owner, Bundle params) {
		// Each share starts its own thread so the call does not block the UI thread. The runnable
		// gets the owner so it can use its share clients.
		new Thread(new QqShareRunnable5(owner, params)).start();
	}

	static void doShareToQzone(InviteActivity owner, Bundle params) {
		new Thread(new ZoneShareRunnable3(owner, params)).start();
	}

	static void copyShareUrl(InviteActivity owner) {
		((ClipboardManager) owner.getSystemService(Context.CLIPBOARD_SERVICE)).setText(owner.shareUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		initTitleBar();
		initBackButton();
		initHomeButton();
		shareHelper = new QrCodeEncoder();
		shareLayout = (LinearLayout) findViewById(R.id.lv_share);
		qrCodeImage = (ImageView) findViewById(R.id.pubCode);
		// Started before the buttons and share clients are set up, so the task may finish while
		// they are still being created.
		new InviteStatusTask2(this)
				.execute("");
		Button shareButton = (Button) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(new InviteShareClickListener2(this));
		Button copyButton = (Button) findViewById(R.id.btnCopy);
		copyButton.setOnClickListener(new InviteCopyClickListener(this));
		qqShareApi = com.tencent.connect.b.r.a("YOUR_QQ_APP_ID", getApplicationContext());
		qqShare = new com.tencent.connect.c.a_2(activity, qqShareApi.a());
		tencentAuth = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", getApplicationContext());
		// The last argument false makes the WeChat API skip signature checking.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
	}
}
