/*
 * Handles a tap on a time slot. It stores the slot's index in the shared static selection,
 * rebuilds and reattaches the time list, writes the slot to both host labels, and turns the tapped
 * button red at once. It then rebuilds the date list and clears the date selection, so a choice in
 * one list drops the highlight in the other.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.R;

final class TimeClickListener implements View.OnClickListener {
	final TimeAdapter adapter;
	private final int position;
	private final String item;
	private final TimeViewHolder holder;

	TimeClickListener(TimeAdapter adapter, int position, String item,
			TimeViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;

	}

	@Override
	public void onClick(View v) {

		TimeAdapter.selectedPosition = position;
		adapter.host.timeAdapter = new TimeAdapter(adapter.activity, adapter.host,
				adapter.host.timeData, adapter.date);
		adapter.host.timeView.setAdapter(adapter.host.timeAdapter);
		adapter.host.periodText.setText(item);
		adapter.host.timeText.setText(item);
		
		holder.button.setTextColor(adapter.activity.getResources().getColor(
				R.color.background_red));
		
		adapter.host.dateAdapter = new DateAdapter(adapter.activity,
				adapter.host, adapter.host.dateData, adapter.date);
		adapter.host.dateView.setAdapter(adapter.host.dateAdapter);
		DateAdapter.selectedPosition=-1;
		
	}
}
