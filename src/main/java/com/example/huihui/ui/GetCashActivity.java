/*
 * Withdrawal screen that shows the balance passed in the "balance" extra, a swipeable pager of
 * bank cards, an amount field, an add-card button and a withdraw button. The card list starts
 * empty in onCreate and is reloaded by LoadBankCardsTask2 on every onResume, so cards added
 * elsewhere show up on return. updateBankViews shows either the empty hint or the pager, with the
 * default card selected. The withdraw listener gets the balance string taken from the intent.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.control.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCashActivity extends BaseActivity {
	static String TAG = GetCashActivity.class.getSimpleName();
	Activity activity = this;
	TextView emptyView;
	JSONArray banks;
	CustomViewPager viewPager;
	List<ViewGroup> bankViews;
	EditText amountEdit;
	private TextView balanceView;
	int currentIndex;

	/**
	 * Scans every card, and the last one whose IsDefault is true wins: flags [false, true, true]
	 * give 2. Returns 0 when no card is default; a JSONException stops the scan and returns the
	 * index found so far.
	 */
	final int findDefaultBank() {
		int defaultIndex = 0;
		try {
			for (int i = 0; i < banks.length(); i++) {
				JSONObject bank = banks.getJSONObject(i);
				if (bank.getBoolean("IsDefault")) {
					defaultIndex = i;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "解析失败", e);
		}
		return defaultIndex;
	}

	// 没有银行卡时显示提示，否则显示银行卡并选中默认卡
	void updateBankViews() {
		// An empty array shows the hint and hides the pager.
		if (banks.length() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			// The adapter is notified before setCurrentItem so the pager knows the new card count
			// and can select any valid index.
			viewPager.getAdapter().notifyDataSetChanged();
			viewPager.setCurrentItem(findDefaultBank());
			viewPager.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.get_cash);

		initTitleBar();
		initBackButton();
		initHomeButton();
		bankViews = new ArrayList<ViewGroup>();
		// Starts as an empty array so the pager adapter and updateBankViews have data before the
		// first load finishes.
		banks = new JSONArray();
		currentIndex = 0;

		Intent it = this.getIntent();
		String balance = it.getStringExtra("balance");
		balanceView = (TextView) findViewById(R.id.balance);
		balanceView.setText(balance);

		emptyView = (TextView) this.findViewById(R.id.txtBankNone);

		viewPager = (CustomViewPager) this.findViewById(R.id.cashbankPage);
		viewPager.setAdapter(new BankCardPagerAdapter2(this, (byte) 0));
		viewPager.setOnPageChangeListener(new BankCardPageChangeListener(this, (byte) 0));

		amountEdit = (EditText) this.findViewById(R.id.txtGetcash);

		ImageButton addButton = (ImageButton) this
				.findViewById(R.id.btnAddBank);
		addButton.setOnClickListener(new AuthStatusClickListener(this));

		Button getcashButton = (Button) this.findViewById(R.id.btnGetCash);
		getcashButton.setOnClickListener(new WithdrawClickListener(this,
				balance));

	}

	@Override
	protected void onResume() {
		super.onResume();
		new LoadBankCardsTask2(this, (byte) 0).execute("");
	}
}
