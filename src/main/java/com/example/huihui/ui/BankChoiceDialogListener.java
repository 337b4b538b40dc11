/*
 * Handles the bank choice dialog of ReceiveMoneyAccount. The picked index sets both the bank name
 * shown in bankNameInput and the paired code in owner.bankCode, which BankStationClickListener
 * later sends as orgCode. Indexes 0 to 10 are mapped, and any other index keeps the previous name
 * and code.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class BankChoiceDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final ReceiveMoneyAccount owner;

	BankChoiceDialogListener(ReceiveMoneyAccount activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		switch (which) {
		case 0:
			owner.bankNameInput.setText("中国邮政储蓄银行");
			// Name and code are always set together, so the displayed bank and the code sent
			// onward stay in step.
			owner.bankCode = "0100";
			break;
		case 1:
			owner.bankNameInput.setText("中国工商银行");
			owner.bankCode = "0102";
			break;
		case 2:
			owner.bankNameInput.setText("中国农业银行");
			owner.bankCode = "0103";
			break;
		case 3:
			owner.bankNameInput.setText("中国银行");
			owner.bankCode = "0104";
			break;
		case 4:
			owner.bankNameInput.setText("中国建设银行");
			owner.bankCode = "0105";
			break;
		case 5:
			owner.bankNameInput.setText("中信银行");
			owner.bankCode = "0302";
			break;
		case 6:
			owner.bankNameInput.setText("中国光大银行");
			owner.bankCode = "0303";
			break;
		case 7:
			owner.bankNameInput.setText("中国民生银行");
			owner.bankCode = "0305";
			break;
		case 8:
			owner.bankNameInput.setText("广发发展银行");
			owner.bankCode = "0306";
			break;
		case 9:
			owner.bankNameInput.setText("招商银行");
			owner.bankCode = "0308";
			break;
		case 10:
			owner.bankNameInput.setText("兴业银行");
			owner.bankCode = "0309";
			break;
		}
	}
}
