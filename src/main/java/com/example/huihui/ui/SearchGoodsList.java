/*
 * Goods search results with three drop-down filters (category, region and sort order) above a
 * paged, pull-to-refresh list. onCreate reads the city id and map coordinates saved in
 * UserInfoPrefs, resets the adapter selections and loads page 1. The popups are built by static
 * helpers that write into this activity's fields. Those helpers share categoryPopupView, rootList,
 * childList, cityEntries and popupWindow, so each new popup overwrites the previous one's
 * references. loadResults packs the current filters into a string array for ServiceListFetchTask,
 * and onLoadMore uses DealsFetchTask instead whenever sortType is not "0".
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.adapter.GoodsAdapter;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchGoodsList extends BaseActivity implements LoadListener {
	static String logTag = "SearchGoodsList";
	Activity activity = this;
	LinearLayout categoryPopupView;// 同意定位商圈分类
	ListView rootList;
	ListView childList;
	RootCategoryAdapter cityAdapter;
	FrameLayout childLayout;
	SubCategoryAdapter cityChildAdapter;
	PopupWindow popupWindow;
	LinearLayout searchBar;

	CategoryAdapter priceAdapter;
	/**
	 * Reused by both popup helpers for the rows the current popup shows; each list starts with an
	 * inserted 全部 or 全城 row.
	 */
	List<City> cityEntries = new ArrayList<City>();
	List<String> priceOptions = new ArrayList<String>();
	City selectedCity;
	String cityName;
	String categoryId;
	String areaId;
	XListView resultListView;
	private EditText keywordEdit;
	GoodsAdapter resultAdapter;
	String serviceName;
	String shopType;
	String filterCategoryId = "";
	String filterSubCategoryId = "";
	String cityFilter = "";
	/**
	 * Any value other than "0" makes onLoadMore fetch through DealsFetchTask; onRefresh sets it
	 * back to "0".
	 */
	String sortType = "0";
	String priceFilter = "";
	String cityId;
	String cityMapX = "";
	String cityMapY = "";
	String cityNameRaw;
	String shopName;
	String areaName;
	TextView categoryText;
	TextView cityText;
	TextView priceText;
	/**
	 * 1-based page number. onCreate and onRefresh reset it to 1, and onLoadMore increments it
	 * before fetching.
	 */
	int pageIndex;
	int totalPages;
	String pageSize = "7";
	String parentCategoryId = "";
	TextView emptyHint;

	CategoryAdapter2 categoryAdapter;
	CategoryAdapter3 childCategoryAdapter;
	FrameLayout categoryAnchor;
	private FrameLayout cityAnchor;
	FrameLayout priceAnchor;
	String searchWord;
	CityDao appDataHelper;
	JSONArray parentCategories;
	JSONArray childCategories;

	// 分类弹窗：左侧为一级分类，已选中一级分类时显示其子分类
	static void showCategoryPopup(SearchGoodsList list, int width, int height) {
		// Root rows are the categories with 全部 inserted at index 0, so real categories start at
		// position 1.
		list.cityEntries = list.appDataHelper.getCategories();
		addAllItem(list.cityEntries);
		list.categoryPopupView = (LinearLayout) LayoutInflater.from(list.activity).inflate(R.layout.popup_category, null);
		list.rootList = (ListView) list.categoryPopupView.findViewById(R.id.rootcategory);
		list.categoryAdapter = new CategoryAdapter2(list.activity, list.cityEntries);
		list.rootList.setAdapter(list.categoryAdapter);
		list.categoryAdapter.notifyDataSetChanged();
		list.childLayout = (FrameLayout) list.categoryPopupView.findViewById(R.id.child_lay);
		list.childList = (ListView) list.categoryPopupView.findViewById(R.id.childcategory);
		list.childLayout.setVisibility(View.INVISIBLE);
		// The child column is filled only when a real category (a position above the inserted 全部
		// row) was chosen earlier and its id is known. Otherwise it stays INVISIBLE, which still
		// keeps its space in the layout.
		if (CategoryAdapter2.selectedPosition > 0 && list.parentCategoryId != null
				&& !list.parentCategoryId.equals("")) {
			list.cityEntries = list.appDataHelper.getCities("category", list.parentCategoryId);
			addAllItem(list.cityEntries);
			list.childLayout.setVisibility(View.VISIBLE);
			list.childCategoryAdapter = new CategoryAdapter3(list.activity, list.cityEntries);
			list.childList.setAdapter(list.childCategoryAdapter);
			list.childCategoryAdapter.notifyDataSetChanged();
		}
		// Focusable popup with the given width and two thirds of the given height; for example, a
		// height of 900 becomes 600. The empty background drawable lets a touch outside close it.
		list.popupWindow = new PopupWindow(list.categoryPopupView, width, height * 2 / 3, true);
		list.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		list.popupWindow.showAsDropDown(list.categoryAnchor, 5, 1);
		list.popupWindow.update();
		// Both listeners get this activity, whose rootList, childList and popupWindow fields now
		// point at this popup.
		list.rootList.setOnItemClickListener(new CategoryItemClickListener(list));
		list.childList.setOnItemClickListener(new ChildCategoryItemClickListener(list));
	}

	/**
	 * Non-private entry point to addAllItem for code outside this class.
	 */
	static void prependAllItem(List<City> entries) {
		addAllItem(entries);
	}

	// 城市弹窗：左侧为当前城市的区域，已选中区域时显示其下级
	static void showCityPopup(SearchGoodsList list, int width, int height) {
		// Region rows for the user's city, with a 全城 row (empty code) inserted inline at index 0
		// instead of through addAllItem.
		list.cityEntries = list.appDataHelper.getCities("city", list.cityId);
		List<City> entries = list.cityEntries;
		City wholeCity = new City();
		wholeCity.setCode("");
		wholeCity.setName("全城");
		entries.add(0, wholeCity);
		list.categoryPopupView = (LinearLayout) LayoutInflater.from(list.activity).inflate(R.layout.popup_category, null);
		list.rootList = (ListView) list.categoryPopupView.findViewById(R.id.rootcategory);
		list.cityAdapter = new RootCategoryAdapter(list.activity, list.cityEntries);
		list.rootList.setAdapter(list.cityAdapter);
		list.cityAdapter.notifyDataSetChanged();
		list.childLayout = (FrameLayout) list.categoryPopupView.findViewById(R.id.child_lay);
		list.childList = (ListView) list.categoryPopupView.findViewById(R.id.childcategory);
		list.childLayout.setVisibility(View.INVISIBLE);
		// Sub-regions are shown only when a real region (a position above the 全城 row) was chosen
		// earlier and selectedCity is set.
		if (RootCategoryAdapter.selectedPosition > 0 && list.selectedCity != null) {
			list.cityEntries = list.appDataHelper.getCities("city", list.selectedCity.getCode());
			addAllItem(list.cityEntries);
			list.childLayout.setVisibility(View.VISIBLE);
			list.cityChildAdapter = new SubCategoryAdapter(list.activity, list.cityEntries);
			list.childList.setAdapter(list.cityChildAdapter);
			list.cityChildAdapter.notifyDataSetChanged();
		}
		list.popupWindow = new PopupWindow(list.categoryPopupView, width, height * 2 / 3, true);
		list.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		list.popupWindow.showAsDropDown(list.categoryAnchor, 5, 1);
		list.popupWindow.update();
		list.rootList.setOnItemClickListener(new CityItemClickListener(list));
		list.childList.setOnItemClickListener(new ChildCityItemClickListener(list));
	}

	/**
	 * Inserts a 全部 row with an empty code at index 0, shifting every existing row by one; the
	 * selectedPosition > 0 checks depend on this offset.
	 */
	private static void addAllItem(List<City> entries) {
		City v = new City();
		v.setCode("");
		v.setName("全部");
		entries.add(0, v);
	}

	static void showSortPopup(SearchGoodsList list, int width) {
		list.categoryPopupView = (LinearLayout) LayoutInflater.from(list.activity).inflate(R.layout.popup_price, null);
		list.rootList = (ListView) list.categoryPopupView.findViewById(R.id.rootcategory);
		// The list is cleared before it is refilled, so opening the popup again does not duplicate
		// the five options.
		list.priceOptions.clear();
		list.priceOptions.add("默认排序");
		list.priceOptions.add("销量最多");
		list.priceOptions.add("价格最高");
		list.priceOptions.add("价格最低");
		list.priceOptions.add("离我最近");
		list.priceAdapter = new CategoryAdapter(list.activity, list.priceOptions);
		list.rootList.setAdapter(list.priceAdapter);
		list.priceAdapter.notifyDataSetChanged();
		// A height of -2 is WRAP_CONTENT, so the popup fits its five rows instead of taking a
		// share of the screen.
		list.popupWindow = new PopupWindow(list.categoryPopupView, width, -2, true);
		list.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		list.popupWindow.showAsDropDown(list.priceAnchor, 5, 1);
		list.popupWindow.update();
		list.rootList.setOnItemClickListener(new SortItemClickListener(list));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_search_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// Resets every adapter's selectedPosition to -1 before any adapter is created, so the > 0
		// checks in the popup helpers start false on each visit.
		categoryAdapter.selectedPosition = -1;
		childCategoryAdapter.selectedPosition = -1;
		cityAdapter.selectedPosition = -1;
		cityChildAdapter.selectedPosition = -1;
		appDataHelper = new CityDao(this);
		Intent intent = getIntent();
		serviceName = intent.getStringExtra("svcName");

		// The city id and map coordinates come from saved user info and are sent with every
		// results request.
		cityId = UserInfoPrefs.getUserInfo(this, "CityId");
		cityNameRaw = UserInfoPrefs.getUserInfo(this, "City");
		cityMapX = UserInfoPrefs.getUserInfo(this, "CityMapX");
		cityMapY = UserInfoPrefs.getUserInfo(this, "CityMapY");
		emptyHint = (TextView) findViewById(R.id.txt_noshop);
		keywordEdit = (EditText) findViewById(R.id.etGoodsName);

		keywordEdit.setText(serviceName);
		keywordEdit.setOnClickListener(new CloseSearchClickListener(this));

		resultListView = (XListView) findViewById(R.id.listView);
		pageIndex = 1;

		categoryText = (TextView) findViewById(R.id.text_category);
		cityText = (TextView) findViewById(R.id.tv_city);
		priceText = (TextView) findViewById(R.id.tv_price);
		searchBar = (LinearLayout) findViewById(R.id.ly_search);

		categoryAnchor = (FrameLayout) findViewById(R.id.total_category);
		categoryAnchor.setOnClickListener(new ShowCategoryPopupListener(this));

		cityAnchor = (FrameLayout) findViewById(R.id.ofcity);
		cityAnchor.setOnClickListener(new ShowRegionPopupListener(this));
		// Index 4 in the option list that showSortPopup builds is 离我最近, the fifth entry.
		CategoryAdapter.selectedPosition = 4;
		priceAnchor = (FrameLayout) findViewById(R.id.ofprice);
		priceAnchor.setOnClickListener(new ShowSortPopupListener(this));
		resultListView.setPullLoadEnabled(true);
		resultListView.setPullRefreshEnabled(true);
		resultAdapter = new GoodsAdapter(this);
		resultListView.setAdapter(resultAdapter);
		resultListView.setRefreshListener(this);
		// The first page is requested right away, while categoryId, areaId and shopType are still
		// null.
		loadResults();
	}

	@Override
	public final void onRefresh() {
		// The pull indicator is closed before the request is sent. Page and sort order are then
		// reset, so a refresh always restarts at page 1 through loadResults.
		resultListView.finishRefresh();
		resultListView.setHeaderTime("刚刚");
		pageIndex = 1;
		sortType = "0";
		loadResults();
	}

	@Override
	public final void onLoadMore() {
		// The page number is advanced before the fetch, and a non-default sortType sends the next
		// page through DealsFetchTask instead of loadResults.
		resultListView.finishLoadMore();
		pageIndex++;
		if (sortType.equals("0")) {
			loadResults();
		} else {
			new DealsFetchTask(this, (byte) 0).execute("");
		}

	}

	public final void loadResults() {
		// Entries are positional: city id, category and area ids, shop type, the two filter ids,
		// the map coordinates, then the search word from the intent. pageIndex, sortType and
		// priceFilter are not part of this array.
		String[] searchCondition = { cityId, categoryId, areaId, shopType,
				filterCategoryId, filterSubCategoryId, cityMapX, cityMapY,
				serviceName };
		new ServiceListFetchTask(this, (byte) 0).execute(searchCondition);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

}
