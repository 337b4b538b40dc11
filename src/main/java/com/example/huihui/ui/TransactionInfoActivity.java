/*
 * Shows one transaction passed in as a JSON string in the transaction extra. Each field is
 * prefixed with its label resource. The tradingOperations and status codes are turned into display
 * text through lookup tables in AppKeys. The amount is formatted to two decimals and the
 * description is rendered as HTML.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tran_records_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		Intent intent = getIntent();
		String str = intent.getStringExtra("transaction");
		try {
			// A missing key throws JSONException, which is caught below; fields set before the
			// failing one keep their new text, and later fields keep their layout text.
			JSONObject jobj = new JSONObject(str);
			TextView txt_transactionnumber = (TextView) this
					.findViewById(R.id.txt_transactionnumber);
			txt_transactionnumber
					.setText(getString(R.string.rcd_number_txt)
							+ String.valueOf(jobj.getString("transactionNumber")));
			TextView txt_transactiondate = (TextView) this
					.findViewById(R.id.txt_transactiondate);
			txt_transactiondate
					.setText(getString(R.string.rcd_datetime_txt)
							+ String.valueOf(jobj.getString("transactionDate")));
			TextView txt_tradingoperations = (TextView) this
					.findViewById(R.id.txt_tradingoperations);
			txt_tradingoperations.setText(getString(R.string.rcd_opt_txt)
					+ AppKeys.incomeExpenditureLabels.get(jobj
							.getString("tradingOperations")));
			TextView txt_transactiontype = (TextView) this
					.findViewById(R.id.txt_transactiontype);
			txt_transactiontype
					.setText(getString(R.string.rcd_type_txt)
							+ String.valueOf(jobj.getString("transactionType")));
			TextView txt_status = (TextView) this.findViewById(R.id.txt_status);
			txt_status.setText(getString(R.string.rcd_status_txt)
					+ AppKeys.statusLabels.get(jobj.getString("status")));
			TextView txt_amount = (TextView) this.findViewById(R.id.txt_amount);
			// For example, an amount of 12.5 shows as 12.50; String.format uses the default
			// locale, so the decimal separator can differ.
			txt_amount.setText(String.format("%.2f", jobj.getDouble("amount")));
			TextView txt_description = (TextView) this
					.findViewById(R.id.txt_description);
			// The description is parsed as HTML, so its tags are rendered rather than shown as
			// text.
			txt_description.setText(Html.fromHtml(jobj
					.getString("description")));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
