/*
 * Lets the user choose their city from a pinyin-sorted list, or switch to the city found by device
 * location. onCreate decides from the stored "CityId" whether the user may back out, builds the
 * header and side bar, starts QunaerCityLoadTask with the stored city and category versions, and
 * starts location polling every second. When a reverse-geocode result names a city known in the
 * "city" table, polling stops, the header button shows that city, and a dialog offers to switch to
 * it. Tapping a list row instead returns that city with result code 101, and onKeyDown lets Back
 * close the screen only when a city was already stored.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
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

public class SelectQunaerCity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
	static String tag = "SelectCity";
	List<City> cities;
	ListView listView;
	CityListAdapter2 cityAdapter;
	Activity activity = this;
	CityDao cityDataHelper;
	CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	private LocationClient locationClient;
	private LocationReceiver locationListener;
	private Button cityButton;
	String street;
	String streetNumber;
	GeoCoder geoCoder = null;
	String cityName;
	/**
	 * Starts as the stored "CityId" preference and is then replaced by the code looked up for a
	 * located city.
	 */
	String cityId;
	String mapX;
	String mapY;
	/**
	 * 1 when a city was already stored on entry, 0 otherwise; onKeyDown checks it before finishing
	 * on Back.
	 */
	private int fromCity = 0;
	List<SortModel> cityItems = new ArrayList<SortModel>();
	private SideBar sideBar;
	private TextView dialogText;
	private View headerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		initTitleBar();
		ImageButton closeButton = (ImageButton) findViewById(R.id.btnTopBack);
		closeButton.setOnClickListener(new SelectQunaerCityCloseListener(this));

		// the back button is only offered once a city has been chosen before
		cityId = UserInfoPrefs.getUserInfo(this, "CityId");
		if (cityId != null && !cityId.equals("")) {
			fromCity = 1;
			closeButton.setVisibility(View.VISIBLE);
			// initBackButton is called only in this branch, so on a first visit no back control is
			// set up.
			initBackButton();
		} else {
			fromCity = 0;
			closeButton.setVisibility(View.GONE);
		}

		this.characterParser = CharacterParser.getInstance();
		headerView = LayoutInflater.from(this).inflate(
				R.layout.select_city_top, null);
		this.cityDataHelper = new CityDao(this);
		this.cityButton = (Button) headerView.findViewById(R.id.btnCity);
		this.cityButton.setOnClickListener(new SelectQunaerCityConfirmListener(
				this));
		this.pinyinComparator = new PinyinComparator();
		this.cityAdapter = new CityListAdapter2(this, this, (byte) 0);

		this.sideBar = (SideBar) findViewById(R.id.sidrbar);
		this.dialogText = (TextView) findViewById(R.id.dialog);
		this.sideBar.setOverlayView(this.dialogText);

		this.listView = ((ListView) findViewById(R.id.listView));
		this.sideBar
				.setOnTouchingLetterChangedListener(new SelectQunaerCityLetterListener(
						this));

		this.listView = ((ListView) findViewById(R.id.listView));
		this.listView.addHeaderView(headerView);
		this.listView.setAdapter(this.cityAdapter);
		this.listView.setOnItemClickListener(this);

		// Missing versions go to the task as "-1"; the city version is passed first and the
		// category version second.
		Map<String, String> versionMap = cityDataHelper.getVersions();
		String cityVersion = versionMap.get("city");
		if (cityVersion == null) {
			cityVersion = "-1";
		}
		String categoryVersion = versionMap.get("category");
		if (categoryVersion == null) {
			categoryVersion = "-1";
		}
		QunaerCityLoadTask cityLoadTask = new QunaerCityLoadTask(this, (byte) 0);
		cityLoadTask.execute(cityVersion, categoryVersion);

		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms in Baidu "bd09ll" coordinates until the client is stopped.
		option.setScanSpan(1000);

		locationClient.setLocOption(option);
		locationClient.start();

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void onDestroy() {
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
		// A null or empty city name changes nothing and leaves location polling running.
		String city = result.getAddressDetail().city;
		if (city != null && !city.equals("")) {
			// The street parts are stored on the activity and appended to the dialog message
			// below.
			street = result.getAddressDetail().street;
			streetNumber = result.getAddressDetail().streetNumber;
			// drop the trailing "city" character of the located name
			cityName = city.substring(0, city.length() - 1);
			// For a located 3-character name the lookup uses its first 2 characters; if no code
			// matches, no dialog is shown and polling keeps running.
			cityId = cityDataHelper.getCodeByName("city", cityName);
			if (cityId != null && !cityId.equals("")) {
				// Stopping here ends the per-second polling once a known city is found.
				locationClient.stop();
				cityButton.setText(cityName);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// The message asks whether to switch to the located city and shows its street and
				// number; cancel goes to DialogCancelListener2 and switch goes to
				// DialogConfirmListener, both given this activity.
				builder.setMessage("已为您成功定位，是否切换到【" + cityName + "】"
						+ street + streetNumber);
				builder.setTitle("提示");
				builder.setNegativeButton("取消",
						new DialogCancelListener2(this));
				builder.setPositiveButton("切换", new DialogConfirmListener(this));
				builder.create().show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the header view
		if (position == 0) {
			return;
		}
		// Marks "IsLocation" as "0" before returning a tapped city; tapping position 4 returns
		// adapter item 3.
		UserInfoPrefs.saveUserInfo(this, "IsLocation", "0");
		SortModel cityItem = (SortModel) this.cityAdapter
				.getItem(position - 1);
		Intent data = new Intent();
		data.putExtra("CityId", cityItem.getId());
		data.putExtra("CityName", cityItem.getPhone());
		// Location fields are sent empty because a city tapped in the list carries no map position
		// or street.
		data.putExtra("mapX", "");
		data.putExtra("mapY", "");
		data.putExtra("street", "");
		setResult(101, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) is acted on, and only when fromCity is
		// non-zero, that is, when a city was stored on entry.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
				&& this.fromCity != 0) {
			finish();
		}
		// Returns false for every key, including Back, so the event is reported as not handled by
		// this method.
		return false;
	}
}
