/*
 * Handles the book button of a room detail popup. It records the chosen room's code, name and
 * price on the hotel detail activity, then starts a RoomAvailabilityTask for that room.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class RoomBookClickListener2 implements View.OnClickListener {
	public final void onClick(View view) {

		try {
			this.popup.hotel.roomCode = roomCode;
			this.popup.hotel.roomName = roomInfo.getString("RoomTypeName");
			// Price is stored as two-decimal text, so 288 becomes "288.00".
			this.popup.hotel.roomPrice = String.format("%.2f",
					roomInfo.getDouble("ListPrice"));
			RoomAvailabilityTask downTest = new RoomAvailabilityTask(this.popup.hotel, (byte) 0);
			downTest.execute(new String[] { this.popup.hotel.hotelId, roomCode, "1", "1",
					this.popup.hotel.sessionKey, this.popup.hotel.deviceId });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final RoomDetailPopup popup;
	private final String roomCode;
	private final JSONObject roomInfo;

	RoomBookClickListener2(RoomDetailPopup popup, String roomCode,
			JSONObject roomInfo) {
		this.popup = popup;
		this.roomCode = roomCode;
		this.roomInfo = roomInfo;
	}
}
