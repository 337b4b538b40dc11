/*
 * Drives a filtered, paged list screen that shows either goods or nearby services, chosen once in
 * onCreate from whether a category id arrived with the intent. Three header bars open popups: a
 * two-level category picker, a two-level area picker and a sort menu. Each popup rebuilds its
 * lists from CityDao and shares the popupView, rootListView, childListView and popupWindow fields,
 * so only one popup's views are live at a time. Filters live in String fields that loadGoods and
 * loadServices hand to background tasks, while pageIndex, priceSort and subSort decide which task
 * fetches which page on refresh and load-more.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.adapter.GoodsAdapter;
import com.example.huihui.adapter.NearGoodsAdapter;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.util.ActivityLauncher;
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

public class GoodsListActivity extends BaseActivity implements
        OnItemClickListener, LoadListener {

    static String TAG = "GoodsListActivity";
    XListView listView;
    JSONArray goodsArray;
    TextView categoryText, cityText, priceText;
    CategoryAdapter2 categoryAdapter;
    CategoryAdapter3 childCategoryAdapter;
    RootCategoryAdapter cityAdapter;
    SubCategoryAdapter childCityAdapter;
    CategoryAdapter priceAdapter;
    LinearLayout popupView, searchLayout;
    ListView rootListView, childListView;
    FrameLayout childLayout;
    PopupWindow popupWindow;
    FrameLayout totalCategoryLayout;
    private FrameLayout cityLayout;
    FrameLayout priceLayout;
    CityDao dbHelper;
    City selectedCity;
    String areaFilter, extraFilter;
    String filterA, filterB;
    GoodsAdapter goodsAdapter;
    NearGoodsAdapter serviceAdapter;
    /**
     * pageIndex is 1-based: onRefresh and initList reset it to 1, and onLoadMore raises it before
     * starting a task.
     */
    int pageIndex, loadCount;
    Activity activity = this;
    private ImageButton searchButton;

    /**
     * Kept as a String, like the other values these tasks take.
     */
    String pageSize = "7";
    TextView emptyText;

    String keyword = "", mapXFilter = "", cityMapX = "", cityMapY = "";
    /**
     * "0" means goods mode with GoodsAdapter; any other value means services mode with
     * NearGoodsAdapter. Every load and click path branches on this.
     */
    String listMode = "0";
    /**
     * "0" selects the unsorted loaders; any other value makes onLoadMore use a sorted task
     * instead. onRefresh puts both this and subSort back to "0".
     */
    String priceSort = "0";
    String subSort = "0";
    String cityId = "", areaId = "", districtId = "";
    String categoryId = "";
    String cityName = "", shopName = "", categoryName = "", keywordFilter = "";

    String cityIdFilter = "", categoryIdFilter = "", sortFilter = "";
    private JSONObject selectedItem;
    Boolean hasMore = false;

    /**
     * Reassigned by each popup: first to the root list, then to the child list when a child pane
     * is opened. The adapters keep the list they were built with.
     */
    List<City> cityOptions = new ArrayList<City>(); // 弹出列表的选项
    JSONArray categoryList, cityList, priceList;
    List<String> priceSortLabels = new ArrayList<String>();

    /**
     * 显示分类弹出菜单
     */
    static void showCategoryPopup(GoodsListActivity owner, int width, int height) {
        // Categories come from the local database, and an "all" row is put at the front, so root
        // position 0 is that row and real categories start at 1.
        owner.cityOptions = owner.dbHelper.getCategories();
        addAllOption(owner.cityOptions);
        owner.popupView = (LinearLayout) LayoutInflater.from(owner.activity)
                .inflate(R.layout.popup_category, null);
        owner.rootListView = (ListView) owner.popupView.findViewById(R.id.rootcategory);
        owner.categoryAdapter = new CategoryAdapter2(owner.activity, owner.cityOptions);
        owner.rootListView.setAdapter(owner.categoryAdapter);
        owner.categoryAdapter.notifyDataSetChanged();
        owner.childLayout = (FrameLayout) owner.popupView.findViewById(R.id.child_lay);
        owner.childListView = (ListView) owner.popupView.findViewById(R.id.childcategory);
        owner.childLayout.setVisibility(View.INVISIBLE);
        // CategoryAdapter2.selectedPosition is static, so it keeps the row picked the last time
        // the popup was open. A value above 0 means a real category, not the "all" row, and the
        // child pane is then refilled for the current category filter.
        if (CategoryAdapter2.selectedPosition > 0 && owner.categoryIdFilter != null
                && !owner.categoryIdFilter.equals("")) {
            owner.cityOptions = owner.dbHelper.getCities("category", owner.categoryIdFilter);
            addAllOption(owner.cityOptions);
            owner.childLayout.setVisibility(View.VISIBLE);
            owner.childCategoryAdapter = new CategoryAdapter3(owner.activity, owner.cityOptions);
            owner.childListView.setAdapter(owner.childCategoryAdapter);
            owner.childCategoryAdapter.notifyDataSetChanged();
        }
        // The popup is two thirds of the given height, e.g. 1200 becomes 800. It is focusable
        // (last argument true), so it takes key and touch input while shown.
        owner.popupWindow = new PopupWindow(owner.popupView, width, height * 2 / 3, true);
        // Giving the popup a background drawable lets a focusable popup close on an outside touch
        // or the back key on older platform versions.
        owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        owner.popupWindow.showAsDropDown(owner.totalCategoryLayout, 5, 1);
        owner.popupWindow.update();
        // Listeners are set after the adapters are attached and get the owner, so they can read
        // and change its filter fields and popupWindow.
        owner.rootListView.setOnItemClickListener(new CategoryItemClickListener4(owner));
        owner.childListView.setOnItemClickListener(new SubCategoryItemClickListener4(owner));
    }

    static void prependAllOption(List<City> list) {
        addAllOption(list);
    }

    /**
     * 显示区域弹出菜单
     */
    static void showCityPopup(GoodsListActivity owner, int width, int height) {
        // Areas for the current city get a "全城" row at index 0 with an empty code, so real areas
        // start at position 1.
        owner.cityOptions = owner.dbHelper.getCities("city", owner.cityId);
        List<City> list = owner.cityOptions;
        City wholeCity = new City();
        wholeCity.setCode("");
        wholeCity.setName("全城");
        list.add(0, wholeCity);
        owner.popupView = (LinearLayout) LayoutInflater.from(owner.activity)
                .inflate(R.layout.popup_category, null);
        owner.rootListView = (ListView) owner.popupView.findViewById(R.id.rootcategory);
        owner.cityAdapter = new RootCategoryAdapter(owner.activity, owner.cityOptions);
        owner.rootListView.setAdapter(owner.cityAdapter);
        owner.cityAdapter.notifyDataSetChanged();
        owner.childLayout = (FrameLayout) owner.popupView.findViewById(R.id.child_lay);
        owner.childListView = (ListView) owner.popupView.findViewById(R.id.childcategory);
        owner.childLayout.setVisibility(View.INVISIBLE);
        // The child pane is only restored when a real area row (position above 0) was picked
        // before and selectedCity was set, and it lists the children of that area's code.
        if (RootCategoryAdapter.selectedPosition > 0 && owner.selectedCity != null) {
            owner.cityOptions = owner.dbHelper.getCities("city", owner.selectedCity.getCode());
            addAllOption(owner.cityOptions);
            owner.childLayout.setVisibility(View.VISIBLE);
            owner.childCityAdapter = new SubCategoryAdapter(owner.activity, owner.cityOptions);
            owner.childListView.setAdapter(owner.childCityAdapter);
            owner.childCityAdapter.notifyDataSetChanged();
        }
        owner.popupWindow = new PopupWindow(owner.popupView, width, height * 2 / 3, true);
        owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        owner.popupWindow.showAsDropDown(owner.totalCategoryLayout, 5, 1);
        owner.popupWindow.update();
        owner.rootListView.setOnItemClickListener(new CityItemClickListener4(owner));
        owner.childListView.setOnItemClickListener(new DistrictItemClickListener3(owner));
    }

    // 设置全部选项
    static void addAllOption(List<City> list) {
        City city1 = new City();
        city1.setCode("");
        city1.setName("全部");
        list.add(0, city1);
    }

    /**
     * 显示排序弹出菜单
     */
    static void showSortPopup(GoodsListActivity owner, int width) {
        owner.popupView = (LinearLayout) LayoutInflater.from(owner.activity)
                .inflate(R.layout.popup_price, null);
        owner.rootListView = (ListView) owner.popupView.findViewById(R.id.rootcategory);
        // Clearing first keeps repeated openings from adding the five labels again. Their order
        // matters, because the list position picked is the sort choice.
        owner.priceSortLabels.clear();
        owner.priceSortLabels.add("默认排序");
        owner.priceSortLabels.add("销量最多");
        owner.priceSortLabels.add("价格最高");
        owner.priceSortLabels.add("价格最低");
        owner.priceSortLabels.add("离我最近");
        owner.priceAdapter = new CategoryAdapter(owner.activity, owner.priceSortLabels);
        owner.rootListView.setAdapter(owner.priceAdapter);
        owner.priceAdapter.notifyDataSetChanged();
        // -2 is the platform's WRAP_CONTENT value, so the popup's height fits its five rows.
        owner.popupWindow = new PopupWindow(owner.popupView, width, -2, true);
        owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        owner.popupWindow.showAsDropDown(owner.priceLayout, 5, 1);
        owner.popupWindow.update();
        owner.rootListView.setOnItemClickListener(new SortItemClickListener4(owner));
    }

    private void loadGoods() {
        // Arguments are positional, in this order: city, area, district, category, keyword, map-x
        // filter, city map x and y, then the keyword filter. loadServices leaves out keyword and
        // map-x filter, so the two orders differ.
        GoodsListTask goodsListTask = new GoodsListTask(this, (byte) 0);
        goodsListTask
                .execute(cityId, areaId, districtId, categoryId, this.keyword, this.mapXFilter, this.cityMapX,
                        this.cityMapY, this.keywordFilter);
    }

    private void loadServices() {
        GoodsServiceListTask task = new GoodsServiceListTask(this, (byte) 0);
        task.execute(cityId, areaId, districtId, categoryId, this.cityMapX, this.cityMapY, this.keywordFilter);
    }

    /**
     * 刷新
     */
    @Override
    public final void onRefresh() {
        this.listView.finishRefresh();
        this.listView.setHeaderTime("刚刚");
        // A pull-to-refresh always goes back to page 1 and drops any chosen sort, so the plain
        // loader for the current mode fetches the first page.
        pageIndex = 1;
        priceSort = "0";
        subSort = "0";
        if (this.listMode.equals("0")) {
            loadGoods();
        } else {
            loadServices();
        }
    }

    /**
     * 加载
     */
    @Override
    public final void onLoadMore() {
        this.listView.finishLoadMore();
        // Raised before the task starts, so whichever loader runs below asks for the next page,
        // e.g. page 2 right after the first load.
        pageIndex++;
        if (!this.hasMore) {
            if (this.listMode.equals("0")) {
                // A non-"0" sort makes the sorted task load the page instead. It gets only an
                // empty string, so any state it needs must come from this activity's fields.
                if (this.priceSort.equals("0")) {
                    loadGoods();
                } else {
                    SortedGoodsListTask task = new SortedGoodsListTask(this, (byte) 0);
                    task.execute("");
                }
            } else {
                if (this.subSort.equals("0")) {
                    loadServices();
                } else {
                    SortedServiceListTask task = new SortedServiceListTask(this, (byte) 0);
                    task.execute("");
                }
            }
        } else {
            if (this.listMode.equals("0")) {
                if (this.priceSort.equals("0")) {
                    loadGoods();
                } else {
                    SortedGoodsListTask task = new SortedGoodsListTask(this, (byte) 0);
                    task.execute("");
                }
            } else {
                if (this.subSort.equals("0")) {
                    loadServices();
                } else {
                    SortedServiceListTask task = new SortedServiceListTask(this, (byte) 0);
                    task.execute("");
                }
            }

        }
    }

    /**
     * Both modes enable pull-to-refresh and load-more and route them to this activity. Only goods
     * mode registers the item click listener, so onItemClick is never reached in services mode.
     */
    public final void initList() {
        if (this.listMode.equals("0")) {
            this.listView.setPullLoadEnabled(true);
            this.listView.setPullRefreshEnabled(true);
            goodsAdapter = new GoodsAdapter(this);
            this.listView.setAdapter(goodsAdapter);
            this.listView.setRefreshListener(this);
            this.listView.setOnItemClickListener(this);
        } else {
            this.listView.setPullLoadEnabled(true);
            this.listView.setPullRefreshEnabled(true);
            this.serviceAdapter = new NearGoodsAdapter(this);
            this.listView.setAdapter(serviceAdapter);
            this.listView.setRefreshListener(this);
        }
        // Page 1 is set before the first load, and the load picks its task from listMode. listMode
        // must already be decided, which onCreate does before calling here.
        pageIndex = 1;
        if (this.listMode.equals("0")) {
            loadGoods();
        } else {
            loadServices();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list);
        initTitleBar();
        initBackButton();
        initHomeButton();

        // These selections are static and outlive earlier instances of this screen. Resetting them
        // to -1 makes every popup open with nothing selected and its child pane hidden.
        CategoryAdapter2.selectedPosition = -1;
        CategoryAdapter3.selectedPosition = -1;
        RootCategoryAdapter.selectedPosition = -1;
        SubCategoryAdapter.selectedPosition = -1;
        dbHelper = new CityDao(this);
        // The "cateId" extra chooses the mode below: a non-empty id gives goods mode with that
        // category as the filter and its name in the header, and an empty one gives services mode
        // with "全部".
        this.categoryId = getIntent().getStringExtra("cateId");
        // City id, name and map coordinates come from stored user info and go into every load
        // request.
        cityId = UserInfoPrefs.getUserInfo(this, "CityId");
        cityName = UserInfoPrefs.getUserInfo(this, "City");
        cityMapX = UserInfoPrefs.getUserInfo(this, "CityMapX");
        cityMapY = UserInfoPrefs.getUserInfo(this, "CityMapY");
        emptyText = (TextView) findViewById(R.id.txt_noshop);
        listView = (XListView) findViewById(R.id.listView);
        pageIndex = 1;
        categoryText = (TextView) findViewById(R.id.text_category);
        if (!this.categoryId.equals("")) {
            categoryName = dbHelper
                    .getNameByCode("category", this.categoryId);
            categoryIdFilter = this.categoryId;
            categoryText.setText(categoryName);

        } else {

            listMode = "1";
            categoryText.setText("全部");

        }
        cityText = (TextView) findViewById(R.id.tv_city);
        priceText = (TextView) findViewById(R.id.tv_price);

        searchLayout = (LinearLayout) findViewById(R.id.ly_search);

        totalCategoryLayout = (FrameLayout) findViewById(R.id.total_category);
        totalCategoryLayout.setOnClickListener(new ShowCategoryPopupListener2(this));
        cityLayout = (FrameLayout) findViewById(R.id.ofcity);
        cityLayout.setOnClickListener(new ShowCityPopupListener(this));
        // Index 4 in the sort menu's label list is "离我最近", so that row shows as selected when the
        // menu first opens.
        CategoryAdapter.selectedPosition = 4;

        priceLayout = (FrameLayout) findViewById(R.id.ofprice);
        priceLayout.setOnClickListener(new ShowSortPopupListener2(this));
        this.searchButton = (ImageButton) findViewById(R.id.btnSearch);
        this.searchButton.setOnClickListener(new OpenSearchClickListener(this));
        // Called last, since it needs listView and listMode set above.
        initList();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {

            if (this.listMode.equals("0")) {
                // Row positions are offset by one from the adapter, so position 1 maps to item 0.
                selectedItem = (JSONObject) goodsAdapter.getItem(arg2 - 1);
                final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The detail screen gets the item's ServiceId, MerchantShopId and ServicePic as
                // named parameters. A missing key raises JSONException, which is caught below, and
                // no screen opens.
                nameValuePairs.add(new BasicNameValuePair("merchantGoodsId",
                        selectedItem.getString("ServiceId")));
                nameValuePairs.add(new BasicNameValuePair("merchantShopId",
                        selectedItem.getString("MerchantShopId")));
                nameValuePairs.add(new BasicNameValuePair("logo", selectedItem
                        .getString("ServicePic")));
                ActivityLauncher.startWithParams(activity, MerchantGoodsDetail.class, nameValuePairs
                        .toArray(new NameValuePair[nameValuePairs.size()]));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
