/*
 * Restarts region selection from the province level by clearing postCode and opening the province
 * dialog with an empty parent code.
 */
package com.example.huihui.ui;

import android.view.View;

final class ClearProvinceListener implements View.OnClickListener {

	final MyAddressAdd add;

	ClearProvinceListener(MyAddressAdd myaddressadd) {
		add = myaddressadd;
	}

	@Override
	public final void onClick(View view) {
		add.postCode = "";
		MyAddressAdd.showRegionDialog(add, "memberProvince", "");
	}
}
