/*
 * Lets the user pick a city from a pinyin-sorted list, with a header button that can show the city
 * found by device location. onCreate builds the header, adapter and side bar, starts
 * PlaneCityLoadTask with the stored "qunaerCity" version, and starts the Baidu location client
 * asking for a fix every second. Reverse-geocode results land in onGetReverseGeoCodeResult, which
 * matches the located name against the "qunaerCity" codes and stops location once a match is
 * found. A tap on a list row returns that city with result code 101, and onDestroy releases the
 * location client and geocoder that onCreate created.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPlaneCity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
	static String tag = "SelectPlaneCity";
	List<City> cities;
	ListView listView;
	SelectPlaneCityAdapter cityAdapter;
	Activity activity = this;
	CityDao cityDataHelper;
	CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	private CityLocationListener2 locationListener;
	private LocationClient locationClient;
	private Button cityButton;
	/**
	 * Code of the located city from the "qunaerCity" table; set only in onGetReverseGeoCodeResult
	 * and null until a match is found.
	 */
	String savedCity;
	GeoCoder geoCoder = null;
	String cityName;
	private View headerView;

	/**
	 * Rows for the list; a ListView position is one more than the index here because of the header
	 * view.
	 */
	List<SortModel> cityItems = new ArrayList<SortModel>();
	private int selectedIndex = 0;
	private SideBar sideBar;
	private TextView dialogText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		initTitleBar();
		initHomeButton();
		initBackButton();
		
		this.characterParser = CharacterParser.getInstance();
		headerView = LayoutInflater.from(this).inflate(
				R.layout.select_city_top, null);
		this.cityDataHelper = new CityDao(this);
		this.cityButton = (Button) headerView.findViewById(R.id.btnCity);
		this.cityButton.setOnClickListener(new SelectPlaneCityConfirmListener(
				this));
		this.pinyinComparator = new PinyinComparator();
		this.cityAdapter = new SelectPlaneCityAdapter(this, this, (byte) 0);

		this.sideBar = (SideBar) findViewById(R.id.sidrbar);
		this.dialogText = (TextView) findViewById(R.id.dialog);
		this.sideBar.setOverlayView(this.dialogText);

		this.listView = ((ListView) findViewById(R.id.listView));
		this.sideBar
				.setOnTouchingLetterChangedListener(new SelectPlaneCityLetterListener(
						this));

		this.listView = ((ListView) findViewById(R.id.listView));
		// On older Android versions a header must be added before setAdapter to appear; it also
		// shifts every row position by one.
		this.listView.addHeaderView(headerView);
		this.listView.setAdapter(this.cityAdapter);
		this.listView.setOnItemClickListener(this);

		// A missing "qunaerCity" version is sent to the load task as "-1".
		Map<String, String> versionMap = cityDataHelper.getVersions();
		String version = versionMap.get("qunaerCity");
		if (version == null) {
			version = "-1";
		}
		PlaneCityLoadTask cityLoadTask = new PlaneCityLoadTask(this, (byte) 0);
		cityLoadTask.execute(version);

		locationClient = new LocationClient(this);
		locationListener = new CityLocationListener2(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// "bd09ll" asks for Baidu latitude and longitude, and a scan span of 1000 asks for a new
		// fix every 1000 ms until stop is called.
		option.setScanSpan(1000);

		locationClient.setLocOption(option);
		locationClient.start();

		// Reverse-geocode results from this geocoder are delivered to this activity, where they
		// update the header button.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the location client and the geocoder created in onCreate.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null) {
			return;
		}
		// A null or empty city name leaves the header untouched and location polling running.
		String city = result.getAddressDetail().city;
		if (city != null && !city.equals("")) {
			// drop the trailing "city" character of the located name
			cityName = city.substring(0, city.length() - 1);
			savedCity = cityDataHelper.getCodeByName("qunaerCity", cityName);
			if (savedCity != null && !savedCity.equals("")) {
				// Stopping here ends the per-second polling once a known city is found; an
				// unmatched name keeps it running.
				locationClient.stop();
				cityButton.setText(cityName);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the header row itself are ignored; its city button has its own click listener.
		if (position < this.listView.getHeaderViewsCount()) {
			return;
		}
		// Marks "IsLocation" as "0" in the user prefs before returning a tapped city; with the
		// single header, tapping position 3 returns adapter item 2.
		UserInfoPrefs.saveUserInfo(this, "IsLocation", "0");
		// position 0 is the header view
		SortModel cityItem = (SortModel) this.cityAdapter
				.getItem(position - 1);
		Intent data = new Intent();
		data.putExtra("CityId", cityItem.getId());
		data.putExtra("CityName", cityItem.getPhone());
		setResult(101, data);
		finish();
	}

}
