/*
 * Builds a payment screen for one order from Intent extras. It fills in the goods name, unit
 * price, quantity and total, and shows or hides the Alipay row according to a flag. The submit
 * button, each of the four payment checkboxes and the forgot-password button each get their own
 * listener object built around this activity. After this wiring it starts a background task with
 * the order id. The two helper methods build a recharge prompt and launch the UnionPay plugin with
 * a string packed as bytes.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.WeixinPayHelper;
import com.unionpay.upomp.lthj.util.PluginHelper;

public class MerchantBuyPay extends BaseActivity{
	WeixinPayHelper helper;
	TextView goodsNameView;
	private TextView goodsPriceView;
	private TextView totalPriceView;
	private TextView goodsNumberView;
	TextView memberBalanceView;
	EditText passwordInput;
	private Button submitButton;
	private Button forgetPasswordButton;
	private LinearLayout alipayLayout;
	LinearLayout passwordLayout;
	CheckBox unionPayCheckBox;
	CheckBox huihuiCheckBox;
	CheckBox alipayCheckBox;
	CheckBox weixinCheckBox;
	private String isAlipay;
	String alipayUrl;
	String orderId;
	String goodsTag;
	String goodsId;
	String goodsNameText;
	private String goodsPrice;
	private String goodsNumber;
	private String totalSum;
	String goodsSum;
	Boolean testMode;
	
	/**
	 * Same object as this, kept so the dialog builder below can take the activity as its context.
	 */
	Activity context=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_order_pay);
        initTitleBar();
        initBackButton();
        initHomeButton();
        
        goodsNameView=(TextView) findViewById(R.id.goodsName);
        goodsPriceView=(TextView) findViewById(R.id.goodsPrice);
        totalPriceView=(TextView) findViewById(R.id.totalPrice);
        goodsNumberView=(TextView) findViewById(R.id.goodsNumber);
        memberBalanceView=(TextView) findViewById(R.id.memberBalance);
        passwordInput=(EditText) findViewById(R.id.input_pay_password);
        submitButton=(Button) findViewById(R.id.btnSubmit);
        unionPayCheckBox=(CheckBox) findViewById(R.id.checkBox_yinlian);
        huihuiCheckBox=(CheckBox) findViewById(R.id.checkBox_huihui);
        alipayLayout=(LinearLayout) findViewById(R.id.lv_zhifubao);
        passwordLayout=(LinearLayout) findViewById(R.id.lv_password);
        forgetPasswordButton=(Button) findViewById(R.id.btnForgetPassword);
        alipayCheckBox=(CheckBox) findViewById(R.id.checkBox_zhifubao);
        weixinCheckBox=(CheckBox) findViewById(R.id.checkBox_weixin);
        
        // The isAlipay extra must be present, since equals is called on it; only the exact string
        // "0" hides the Alipay row, and any other value shows it.
        isAlipay=getIntent().getStringExtra("isAlipay");
		if(isAlipay.equals("0")){
			alipayLayout.setVisibility(View.GONE);
		}else{
			alipayLayout.setVisibility(View.VISIBLE);
		}
		alipayUrl=getIntent().getStringExtra("alipayUrl");
		orderId=getIntent().getStringExtra("orderId");
        goodsId=getIntent().getStringExtra("goodsId");
        goodsNameText=getIntent().getStringExtra("name");
        goodsPrice=getIntent().getStringExtra("price");
        goodsNumber=getIntent().getStringExtra("number");
        totalSum=getIntent().getStringExtra("sum");
        // Drops the first character of the displayed total, so a sum such as "¥25.00" gives
        // "25.00"; the sum extra must be non-null and at least one character long, or this line
        // throws.
        goodsSum=totalSum.substring(1);//订单总额
        Log.d("MerchantBuyPay", "goodsSum:"+goodsSum);
        
        goodsNameView.setText(goodsNameText);
        goodsPriceView.setText(goodsPrice);
        totalPriceView.setText(totalSum);
        goodsNumberView.setText(goodsNumber);
        
        // Each control gets its own listener object built around this activity, attached only
        // after the views and extras above are loaded.
        submitButton.setOnClickListener(new PayMethodClickListener(this));
        
        alipayCheckBox.setOnCheckedChangeListener(new BuyPayBalanceChecked(this));
        weixinCheckBox.setOnCheckedChangeListener(new BuyPayBankChecked(this));
        unionPayCheckBox.setOnCheckedChangeListener(new BuyPayUnionChecked(this));
        huihuiCheckBox.setOnCheckedChangeListener(new BuyPayOtherChecked(this));
        forgetPasswordButton.setOnClickListener(new ResetPasswordClickListener2(this));
        
        // 获取会员余额
        new MemberBalanceTask2(this).execute(orderId);
    }
	
	/**
	 * Asks the user whether to recharge now; the positive and negative buttons each get a listener
	 * object built around this activity, and the dialog is shown as soon as it is built.
	 */
	protected final void showRechargeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("您的账户余额不足，是否立即充值");
		builder.setTitle("提示");
		builder.setPositiveButton("充值", new RealNameConfirmClickListener(this));
		builder.setNegativeButton("取消", new DialogDismissListener11(this));
		builder.create().show();
	}
	
	public final void launchUnionPayPlugin(Activity activity, String tn) {
		String pay_info = tn;
		// String.getBytes without a charset uses the platform default, which is UTF-8 on Android.
		byte[] xml = pay_info.getBytes(); // 将xml字符串转换成字节数组
		PayResultHandler2 paymentHandler = new PayResultHandler2(this);

		Bundle bundle = new Bundle();
		bundle.putByteArray("xml", xml);
		bundle.putString("action_cmd", "cmd_pay_plugin");
		// testMode is unboxed here, so it must hold a value before this method runs, because
		// unboxing a null Boolean throws NullPointerException.
		bundle.putBoolean("test", testMode);// test为boolean变量，若true，则是测试环境
		PluginHelper.LaunchPlugin(activity, paymentHandler, bundle);// 调起支付插件
	}
}
