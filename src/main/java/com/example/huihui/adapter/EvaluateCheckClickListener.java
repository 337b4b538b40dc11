/*
 * Toggles one row's selection when its check box is clicked. It first calls the activity's
 * initCheckBox, then flips the shared checkedStates flag at its position and sets the box to
 * match. It moves selectedCount by one and reports the new count to the selection listener, if one
 * is set.
 */
package com.example.huihui.adapter;

import android.view.View;

final class EvaluateCheckClickListener implements android.view.View.OnClickListener {
	final MerchantEvaluateAdapter2 adapter;
	private final int position;
	private final EvaluateViewHolder holder;

	EvaluateCheckClickListener(MerchantEvaluateAdapter2 adapter, int pos,
			EvaluateViewHolder holder) {
		this.adapter = adapter;
		position = pos;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.initCheckBox();

		// checkedStates must already hold an entry for this position, or Vector.get throws instead
		// of toggling.
		if (!MerchantEvaluateAdapter2.checkedStates.get(position).booleanValue()) { // 没有被选中的状态
			holder.checkBox.setChecked(true);
			adapter.selectedCount++;
			if (adapter.selectionListener != null)
				adapter.selectionListener
						.onSelectedCountChanged(adapter.selectedCount);
			
			MerchantEvaluateAdapter2.checkedStates.set(position, true);
		} else {
			holder.checkBox.setChecked(false);
			adapter.selectedCount--;
			if (adapter.selectionListener != null)
				adapter.selectionListener
						.onSelectedCountChanged(adapter.selectedCount);
			MerchantEvaluateAdapter2.checkedStates.set(position, false);
		}

	}
}
