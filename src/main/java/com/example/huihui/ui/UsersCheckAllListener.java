/*
 * Handles the select-all box of the users list. Checking it sets every entry of the shared static
 * MerchantEvaluateAdapter2.checkedStates to true, sets the adapter's selectedCount to the list
 * size and shows that count. Unchecking clears all flags and sets the count to zero. The box
 * drawable is swapped to match, and the adapter is notified so the rows redraw.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

import com.example.huihui.adapter.MerchantEvaluateAdapter2;

final class UsersCheckAllListener implements CompoundButton.OnCheckedChangeListener {
	UsersCheckAllListener(MyUsers myUsers) {
		users = myUsers;
	}

	final MyUsers users;

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			users.selectAllBox.setButtonDrawable(users.getResources().getDrawable(R.drawable.comm_check_box_selected));
			for (int i = 0; i < MerchantEvaluateAdapter2.checkedStates.size(); i++) {
				MerchantEvaluateAdapter2.checkedStates.set(i, true);
			}
			users.adapter.notifyDataSetChanged();
			// With 12 entries, selectedCount becomes 12 and the label reads "已选中12人".
			users.adapter.selectedCount = MerchantEvaluateAdapter2.checkedStates.size();
			users.selectedCountText.setText("已选中" + MerchantEvaluateAdapter2.checkedStates.size() + "人");

		} else {
			users.selectAllBox.setButtonDrawable(users.getResources().getDrawable(R.drawable.comm_check_box_def));
			for (int i = 0; i < MerchantEvaluateAdapter2.checkedStates.size(); i++) {
				MerchantEvaluateAdapter2.checkedStates.set(i, false);
			}
			users.adapter.selectedCount = 0;
			users.adapter.notifyDataSetChanged();
			users.selectedCountText.setText("已选中0人");
		}
	}
}
