/*
 * Recharge screen with an amount field guarded by DecimalLimitWatcher and a submit button handled
 * by RechargeAmountClickListener. launchPlugin packs an XML request as bytes into a Bundle
 * together with the pay command and the testMode flag. It hands that Bundle to PluginHelper, and
 * UnionpayResponseHandler receives the outcome.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.unionpay.upomp.lthj.util.PluginHelper;

public class UnionpayRecharge extends BaseActivity {
	static String TAG = UnionpayRecharge.class.getSimpleName();
	
	EditText amountInput;

	// 测试模式
	Boolean testMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unionpay_recharge);
		initTitleBar();
		initBackButton();
		initHomeButton();
		amountInput = (EditText) findViewById(R.id.txtRechargeValue);
		amountInput.addTextChangedListener(new DecimalLimitWatcher(this));

		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new RechargeAmountClickListener(this));
	}

	/**
	 * 调用银联插件
	 * @param activity 当前的activity
	 * @param xml	请求的参数（xml格式）
	 */
	public final void launchPlugin(Activity activity, String xml) {
		// getBytes uses the platform's default charset.
		byte[] xmlByte = xml.getBytes();

		// The handler is built around this activity, so responses come back to the recharge
		// screen.
		UnionpayResponseHandler handler = new UnionpayResponseHandler(UnionpayRecharge.this);

		Bundle bundle = new Bundle();
		bundle.putByteArray("xml", xmlByte);
		bundle.putString("action_cmd", "cmd_pay_plugin");
		bundle.putBoolean("test", testMode);
		PluginHelper.LaunchPlugin(activity, handler, bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
