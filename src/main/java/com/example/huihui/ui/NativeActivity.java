/*
 * Runs the local-deals home screen: a pull-to-refresh list whose header holds two swipeable banner
 * pagers, a grid of category icons and two fixed ad images, all tied to one current city. The city
 * is read from saved preferences in onCreate; when none is saved, SelectCity is opened with
 * request code 101. Every city result lands in onActivityResult, which saves the city and reruns
 * MerchantIndexTask and AppModelTask for its id. Missing coordinates are filled by the GeoCoder in
 * onGetGeoCodeResult, and while location is allowed, onResume starts a LocationClient, and
 * onGetReverseGeoCodeResult may switch the city. showMerchantAds and showPlatformAds build the
 * banner pages and dots, and the handler's messages 1 and 2 are posted in onResume and cleared in
 * onPause and onStop.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.huihui.adapter.DianpingGoodsAdapter;
import com.example.huihui.adapter.MctSelectAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.control.CustomViewPager;
import com.example.huihui.data.CityDao;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;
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

/**
 * 本地优惠
 */
public class NativeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, LoadListener {
    static String TAG = "NativeActivity";
    /**
     * Alias of this, used wherever a Context or launching Activity is needed; launches go through
     * activity.getParent(), the activity this one is embedded in.
     */
    Activity activity = this;
    private TextView cityText;
    private CityDao cityDataManager;
    private LinearLayout selectCityLayout;
    /**
     * Created on the first onResume and reused after that; onDestroy destroys it and sets it back
     * to null. onActivityResult calls geocode on it, and its answers arrive in onGetGeoCodeResult.
     */
    GeoCoder geoCoder = null;
    private LinearLayout searchLayout;

    private View topView;
    XListView listView;
    DianpingGoodsAdapter homeAdapter;
    JSONArray dataArray;
    /**
     * Only read in onItemClick, where a row tap opens a merchant menu only when this equals "1".
     */
    String itemMode;
    /**
     * Coordinates kept as strings: onGetGeoCodeResult puts latitude in mapX and longitude in mapY.
     * Both are persisted under CityMapX and CityMapY.
     */
    String mapX, mapY;
    /**
     * Address line from the city picker or from reverse geocoding; when it is empty the address
     * view shows the city name followed by 市中心 instead.
     */
    private String street;

    /**
     * Current city. onCreate loads them from the "City" and "CityId" preferences, and
     * onActivityResult and onGetReverseGeoCodeResult replace them. cityId is the single argument
     * passed to both MerchantIndexTask and AppModelTask.
     */
    String cityName, cityId;
    MctSelectAdapter merchantAdapter;
    /**
     * Both stay null until the first showMerchantAds or showPlatformAds call; onResume posts the
     * banner messages only once the matching list exists.
     */
    List<View> adViews;
    List<View> thumbViews;
    private TextView addressText;
    LinearLayout activityMctLayout;
    CustomViewPager merchantPager;
    CustomViewPager platformPager;
    LinearLayout mctIndicator;
    LinearLayout pfmIndicator;

    /**
     * A new client is built on each onResume that passes the location check. It is stopped in
     * onPause and once a reverse-geocode answer carries a city.
     */
    private LocationClient locationClient;

    private LocationListener cityLocationListener;

    private Button merchantAllButton;

    private ImageView menuIcon;
    private ImageView vipIcon;
    private ImageView typeIcon1;
    private ImageView typeIcon2;
    private ImageView typeIcon3;
    private ImageView typeIcon4;
    private ImageView typeIcon5;
    private ImageView typeIcon6;
    private ImageView typeIcon7;
    private ImageView typeIcon8;
    private ImageView typeIcon9;
    private ImageView moreIcon;
    /**
     * onClick reads the merchant fields for the ivLeft and ivRight taps from leftJson and
     * rightJson. leftUrl and rightUrl pick the route, and while either is null a tap on that image
     * does nothing.
     */
    JSONObject leftJson, rightJson;
    ImageView leftAdIcon;
    ImageView rightAdIcon;
    String adTitle, leftTitle, rightTitle, leftUrl, rightUrl;
    private Handler handler = new BannerScrollHandler(this);// 设定一个延时器延时滚动广告

