/*
 * Starts payment once a type is chosen: with the field blank it asks the user to pick one,
 * otherwise it hands the order to a new payment helper.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.WeixinPayHelper;

final class SelectPayTypeSubmitListener implements View.OnClickListener {
	
	final SelectPayType payType;
	
	SelectPayTypeSubmitListener(SelectPayType payType) {
		this.payType = payType;
	}

	@Override
	public final void onClick(View v) {
		String type = this.payType.typeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(type)) {
			this.payType.showMessage("请选择支付方式");
		} else {
			// The price string is scaled by 100 and rounded, e.g. "12.35" gives "1235"; a
			// non-numeric price throws NumberFormatException.
			this.payType.helper = new WeixinPayHelper(this.payType.activity, (int) Math.round(Double.parseDouble(this.payType.price) * 100) + "", this.payType.orderCode, "http://pay.example/wxpays/mobilenotifyccdl_url.aspx", "示例公司代理");
			this.payType.helper.pay();
		}
	}
}
