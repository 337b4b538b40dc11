/*
 * Handles a tap in the pay-type popup list: it stores the row in CategoryAdapter's static
 * selection, copies the label into the type field and closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

final class PayTypePopupItemClickListener implements AdapterView.OnItemClickListener {
	final PayTypePopupWindow popup;
	
	PayTypePopupItemClickListener(PayTypePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryAdapter.selectedPosition = position;

		// Only row 0 writes its label; the popup fills payTypes with a single entry.
		if (position == 0) {
			this.popup.payType.typeEdit.setText(this.popup.payType.payTypes.get(position));
		} 

		this.popup.dismiss();
	}
}
