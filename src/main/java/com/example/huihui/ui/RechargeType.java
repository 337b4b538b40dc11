/*
 * Lets the user choose a recharge type. It reads the realAuStatus string from the intent and logs
 * it, then wires the fast-recharge button to PaymentSafetyClickListener and the UnionPay button to
 * OpenUnionpayListener, each given this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.example.huihui.R;

public class RechargeType extends BaseActivity{
	//充值类型选择界面
	static String TAG = RechargeType.class.getSimpleName();
		
	String realAuStatus;

	private Button unionpayRechargeButton;
	Activity self = this;
	private Button fastRechargeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_type);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		// Null when the intent carries no such extra; it is kept in a package-private field.
		realAuStatus = getIntent().getStringExtra("realAuStatus");
		Log.d(TAG, "realAuStatus:" + realAuStatus);
		
		fastRechargeButton = (Button)this.findViewById(R.id.btnFastRecharge);
		PaymentSafetyClickListener fastRecharge = new PaymentSafetyClickListener(this);
		fastRechargeButton.setOnClickListener(fastRecharge);
		
		unionpayRechargeButton = (Button)this.findViewById(R.id.btnUnionpayRecharge);
		unionpayRechargeButton.setOnClickListener(new OpenUnionpayListener(this));
	}

}
