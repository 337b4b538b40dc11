/*
 * On click, opens ActivityPlaneOrder with the bound flight JSON serialized as text under "plane"
 * and the adapter's planeId under "week".
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.ActivityPlaneOrder;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class PlaneRoomClickListener implements View.OnClickListener {
    /**
     * Held by reference, so the object's contents at click time are what gets serialized.
     */
    private final JSONObject plane;
    final PlaneRoomAdapter outerAdapter;

    PlaneRoomClickListener(final PlaneRoomAdapter outerAdapter2, final JSONObject data) {
        outerAdapter = outerAdapter2;
		plane = data;
	}
    
    @Override
    public final void onClick(final View view) {
		NameValuePair param1 = new BasicNameValuePair("plane",this.plane.toString());
		// The adapter's planeId is read when the button is clicked, not when the listener is
		// built.
		NameValuePair param2 = new BasicNameValuePair("week",outerAdapter.planeId);
		ActivityLauncher.startWithParams(outerAdapter.activity, ActivityPlaneOrder.class, new NameValuePair[]{param1, param2});
	}
}
