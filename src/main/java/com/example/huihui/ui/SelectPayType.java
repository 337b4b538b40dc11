/*
 * Lets the user pick a payment method for an order and submit it. onCreate reads the order code
 * and price passed in by the caller, then hands the pay-type button and the submit button to their
 * own click listeners, each of which receives this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.util.WeixinPayHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPayType extends BaseActivity {
	private static String tag = "SelectPayType";
	List<String> payTypes = new ArrayList<String>();
	ListView listView;
	CategoryAdapter payConfig;
	PayTypePopupWindow payAdapter;
	Activity activity = this;
	String price;
	String orderCode;
	EditText typeEdit;
	Button selectTypeButton;
	private Button submitButton;
	WeixinPayHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_pay_type);
		initTitleBar();
		initHomeButton();
		initBackButton();

		// selectedPosition is static, so a value left by an earlier screen would survive into this
		// one; resetting it makes each visit start from the first entry.
		CategoryAdapter.selectedPosition = 0;
		// Both extras are null when the caller did not supply them.
		this.orderCode = getIntent().getStringExtra("orderCode");
		this.price = getIntent().getStringExtra("price");
		this.typeEdit = (EditText) this.findViewById(R.id.etPayType);

		this.selectTypeButton = (Button) this.findViewById(R.id.btnSelectType);
		this.selectTypeButton
				.setOnClickListener(new SelectPayTypeOpenListener(this));

		this.submitButton = (Button) this.findViewById(R.id.btnSubmit);
		this.submitButton.setOnClickListener(new SelectPayTypeSubmitListener(
				this));
	}

}
