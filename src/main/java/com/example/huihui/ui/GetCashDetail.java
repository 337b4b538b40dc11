/*
 * Shows one withdrawal record whose JSON arrives as the "cash" string extra, filling bank name,
 * account number, date, status, amount and description. Status HasCompleted is shown in green;
 * Pending, HasRefused and any other value are shown in red, and an unrecognised status is labelled
 * the same way as Pending. A JSONException stops filling at the failing field: views already set
 * keep their text and later ones keep their layout defaults.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCashDetail extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_cash_detail);

		initTitleBar();
		initBackButton();
		initHomeButton();

		Intent it = this.getIntent();
		String cash = it.getStringExtra("cash");
		try {
			JSONObject jsonItem = new JSONObject(cash);
			TextView bankType = (TextView) this.findViewById(R.id.bankType);
			bankType.setText("银行卡类型：" + jsonItem.getString("BankName"));

			TextView bankCode = (TextView) this.findViewById(R.id.bankCode);
			bankCode.setText("银行卡卡号：" + jsonItem.getString("AccountNo"));

			TextView getCashDate = (TextView) this.findViewById(R.id.getcashDate);
			getCashDate.setText("提现时间：" + jsonItem.getString("CreateDate"));

			TextView statusText = (TextView) this.findViewById(R.id.txt_status);
			String status = jsonItem.getString("Status");
			if (status.equals("HasCompleted")) {
				statusText.setText(Html
						.fromHtml("状态：<font color='#339900'>已完成</font>"));
			} else if (status.equals("Pending")) {
				statusText.setText(Html
						.fromHtml("状态：<font color='#FF0000'>处理中</font>"));
			} else if (status.equals("HasRefused")) {
				statusText.setText(Html
						.fromHtml("状态：<font color='#FF0000'>失败</font>"));
			} else {
				statusText.setText(Html
						.fromHtml("状态：<font color='#FF0000'>处理中</font>"));
			}

			TextView amountText = (TextView) this.findViewById(R.id.txt_amount);
			// The amount is formatted with two decimals, so 12.5 shows as 12.50.
			amountText.setText(String.format("%.2f", jsonItem.getDouble("Amount")));

			TextView descriptionText = (TextView) this
					.findViewById(R.id.txt_description);
			// The description is rendered as HTML, so markup in the record is displayed rather
			// than shown as text.
			descriptionText.setText(Html.fromHtml(jsonItem
					.getString("Descript")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
