/*
 * Shows a paged, pull-to-refresh list of merchant shops filtered by city, district, category,
 * sub-category and keyword, with drop-down popups for changing the filters and the sort order.
 * onCreate reads the saved city id and map coordinates from user prefs, makes the activity the
 * XListView's refresh, load-more and click listener, resets the static popup selections and calls
 * loadData. Loads go through loadShops, or loadShopsWithDialog while searching, which hand the
 * filter fields and the activity to background tasks. Each popup rebuilds the shared popupView,
 * rootList, childList, cityList and popupWindow fields when it opens, and its item listeners are
 * given the activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.adapter.MerchantAdapter;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.chat.activity.BaiduMapActivity;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantActivity extends BaseActivity implements AdapterView.OnItemClickListener,LoadListener
{
	static String TAG="MerchantActivity";
	Activity activity=this;
	XListView listView;
	MerchantAdapter shopAdapter;
	CategoryAdapter2 categoryAdapter;
	CategoryAdapter3 childCategoryAdapter;
	CategoryAdapter priceSortAdapter;
	SubCategoryAdapter cityChildAdapter;
	RootCategoryAdapter cityAdapter;
	LinearLayout searchLayout,popupView;
	FrameLayout totalCategoryLayout,childLayout,priceLayout;
	ListView rootList,childList;
	/**
	 * Set by onItemClick to the clicked row's JSON before its MerchantShopId is passed to the chat
	 * screen.
	 */
	private JSONObject selectedShop;
	JSONArray shopArray;
	PopupWindow popupWindow;
	TextView categoryText,cityText,priceText,noShopText;
	/**
	 * One-based page of the shop list. Refresh and a fresh load reset it to 1, and each load-more
	 * raises it by one. It is not in the tasks' argument arrays; the tasks are handed the activity
	 * itself.
	 */
	int pageIndex=1;
	String cityId="",categoryId="",subCategoryId="",areaId="";
	String cityName;
	String cityMapX="";//百度地图经度
	String cityMapY="";//百度地图纬度
	String areaName;
	CityDao dataService;
	/**
	 * While this is 1, loadData starts over at page 1. refreshFilter sets it back to 1 after a
	 * filter change.
	 */
	int pageState = 1;
	City currentCity;
	private String searchKeyword = "";
	/**
	 * While true, later pages load through loadShopsWithDialog, which shows a wait dialog first.
	 */
	Boolean searching=false;
	private FrameLayout cityLayout;
	/**
	 * Holds whichever list the last opened popup showed: categories, sub-categories, cities or
	 * districts. The entry at index 0 always has an empty code.
	 */
	List<City> cityList=new ArrayList<City>();
	List<String> sortOptions=new ArrayList<String>();
	String sortKey="";
	String parentCategoryId = "";//父级分类ID
	String shopName = "";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop);

		initTitleBar();
		initBackButton();
		initHomeButton();
		
		cityId = UserInfoPrefs.getUserInfo(this, "CityId");
		cityMapX = UserInfoPrefs.getUserInfo(this, "CityMapX");
		cityMapY = UserInfoPrefs.getUserInfo(this, "CityMapY");
		dataService=new CityDao(this);

		listView= (XListView) this.findViewById(R.id.listView);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		shopAdapter=new MerchantAdapter(this);
		this.listView.setAdapter(shopAdapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);		
		
		noShopText=(TextView)this.findViewById(R.id.txt_noshop);
		categoryText=(TextView)this.findViewById(R.id.text_category);
		cityText=(TextView)this.findViewById(R.id.tv_city);
		priceText=(TextView)this.findViewById(R.id.tv_price);
		searchLayout=(LinearLayout)this.findViewById(R.id.ly_search);

		//全部分类
		totalCategoryLayout=(FrameLayout)this.findViewById(R.id.total_category);
		totalCategoryLayout.setOnClickListener(new MerchantFilterClickListener(this));

		cityLayout=(FrameLayout)this.findViewById(R.id.ofcity);
		cityLayout.setOnClickListener(new MerchantSortClickListener(this));
		// Index 1 of the sort popup is "离我最近" (nearest first), so the sort list opens with that
		// option marked.
		CategoryAdapter.selectedPosition = 1;

		// The popups' selections are static and outlive the screen (the goods lists set them
		// too), so a new list starts with "全部" and "全城" picked, as its empty filters are.
		CategoryAdapter2.selectedPosition = 0;
		RootCategoryAdapter.selectedPosition = 0;

		priceLayout=(FrameLayout)this.findViewById(R.id.ofprice);
		priceLayout.setOnClickListener(new MerchantWidthClickListener(this));

		loadData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			// The clicked position is reduced by one before asking shopAdapter, so list position 1
			// maps to the adapter's item 0.
			selectedShop= (JSONObject)shopAdapter.getItem(position-1);

			BasicNameValuePair mctIdNvp = new BasicNameValuePair("merchantShopId",  selectedShop.getString("MerchantShopId"));

			BasicNameValuePair infokeyNvp = new BasicNameValuePair("infokey",  "0");
			ActivityLauncher.startWithParams(activity, MctChatActivity.class, new NameValuePair[]{mctIdNvp, infokeyNvp});
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * With pageState 1, the page is reset to 1 and loaded plainly. Otherwise page 1 is simply
	 * reloaded; any later page is first advanced (for example 3 becomes 4) and then loaded, with
	 * the wait dialog if a search is running.
	 */
	public final void loadData()
	{
		if (pageState == 1)
		{
			pageIndex = 1;
			loadShops();
		}
		else
		{
			if (pageIndex != 1)
			{
				pageIndex++;
				if (!searching)
				{
					loadShops();
				}
				else
				{
					loadShopsWithDialog();
				}
			}
			else
			{
				loadShops();
			}
		}
	}

	private void loadShops()
	{
		// Order matters to the task: ids, then latitude (cityMapY) before longitude (cityMapX),
		// then the keyword.
		new MerchantListTask4(this).execute(new String[]{cityId, categoryId, subCategoryId, areaId, cityMapY, cityMapX, searchKeyword});
	}

	private void loadShopsWithDialog()
	{
		DialogHelper.show2(activity, activity.getString(R.string.message_title_tip),
				activity.getString(R.string.message_wait_load_data));
		// The dialog is shown before the task starts, so it covers the whole load.
		new MerchantListTask3(this, (byte) 0).execute(new String[]{cityId, categoryId, subCategoryId, areaId, cityMapY, cityMapX, searchKeyword});
	}

	@Override
	public final void onRefresh()
	{
		// The pull indicator is closed at once, before any data arrives, and the header time reads
		// "刚刚" ("just now").
		listView.finishRefresh();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadShops();
	}

	@Override
	public final void onLoadMore()
	{
		listView.finishLoadMore();
		// Advances one page per pull. A search in progress loads through the dialog variant.
		pageIndex++;
		if (!searching)
		{
			loadShops();
		}
		else
		{
			loadShopsWithDialog();
		}
	}

	public final void showCallDialog(String phone)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要拨打电话？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new CallPhoneDialogListener(this, phone));
		builder.setNegativeButton("取消", new DismissDialogClickListener2(this));
		builder.create().show();
	}

	public final void showShopMap(JSONObject shop)
	{
		try
		{
			// MapY is read as latitude and MapX as longitude, the same pairing as cityMapY and
			// cityMapX. Only JSONException is caught; a non-numeric value makes parseDouble throw
			// NumberFormatException.
			double latitude = Double.parseDouble(shop.getString("MapY"));
			double longitude = Double.parseDouble(shop.getString("MapX"));
			Intent intent = new Intent(activity, BaiduMapActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("address", "");
			activity.startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public final void runShopTask(JSONObject shop)
	{
		// The shop is given to the task's constructor, and a single empty string is the only
		// execute argument.
		new ShopInterestedTask(this, shop, (byte) 0).execute(new String[]{""});
	}

	/**
	 * 在列表开头加入“全部”选项
	 */
	/** 筛选条件变了：下一次加载从第一页开始 */
	static void refreshFilter(MerchantActivity activity) {
		activity.pageState = 1;
	}

	/**
	 * Inserts at index 0 of the given list, changing it in place. Adapter position 0 then means
	 * "全部" with an empty code, which is what a static selectedPosition of 0 points at.
	 */
	static void addAllOption(List<City> list)
	{
		City allOption = new City();
		allOption.setCode("");
		allOption.setName("全部");
		list.add(0, allOption);
	}

	void showCategoryPopup(int width, int height)
	{
		cityList = dataService.getCategories();
		addAllOption(cityList);
		popupView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_category, null);
		rootList = (ListView) popupView.findViewById(R.id.rootcategory);
		categoryAdapter = new CategoryAdapter2(activity, cityList);
		rootList.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
		childLayout = (FrameLayout) popupView.findViewById(R.id.child_lay);
		childList = (ListView) popupView.findViewById(R.id.childcategory);
		childLayout.setVisibility(View.INVISIBLE);
		// A root selection other than "全部" also opens the child pane, filled from parentCategoryId
		// with its own leading "全部". With 0 selected, the pane stays invisible.
		if (CategoryAdapter2.selectedPosition != 0)
		{
			cityList = dataService.getCities("category", parentCategoryId);
			addAllOption(cityList);
			childLayout.setVisibility(View.VISIBLE);
			childCategoryAdapter = new CategoryAdapter3(activity, cityList);
			childList.setAdapter(childCategoryAdapter);
			childCategoryAdapter.notifyDataSetChanged();
		}
		// Height is two thirds of the given height, multiplied before dividing in integers; 1000
		// gives 666. The last argument makes the popup focusable.
		popupWindow = new PopupWindow(popupView, width, height * 2 / 3, true);
		// A background drawable lets the focusable popup be dismissed by an outside touch or the
		// back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(totalCategoryLayout, 5, 1);
		popupWindow.update();
		// The listeners are attached after showing and receive the activity, so they work against
		// the rootList, childList and cityList fields this call just replaced.
		rootList.setOnItemClickListener(new MerchantCategoryItemClickListener(this));
		childList.setOnItemClickListener(new MerchantSubCategoryItemClickListener(this));
	}

	void showSortPopup(int width)
	{
		popupView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_price, null);
		rootList = (ListView) popupView.findViewById(R.id.rootcategory);
		// Clearing first keeps the two options from piling up each time the popup reopens.
		sortOptions.clear();
		sortOptions.add("默认排序");
		sortOptions.add("离我最近");
		priceSortAdapter = new CategoryAdapter(activity, sortOptions);
		rootList.setAdapter(priceSortAdapter);
		priceSortAdapter.notifyDataSetChanged();
		popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(priceLayout, 5, 1);
		popupWindow.update();
		rootList.setOnItemClickListener(new MerchantSortItemClickListener(this));
	}

	void showCityPopup(int width, int height)
	{
		// The districts of the current cityId come first, with "全城" (whole city) and an empty code
		// put in front.
		cityList = dataService.getCities("city", cityId);
		City wholeCity = new City();
		wholeCity.setCode("");
		wholeCity.setName("全城");
		cityList.add(0, wholeCity);
		popupView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_category, null);
		rootList = (ListView) popupView.findViewById(R.id.rootcategory);
		cityAdapter = new RootCategoryAdapter(activity, cityList);
		rootList.setAdapter(cityAdapter);
		cityAdapter.notifyDataSetChanged();
		childLayout = (FrameLayout) popupView.findViewById(R.id.child_lay);
		childList = (ListView) popupView.findViewById(R.id.childcategory);
		childLayout.setVisibility(View.INVISIBLE);
		if (RootCategoryAdapter.selectedPosition != 0)
		{
			// When a city row is selected, currentCity must already be set, or getCode throws
			// NullPointerException.
			cityList = dataService.getCities("city", currentCity.getCode());
			addAllOption(cityList);
			childLayout.setVisibility(View.VISIBLE);
			cityChildAdapter = new SubCategoryAdapter(activity, cityList);
			childList.setAdapter(cityChildAdapter);
			cityChildAdapter.notifyDataSetChanged();
		}
		popupWindow = new PopupWindow(popupView, width, height * 2 / 3, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Like the category popup, this one drops down under totalCategoryLayout.
		popupWindow.showAsDropDown(totalCategoryLayout, 5, 1);
		popupWindow.update();
		rootList.setOnItemClickListener(new MerchantCityItemClickListener(this));
		childList.setOnItemClickListener(new MerchantDistrictItemClickListener(this));
	}
}
