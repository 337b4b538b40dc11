/*
 * Lets the user pick a city from CityDao rows sorted with PinyinComparator, with a letter side bar
 * for jumping and a header button that reflects a detected nearby city. onCreate builds SortModel
 * entries from the rows and sorts them, then starts a repeating Baidu location client and a
 * GeoCoder whose reverse results arrive in onGetReverseGeoCodeResult. That callback maps the
 * detected city name to a code in the same table, stops location updates once a match is found and
 * relabels the header button. Tapping a row returns the city id and name to the caller with result
 * code 101 and finishes.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectXiechengCity extends BaseActivity implements OnItemClickListener, OnGetGeoCoderResultListener {
	private static String TAG = SelectXiechengCity.class.getSimpleName();
	private Button cityButton;
	private CityDao dataHelper;	
	private CityLocationListener3 locationListener;
	private LocationClient locationClient;
	CityListAdapter3 cityListAdapter;
	ListView cityListView;
	GeoCoder geoCoder = null;
	private List<City> cities;
	private CharacterParser characterParser;
	List<SortModel> sortList = new ArrayList<SortModel>();
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	private TextView dialogText;
	private View headerView;
	private Activity activity = this;
	
	String address;
	String cityId;
	String cityName;
	/**
	 * Code of the reverse-geocoded city when it exists in the xiechengCity table; set in
	 * onGetReverseGeoCodeResult.
	 */
	String nearbyCityId;
	String provinceName;

	private int selectedIndex=0;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		initTitleBar();
		initBackButton();
		initHomeButton();
		characterParser = CharacterParser.getInstance();
		
		LayoutInflater headerInflater = LayoutInflater.from(this);
		headerView = headerInflater.inflate(R.layout.select_xiechengcity_top,null);
		dataHelper = new CityDao(this);
		
		cityButton = (Button) headerView.findViewById(R.id.btnCity);
		cityButton.setOnClickListener(new CityConfirmClickListener(this));	
		
		 pinyinComparator = new PinyinComparator();	 
		 cityListAdapter = new CityListAdapter3(this,this,(byte) 0);
		 
		 
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setOverlayView(dialogText);
		this.cityListView = (ListView) this.findViewById(R.id.listView);
		sideBar.setOnTouchingLetterChangedListener(new CityLetterListener(this));
 
		cityListView = (ListView) findViewById(R.id.listView);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions; it takes position 0, shifting every row by one.
		cityListView.addHeaderView(headerView);

		cityListView.setAdapter(cityListAdapter);
		cityListView.setOnItemClickListener(this);
		int i = 0;
		cities = dataHelper.getCities("xiechengCity", "0");
		for(i = 0; i < cities.size(); i++)
		{
			City city = cities.get(i);
			SortModel sortModel = new SortModel();
			// SortModel's id holds the city code and its phone field holds the city name.
			sortModel.setId(city.getCode());
			sortModel.setPhone(city.getName());
			String pinyin = this.characterParser.getSpelling(city.getName());
			// The section letter is the first character of the spelling, upper-cased: a spelling
			// "shanghai" gives "S", while anything outside A–Z, such as a digit, is filed under
			// "#". getSpelling must return at least one character or substring throws.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetter(sortString.toUpperCase());
			} else {
				sortModel.setSortLetter("#");
			}
			sortList.add(sortModel);
		}
		if(cities != null && cities.size() != 0)
		{
			// Sorting and the refresh run only when rows were loaded.
			Collections.sort(sortList, pinyinComparator);
			cityListAdapter.notifyDataSetChanged();
		}
		
		locationClient = new LocationClient(this); 
		locationListener = new CityLocationListener3(this);     
	    locationClient.registerLocationListener(locationListener); 
	    LocationClientOption option = new LocationClientOption();
		// GPS on, bd09ll coordinates and a 1000 ms scan span, so fixes keep arriving about once a
		// second until the client is stopped.
		option.setOpenGps(true); 
		option.setCoorType("bd09ll"); 
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();    
	    // Forward and reverse geocoding results are both routed to this activity.
	    geoCoder = GeoCoder.newInstance();
	    geoCoder.setOnGetGeoCodeResultListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Location updates stop and the geocoder is released before the activity is torn down.
		this.locationClient.stop(); 
		geoCoder.destroy();
		super.onDestroy();
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null) {
			String city = result.getAddressDetail().city;
			// Results without a city name are ignored and location updates keep running.
			if(city == null||city.equals("")) return;
			
			address = result.getAddress();
			// drop the trailing "city" character from the reverse-geocoded name
			cityName = city.substring(0, city.length() - 1);
				
			// The trimmed name, e.g. "杭州市" cut to "杭州", is looked up in the same table as the
			// list; with no match the method returns and the client keeps running.
			nearbyCityId = dataHelper.getCodeByName("xiechengCity",cityName);
			if(nearbyCityId == null || "".equals(nearbyCityId)) return;
			// A matched city ends location updates and relabels the header button "我附近的酒店".
			this.locationClient.stop();
			cityButton.setText("我附近的酒店");
			return;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header and is ignored; other positions are reduced by one to index the
		// adapter.
		if (position < 1) return;
		SortModel sortModel=(SortModel) this.cityListAdapter.getItem(position-1);
		Intent intent = new Intent();
		intent.putExtra("CityId", sortModel.getId());
		intent.putExtra("CityName", sortModel.getPhone());
		intent.putExtra("mapX","");
		intent.putExtra("mapY","");
		intent.putExtra("address","");
		// Result code 101 carries the city id and name; mapX, mapY and address are sent as empty
		// strings.
		setResult(101, intent);
		finish();
	}

}
