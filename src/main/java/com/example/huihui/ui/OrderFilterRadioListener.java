/*
 * Turns the pay-status radio choice in MyMenuOrderList into a code stored in its userId field ("1"
 * for has_pay, "0" for no_pay, "2" for has_cancle) and reloads the orders. DeleteOrderTask later
 * sends that same field as its second refresh argument.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

final class OrderFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
	final MyMenuOrderList menuOrderList;
	OrderFilterRadioListener(MyMenuOrderList menuOrderList) {
        this.menuOrderList = menuOrderList;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
    	switch (checkedId) {
		case R.id.radio_has_pay:
			this.menuOrderList.userId= "1";
			this.menuOrderList.loadOrders();
			break;
		case R.id.radio_no_pay:
			this.menuOrderList.userId= "0";
			this.menuOrderList.loadOrders();
			break;
		case R.id.radio_has_cancle:
			this.menuOrderList.userId= "2";
			this.menuOrderList.loadOrders();
			break;
		}
    }
}
