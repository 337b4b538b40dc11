/*
 * Shows a Baidu map in one of two modes, chosen by the latitude extra. With a non-zero latitude it
 * centres on the passed point at zoom 17, shows the passed address and hides the send button.
 * Otherwise it starts a location client with a MapLocationListener, and reverse-geocode results
 * fill in the address. The send button returns the static lastLocation's coordinates and the
 * current address with RESULT_OK. onDestroy stops the client if one was made and releases the
 * geocoder and the map view.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 地图：带 latitude/longitude/address 时显示这个位置；不带时定位当前位置，点发送把位置返回给聊天
 */
public class BaiduMapActivity extends BaseActivity implements OnGetGeoCoderResultListener, View.OnClickListener {
	/**
	 * Static, so every instance shares it. onClick reads its coordinates without a null check, so
	 * it must be set before send is pressed.
	 */
	static BDLocation lastLocation;
	MapView mapView;
	BaiduMap baiduMap;
	float currentZoom;
	Button sendButton;
	GeoCoder geoCoder;
	private LocationClient locationClient;
	private TextView addressView;
	/**
	 * Starts empty, so the send result carries an empty address if no reverse-geocode result has
	 * arrived.
	 */
	private String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		initTitleBar();
		initBackButton();
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapDoubleClickListener(new MapDoubleClickListener(this));
		currentZoom = baiduMap.getMapStatus().zoom;
		sendButton = (Button) findViewById(R.id.btn_location_send);
		addressView = (TextView) findViewById(R.id.tv_address);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		// A latitude of exactly 0 counts as no location passed, so a point on the equator would
		// open in pick mode instead of view mode.
		if (latitude != 0) {
			sendButton.setVisibility(View.GONE);
			address = getIntent().getStringExtra("address");
			// Longitude is read from the extras twice, with a default of 0 each time.
			addressView.setText(address + " (" + latitude + ", " + getIntent().getDoubleExtra("longitude", 0) + ")");
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(latitude, getIntent().getDoubleExtra("longitude", 0)), 17f));
		} else {
			// Starts disabled, so nothing can be sent as soon as the screen opens.
			sendButton.setEnabled(false);
			sendButton.setOnClickListener(this);
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new MapLocationListener(this));
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// bd09ll is Baidu's latitude/longitude system, so the coordinates sent back are in
			// that system.
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result, or one with no address, leaves the previous address and text in place.
		if (result != null && result.getAddress() != null) {
			address = result.getAddress();
			addressView.setText(address);
		}
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK, new Intent().putExtra("latitude", lastLocation.getLatitude())
				.putExtra("longitude", lastLocation.getLongitude()).putExtra("address", address));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only pick mode creates the location client, so it is null in view mode.
		if (locationClient != null) {
			locationClient.stop();
		}
		geoCoder.destroy();
		mapView.onDestroy();
	}
}
