/*
 * Collects a target account and an amount, checks them, and starts a TransferTask with both
 * strings. On every resume the account box is filled from the static AppKeys.accountNameKey, which
 * this class consumes once and resets to the literal Account.
 */
package com.example.huihui.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.R;
import com.example.huihui.util.InputValidator;
import com.example.huihui.util.ToastUtil;

public class TransferAccountsFragment extends Fragment {
	static String logTag = "TransferAccountsFragment";
	
	FragmentActivity activity;
	EditText accountInput;
	EditText moneyInput;

	// 校验输入后提交转账
	static void confirmTransfer(TransferAccountsFragment fragment) {
		String account = fragment.accountInput.getText().toString().trim();
		String money = fragment.moneyInput.getText().toString().trim();
		// Checks stop at the first failure: empty account, then an amount that is empty or
		// rejected by InputValidator, then an amount that parses to zero or less.
		if (TextUtils.isEmpty(account)) {
			ToastUtil.show(fragment.activity, "请输入转账账号");
		} else if (TextUtils.isEmpty(money) || !InputValidator.isNumber(money)) {
			ToastUtil.show(fragment.activity, "请输入转账金额");
		} else if (Double.parseDouble(money) <= 0.0) {
			ToastUtil.show(fragment.activity, "消费金额不能为0元");
		} else {
			// The task receives the trimmed account first and the trimmed amount second.
			new TransferTask(fragment, (byte)0).execute(new String[] {account, money});
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View layout = inflater.inflate(R.layout.transfer_accounts, container, false);

		return layout;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = this.getActivity();

		ImageButton scanButton;
		Button btnConfirm;
		
		
		View layout;
		
		layout = getView();
		accountInput = (EditText)layout.findViewById(R.id.transfer_accounts);
		moneyInput = (EditText)layout.findViewById(R.id.transfer_money);
		moneyInput.addTextChangedListener(new DecimalTextWatcher(this));
		
		scanButton = (ImageButton)layout.findViewById(R.id.btn_scan);
		scanButton.setOnClickListener(new ScanClickListener(this));
		
		btnConfirm = (Button)layout.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new ClearClickListener(this));


	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Any value other than the literal Account is shown once and then reset, so a later resume
		// clears the box.
		if (!AppKeys.accountNameKey.equals("Account")) {
			
			String name = AppKeys.accountNameKey;
			
			accountInput.setText(name);
			AppKeys.accountNameKey = "Account";
		} else {
			accountInput.setText("");
		}
		
	}
}
