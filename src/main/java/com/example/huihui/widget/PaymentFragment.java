/*
 * Shows one payment record at a time from a JSON array, with prev and next arrows that move the
 * shared index field and redraw. Records arrive through setRecords, which resets the index to the
 * first record. Fields and static helpers are package-visible, and the prev and next listeners
 * change index directly before calling showRecord. tabFragments holds both tab fragments so the
 * view can switch back to the first tab.
 */
package com.example.huihui.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends Fragment {
	static String logTag = "PaymentFragment";
	
	/**
	 * Index 0 is the tab_pay_no fragment and index 1 the tab_pay_all fragment, both filled in
	 * onActivityCreated.
	 */
	Fragment[] tabFragments;
	FragmentActivity activity;
	
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ImageButton refreshButton;
	
	private TextView payNumberText;
	private TextView payDateText;
	private TextView merchantText;
	private TextView merchantAddressText;
	private TextView nickText;
	private TextView accountText;
	private TextView amountText;
	
	private ImageButton refuseButton;
	
	EditText passwordInput;
	private Button submitButton;
	
	/**
	 * The array is kept as given and index is the position of the record on screen.
	 */
	JSONArray records;
	int index = 0;

	/**
	 * Hides prev at the first record and next at the last, then fills the text fields from the
	 * record at index; with three records and index 2, prev shows and next hides. A missing key
	 * stops filling partway and is only printed.
	 */
	final void showRecord() {
		try {
			if (index <= 0) {
				prevButton.setVisibility(View.INVISIBLE);
			} else {
				prevButton.setVisibility(View.VISIBLE);
			}
			
			if (index >= records.length() - 1) {
				nextButton.setVisibility(View.INVISIBLE);
			} else {
				nextButton.setVisibility(View.VISIBLE);
			}
			
			JSONObject json;
			
			json = records.getJSONObject(index);

			payNumberText.setText(json.getString("cashRegisterRecordNumber"));
			payDateText.setText(json.getString("createDate"));
			merchantText.setText(json.getString("merchantName") + "（" + json.getString("merchantShopName") + "）");
			merchantAddressText.setText(json.getString("merchantShopAddress"));
			nickText.setText(json.getString("realName"));
			accountText.setText(json.getString("phone"));
			// The amount is shown with two decimals, so 12.5 becomes 12.50; the default locale
			// decides the decimal mark.
			amountText.setText(String.format("%.2f", json.getDouble("amount")));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 重新加载付款记录
	static void refreshRecords(PaymentFragment fragment) {
		new PaymentRecordTask(fragment, (byte)0).execute(new String[] {""});
	}

	// 切换回未付款页
	static void showNoPaymentTab(PaymentFragment fragment) {
		FragmentTransaction transaction = fragment.activity.getSupportFragmentManager().beginTransaction();
		// Both tabs are hidden before tab 0 is shown again, leaving only the first tab visible.
		transaction.hide(fragment.tabFragments[0]).hide(fragment.tabFragments[1]).show(fragment.tabFragments[0]);
		transaction.commit();
	}
	
	public final void setRecords(JSONArray records) {

		// Each new array starts again at its first record, whatever index was before.
		this.records = records;
		index = 0;
		showRecord();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(R.layout.payment_detail, container, false);

		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = this.getActivity();
		
		// The lookup goes through the activity's support fragment manager; an entry is null if no
		// fragment has that id.
		Fragment noPaymentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.tab_pay_no);
		Fragment paymentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.tab_pay_all);
		tabFragments = new Fragment[] {noPaymentFragment, paymentFragment};
		
		View layout = getView();

		//上一条 下一条  刷新
		prevButton = (ImageButton)layout.findViewById(R.id.button_prev);
		// Arrows start hidden; showRecord sets their visibility once records arrive.
		prevButton.setVisibility(View.INVISIBLE);
		prevButton.setOnClickListener(new PaymentPrevListener(this));
		
		nextButton = (ImageButton)layout.findViewById(R.id.button_next);
		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setOnClickListener(new PaymentNextListener(this));
		
		refreshButton = (ImageButton) layout.findViewById(R.id.button_refresh);
		refreshButton.setOnClickListener(new PaymentRefreshListener(this));
		
		payNumberText = (TextView) layout.findViewById(R.id.text_payNo);
		payDateText = (TextView) layout.findViewById(R.id.text_payDate);
		merchantText = (TextView)layout.findViewById(R.id.text_merchants);
		merchantAddressText = (TextView)layout.findViewById(R.id.text_merchants_address);
		nickText = (TextView) layout.findViewById(R.id.text_nick);
		accountText = (TextView) layout.findViewById(R.id.text_account);
		amountText = (TextView) layout.findViewById(R.id.text_amount);
		
		passwordInput = (EditText) layout.findViewById(R.id.input_pay_password);
		submitButton = (Button) layout.findViewById(R.id.button_pay_submit);
		submitButton.setOnClickListener(new PayClickListener(this));
		
		refuseButton = (ImageButton) layout.findViewById(R.id.btn_refuse);
		refuseButton.setOnClickListener(new CancelClickListener(this));
	}
}
