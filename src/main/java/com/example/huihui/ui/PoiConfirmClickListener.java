/*
 * Confirms the chosen location. It copies the search screen's address, longitude, latitude and
 * zoom level into the static AppKeys fields, then closes that screen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.config.AppKeys;

/**
 * 确认定位
 *
 */
final class PoiConfirmClickListener implements View.OnClickListener
{
	PoiConfirmClickListener(PoiSearchActivity poisearchactivity) {
		poiActivity = poisearchactivity;
	}
	@Override
    public void onClick(View v) {
        AppKeys.addressKey=poiActivity.address;
        AppKeys.mapXKey=poiActivity.longitude;
        AppKeys.mapYKey=poiActivity.latitude;
        // The zoom level is stored as a string.
        AppKeys.levelKey=String.valueOf(poiActivity.zoomLevel);
        poiActivity.finish();
    
    }
    private final PoiSearchActivity poiActivity;
}
