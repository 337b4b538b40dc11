/*
 * Shows a one-item panic-buy checkout. onCreate reads the price, logo URL, name, goods id and
 * token use from the launching intent, fills the summary views and fixes the quantity at "1". It
 * then hands the submit button and both payment checkboxes to listener classes that each receive
 * this activity. The fields left package-visible (price, goodsId, passwordInput, the checkboxes,
 * test, payData) can be reached by those classes. launchPayPlugin passes an order payload to the
 * UnionPay plugin, which reports back through PaymentResultHandler. showRechargeDialog offers a
 * recharge when the balance falls short.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.util.ImageLoader2;
import com.unionpay.upomp.lthj.util.PluginHelper;

public class PanicBuyingNow extends BaseActivity {
	Activity context = this;
	private ImageView goodsLogo;
	private TextView goodsName;
	private TextView goodsNum;
	private TextView priceSum;
	private TextView tokenNum;
	EditText passwordInput;
	private Button submitButton;
	CheckBox yinlianCheckBox;
	CheckBox huihuiCheckBox;
	private String logoUrl;
	String price;
	private String goodsName2;
	String goodsId;
	private String tokenUse;
	
	/**
	 * A boxed Boolean: launchPayPlugin unboxes it into putBoolean, so it must be assigned before
	 * that call or a NullPointerException is thrown.
	 */
	Boolean test;	
	String payData;
	protected final void showRechargeDialog(){
		// The dialog is built on this activity, and both button listeners are given the activity
		// so they can act on it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String mes = "您的账户余额不足，是否立即充值";
    	builder.setMessage(mes);
    	builder.setTitle("提示"); 
    	builder.setPositiveButton("充值",
    		new RechargeDialogClickListener(this));
    	builder.setNegativeButton("取消",
    		new DismissDialogListener2(this));
    	builder.create().show();
	}
	public final void launchPayPlugin(Activity activity, String data) {		
			// getBytes() with no charset uses the platform default, which on Android is UTF-8.
			byte[] xml = data.getBytes();
			Bundle bundle = new Bundle();
			// The plugin delivers its payment result to this handler, which is built around this
			// activity.
			Handler 	handler = new PaymentResultHandler(this);
			
			bundle.putByteArray("xml", xml);
		
			bundle.putString("action_cmd", "cmd_pay_plugin");
			bundle.putBoolean("test", test); //是否为银联正式环境,   true - 为测试环境, false - 为正式环境
			// The bundle keys "xml", "action_cmd" and "test" are what the plugin launch reads; the
			// plugin runs against the given activity.
			PluginHelper.LaunchPlugin(activity, handler, bundle);
			
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.panic_buying_now);
		initTitleBar();
		initBackButton();
		
		initHomeButton();
		price = getIntent().getStringExtra("price");
		logoUrl = getIntent().getStringExtra("logo");
		goodsName2 = getIntent().getStringExtra("name");
		goodsId = getIntent().getStringExtra("panicBuyGoodID");
		tokenUse = getIntent().getStringExtra("TokenUse");		
		goodsLogo = (ImageView)findViewById(R.id.goodsLogo);
		goodsName = (TextView)findViewById(R.id.goodsName);
		goodsNum = (TextView)findViewById(R.id.goodsNum);
		priceSum = (TextView)findViewById(R.id.priceSum);
		tokenNum = (TextView)findViewById(R.id.tokenNum);
		passwordInput = (EditText)findViewById(R.id.input_pay_password);
		submitButton = (Button)findViewById(R.id.btnSubmit);
		yinlianCheckBox = (CheckBox)findViewById(R.id.checkBox_yinlian);
		huihuiCheckBox = (CheckBox)findViewById(R.id.checkBox_huihui);
		// FIT_XY stretches the logo to the view bounds without keeping its aspect ratio.
		goodsLogo.setScaleType(ScaleType.FIT_XY);
		ImageLoader2.getInstance(context).displayImage(goodsLogo, logoUrl, R.drawable.invite_reg_no_photo);
		goodsName.setText(goodsName2);
		// The quantity is always one on this screen, and priceSum shows the raw price string.
		goodsNum.setText("1");
		priceSum.setText(price);
		tokenNum.setText(tokenUse);
		
		/*提交支付订单*/
		submitButton.setOnClickListener(new PayButtonClickListener(this));
		// Each payment checkbox gets its own listener, and each listener holds this activity.
		yinlianCheckBox.setOnCheckedChangeListener(new HidePasswordCheckListener(this));
		huihuiCheckBox.setOnCheckedChangeListener(new ShowPasswordCheckListener(this));
	}
	

}
