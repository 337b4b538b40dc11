/*
 * Credit-exchange screen: it shows the balance passed in and binds the amount field. The submit
 * listener receives this activity to read that field.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 积分兑换：兑换的积分须是 2000 的倍数
 */
public class CreditExchangeActivity extends BaseActivity {
	static String TAG = "CreditExchangeActivity";
	EditText integralEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_exchange);
		initTitleBar();
		initBackButton();
		TextView balanceText = (TextView) findViewById(R.id.txtBalance);
		// CreditExchangeClickListener2 sends the balance as a string extra, so it is shown as
		// received without parsing.
		balanceText.setText(getIntent().getStringExtra("balance"));
		integralEdit = (EditText) findViewById(R.id.etIntegral);
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new CreditExchangeClickListener(this));
	}
}
