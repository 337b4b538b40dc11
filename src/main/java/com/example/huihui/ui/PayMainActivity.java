/*
 * Hosts a payments screen built on a TabHost with a pay tab and a transfer tab. Inside the pay
 * tab, two fragments from the layout, one for unpaid and one for all payments, are found by id. A
 * RadioGroup hands selection changes to PayTabCheckListener. Checking radio_wait last in onCreate
 * fires that listener once, so the first view is chosen only after both fragment fields are set.
 * The static showNoPaymentFragment swaps which fragment is visible and reloads the unpaid list.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.example.huihui.widget.NoPaymentFragment;
import com.example.huihui.widget.PaymentFragment;

public class PayMainActivity extends BaseActivity {
	private Activity activity = this;
	private static String TAG = "PayMainActivity"; 

	PaymentFragment paymentFragment;
	NoPaymentFragment noPaymentFragment;
	TabHost tabHost;  
	String payTabTag = "tab_pay";
	String transferTabTag = "tab_transfer";     

	// Hides the all-payments fragment, shows the unpaid one and refreshes it
	static void showNoPaymentFragment(PayMainActivity activity) {
		// Must run only after onCreate has assigned both fragment fields.
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.hide(activity.paymentFragment).show(activity.noPaymentFragment);
		transaction.commit();
		// commit() only schedules the transaction, so the fragment becomes visible on a later
		// main-thread pass, while the record load starts right away.
		activity.noPaymentFragment.loadRecords();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_main);
		initTitleBar();
		initBackButton();
		findViewById(R.id.tab_pay);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() is required before addTab when the TabHost is found by id instead of coming from
		// a TabActivity.
		tabHost.setup();        
		// Empty indicators mean the tab widget shows no labels for either tab.
		TabSpec tab1 = tabHost.newTabSpec(payTabTag).setIndicator("").setContent(R.id.tab_pay);
		tabHost.addTab(tab1);
		TabSpec tab2 = tabHost.newTabSpec(transferTabTag).setIndicator("").setContent(R.id.tab_transfer);
		tabHost.addTab(tab2);
		noPaymentFragment = (NoPaymentFragment)getSupportFragmentManager().findFragmentById(R.id.tab_pay_no);
		paymentFragment = (PaymentFragment)getSupportFragmentManager().findFragmentById(R.id.tab_pay_all);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup_Pay);
		radioGroup.setOnCheckedChangeListener(new PayTabCheckListener(this));
		// Checking this after the listener is attached triggers the group's change callback for
		// the first selection.
		RadioButton radioButton = (RadioButton) findViewById(R.id.radio_wait);
		radioButton.setChecked(true);
	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
