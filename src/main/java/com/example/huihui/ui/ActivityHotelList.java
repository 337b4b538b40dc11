/*
 * Lists hotels near a given point and opens one when it is tapped. The city, map coordinates and
 * address come from the intent. Pull-to-refresh and load-more both go through loadHotels, which
 * starts HotelListTask with the current page. A tap on a hotel row passes its IDs on to
 * ActivityHotelDetail.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.adapter.HotelAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHotelList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
	Activity activity = this;

	XListView listView;
	HotelAdapter adapter;
	LinearLayout noHotelLayout;
	private String cityId, mapX, mapY, address;
	/**
	 * This is the 1-based page number sent with each request; pull-to-refresh resets it and
	 * load-more advances it.
	 */
	int page = 1;
	private View headerView;
	private TextView addressText;

	private void loadHotels() {
		// The second task argument is always an empty string, and the page is sent as text in last
		// place.
		new HotelListTask(this, (byte) 0).execute(cityId, "", mapX, mapY, String.valueOf(page));
	}

	@Override
	public final void onRefresh() {
		// Both pull indicators are closed right away, before the request starts, not when data
		// comes back.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		loadHotels();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The page is incremented before loading, so the first load-more asks for page 2.
		page++;
		loadHotels();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_list);

		initTitleBar();
		initBackButton();
		initHomeButton();
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_hotel_top, null);
		addressText = (TextView)headerView.findViewById(R.id.txtAddress);
		
		cityId = getIntent().getStringExtra("cityId");
		mapX = getIntent().getStringExtra("mapX");
		mapY = getIntent().getStringExtra("mapY");
		address = getIntent().getStringExtra("address");
		addressText.setText("距离："+address);
		noHotelLayout = (LinearLayout) findViewById(R.id.layout_nohotel);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new HotelAdapter(this);
		listView.setRefreshListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		loadHotels();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on header rows carry no hotel and are ignored.
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		try {
			// Adapter indexes are the list position minus 2, so list position 2 maps to the first
			// hotel.
			JSONObject hotel = (JSONObject) adapter.getItem(position - 2);
			NameValuePair cityIdPair = new BasicNameValuePair("cityId", cityId);
			NameValuePair hotelIdPair = new BasicNameValuePair("hotelId", hotel.getString("HotelDescriptiveInfoID"));
			NameValuePair hotelCodePair = new BasicNameValuePair("hotelCode", hotel.getString("HotelCode"));
			// These extra names match those ActivityHotelDetail reads in onCreate; a hotel missing
			// either ID field is only logged, and nothing opens.
			ActivityLauncher.startWithParams(activity, ActivityHotelDetail.class, cityIdPair, hotelIdPair, hotelCodePair);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
