/*
 * Handles a tap on a date-list slot. It records the slot's index in the shared static selection,
 * then rebuilds and reattaches both slot lists from the host's data with the same date. It shows
 * the slot text in both host labels and clears the time list's selection.
 */
package com.example.huihui.adapter;

import android.view.View;

final class DateClickListener implements View.OnClickListener {
	final DateAdapter adapter;
	private final int position;
	private final String item;

	DateClickListener(DateAdapter adapter,int position,String item) {
		this.adapter = adapter;
		this.position=position;
		this.item=item;
	   
	}
	
	@Override
	public void onClick(View v)  {
		DateAdapter.selectedPosition = position;
		adapter.host.dateAdapter = new DateAdapter(adapter.activity, adapter.host, adapter.host.dateData,adapter.date);
		adapter.host.dateView.setAdapter(adapter.host.dateAdapter);
		adapter.host.periodText.setText(item);
		adapter.host.timeText.setText(item);
		adapter.host.timeAdapter = new TimeAdapter(adapter.activity, adapter.host, adapter.host.timeData,adapter.date);
		adapter.host.timeView.setAdapter(adapter.host.timeAdapter);
		TimeAdapter.selectedPosition = -1;

	}
}
