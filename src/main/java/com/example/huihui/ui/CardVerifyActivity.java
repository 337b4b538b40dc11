/*
 * Bank card check screen. It shows the card number from the bankInfo JSON extra, keeps the card's
 * MemberBankCardId, and on submit passes the typed amount to BankCardVerifyTask.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡验证：输入银行打入卡里的小额款数
 */
public class CardVerifyActivity extends BaseActivity implements View.OnClickListener {
	static String TAG = "CardVerifyActivity";
	String bankCardId;
	private EditText moneyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_verify);
		initTitleBar();
		initBackButton();
		TextView cardNumberText = (TextView) findViewById(R.id.txtCardNumber);
		moneyEdit = (EditText) findViewById(R.id.etMoney);
		Button submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		try {
			JSONObject bankInfo = new JSONObject(getIntent().getStringExtra("bankInfo"));
			bankCardId = bankInfo.getString("MemberBankCardId");
			cardNumberText.setText(bankInfo.getString("CardNumber"));
		} catch (JSONException e) {
			// A missing key or bad JSON shows the parser's message as a toast. If the failure
			// comes before MemberBankCardId is read, bankCardId stays null.
			showMessage(e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		String money = moneyEdit.getText().toString().trim();
		// Only an empty trimmed amount is rejected here; its number format is not checked before
		// the task runs.
		if (TextUtils.isEmpty(money)) {
			showMessage("请输入验证金额");
			return;
		}
		new BankCardVerifyTask(this, (byte) 0).execute(money);
	}
}
