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
		adapter.host.dateAdapter = new DateAdapter(adapter.activity, adapter.host, adapter.host.dateItems,adapter.date);
		adapter.host.dateGrid.setAdapter(adapter.host.dateAdapter);
		adapter.host.selectedTimeText.setText(item);
		adapter.host.timeText.setText(item);
		adapter.host.timeAdapter = new TimeAdapter(adapter.activity, adapter.host, adapter.host.timeItems,adapter.date);
		adapter.host.timeGrid.setAdapter(adapter.host.timeAdapter);
		TimeAdapter.selectedPosition = -1;

	}
}