    // 显示商家广告
    void showMerchantAds(JSONArray array) {
        // Builds one full-size FIT_XY image page per entry, loads AdImg with a placeholder, and
        // wires a tap to that entry's AdUrl and JSON. It then rebuilds the dot row. A missing key
        // throws JSONException, which is only printed. Example: if entry 2 of 3 fails, adViews
        // holds two views but no new adapter is set and the old dots stay. An empty array gives an
        // empty pager and no dots.
        try {
            adViews = new ArrayList<View>();
            // One params object is shared by every page, so all pages fill the pager.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            for (int index = 0; index < array.length(); index++) {
                JSONObject json = array.getJSONObject(index);
                String imgUrl = json.getString("AdImg");
                // adTitle ends up holding the last ad's title; each ad's page takes the title of
                // its own entry (AdClickListener).
                adTitle = json.getString("AdTitle");
                String adUrl = json.getString("AdUrl");
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader2.getInstance(activity).displayImage(imageView,
                        imgUrl, R.drawable.invite_reg_no_photo);
                imageView.setLayoutParams(params);
                imageView.setOnClickListener(new AdClickListener(this, adUrl,
                        json));
                adViews.add(imageView);
            }
            // Replaces the adapter on every call, dropping the pages of any earlier call.
            merchantPager.setAdapter(new ViewPagerAdapter(this, adViews));

            // 指示点
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Cleared first so dots from an earlier call don't pile up. Then one dot is added per
            // entry, so the dot count equals the page count, and dot 0 starts blue to mark the
            // first page.
            mctIndicator.removeAllViews();
            for (int index = 0; index < array.length(); index++) {
                ImageView dot = new ImageView(this);
                if (index == 0) {
                    dot.setBackgroundResource(R.drawable.blue);
                } else {
                    dot.setBackgroundResource(R.drawable.white);
                }
                // All dots share this params object and get the same 5-pixel side margins, so
                // setting them again on each pass changes nothing.
                dotParams.setMargins(5, 0, 5, 0);
                dot.setLayoutParams(dotParams);
                mctIndicator.addView(dot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 显示平台广告
    void showPlatformAds(JSONArray array) {
        // Same steps as showMerchantAds, but each page shows the entry's Thumbnails image, and a
        // tap hands the entry's Type and PanicBuyGoodID to PanicBuyingClickListener. The same
        // rules hold for failure part-way, for an empty array and for the dot row.
        try {
            thumbViews = new ArrayList<View>();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            for (int index = 0; index < array.length(); index++) {
                JSONObject json = array.getJSONObject(index);
                String thumbUrl = json.getString("Thumbnails");
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader2.getInstance(activity).displayImage(imageView,
                        thumbUrl, R.drawable.invite_reg_no_photo);
                imageView.setLayoutParams(params);
                // These keys are read after the image load has begun. If either is missing, that
                // view is never added and the loop stops.
                String goodId = json.getString("PanicBuyGoodID");
                String type = json.getString("Type");
                imageView.setOnClickListener(new PanicBuyingClickListener(this,
                        type, goodId));
                thumbViews.add(imageView);
            }
            platformPager.setAdapter(new ViewPagerAdapter(this, thumbViews));

            // 指示点
            pfmIndicator.removeAllViews();
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int index = 0; index < array.length(); index++) {
                ImageView dot = new ImageView(this);
                if (index == 0) {
                    dot.setBackgroundResource(R.drawable.blue);
                } else {
                    dot.setBackgroundResource(R.drawable.white);
                }
                dotParams.setMargins(5, 0, 5, 0);
                dot.setLayoutParams(dotParams);
                pfmIndicator.addView(dot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 刷新回调
    @Override
    public final void onRefresh() {
        // Both pull animations end at once, before the new data is requested, so the list stops
        // showing progress while the task runs. The header timestamp reads 刚刚, "just now".
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");

        // cityId is the only parameter. Nothing here checks that it is non-empty.
        new MerchantIndexTask(NativeActivity.this, (byte) 0).execute(new String[] { cityId });
    }

    // 加载更多回调
    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();

        // No page or offset is passed, so loading more sends the same request as onRefresh.
        new MerchantIndexTask(NativeActivity.this, (byte) 0).execute(new String[] { cityId });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returning Intent with a non-empty
        // CityId counts as a city pick. A null Intent, or one without CityId, keeps the current
        // city untouched.
        if (data != null) {
            String selectedCityId = data.getStringExtra("CityId");
            if (selectedCityId == null || selectedCityId.equals(""))
                return;
            cityId = selectedCityId;
            cityName = data.getStringExtra("CityName");
            mapX = data.getStringExtra("mapX");
            mapY = data.getStringExtra("mapY");
            street = data.getStringExtra("street");

            if (cityId == null || cityId.equals(""))
                return;
            cityText.setText(cityName); // 选中后把城市名字设置为选择的城市名字

            // Example: picking 苏州 without a street shows 苏州市中心 as the address.
            if (street != null && !street.equals("")) {
                addressText.setText(street);
            } else {
                addressText.setText(cityName + "市中心");
            }

            // 保存选择的城市
            UserInfoPrefs
                .saveUserInfo(NativeActivity.this, "City", cityName);
            UserInfoPrefs
                .saveUserInfo(NativeActivity.this, "CityId", cityId);

            new MerchantIndexTask(NativeActivity.this, (byte) 0)
                .execute(new String[] { cityId });

            // When the pick has no coordinates, onGetGeoCodeResult runs AppModelTask again after
            // geocoding, so such a pick runs it twice.
            new AppModelTask(NativeActivity.this, (byte) 0)
                .execute(new String[] { cityId });

            // Only mapX is tested; mapY is saved beside it as is.
            if (mapX != null && !mapX.equals("")) {
                UserInfoPrefs.saveUserInfo(NativeActivity.this, "CityMapX",
                        mapX);
                UserInfoPrefs.saveUserInfo(NativeActivity.this, "CityMapY",
                        mapY);
            } else {
                // The city name is used as both city and address. The answer arrives in
                // onGetGeoCodeResult, which stores the coordinates.
                geoCoder.geocode(new GeoCodeOption().city(cityName)
                        .address(cityName));
            }
        }
    }

    /**
     * Set to the newest instance in onCreate. onDestroy clears it only if it still points at the
     * instance being destroyed, so a newer one keeps its reference.
     */
    private static NativeActivity instance = null;

    /**
     * 创建Actitity并初始化
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Finds the views, wires all listeners, restores the saved city, and either loads that
        // city's data or asks the user to pick a city first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native);

        instance = this;

        initTitleBar();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());

        // 初始化控件
        topView = LayoutInflater.from(this).inflate(
                R.layout.activity_native_top, null);

        // topView is inflated on its own and later added as the list header, so views inside it
        // are looked up on topView and the rest on the activity layout.
        addressText = (TextView) topView.findViewById(R.id.txtAddress);
        cityText = (TextView) findViewById(R.id.txtCity);
        selectCityLayout = (LinearLayout) findViewById(R.id.lvSelCity);
        merchantAllButton = (Button) findViewById(R.id.merchant_all);
        searchLayout = (LinearLayout) findViewById(R.id.lv_search);
        activityMctLayout = (LinearLayout) topView
                .findViewById(R.id.lv_activityMct);
        listView = (XListView) findViewById(R.id.listView_record);
        merchantPager = (CustomViewPager) topView
                .findViewById(R.id.autoMerchant);
        mctIndicator = (LinearLayout) topView.findViewById(R.id.mctIndicator);
        platformPager = (CustomViewPager) topView
                .findViewById(R.id.autoPlatform);
        pfmIndicator = (LinearLayout) topView.findViewById(R.id.pfmIndicator);

        menuIcon = (ImageView) topView.findViewById(R.id.ivMenu);
        vipIcon = (ImageView) topView.findViewById(R.id.ivVip);
        typeIcon1 = (ImageView) topView.findViewById(R.id.ivType1);
        typeIcon2 = (ImageView) topView.findViewById(R.id.ivType2);
        typeIcon3 = (ImageView) topView.findViewById(R.id.ivType3);
        typeIcon4 = (ImageView) topView.findViewById(R.id.ivType4);
        typeIcon5 = (ImageView) topView.findViewById(R.id.ivType5);
        typeIcon6 = (ImageView) topView.findViewById(R.id.ivType6);
        typeIcon7 = (ImageView) topView.findViewById(R.id.ivType7);
        typeIcon8 = (ImageView) topView.findViewById(R.id.ivType8);
        typeIcon9 = (ImageView) topView.findViewById(R.id.ivType9);
        moreIcon = (ImageView) topView.findViewById(R.id.ivMore);
        leftAdIcon = (ImageView) topView.findViewById(R.id.ivLeft);
        rightAdIcon = (ImageView) topView.findViewById(R.id.ivRight);

        cityDataManager = new CityDao(activity);

        merchantAllButton.setOnClickListener(new MerchantClickListener(this));

        menuIcon.setOnClickListener(new SelectMenuClickListener(this));

        // 会员卡
        vipIcon.setOnClickListener(new CardListClickListener(this));

        // Both pull directions are on, and this activity is the refresh listener, so pulls reach
        // onRefresh and onLoadMore.
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        homeAdapter = new DianpingGoodsAdapter(this);
        // onItemClick reads tapped merchant rows from merchantAdapter.
        merchantAdapter = new MctSelectAdapter(this);
        listView.setRefreshListener(this);

        // The header counts toward getHeaderViewsCount, which onItemClick uses to ignore taps on
        // it.
        listView.addHeaderView(topView);
        listView.setOnItemClickListener(this);

        listView.footerLayout
                .setOnClickListener(new CategoryClickListener(this));

        // Each pager gets its own page-change listener; the merchant pager takes the Second one
        // and the platform pager the First.
        merchantPager.setOnPageChangeListener(new SecondPageIndicatorListener(this, (byte) 0));
        platformPager.setOnPageChangeListener(new FirstPageIndicatorListener(this, (byte) 0));

        // These values may be empty strings when nothing has been saved yet; the check below
        // treats an empty cityId as no city.
        cityId = UserInfoPrefs.getUserInfo(NativeActivity.this, "CityId");
        cityName = UserInfoPrefs.getUserInfo(NativeActivity.this, "City");
        mapX = UserInfoPrefs.getUserInfo(NativeActivity.this, "CityMapX");
        mapY = UserInfoPrefs.getUserInfo(NativeActivity.this, "CityMapY");

        typeIcon1.setOnClickListener(this);
        typeIcon2.setOnClickListener(this);
        typeIcon3.setOnClickListener(this);
        typeIcon4.setOnClickListener(this);
        typeIcon5.setOnClickListener(this);
        typeIcon6.setOnClickListener(this);
        typeIcon7.setOnClickListener(this);
        typeIcon8.setOnClickListener(this);
        typeIcon9.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        selectCityLayout.setOnClickListener(this);
        leftAdIcon.setOnClickListener(this);
        rightAdIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        // 当程序第一次进入时选择城市
        if (cityId != null && !(cityId.equals(""))) {
            cityText.setText(cityName); // 选中后把城市名字设置为选择的城市名字
            addressText.setText(cityName + "市中心");

            new MerchantIndexTask(NativeActivity.this, (byte) 0).execute(new String[] { cityId });
            new AppModelTask(NativeActivity.this, (byte) 0).execute(new String[] { cityId });
        } else {
            NameValuePair param = new BasicNameValuePair("infokey", "0");
            // 选择城市
            ActivityLauncher.startForResult(activity, SelectCity.class, 101, param);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Each case builds name-value extras and starts the
        // next screen through the parent activity.
        String title, cateId;
        BasicNameValuePair data1;

        switch (v.getId()) {
            case R.id.lvSelCity:
                data1 = new BasicNameValuePair("infokey", "0");
                // 选择城市
                ActivityLauncher.startForResult(activity, SelectCity.class, 101, data1);
                break;
            //首页搜索框
            case R.id.lv_search:
                ActivityLauncher.startWithParams(activity.getParent(),
                        SearchGoodsActivity.class);
                break;
            // Opens AdvertActivity with the title "h5" and a fixed page address. Only titleData
            // and urlData are passed to the launch.
            case R.id.ivType1:
                cateId = "5";
                title = "h5";
                String url1 = "http://m.localdeals.example/tejia/TianTianTeJia.aspx";
                BasicNameValuePair cateIdData = new BasicNameValuePair(
                        "cateId", cateId);
                BasicNameValuePair titleData = new BasicNameValuePair(
                        "title", title);
                BasicNameValuePair urlData = new BasicNameValuePair("url",
                        url1);
                ActivityLauncher.startWithParams(activity.getParent(),
                        AdvertActivity.class, titleData, urlData);
                break;
            // ivType2, ivType3 and ivType4 each open GoodsListActivity with a fixed cateId: 8, 62
            // and 203.
            case R.id.ivType2:
                cateId = "8";
                BasicNameValuePair cateIdData3 = new BasicNameValuePair(
                        "cateId", cateId);
                ActivityLauncher.startWithParams(activity.getParent(),
                        GoodsListActivity.class, cateIdData3);
                break;
            case R.id.ivType3:
                cateId = "62";
                BasicNameValuePair cateIdData2 = new BasicNameValuePair(
                        "cateId", cateId);
                ActivityLauncher.startWithParams(activity.getParent(),
                        GoodsListActivity.class, cateIdData2);
                break;
            case R.id.ivType4:
                cateId = "203";
                BasicNameValuePair cateIdData1 = new BasicNameValuePair(
                        "cateId", cateId);
                ActivityLauncher.startWithParams(activity.getParent(),
                        GoodsListActivity.class, cateIdData1);
                break;
            case R.id.ivType5:
                ActivityLauncher.start(activity.getParent(),
                        TicketListActivity.class);
                break;
            // ivType6 opens ActivityTrain, while ivType7 and ivType9 both open ActivityHotel, each
            // with its own fixed title and web address. ivType8 opens ActivityHotelType with no
            // extras.
            case R.id.ivType6: // 火车票
                title = "火车票";
                String url = "http://m.tieyou.com/jy/index.php?param=/default/home.html&utm_source=localdeals";
                BasicNameValuePair titleData2 = new BasicNameValuePair(
                        "title", title);
                BasicNameValuePair urlData2 = new BasicNameValuePair("url",
                        url);
                ActivityLauncher.startWithParams(activity.getParent(),
                        ActivityTrain.class, titleData2, urlData2);
                break;
            case R.id.ivType7: // 机票
                title = "机票预订";
                String url2 = "http://m.ly.com/flightnew/?refid=YOUR_REF_ID";
                BasicNameValuePair titleData3 = new BasicNameValuePair(
                        "title", title);
                BasicNameValuePair urlData3 = new BasicNameValuePair("url",
                        url2);
                ActivityLauncher.startWithParams(activity.getParent(),
                        ActivityHotel.class, titleData3, urlData3);
                break;
            case R.id.ivType8:
                ActivityLauncher.startWithParams(activity.getParent(),
                        ActivityHotelType.class);
                break;
            case R.id.ivType9:
                title = "景点预定";
                String url4 = "http://m.ly.com/scenery/?refid=YOUR_REF_ID";
                BasicNameValuePair titleData5 = new BasicNameValuePair(
                        "title", title);
                BasicNameValuePair urlData4 = new BasicNameValuePair("url",
                        url4);
                ActivityLauncher.startWithParams(activity.getParent(),
                        ActivityHotel.class, titleData5, urlData4);
                break;
            case R.id.ivMore: // 更多类别
                ActivityLauncher.start(activity.getParent(),
                        MoreTypesActivity.class);
                break;
            // Routing depends on substrings of leftUrl. With cityandcitytype=5 followed directly
            // by &merchantid=, leftJson's merchant fields go to ActivityCloudMenuList; with =5
            // alone, SelectMenuMctList opens. With =6&merchantid=, MerchantGoods opens with
            // infokey "2"; with =6 alone, GoodsListActivity opens. Any other address opens
            // AdvertActivity with leftTitle. Example: "...cityandcitytype=5&merchantid=7" takes
            // the first route.
            case R.id.ivLeft:// 第一条广告
                if (leftUrl == null)
                    break;
                if (leftUrl.indexOf("cityandcitytype=5") != -1) {
                    if (leftUrl.indexOf("cityandcitytype=5&merchantid=") != -1) {
                        try {
                            // The logo is saved under cardLogoKey before launching, the same step
                            // onItemClick takes for list rows. A missing field aborts the launch,
                            // and the error is only printed.
                            UserInfoPrefs.saveUserInfo(this,
                                    AppKeys.cardLogoKey,
                                    leftJson.getString("Logo"));

                            BasicNameValuePair ModelTypeData1 = new BasicNameValuePair(
                                    "ModelType", leftJson.getString("ModelType"));
                            BasicNameValuePair IsSelectSeatData = new BasicNameValuePair(
                                    "IsSelectSeat",
                                    leftJson.getString("IsSelectSeat"));
                            BasicNameValuePair IsZCWaiMaiData = new BasicNameValuePair(
                                    "IsZCWaiMai",
                                    leftJson.getString("IsZCWaiMai"));
                            BasicNameValuePair shopListData = new BasicNameValuePair(
                                    "shopList", leftJson.getJSONArray(
                                    "ShopList").toString());
                            BasicNameValuePair merchantIdData = new BasicNameValuePair(
                                    "merchantId",
                                    leftJson.getString("MerchantID"));
                            BasicNameValuePair dataYHDescription = new BasicNameValuePair(
                                    "YHDescription",
                                    leftJson.getString("YHDescription"));
                            BasicNameValuePair dataMan = new BasicNameValuePair(
                                    "Man", leftJson.getString("Man"));
                            BasicNameValuePair dataJian = new BasicNameValuePair(
                                    "Jian", leftJson.getString("Jian"));
                            ActivityLauncher.startWithParams(
                                    activity.getParent(),
                                    ActivityCloudMenuList.class,
                                    shopListData, ModelTypeData1,
                                    IsSelectSeatData, merchantIdData,
                                    dataYHDescription, dataMan, dataJian,
                                    IsZCWaiMaiData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ActivityLauncher.start(activity.getParent(),
                                SelectMenuMctList.class);
                    }
                } else if (leftUrl.indexOf("cityandcitytype=6") != -1) {
                    if (leftUrl.indexOf("cityandcitytype=6&merchantid=") != -1) {
                        try {
                            BasicNameValuePair merchantIdData = new BasicNameValuePair(
                                    "merchantId",
                                    leftJson.getString("MerchantID"));
                            BasicNameValuePair infoKeyData = new BasicNameValuePair(
                                    "infokey", "2");
                            ActivityLauncher.startWithParams(activity.getParent(), MerchantGoods.class,
                                    merchantIdData,
                                    infoKeyData);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty cateId is passed when the address names no merchant.
                        String CateIdString = "";
                        BasicNameValuePair cateIdData10 = new BasicNameValuePair(
                                "cateId", CateIdString);
                        ActivityLauncher.startWithParams(
                                activity.getParent(),
                                GoodsListActivity.class, cateIdData10);
                    }

                } else {
                    BasicNameValuePair titleData4 = new BasicNameValuePair(
                            "title", leftTitle);
                    BasicNameValuePair urlData5 = new BasicNameValuePair(
                            "url", leftUrl);

                    ActivityLauncher.startWithParams(activity.getParent(),
                            AdvertActivity.class, titleData4, urlData5);
                }

                break;
            case R.id.ivRight:// 第二条广告
                // Same routing as ivLeft, using rightUrl, rightJson and rightTitle.
                if (rightUrl == null)
                    break;
                if (rightUrl.indexOf("cityandcitytype=5") != -1) {
                    if (rightUrl.indexOf("cityandcitytype=5&merchantid=") != -1) {
                        try {
                            UserInfoPrefs.saveUserInfo(this,
                                    AppKeys.cardLogoKey,
                                    rightJson.getString("Logo"));

                            BasicNameValuePair ModelTypeData1 = new BasicNameValuePair(
                                    "ModelType", rightJson.getString("ModelType"));
                            BasicNameValuePair IsSelectSeatData = new BasicNameValuePair(
                                    "IsSelectSeat",
                                    rightJson.getString("IsSelectSeat"));
                            BasicNameValuePair IsZCWaiMaiData = new BasicNameValuePair(
                                    "IsZCWaiMai",
                                    rightJson.getString("IsZCWaiMai"));
                            BasicNameValuePair shopListData = new BasicNameValuePair(
                                    "shopList", rightJson.getJSONArray(
                                    "ShopList").toString());
                            BasicNameValuePair merchantIdData = new BasicNameValuePair(
                                    "merchantId",
                                    rightJson.getString("MerchantID"));
                            BasicNameValuePair dataYHDescription = new BasicNameValuePair(
                                    "YHDescription",
                                    rightJson.getString("YHDescription"));
                            BasicNameValuePair dataMan = new BasicNameValuePair(
                                    "Man", rightJson.getString("Man"));
                            BasicNameValuePair dataJian = new BasicNameValuePair(
                                    "Jian", rightJson.getString("Jian"));
                            ActivityLauncher.startWithParams(
                                    activity.getParent(),
                                    ActivityCloudMenuList.class,
                                    shopListData, ModelTypeData1,
                                    IsSelectSeatData, merchantIdData,
                                    dataYHDescription, dataMan, dataJian,
                                    IsZCWaiMaiData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ActivityLauncher.start(activity.getParent(),
                                SelectMenuMctList.class);
                    }
                } else if (rightUrl.indexOf("cityandcitytype=6") != -1) {
                    if (rightUrl.indexOf("cityandcitytype=6&merchantid=") != -1) {
                        try {
                            BasicNameValuePair merchantIdData = new BasicNameValuePair(
                                    "merchantId",
                                    rightJson.getString("MerchantID"));
                            BasicNameValuePair infoKeyData = new BasicNameValuePair(
                                    "infokey", "2");
                            ActivityLauncher.startWithParams(activity.getParent(), MerchantGoods.class,
                                    merchantIdData,
                                    infoKeyData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String CateIdString = "";
                        BasicNameValuePair cateIdData10 = new BasicNameValuePair(
                                "cateId", CateIdString);
                        ActivityLauncher.startWithParams(activity.getParent(), GoodsListActivity.class,
                                cateIdData10);
                    }

                } else {
                    BasicNameValuePair titleData6 = new BasicNameValuePair(
                            "title", rightTitle);
                    BasicNameValuePair urlData6 = new BasicNameValuePair(
                            "url", rightUrl);

                    ActivityLauncher.startWithParams(activity.getParent(),
                            AdvertActivity.class, titleData6, urlData6);
                }
                break;
        }
    }

    /**
     * 地理编码结果
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Answer to the forward geocode started in onActivityResult. On failure the user sees a
        // toast asking to pick the city again, and mapX and mapY are left as they were.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity, "定位失败，请重新选择城市", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Concatenating with "" turns each double into its decimal string, e.g. 31.3 becomes
        // "31.3".
        mapX = result.getLocation().latitude + "";
        mapY = result.getLocation().longitude + "";

        UserInfoPrefs.saveUserInfo(NativeActivity.this, "CityMapX", mapX);
        UserInfoPrefs.saveUserInfo(NativeActivity.this, "CityMapY", mapY);

        // Reruns AppModelTask now that the city's coordinates are saved.
        new AppModelTask(NativeActivity.this, (byte) 0).execute(
                new String[] { cityId });
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only a non-null result with a non-empty city does anything. Other results leave the city
        // as it is and location updates running.
        if (result != null) {
            String city = result.getAddressDetail().city;

            if (city != null && !city.equals("")) {
                street = result.getAddress();
                String previousName = cityName;

                // These three names, when found in the street address, win over the city field.
                if (street.contains("宜兴")) {
                    cityName = "宜兴";
                } else if (street.contains("靖江")) {
                    cityName = "靖江";
                } else if (street.contains("昆山")) {
                    cityName = "昆山";
                } else {
                    // Drops the last character of the city field, e.g. "苏州市" becomes "苏州", so it
                    // can be looked up by name.
                    cityName = city.substring(0, city.length() - 1);
                }
                // Looks the name up in the local "city" table. An unknown name restores the
                // previous cityName and keeps cityId, though the address view already shows the
                // new street.
                String foundCityId = cityDataManager.getCodeByName("city", cityName);

                addressText.setText(street);

                if (foundCityId != null && !foundCityId.equals("")) {
                    cityId = foundCityId;
                    cityText.setText(cityName);

                    String mapXValue = UserInfoPrefs.getUserInfo(
                            NativeActivity.this, "CityMapX");
                    // AppModelTask reruns only when mapX differs from the saved CityMapX. The
                    // current values are saved afterwards, so an unchanged fix does not reload.
                    if (!mapX.equals(mapXValue)) {
                        new AppModelTask(NativeActivity.this, (byte) 0).execute(
                                new String[] { cityId });
                    }

                    UserInfoPrefs.saveUserInfo(NativeActivity.this, "CityMapX",
                            mapX);
                    UserInfoPrefs.saveUserInfo(NativeActivity.this, "CityMapY",
                            mapY);
                } else {
                    cityName = previousName;
                }
                // Stops after any non-empty city, matched or not. Until then the client keeps
                // delivering fixes every 1000 ms.
                locationClient.stop();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // 加载商家菜单
        if (itemMode.equals("1") && position >= listView.getHeaderViewsCount()) {
            // The adapter row is position minus 2, so list position 2 reads the first item. The
            // merchant's fields are passed as extras, and its logo is saved first under
            // cardLogoKey.
            try {
                JSONObject json = (JSONObject) merchantAdapter
                        .getItem(position - 2);
                UserInfoPrefs
                        .saveUserInfo(this, AppKeys.cardLogoKey,
                                json.getString("Logo"));

                BasicNameValuePair ModelType = new BasicNameValuePair(
                        "ModelType", json.getString("ModelType"));
                BasicNameValuePair IsSelectSeat = new BasicNameValuePair(
                        "IsSelectSeat", json.getString("IsSelectSeat"));
                BasicNameValuePair IsZCWaiMai = new BasicNameValuePair(
                        "IsZCWaiMai", json.getString("IsZCWaiMai"));
                BasicNameValuePair shopList = new BasicNameValuePair(
                        "shopList", json.getJSONArray("ShopList")
                        .toString());
                BasicNameValuePair merchantId = new BasicNameValuePair(
                        "merchantId", json.getString("MerchantID"));
                BasicNameValuePair dataYHDescription = new BasicNameValuePair(
                        "YHDescription",
                        json.getString("YHDescription"));
                BasicNameValuePair dataMan = new BasicNameValuePair("Man",
                        json.getString("Man"));
                BasicNameValuePair dataJian = new BasicNameValuePair(
                        "Jian", json.getString("Jian"));
                ActivityLauncher.startWithParams(activity.getParent(),
                        ActivityCloudMenuList.class, shopList,
                        ModelType, IsSelectSeat, merchantId,
                        dataYHDescription, dataMan, dataJian, IsZCWaiMai);
            } catch (JSONException e) {
                // A missing JSON field shows its message as a toast and nothing opens.
                ToastUtil.show(activity, e.getMessage());
            }
        }
    }

    /**
     * 程序进入后台时触发
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Removing both pending messages keeps the handler from acting on the banners while the
        // screen is hidden. The location client stops so it no longer reports fixes.
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Created once and kept until onDestroy, so repeated resumes reuse one geocoder.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }

        String isLocation = UserInfoPrefs.getUserInfo(
                NativeActivity.this, "IsLocation");
        // This local cityId hides the field and reflects only the saved preference, not a city
        // picked but not yet saved.
        String cityId = UserInfoPrefs.getUserInfo(NativeActivity.this,
                "CityId");
        Log.d(TAG, "isLocation:" + isLocation);
        Log.d(TAG, "cityId:" + cityId);

        // Location runs unless IsLocation is saved as "0", and only once a city id has been saved.
        if (!isLocation.equals("0") && !cityId.equals("")) {
            // 定位
            locationClient = new LocationClient(this.getParent());// 声明LocationClient类
            cityLocationListener = new LocationListener(this);
            locationClient.registerLocationListener(cityLocationListener);// 注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 设置坐标类型
            // A scan span of 1000 ms asks for a fix every second until stop() is called. bd09ll
            // sets the coordinate type the fixes use.
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
            locationClient.start();
        }

        // The first banner message is sent 2000 ms after resuming, only for pagers that have pages
        // built.
        if (adViews != null) {
            handler.sendEmptyMessageDelayed(1, 2000);
        }

        if (thumbViews != null) {
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * 程序进入后台时触发
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Clears the same messages as onPause; removing messages that are no longer queued has no
        // effect.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder and nulls it, so a later onResume would build a fresh one.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
