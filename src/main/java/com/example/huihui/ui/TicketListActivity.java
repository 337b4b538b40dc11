/*
 * Lists vouchers for a chosen city with category, area and sort filters, and finds the city
 * automatically when none is saved. onCreate restores the saved city and its coordinates from user
 * preferences and starts LoadMerchantListTask. With no saved city it also starts Baidu location,
 * whose reverse-geocode result picks a city by name and reloads. A city picked on another screen
 * comes back through onActivityResult; when it lacks coordinates, the city name is geocoded before
 * loading. The popup builders share the popupLayout, popupWindow and list fields, and read the
 * static selectedPosition of their adapters to decide whether to show a second column.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.adapter.TicketAdapter2;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TicketListActivity extends BaseActivity implements AdapterView.OnItemClickListener,OnGetGeoCoderResultListener,LoadListener{
	
	Activity activity = this;
	/**
	 * Paging counter: 1 after a refresh, raised by one on each load-more.
	 */
	public int page = 1;
	String cityId = "";
	private String cityName = "";
	String categoryId = "";
	String sortType = "";
	String childCategoryId = "";
	/**
	 * mapX holds latitude and mapY longitude, as filled in onGetGeoCodeResult; every load passes
	 * them as mapY, then mapX.
	 */
	String mapX = "", mapY = "";
	static String TAG = "TicketListActivity";
	TicketAdapter2 ticketAdapter;
	TextView categoryView;
	TextView cityView;
	TextView priceView;
	private TextView titleView;
	private FrameLayout cityLayout;
	FrameLayout categoryLayout;
	FrameLayout childLayout;
	FrameLayout priceLayout;
	ListView rootCategoryList, childCategoryList;
	LinearLayout searchLayout;
	LinearLayout topLayout;
	CategoryAdapter2 categoryAdapter;
	RootCategoryAdapter cityAdapter;
	SubCategoryAdapter childCityAdapter;
	CategoryAdapter3 childCategoryAdapter;
	CategoryAdapter priceSortAdapter;
	ImageView typeView1,typeView2,typeView3,typeView4;
	JSONArray results;
	
	private LocationClient locationClient;
	private BaiduLocationListener locationListener;
	City selectedCity;
	CityDao regionDao;
	String keyword;
	String priceFilter;
	/**
	 * Reused for whichever list a popup shows (categories, top-level areas or their children) and
	 * replaced each time a popup is built.
	 */
	List<City> categories = new ArrayList<City>();
	List<String> sortOptions = new ArrayList<String>();
	LinearLayout popupLayout;
	PopupWindow popupWindow;
	String district = "";
	String parentCategoryId = "";
	String areaId = "";
	private LinearLayout searchCityLayout;
	GeoCoder geoCoder = null;
	LinearLayout noTicketLayout;
	XListView listView;
	private Button myTicketButton;

	// 排序弹出框
	void showSortPopup(int width) {
		popupLayout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.popup_price, null);
		rootCategoryList = (ListView) popupLayout.findViewById(R.id.rootcategory);
		// Cleared first, so that showing the popup again does not append the two choices a second
		// time.
		sortOptions.clear();
		sortOptions.add("默认排序");
		sortOptions.add("离我最近");
		priceSortAdapter = new CategoryAdapter(activity, sortOptions);
		rootCategoryList.setAdapter(priceSortAdapter);
		priceSortAdapter.notifyDataSetChanged();
		// -2 is the wrap-content height, so the popup is as tall as its rows; the true flag makes
		// it focusable.
		popupWindow = new PopupWindow(popupLayout, width, -2, true);
		// A background drawable is set so that touching outside the focusable popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(priceLayout, 5, 1);
		popupWindow.update();
		rootCategoryList.setOnItemClickListener(new SortItemClickListener3(this));
	}

	// 分类弹出框，已选大类时同时显示子类
	void showCategoryPopup(int width, int height) {
		// addAllOption changes the returned list in place, putting an entry with an empty code at
		// position 0.
		categories = regionDao.getCategories();
		addAllOption(categories);
		popupLayout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.popup_category, null);
		rootCategoryList = (ListView) popupLayout.findViewById(R.id.rootcategory);
		categoryAdapter = new CategoryAdapter2(activity, categories);
		rootCategoryList.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
		childLayout = (FrameLayout) popupLayout.findViewById(R.id.child_lay);
		childCategoryList = (ListView) popupLayout.findViewById(R.id.childcategory);
		childLayout.setVisibility(View.INVISIBLE);
		// Position 0 is that entry, so a non-zero selection means a parent category was chosen;
		// its children are then loaded from parentCategoryId into the second column, which
		// otherwise stays invisible.
		if (CategoryAdapter2.selectedPosition != 0) {
			categories = regionDao.getCities("category", parentCategoryId);
			addAllOption(categories);
			childLayout.setVisibility(View.VISIBLE);
			childCategoryAdapter = new CategoryAdapter3(activity, categories);
			childCategoryList.setAdapter(childCategoryAdapter);
			childCategoryAdapter.notifyDataSetChanged();
		}
		// The popup takes the given width and two thirds of the given height in integer
		// arithmetic, e.g. a height of 1920 gives 1280.
		popupWindow = new PopupWindow(popupLayout, width, height * 2 / 3, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(categoryLayout, 5, 1);
		popupWindow.update();
		rootCategoryList.setOnItemClickListener(new CategoryItemClickListener3(this));
		childCategoryList.setOnItemClickListener(new SubCategoryItemClickListener3(this));
	}

	// 区域弹出框，已选区域时同时显示下级
	void showCityPopup(int width, int height) {
		// Top-level areas of the current city; a whole-city entry with an empty code is inserted
		// at position 0 directly rather than through addAllOption, so its label differs.
		categories = regionDao.getCities("city", cityId);
		City allCity = new City();
		allCity.setCode("");
		allCity.setName("全城");
		categories.add(0, allCity);
		popupLayout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.popup_category, null);
		rootCategoryList = (ListView) popupLayout.findViewById(R.id.rootcategory);
		cityAdapter = new RootCategoryAdapter(activity, categories);
		rootCategoryList.setAdapter(cityAdapter);
		cityAdapter.notifyDataSetChanged();
		childLayout = (FrameLayout) popupLayout.findViewById(R.id.child_lay);
		childCategoryList = (ListView) popupLayout.findViewById(R.id.childcategory);
		childLayout.setVisibility(View.INVISIBLE);
		// A non-zero selection means a specific area was picked; its children are loaded using
		// selectedCity, which must be non-null by then.
		if (RootCategoryAdapter.selectedPosition != 0) {
			categories = regionDao.getCities("city", selectedCity.getCode());
			addAllOption(categories);
			childLayout.setVisibility(View.VISIBLE);
			childCityAdapter = new SubCategoryAdapter(activity, categories);
			childCategoryList.setAdapter(childCityAdapter);
			childCityAdapter.notifyDataSetChanged();
		}
		popupWindow = new PopupWindow(popupLayout, width, height * 2 / 3, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// This popup is anchored below categoryLayout, at the same offsets as the category popup.
		popupWindow.showAsDropDown(categoryLayout, 5, 1);
		popupWindow.update();
		rootCategoryList.setOnItemClickListener(new CityItemClickListener3(this));
		childCategoryList.setOnItemClickListener(new DistrictItemClickListener2(this));
	}
	
	/**
	 * Inserts a placeholder with an empty code at index 0 and shifts every other item down by one,
	 * so the list must be mutable, and position 0 always means no filter.
	 */
	static void addAllOption(List<City> regions) {
		City c = new City();
		c.setCode("");
		c.setName("全部");
		regions.add(0, c);
	}

	@Override
	public final void onRefresh() {
		// The refresh spinner is closed and the page returns to 1 before the reload starts.
		listView.finishRefresh();
		listView.setHeaderTime("刚刚");
		page = 1;
		this.loadTickets();
	}
	
	public final void loadTickets() {
		// The arguments go in a fixed order: city, category, sort, child category, then longitude
		// (mapY) and latitude (mapX).
		new LoadMerchantListTask(this).execute(cityId, categoryId, sortType, childCategoryId, mapY, mapX);
	}
	@Override
	public final void onLoadMore() {
		// Only the load-more spinner is closed here, and the page advances by one before the
		// reload.
		listView.finishLoadMore();
		page++;
		this.loadTickets();
	}

	/*
	 * 实现的切换城市的回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null result intent leaves the current city and coordinates unchanged.
		if (data != null) {

			cityId = data.getStringExtra("CityId");
			cityName = data.getStringExtra("CityName");
			mapX=data.getStringExtra("mapX");
			mapY=data.getStringExtra("mapY");

			// An empty or missing city id ends here, after cityName and both coordinates have
			// already been overwritten from the intent.
			if (cityId == null || cityId.equals("")) {
				return;
			}
			// Once a city is chosen by hand, automatic location is stopped so that it produces no
			// further fixes.
			if (locationClient != null) {
				locationClient.stop();
			}
			titleView.setText(cityName+"券券");
			// 保存城市信息
			UserInfoPrefs.saveUserInfo(this, "TicketCity", cityName);
			UserInfoPrefs.saveUserInfo(this, "TicketCityId", cityId);
			
			// Without coordinates the list is not loaded here; the load runs later in
			// onGetGeoCodeResult, once the city name resolves. The geocoder is created lazily,
			// because it exists already only when auto-location was started.
			if (mapX == null || mapX.equals("")) {
				//重新匹配经纬度坐标
				if (geoCoder == null) {
					geoCoder = GeoCoder.newInstance();
					geoCoder.setOnGetGeoCodeResultListener(this);
				}
				
				//根据城市名取得坐标
				geoCoder.geocode(new GeoCodeOption()
				.city(cityName)
				.address(cityName));
					
			}else {
				// When coordinates are supplied, they are saved and the list reloads at once.
				UserInfoPrefs.saveUserInfo(this, "TicketCityMapX", mapX);
				UserInfoPrefs.saveUserInfo(this, "TicketCityMapY", mapY);
				new LoadMerchantListTask(this).execute(cityId, categoryId, sortType, childCategoryId, mapY, mapX);
			}

		}
	}
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// Sets the static instance that getInstance returns.
		instance = this;
		//上部图标区域
		topLayout = (LinearLayout) findViewById(R.id.lv_top);
		typeView1 = (ImageView) findViewById(R.id.ivType1);
		typeView2 = (ImageView) findViewById(R.id.ivType2);
		typeView3 = (ImageView) findViewById(R.id.ivType3);
		typeView4 = (ImageView) findViewById(R.id.ivType4);
		
		
		typeView1.setOnClickListener(new TicketLinkClickListener(this));
		typeView2.setOnClickListener(new HotelBanner1ClickListener(this));
		typeView3.setOnClickListener(new HotelBanner2ClickListener(this));
		typeView4.setOnClickListener(new HotelBanner3ClickListener(this));

		// 取已经存的城市
		cityName = UserInfoPrefs.getUserInfo(this, "TicketCity");
		// These keys are the ones written by onActivityResult and onGetGeoCodeResult, so a city
		// chosen earlier is restored here.
		cityId = UserInfoPrefs.getUserInfo(this, "TicketCityId");
		mapX = UserInfoPrefs.getUserInfo(this, "TicketCityMapX");
		mapY = UserInfoPrefs.getUserInfo(this, "TicketCityMapY");
		this.regionDao = new CityDao(this);
		
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		ticketAdapter = new TicketAdapter2(this,listView);
		listView.setAdapter(ticketAdapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);

		noTicketLayout = (LinearLayout) findViewById(R.id.layout_noticket);

		titleView = (TextView) findViewById(R.id.txtTitle);
		categoryView = (TextView) findViewById(R.id.text_category);
		cityView = (TextView) findViewById(R.id.tv_city);
		priceView = (TextView) findViewById(R.id.tv_price);
		searchLayout = (LinearLayout) findViewById(R.id.ly_search);
		searchCityLayout = (LinearLayout) findViewById(R.id.lvSelCity);
		
		categoryLayout = (FrameLayout) findViewById(R.id.total_category);
		categoryLayout.setOnClickListener(new ShowFilterPopupClickListener(
				this));
		
		//城市筛选
		cityLayout = (FrameLayout) findViewById(R.id.ofcity);
		cityLayout.setOnClickListener(new ShowSortPopupClickListener(this));
		// selectedPosition is static, so the sort and category choices are reset each time this page is created.
		CategoryAdapter.selectedPosition = 0;
		RootCategoryAdapter.selectedPosition = 0;
		CategoryAdapter2.selectedPosition = 0;

		//排序筛选
		priceLayout = (FrameLayout) findViewById(R.id.ofprice);
		priceLayout.setOnClickListener(new ShowCategoryPopupClickListener(this));
		
		myTicketButton = (Button) findViewById(R.id.btnMyTicket);
		myTicketButton.setOnClickListener(new OpenMyTicketListClickListener(this));
		searchCityLayout.setOnClickListener(new SelectCityClickListener2(this));
		
		//如果之前没有选择过城市，自动定位城市
		if(cityId.equals("")){
			// The check above calls equals on the stored id, so it needs a non-null value for an
			// unset key.
			locationClient = new LocationClient(this);
			locationListener = new BaiduLocationListener(this);
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			// Fixes are requested every 1000 ms, with GPS enabled and in Baidu's bd09ll
			// coordinates, until stop is called.
			option.setScanSpan(1000);
			locationClient.setLocOption(option);
			locationClient.start();
		}else{
			titleView.setText(cityName+"券券");
		}
		// Both tasks start even when no city is known yet, so the first list load may run with an
		// empty city id and empty coordinates.
		new LoadHashDataTask(this).execute("");
		this.loadTickets();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure nothing is saved and no load starts; the toast asks the user to pick the city
		// again.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "定位失败，请重新选择城市", Toast.LENGTH_LONG).show();
			return;
		}else{
			// Latitude goes into mapX and longitude into mapY; both are saved before the load
			// starts.
			mapX = String.valueOf(result.getLocation().latitude);
			mapY = String.valueOf(result.getLocation().longitude);
		}
		UserInfoPrefs.saveUserInfo(this, "TicketCityMapX", mapX);
		UserInfoPrefs.saveUserInfo(this, "TicketCityMapY", mapY);
		//得到经纬度坐标后，再开始查询
		new LoadMerchantListTask(this).execute(cityId, categoryId, sortType, childCategoryId, mapY, mapX);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null) {

			// A result with no city name is ignored, and location keeps running.
			String city = result.getAddressDetail().city;
			if (city == null || city.equals("")) {
				return;
			}
			String address = result.getAddress();
			// Three place names found in the full address take priority over the city field;
			// otherwise the last character is dropped from the city name, so a three-character
			// name becomes two characters.
			if (address.contains("宜兴")) {
				cityName = "宜兴";
			} else if (address.contains("靖江")) {
				cityName = "靖江";
			} else if (address.contains("昆山")) {
				cityName = "昆山";
			} else {
				cityName = city.substring(0, city.length() - 1);
			}

			// The shortened name is looked up in the local region table; when no code comes back,
			// the title and list stay as they were.
			cityId = regionDao.getCodeByName("city", cityName);
			// The title changes and the list reloads only when the name maps to a known city code.
			// cityId is overwritten either way.
			if (cityId != null && !cityId.equals("")) {
				titleView.setText(cityName+"券券");
				page = 1;
				this.loadTickets();

			}
			// Location stops only after a non-empty city name, whether or not it matched a code.
			locationClient.stop();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// locationClient is null when a saved city existed at creation, so listener removal and
		// stopping happen only if auto-location was started.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	private static TicketListActivity instance = null;

	public static TicketListActivity getInstance() {
		// Returns the activity created most recently, or null before any onCreate has run.
		if (instance != null) {
			return instance;
		} else {
			return null;
		}
	}
}
