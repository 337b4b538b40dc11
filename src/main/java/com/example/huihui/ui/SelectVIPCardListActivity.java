/*
 * Shows a paged list of card JSON objects in a pull-to-refresh XListView, filtered by city,
 * category and sort order, and opens SelectVIPCardDetail with the tapped card. onCreate reads the
 * user's city id, wires the list and three filter tabs, resets the adapters' static selections and
 * triggers the first loadCards, which hands the current filter fields to LoadCardsTask in a fixed
 * order. The static show*Popup methods take the activity and overwrite its shared popup fields
 * (items, popupView, rootCategoryList, childCategoryList, popupWindow) on every call, so only the
 * latest popup is reachable through them. Which root entry was picked last lives in static
 * selectedPosition fields on the adapter classes, not in this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.adapter.CardSelectAdapter;
import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SelectVIPCardListActivity extends BaseActivity implements
		OnItemClickListener, com.example.huihui.widget.LoadListener 
{

	static String TAG = SelectVIPCardListActivity.class.getSimpleName();
	private TextView titleText;
	Activity activity = this;
	TextView noShopText;	
	
	CardSelectAdapter cardAdapter;	
	LinearLayout searchLayout;	
	CityDao dataHelper;
    private FrameLayout cityLayout;
	FrameLayout totalCategoryLayout;
	FrameLayout priceLayout;	
	TextView categoryText;
	TextView priceText;
	TextView cityText;
	
	com.example.huihui.widget.XListView listView;
	
	/**
	 * Page number for the next load: starts at 1, onRefresh resets it to 1 and onLoadMore
	 * increments it before loading. It is not among the strings loadCards passes to the task.
	 */
	int currentPage = 1;

	City selectedCity;
	/**
	 * Filled from saved user info in onCreate; it is both the first filter value sent by loadCards
	 * and the parent code for the city list in showCityPopup.
	 */
	String cityId = "";
	private String keyword = "";
	String cityName;
	String sortName;
	/**
	 * Filter values sent to LoadCardsTask start as empty strings, the same code the prepended all
	 * entries carry.
	 */
	String categoryId = "";
	String childCategoryId = "";
	String sortId = "";
	
	String distance = "";
	
	String priceRange = "";
	/**
	 * Scratch list reassigned by each popup method: it holds the root list while that adapter is
	 * built, then may be replaced by the child list, so after a popup opens it refers to whichever
	 * list was loaded last.
	 */
	List<City> items = new ArrayList<City>();
	/**
	 * Rebuilt from scratch each time showSortPopup runs.
	 */
	List<String> sortOptions = new ArrayList<String>();

	FrameLayout childCategoryLayout;
	PopupWindow popupWindow;
	
	ListView rootCategoryList;
	ListView childCategoryList;
	
	String cityCode = "";
	String childCategoryCode = "";
	/**
	 * Used as the parent key when showCategoryPopup reloads child categories; onCreate leaves it
	 * empty.
	 */
	String parentCategoryId = "";
	String categoryCode = "";
	
	com.example.huihui.adapter.CategoryAdapter2 categoryAdapter;
	
	com.example.huihui.adapter.CategoryAdapter3 childCategoryAdapter;
	
	com.example.huihui.adapter.RootCategoryAdapter cityAdapter;
	
	com.example.huihui.adapter.SubCategoryAdapter childCityAdapter;	
	
	com.example.huihui.adapter.CategoryAdapter sortAdapter;
	
	LinearLayout popupView;

	// Shows the category popup below the category tab; the child list only appears once a root category is selected.
	static void showCategoryPopup(SelectVIPCardListActivity activity, int width, int height) {
		// Root categories come first, then addAllOption puts the "全部" entry at index 0, so list
		// position 0 is the all option and real categories start at 1.
		activity.items = activity.dataHelper.getCategories();
		addAllOption(activity.items);
		activity.popupView = (LinearLayout) LayoutInflater.from(activity.activity).inflate(R.layout.popup_category, null);
		activity.rootCategoryList = (ListView) activity.popupView.findViewById(R.id.rootcategory);
		activity.categoryAdapter = new CategoryAdapter2(activity.activity, activity.items);
		activity.rootCategoryList.setAdapter(activity.categoryAdapter);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.childCategoryLayout = (FrameLayout) activity.popupView.findViewById(R.id.child_lay);
		activity.childCategoryList = (ListView) activity.popupView.findViewById(R.id.childcategory);
		activity.childCategoryLayout.setVisibility(View.INVISIBLE);
		// selectedPosition is static and survives between popups; a non-zero value means a real
		// category was chosen before, so its children are fetched again from parentCategoryId and
		// shown with their own all entry.
		if (CategoryAdapter2.selectedPosition != 0) {
			activity.items = activity.dataHelper.getCities("category", activity.parentCategoryId);
			addAllOption(activity.items);
			activity.childCategoryLayout.setVisibility(View.VISIBLE);
			activity.childCategoryAdapter = new CategoryAdapter3(activity.activity, activity.items);
			activity.childCategoryList.setAdapter(activity.childCategoryAdapter);
			activity.childCategoryAdapter.notifyDataSetChanged();
		}
		// The popup is focusable and two thirds of the given height with integer division, e.g.
		// 1280 gives 853.
		activity.popupWindow = new PopupWindow(activity.popupView, width, height * 2 / 3, true);
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored under the category tab, shifted 5 px right and 1 px down.
		activity.popupWindow.showAsDropDown(activity.totalCategoryLayout, 5, 1);
		activity.popupWindow.update();
		// Listeners are attached after both adapters exist and receive the activity, giving them
		// access to its fields.
		activity.rootCategoryList.setOnItemClickListener(new CategoryItemClickListener2(activity));
		activity.childCategoryList.setOnItemClickListener(new SubCategoryItemClickListener2(activity));
	}

	// Lets the popup item listeners prepend the "all" entry.
	static void addAllOptionTo(List<City> list) {
		// addAllOption is private; this package-level wrapper gives other classes the same
		// insert-at-index-0 behaviour.
		addAllOption(list);
	}

	// Shows the sort options popup below the price tab.
	static void showSortPopup(SelectVIPCardListActivity activity, int width) {
		activity.popupView = (LinearLayout) LayoutInflater.from(activity.activity).inflate(R.layout.popup_price, null);
		activity.rootCategoryList = (ListView) activity.popupView.findViewById(R.id.rootcategory);
		// Cleared first so repeated openings do not append the options again; index 0 is the
		// default order and index 1 nearest-first.
		activity.sortOptions.clear();
		activity.sortOptions.add("默认排序");
		activity.sortOptions.add("离我最近");
		activity.sortAdapter = new CategoryAdapter(activity.activity, activity.sortOptions);
		activity.rootCategoryList.setAdapter(activity.sortAdapter);
		activity.sortAdapter.notifyDataSetChanged();
		// Width comes from the caller while the height wraps the rows; anchored under the price
		// tab.
		activity.popupWindow = new PopupWindow(activity.popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		activity.popupWindow.showAsDropDown(activity.priceLayout, 5, 1);
		activity.popupWindow.update();
		activity.rootCategoryList.setOnItemClickListener(new SortItemClickListener2(activity));
	}

	// Shows the city/district popup; districts are listed once a city other than "whole city" is selected.
	static void showCityPopup(SelectVIPCardListActivity activity, int width, int height) {
		// Cities under the user's cityId, with a "全城" entry of empty code inserted at index 0 by
		// hand rather than through addAllOption, so position 0 means the whole city.
		activity.items = activity.dataHelper.getCities("city", activity.cityId);
		List<City> cities = activity.items;
		City allCity = new City();
		allCity.setCode("");
		allCity.setName("全城");
		cities.add(0, allCity);
		activity.popupView = (LinearLayout) LayoutInflater.from(activity.activity).inflate(R.layout.popup_category, null);
		activity.rootCategoryList = (ListView) activity.popupView.findViewById(R.id.rootcategory);
		activity.cityAdapter = new RootCategoryAdapter(activity.activity, activity.items);
		activity.rootCategoryList.setAdapter(activity.cityAdapter);
		activity.cityAdapter.notifyDataSetChanged();
		activity.childCategoryLayout = (FrameLayout) activity.popupView.findViewById(R.id.child_lay);
		activity.childCategoryList = (ListView) activity.popupView.findViewById(R.id.childcategory);
		activity.childCategoryLayout.setVisibility(View.INVISIBLE);
		// A non-zero static selection means a city was chosen before; its districts are loaded by
		// selectedCity's code, so selectedCity must be set whenever that position is non-zero.
		if (RootCategoryAdapter.selectedPosition != 0) {
			activity.items = activity.dataHelper.getCities("city", activity.selectedCity.getCode());
			addAllOption(activity.items);
			activity.childCategoryLayout.setVisibility(View.VISIBLE);
			activity.childCityAdapter = new SubCategoryAdapter(activity.activity, activity.items);
			activity.childCategoryList.setAdapter(activity.childCityAdapter);
			activity.childCityAdapter.notifyDataSetChanged();
		}
		activity.popupWindow = new PopupWindow(activity.popupView, width, height * 2 / 3, true);
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		activity.popupWindow.showAsDropDown(activity.totalCategoryLayout, 5, 1);
		activity.popupWindow.update();
		activity.rootCategoryList.setOnItemClickListener(new CityItemClickListener2(activity));
		// City taps go to CityItemClickListener2 and district taps to DistrictItemClickListener,
		// both holding the activity.
		activity.childCategoryList.setOnItemClickListener(new DistrictItemClickListener(activity));
	}
	
	 @Override
     public final void onRefresh() 
     {
     	// The header is closed and stamped "刚刚" before loading starts; page 1 is then reloaded
     	// with the current filters.
     	listView.finishRefresh();
     	listView.setHeaderTime("刚刚");
     	currentPage = 1;
     	loadCards();
     }
     
     @Override
     public final void onLoadMore()
     {
     	// The page advances before loading, e.g. from 1 to 2 on the first pull-up.
     	listView.finishLoadMore();
     	currentPage++;
     	loadCards();
     }

     /**
      * Inserts an entry named "全部" with empty code at index 0, shifting every other entry down by
      * one; calling it twice on one list yields two such entries.
      */
     private static void addAllOption(List<City> cities) {
 		City city = new City();
 		city.setCode("");
 		city.setName("全部");
 		cities.add(0, city);
 	}

 	/**
 	 * Starts a new task per call; the six strings go in this order: city, category, child
 	 * category, sort, price range, distance.
 	 */
 	public final void loadCards() {
 		new LoadCardsTask(this,(byte) 0).execute(new String[] { cityId,
 				categoryId, childCategoryId, sortId, priceRange, distance });
 	}

 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.activity_card_select_list);
 		initTitleBar();
 		initBackButton();
 		initHomeButton();
 		// Read before the first loadCards, so the initial list is already filtered by the user's
 		// city.
 		cityId = UserInfoPrefs.getUserInfo(this, "CityId");
 		this.dataHelper = new CityDao(this);

 		listView = (XListView) this.findViewById(R.id.listView);
 		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		cardAdapter = new CardSelectAdapter(this);
		listView.setAdapter(cardAdapter);
 		listView.setRefreshListener(this);
 		listView.setOnItemClickListener(this);
 		
 		this.noShopText = (TextView) this.findViewById(R.id.txt_noshop);
 		this.titleText = (TextView) this.findViewById(R.id.txtTitle);	
 		this.categoryText = (TextView)this.findViewById(R.id.text_category);
 		this.cityText = (TextView) this.findViewById(R.id.tv_city);
 		
 		this.priceText = (TextView) this.findViewById(R.id.tv_price);
 				
 		this.searchLayout = (LinearLayout) this.findViewById(R.id.ly_search);

 		totalCategoryLayout = (FrameLayout) this.findViewById(R.id.total_category);
 		totalCategoryLayout.setOnClickListener(new FirstPopupOpenListener(
 				this));
 		cityLayout = (FrameLayout) this.findViewById(R.id.ofcity);
 		cityLayout.setOnClickListener(new SecondPopupOpenListener(this));
 		// The sort list's static selection goes back to position 0, the default order, matching
 		// the empty sortId.
 		com.example.huihui.adapter.CategoryAdapter.selectedPosition=0;
 		// The city choice is static too and would point at a city this screen has not selected.
 		com.example.huihui.adapter.RootCategoryAdapter.selectedPosition=0;
 		// The root category choice is static as well and would not match the empty parentCategoryId.
 		com.example.huihui.adapter.CategoryAdapter2.selectedPosition=0;
		priceLayout = (FrameLayout) this.findViewById(R.id.ofprice);
		priceLayout.setOnClickListener(new ThirdPopupOpenListener(this));	
 		
 		// First load: page 1 with the user's city and every other filter empty.
 		loadCards();
 	}
 	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is reduced by one before indexing the adapter, so position 1 maps to
		// the first card; the card travels to SelectVIPCardDetail as JSON text under the key
		// "card".
		JSONObject card = (JSONObject) cardAdapter.getItem(position - 1);
		BasicNameValuePair param = new BasicNameValuePair("card", card.toString());
		ActivityLauncher.startWithParams(activity,
				SelectVIPCardDetail.class, new NameValuePair[] { param });
	}

	
	@Override
    public void onResume() 
	{
    	super.onResume();
    }
}
