/*
 * Lists merchants in a pull-to-refresh list, filtered by city, category, project, area, sort order
 * and keyword, and opens a merchant's menu screen when one is tapped. onCreate reads the saved
 * CityId, resets the static selected positions of three adapters, attaches listener objects to
 * three anchor views, and loads page 1. The static show methods build the category, sort and
 * district popups. They all write the shared fields items, popupLayout, popupListView,
 * childListView and popupWindow, so only one popup's state is held at a time. loadShops starts
 * MerchantListLoadTask with the current filter fields; refresh resets page to 1, and load-more
 * adds one.
 */
package com.example.huihui.ui;

import android.app.Activity;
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
import com.example.huihui.adapter.MctSelectAdapter;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectMenuMctList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
	static String tag="SelectMenuMctList";
	XListView listView;
	CityDao dataHelper;
	MctSelectAdapter shopAdapter;
	
	TextView noShopText;
	TextView categoryText;
	TextView cityText;
	TextView priceText;
	
	PopupWindow popupWindow;
	
	List<City> items=new ArrayList<City>();
	CategoryAdapter2 categoryAdapter;
	CategoryAdapter3 subCategoryAdapter;
	RootCategoryAdapter cityAdapter;
	SubCategoryAdapter subCityAdapter;
	City selectedCity;
	CategoryAdapter priceAdapter;
	LinearLayout popupLayout;
	FrameLayout priceAnchor;
	private FrameLayout cityAnchor;
	FrameLayout categoryAnchor;
	LinearLayout searchLayout;
	ListView popupListView;
	ListView childListView;
	FrameLayout childLayout;
	Activity activity=this;
	
	String sortOrder="";
	List<String> sortLabels=new ArrayList<String>();

	/**
	 * Page number sent to the loader. It starts at 1 and is reset to 1 on refresh.
	 */
	int page=1;
	String keyword="";
	String priceSort="";
	
	String cityId="";
	String regionId="";
	String categoryId="";
	String parentCategoryId="";
	String categoryFilter;
	String sortFilter;
	String projectId="";
	String areaId="";
	
	/* 弹出商户类别选择框 */
	static void showCategoryPopup(SelectMenuMctList list, int width, int height){
		// items is replaced by the root categories, with a "全部" row added at index 0 that has an
		// empty code.
		list.items=list.dataHelper.getCategories();
		addAllOption(list.items);
		list.popupLayout=(LinearLayout) LayoutInflater.from(list.activity).inflate(R.layout.popup_category, null);
		list.popupListView=(ListView) list.popupLayout.findViewById(R.id.rootcategory);
		list.categoryAdapter=new CategoryAdapter2(list.activity, list.items);
		list.popupListView.setAdapter(list.categoryAdapter);
		list.categoryAdapter.notifyDataSetChanged();
		list.childLayout=(FrameLayout) list.popupLayout.findViewById(R.id.child_lay);
		list.childListView=(ListView) list.popupLayout.findViewById(R.id.childcategory);
		list.childLayout.setVisibility(View.INVISIBLE);
		// A nonzero static selection means a category was chosen earlier. In that case the child
		// list for parentCategoryId is rebuilt and shown. Otherwise the child area stays invisible
		// but still takes its space.
		if(CategoryAdapter2.selectedPosition!=0){
			list.items=list.dataHelper.getCities("category", list.parentCategoryId);
			addAllOption(list.items);
			list.childLayout.setVisibility(View.VISIBLE);
			list.subCategoryAdapter=new CategoryAdapter3(list.activity, list.items);
			list.childListView.setAdapter(list.subCategoryAdapter);
			list.subCategoryAdapter.notifyDataSetChanged();
		}
		// The height uses integer math. For example, a height of 1000 gives 666.
		list.popupWindow=new PopupWindow(list.popupLayout, width, height*2/3, true);
		// A background drawable is needed for the popup to close on an outside touch or on Back on
		// older Android versions.
		list.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		list.popupWindow.showAsDropDown(list.categoryAnchor, 5, 1);
		list.popupWindow.update();
		// The listeners get this activity so they can update the same shared fields and filters.
		list.popupListView.setOnItemClickListener(new MenuFirstLevelItemClickListener(list));
		list.childListView.setOnItemClickListener(new MenuSecondLevelItemClickListener(list));
	}
	
	/**
	 * Gives other classes in the package access to the private addAllOption.
	 */
	static void addAllOptionTo(List<City> list){
		addAllOption(list);
	}
	
	/* 弹出排序选择框 */
	static void showSortPopup(SelectMenuMctList list, int width){
		list.popupLayout=(LinearLayout) LayoutInflater.from(list.activity).inflate(R.layout.popup_price, null);
		list.popupListView=(ListView) list.popupLayout.findViewById(R.id.rootcategory);
		// The labels are cleared first, so reopening the popup does not add duplicates. Position 0
		// is the default order and position 1 is nearest to the user.
		list.sortLabels.clear();
		list.sortLabels.add("默认排序");
		list.sortLabels.add("离我最近");
		list.priceAdapter=new CategoryAdapter(list.activity, list.sortLabels);
		list.popupListView.setAdapter(list.priceAdapter);
		list.priceAdapter.notifyDataSetChanged();
		// Only two rows are shown, so the height wraps its content instead of taking two thirds of
		// the screen.
		list.popupWindow=new PopupWindow(list.popupLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		list.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		list.popupWindow.showAsDropDown(list.priceAnchor, 5, 1);
		list.popupWindow.update();
		list.popupListView.setOnItemClickListener(new MenuSortItemClickListener(list));
	}
	
	/* 弹出区域选择框 */
	static void showCityPopup(SelectMenuMctList list, int width, int height){
		// Districts of the current city, with "全城" rather than "全部" as the empty-code first row.
		list.items=list.dataHelper.getCities("city", list.cityId);
		List<City> cities=list.items;
		City option=new City();
		option.setCode("");
		option.setName("全城");
		cities.add(0, option);
		list.popupLayout=(LinearLayout) LayoutInflater.from(list.activity).inflate(R.layout.popup_category, null);
		list.popupListView=(ListView) list.popupLayout.findViewById(R.id.rootcategory);
		list.cityAdapter=new RootCategoryAdapter(list.activity, list.items);
		list.popupListView.setAdapter(list.cityAdapter);
		list.cityAdapter.notifyDataSetChanged();
		list.childLayout=(FrameLayout) list.popupLayout.findViewById(R.id.child_lay);
		list.childListView=(ListView) list.popupLayout.findViewById(R.id.childcategory);
		list.childLayout.setVisibility(View.INVISIBLE);
		// A nonzero selection relies on selectedCity having been set. The child list then shows
		// that district's sub-areas.
		if(RootCategoryAdapter.selectedPosition!=0){
			list.items=list.dataHelper.getCities("city", list.selectedCity.getCode());
			addAllOption(list.items);
			list.childLayout.setVisibility(View.VISIBLE);
			list.subCityAdapter=new SubCategoryAdapter(list.activity, list.items);
			list.childListView.setAdapter(list.subCityAdapter);
			list.subCityAdapter.notifyDataSetChanged();
		}
		list.popupWindow=new PopupWindow(list.popupLayout, width, height*2/3, true);
		list.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// This popup drops down from categoryAnchor, just as the category popup does.
		list.popupWindow.showAsDropDown(list.categoryAnchor, 5, 1);
		list.popupWindow.update();
		list.popupListView.setOnItemClickListener(new MenuCityItemClickListener(list));
		list.childListView.setOnItemClickListener(new MenuAreaItemClickListener(list));
	}
	
	/**
	 * Changes the given list in place, so lists from dataHelper must allow add.
	 */
	private static void addAllOption(List<City> list){
		City option=new City();
		option.setCode("");
		option.setName("全部");
		list.add(0, option);
	}
	
	@Override
	/* 刷新和加载方法的覆盖 */
	public final void onRefresh() {
		// The refresh header is closed and its time label set before page 1 is requested.
		listView.finishRefresh();
	    listView.setHeaderTime("刚刚");
	    page = 1;
	    loadShops();
	}
	
	@Override
	public final void onLoadMore() {
		// The page is increased before loading. For example, page 1 becomes 2, and the next page
		// is requested.
		listView.finishLoadMore();	
	    page = page + 1; 
	    loadShops();
	}
	
	/* 加载商户列表数据 */
	public final void loadShops(){
		// The filters are passed as plain strings in this fixed order.
		new MerchantListLoadTask(this).execute(cityId,categoryId,
				projectId,areaId,priceSort,keyword);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_mct_select_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		cityId=UserInfoPrefs.getUserInfo(this, "CityId");
		dataHelper=new CityDao(activity);
		listView=(XListView) findViewById(R.id.listView);
		listView.setPullLoadEnabled(true); 
		listView.setPullRefreshEnabled(true);
		shopAdapter=new MctSelectAdapter(activity);
		listView.setAdapter(shopAdapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		noShopText=(TextView) activity.findViewById(R.id.txt_noshop);
		categoryText=(TextView) activity.findViewById(R.id.text_category);
		cityText=(TextView) activity.findViewById(R.id.tv_city);
		priceText=(TextView) activity.findViewById(R.id.tv_price);
		searchLayout=(LinearLayout) findViewById(R.id.ly_search);
		categoryAnchor=(FrameLayout) activity.findViewById(R.id.total_category);
		categoryAnchor.setOnClickListener(new MenuPopupOpenListener(this));
		cityAnchor=(FrameLayout) activity.findViewById(R.id.ofcity);
		cityAnchor.setOnClickListener(new MenuPopupToggleListener(this));
		// These statics outlive the activity. They are reset so a selection from an earlier visit
		// does not reopen the child lists.
		CategoryAdapter.selectedPosition=0;
		CategoryAdapter2.selectedPosition=0;
		RootCategoryAdapter.selectedPosition=0;
		priceAnchor =(FrameLayout) activity.findViewById(R.id.ofprice);
		priceAnchor.setOnClickListener(new MenuPopupWidthListener(this));
		loadShops();						
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try{
			// The list position is one ahead of the adapter index, so the first merchant is at
			// position 1.
			JSONObject shop=(JSONObject) shopAdapter.getItem(position-1);
			// The logo is saved before the menu screen starts, so it is already stored when that
			// screen opens.
			UserInfoPrefs.saveUserInfo(activity, AppKeys.cardLogoKey,shop.getString("Logo"));
			// Any missing key throws a JSONException. Its message is shown as a toast and no
			// screen opens.
			NameValuePair ModelType=new BasicNameValuePair("ModelType",shop.getString("ModelType"));
			NameValuePair IsSelectSeat=new BasicNameValuePair("IsSelectSeat",shop.getString("IsSelectSeat"));
			NameValuePair IsZCWaiMai=new BasicNameValuePair("IsZCWaiMai",shop.getString("IsZCWaiMai"));
			// ShopList is passed as the text of its JSON array.
			NameValuePair shopList=new BasicNameValuePair("shopList",shop.getJSONArray("ShopList").toString());
			NameValuePair merchantId=new BasicNameValuePair("merchantId",shop.getString("MerchantID"));
			NameValuePair YHDescription=new BasicNameValuePair("YHDescription",shop.getString("YHDescription"));
            NameValuePair Man=new BasicNameValuePair("Man",shop.getString("Man"));
            NameValuePair Jian=new BasicNameValuePair("Jian",shop.getString("Jian"));
            ActivityLauncher.startWithParams(activity, ActivityCloudMenuList.class, shopList,IsSelectSeat,merchantId,YHDescription,Man,Jian,IsZCWaiMai,ModelType);
		}catch(JSONException ex){
			ToastUtil.show(activity, ex.getMessage());
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }
}
