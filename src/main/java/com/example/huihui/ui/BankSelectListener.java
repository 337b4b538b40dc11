/*
 * Handles a pick from the bank list dialog by its index. It shows the bank name, stores the bank
 * code, and clears the branch text and branch code, because a branch picked earlier belonged to
 * the previous bank.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/** 选开户行：银行名和代码按对话框里的顺序，换了银行要重选网点 */
final class BankSelectListener implements DialogInterface.OnClickListener {
	/**
	 * BANK_NAMES and BANK_CODES are read at the same index, so their order and length must match
	 * each other and the dialog's item list.
	 */
	static final String[] BANK_NAMES = { "中国邮政储蓄银行", "中国工商银行", "中国农业银行", "中国银行",
			"中国建设银行", "中信银行", "中国光大银行", "中国民生银行", "广发发展银行", "招商银行", "兴业银行" };
	static final String[] BANK_CODES = { "0100", "0102", "0103", "0104", "0105", "0302",
			"0303", "0305", "0306", "0308", "0309" };
	final MerchantDetailActivity activity;

	BankSelectListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.bankNameEdit.setText(BANK_NAMES[which]);
		activity.bankCode = BANK_CODES[which];
		activity.bankNetEdit.setText("");
		activity.branchCode = "";
	}
}
