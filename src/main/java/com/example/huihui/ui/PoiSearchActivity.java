/*
 * Lets the user search for a place in a city on a Baidu map and keep its address and coordinates.
 * onCreate seeds address, latitude, longitude and zoomLevel from the intent. It creates the POI
 * and suggestion searches with this activity as their listener and hooks the suggestion watcher
 * and the save button. searchButtonProcess and goToNextPage send the city searches. onGetPoiResult
 * draws the hits and overwrites the four stored values with the first one. onGetSuggestionResult
 * refills the drop-down, and onDestroy releases both search objects.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

public class PoiSearchActivity extends BaseActivity implements
	OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	
	PoiSearch poiSearch = null;
	SuggestionSearch suggestionSearch = null;
	BaiduMap baiduMap = null;
	/**
	 * Holds the original address from the intent until a successful search replaces it with the
	 * first result's address.
	 */
	String address;
	String latitude;
	String longitude;
	/**
	 * Starts as the intent's "HC" extra and is later set to the map's maximum zoom level.
	 */
	String zoomLevel;
	
	/**
	 * 搜索关键字输入窗口
	 */
	private AutoCompleteTextView searchInput = null; 
	private ArrayAdapter<String> suggestionAdapter = null;
	/**
	 * Page index passed with each city search. goToNextPage advances it; the search button resets it.
	 */
	private int pageNum = 0;
	
	/**
	 * Advances one page and searches with a null view, so searchButtonProcess keeps the raised
	 * pageNum (0 becomes 1) instead of resetting it.
	 */
	public void goToNextPage(View v){
		pageNum++;
		searchButtonProcess(null);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poisearch);
		this.initTitleBar();
		// 修改店铺时带来原来的地址和坐标，搜索没有找到结果时保存的就是它们
		address = getIntent().getStringExtra("address");
		// The "mapX" extra is the longitude and the "mapY" extra is the latitude.
		longitude = getIntent().getStringExtra("mapX");
		latitude = getIntent().getStringExtra("mapY");
		zoomLevel = getIntent().getStringExtra("HC");
		// 初始化搜索模块，注册事件监听
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		suggestionSearch = SuggestionSearch.newInstance();
		// Suggestion replies arrive in onGetSuggestionResult on this activity.
		suggestionSearch.setOnGetSuggestionResultListener(this);
		searchInput = (AutoCompleteTextView) findViewById(R.id.searchkey);
        
        // 建议框
        suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        searchInput.setAdapter(suggestionAdapter);

        // 构造地图
        SupportMapFragment mapFragment = (SupportMapFragment) (getSupportFragmentManager().findFragmentById(R.id.map));
        baiduMap = mapFragment.getBaiduMap();

        /**
         * 当输入关键字变化时，动态更新建议列表
         */
        searchInput.addTextChangedListener(new PoiSuggestionWatcher(this) );
        Button positiveButton = (Button) this.findViewById(R.id.save);
		// The save button's listener gets this activity and, through it, the stored address and
		// coordinates.
		positiveButton.setOnClickListener(new PoiConfirmClickListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		// Both search objects are released before super.onDestroy.
		poiSearch.destroy();
		suggestionSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
		// Any error code other than NO_ERROR only shows a short toast.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(PoiSearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
		} else {
			
			Toast.makeText(PoiSearchActivity.this, "成功，查看详情页面", Toast.LENGTH_SHORT)
					.show();
			
		}
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		
		// A null result or RESULT_NOT_FOUND returns silently, so the values from the intent or
		// from the last successful search stay as they are.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Earlier markers are cleared, so only the current page's hits are drawn.
			baiduMap.clear();
			PoiOverlay overlay = new SearchPoiOverlay(this, baiduMap);
			// Marker taps go to the overlay, which must be registered before its markers are
			// added.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			overlay.zoomToSpan();
			
            // 记录第一个结果的地址、坐标和地图缩放等级
            address = result.getAllPoi().get(0).address;
            // %f keeps six decimals, so a latitude of 39.915 is stored as "39.915000".
            latitude = String.format("%f", (double)result.getAllPoi().get(0).location.latitude);
            longitude = String.format("%f", (double)result.getAllPoi().get(0).location.longitude);
            // This stores the map's maximum zoom level, not the zoom that zoomToSpan just applied.
            zoomLevel = String.format("%f", baiduMap.getMaxZoomLevel());
			return;
			
		}
		
		// For an ambiguous keyword, the toast lists the suggested cities with a comma after each
		// one; cities A and B give "在A,B,找到结果".
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(PoiSearchActivity.this, strInfo, Toast.LENGTH_LONG)
					.show();
			
		}
		
	}
	
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A reply with no suggestion list leaves the drop-down as it was.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		// Clearing first makes each reply replace the earlier suggestions instead of adding to
		// them.
		suggestionAdapter.clear();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			// Entries with a null key are skipped.
			if (info.key != null)
				suggestionAdapter.add(info.key);
		}
		suggestionAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	/**
	 * A non-null view (the search button) starts again at the first page; goToNextPage passes null.
	 */
	public void searchButtonProcess(View v) {
		// A non-null view means the search button was pressed, so a new search starts again at
		// page 0.
		if (v != null) {
			pageNum = 0;
		}
		EditText cityInput = (EditText) findViewById(R.id.city);
		// This is the same AutoCompleteTextView as searchInput, so a chosen suggestion becomes the
		// keyword.
		EditText searchKey = (EditText) findViewById(R.id.searchkey);
		poiSearch.searchInCity((new PoiCitySearchOption())
				.city(cityInput.getText().toString())
				.keyword(searchKey.getText().toString()).pageNum(pageNum));
		
	}
}
