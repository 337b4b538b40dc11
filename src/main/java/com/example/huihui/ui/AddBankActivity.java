/*
 * Form for adding a bank card. The name and ID number are filled from stored user info, the bank
 * is chosen by paging through a row of logos, and the branch is picked on another screen.
 * currentPage indexes bankCodes and is changed by setCurrentBankPage. onActivityResult shows the
 * chosen branch's name and keeps its value in orgValue.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.huihui.R;
import com.example.huihui.control.CustomViewPager;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class AddBankActivity extends BaseActivity {
	static String TAG = "AddBankActivity";

	EditText bankStationEdit;
	EditText cardNoEdit;

	private EditText nameEdit;
	private EditText idCardEdit;
	String orgValue;

	CustomViewPager bankLogoPager;
	int pageOffset = 0;
	int currentPage = 0;

	ImageButton prevButton;
	ImageButton nextButton;

	List<ImageView> bankLogoViews = new ArrayList<ImageView>();

	/**
	 * Eleven codes, one per logo page, so valid positions run from 0 to 10.
	 */
	String[] bankCodes = { "0100", "0102", "0103", "0104", "0105", "0302",
			"0303", "0305", "0306", "0308", "0309" };

	// Clamps the position to the bank list and updates the navigation buttons
	void setCurrentBankPage(int position) {
		// Both buttons are enabled first, so moving away from an end enables them again. For
		// example, -1 clamps to 0 with previous disabled, and 11 clamps to 10 with next disabled.
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		if (position < 0) {
			prevButton.setEnabled(false);
			position = 0;
		}
		if (position >= bankCodes.length) {
			position = bankCodes.length - 1;
			nextButton.setEnabled(false);
		}
		currentPage = position;
		bankLogoPager.setCurrentItem(currentPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result is taken only when both codes are 100; any other result leaves the branch
		// unchanged.
		if (requestCode == 100 && resultCode == 100) {
			String name = data.getStringExtra("OrgName");
			orgValue = data.getStringExtra("OrgValue");
			bankStationEdit.setText(name);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank);

		initTitleBar();
		initBackButton();
		initHomeButton();

		cardNoEdit = (EditText) findViewById(R.id.txtCardNo);
		nameEdit = (EditText) findViewById(R.id.txtName);
		nameEdit.setText(UserInfoPrefs.getUserInfo(this, "realAccountName"));
		idCardEdit = (EditText) findViewById(R.id.txtIdCard);
		idCardEdit.setText(UserInfoPrefs.getUserInfo(this, "realAccountIdcard"));
		bankStationEdit = (EditText) findViewById(R.id.txtBankStation);
		bankStationEdit.setOnClickListener(new BankStationClickListener(this));

		bankLogoPager = (CustomViewPager) findViewById(R.id.bankLogoList);
		bankLogoPager.setAdapter(new BankLogoPagerAdapter(this, (byte) 0));
		bankLogoPager.setOnPageChangeListener(new BankPageChangeListener(this, (byte) 0));

		prevButton = (ImageButton) findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(new PreviousBankPageClickListener(this));

		nextButton = (ImageButton) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new NextBankPageClickListener(this));

		((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new SubmitBankClickListener(this));
	}

	
}
