/*
 * Shows the payment screen for one menu order. onCreate reads the order id, merchant id and seat
 * flag from the launching Intent, binds the views and loads the stored card logo. It then attaches
 * the button and checkbox listeners and starts CloudMenuOrderPayCheckTask with the merchant id and
 * order id. onCreate also stores the activity in a static field, so other code can reach the live
 * screen through getInstance. showClaimDialog builds a modal prompt whose two buttons are handled
 * by listeners that receive this activity and the dialog.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.util.WeixinPayHelper;

public class ActivityMenuOrderPay extends BaseActivity {
	/**
	 * Assigned only in onCreate, so it is null until the first onCreate runs and afterwards points
	 * at the most recently created screen.
	 */
	private static ActivityMenuOrderPay instance;
	/**
	 * Returns the static field as it is, so callers get null before any onCreate has run.
	 */
	public static ActivityMenuOrderPay getInstance() {
		if (instance != null)
			return instance;
		return null;
	}
	String merchantId;
	public String orderId;
	String isSelectSeat;
	Activity activity = this;
	String extraInfo;
	WeixinPayHelper dataHelper;
	private Button submitButton;
	
	CheckBox vipCheckBox;
	CheckBox weixinCheckBox;
	TextView balanceView;
	TextView orderPriceView;
	private ImageView logoImage;

	/**
	 * Reuses the transaction dialog layout but hides the merchant, shop and money rows, so only
	 * the title and two buttons remain; claimParam is passed unchanged to the submit listener.
	 */
	static void showClaimDialog(ActivityMenuOrderPay pay, String title, String claimParam) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(pay.activity)
				.inflate(R.layout.context_card_transcation_dialog, null);
		Dialog dialog = new AlertDialog.Builder(pay.activity).create();
		// Not cancelable, so back or an outside tap cannot close it and only the button listeners
		// can.
		dialog.setCancelable(false);
		dialog.show();
		// The content view is set after show(), so it replaces the layout the AlertDialog installs
		// when first shown.
		dialog.getWindow().setContentView(layout);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		TextView mctView = (TextView) layout.findViewById(R.id.alert_mct);
		TextView shopView = (TextView) layout.findViewById(R.id.alert_shop);
		TextView moneyView = (TextView) layout.findViewById(R.id.alert_money);
		layout.findViewById(R.id.view);
		Button submit = (Button) layout.findViewById(R.id.btn_submit);
		Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
		titleView.setText(title);
		mctView.setVisibility(View.GONE);
		shopView.setVisibility(View.GONE);
		moneyView.setVisibility(View.GONE);
		cancel.setText("下次再说");
		submit.setText("立即领取");
		submit.setOnClickListener(new OrderConfirmDialogListener(pay, dialog, claimParam));
		cancel.setOnClickListener(new OrderPayDialogDismissListener(pay, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_order_pay);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// Set before the listeners and the task are created, so code they run can already reach
		// this screen through getInstance.
		instance = this;
		// getStringExtra returns null for a missing extra, and these values go to the task
		// unchecked.
		orderId = getIntent().getStringExtra("orderId");//订单编号
		merchantId = getIntent().getStringExtra("merchantId");//商户编号
		isSelectSeat = getIntent().getStringExtra("IsSelectSeat");
		balanceView = (TextView)findViewById(R.id.balance);
		submitButton = (Button)findViewById(R.id.btnSubmit);
		vipCheckBox = (CheckBox) findViewById(R.id.checkBox_vip);
		weixinCheckBox = (CheckBox) findViewById(R.id.checkBox_weixin);
		logoImage = (ImageView)findViewById(R.id.ivLogo);
		orderPriceView = (TextView)findViewById(R.id.orderPrice);
		// The logo URL comes from the saved user info under AppKeys.cardLogoKey, and the
		// placeholder drawable is used while it loads.
		String logoURL = UserInfoPrefs.getUserInfo(this, AppKeys.cardLogoKey);
		logoImage.setScaleType(ScaleType.FIT_XY);
		ImageLoader2.getInstance(activity).displayImage(logoImage,logoURL,  
				R.drawable.invite_reg_no_photo, 10);
		submitButton.setOnClickListener(new MenuOrderPayClickListener(this));
		vipCheckBox.setOnCheckedChangeListener(new PayWechatCheckListener(this));
		weixinCheckBox.setOnCheckedChangeListener(new PayAlipayCheckListener(this));
		// The task gets merchantId first and orderId second, in the same array.
		new CloudMenuOrderPayCheckTask(this, (byte) 0).execute(new String[]{merchantId,orderId});
		
	}

	
}
