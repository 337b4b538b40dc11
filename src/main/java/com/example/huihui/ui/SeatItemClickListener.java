/*
 * Handles taps in the seat grid. The trailing tile opens the name dialog in add mode. Any other
 * cell records its seat id and opens a popup for that seat.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.util.ToastUtil;

import org.json.JSONException;

final class SeatItemClickListener implements AdapterView.OnItemClickListener {
	
	final ActivityMenuSeatManage activity;
	
	SeatItemClickListener(ActivityMenuSeatManage activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extra last cell adds a new seat
		if (position == activity.seatList.length()) {
			// Mode "0" and an empty name make SeatSaveClickListener start an add rather than an
			// edit.
			ActivityMenuSeatManage.showSeatNameDialog(activity, "0", "");
		} else {
			try {
				// currentSeat is the value a later edit sends as the seat id.
				activity.currentSeat =activity.seatList.getJSONObject(position).getString("SeatId");
				activity.listAdapter = new MenuItemPopup2(activity,
						activity.activity, activity.currentSeat,activity.seatList.getJSONObject(position).getString("SeatName"));
				activity.listAdapter.showAtLocation((View) activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
}
