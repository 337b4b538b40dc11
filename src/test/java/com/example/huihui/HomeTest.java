/*
 * Robolectric tests that drive the app's home area through an AppDriver against a StandInServer
 * that is started before each test and stopped after it. Helpers log in, pick the home city,
 * switch main tabs, tap views and then follow the screen the app started. They also read list rows
 * as JSON and look up records in the server's data store. Each test checks four things: which
 * screen opened, the extras and texts it got, the toasts shown, and what the server recorded or
 * changed. Most flows must log in first, and the first login must pick a city before the home tab
 * holds a city.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.example.huihui.adapter.DianpingGoodsAdapter;
import com.example.huihui.chat.activity.ChatAllHistoryActivity;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.ui.ActivityHotel;
import com.example.huihui.ui.AdvertActivity;
import com.example.huihui.ui.FreshActivity;
import com.example.huihui.ui.FriendDynamic;
import com.example.huihui.ui.GoodsListActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MeActivity;
import com.example.huihui.ui.MerchantGoods;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MoreInfoDetailActivity;
import com.example.huihui.ui.MoreTypesActivity;
import com.example.huihui.ui.MyActivity;
import com.example.huihui.ui.MyAdvertList;
import com.example.huihui.ui.MerchantDetail;
import com.example.huihui.ui.MyAreaActivity;
import com.example.huihui.ui.MyCardList;
import com.example.huihui.ui.MyCustomServiceList;
import com.example.huihui.ui.MyKeyActivity;
import com.example.huihui.ui.MyOrderType;
import com.example.huihui.ui.MyShareActivity;
import com.example.huihui.ui.MyToolActivity;
import com.example.huihui.ui.MyWalletActivity;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.ui.PanicBuyGoodsDetail;
import com.example.huihui.ui.PanicBuyingGoods;
import com.example.huihui.ui.PaymentRecordActivity;
import com.example.huihui.ui.PersonalMessage;
import com.example.huihui.ui.PlanningActivity;
import com.example.huihui.ui.PublishAdvert;
import com.example.huihui.ui.QuanZiActivity;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SelectAdvertCity;
import com.example.huihui.ui.SelectCity;
import com.example.huihui.ui.SelectCityActivity;
import com.example.huihui.ui.SelectMenuMctList;
import com.example.huihui.ui.SetActivity;
import com.example.huihui.ui.ShopCar;
import com.example.huihui.ui.SysMessageActivity;
import com.example.huihui.ui.TicketListActivity;
import com.example.huihui.util.UserInfoPrefs;
import com.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/** The home area's jobs: the main tabs, the city, the home page, the fresh and Me tabs and what they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One server per test; tests clear its requests list before a step so that later assertions
     * only count calls caused by that step, and record() reads its data() store.
     */
    private StandInServer server;
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ---- getting there ---------------------------------------------------------------------------------------------

    private MainActivity main() {
        // The main screen the driver holds after login; tabs are switched and followed from it.
        return driver.screen(MainActivity.class);
    }

    /** Logs in; the first start asks for the home city, and the city of that name is tapped. Answers the home tab. */
    private NativeActivity home(String account, String password, String city) {
        // Order matters: the login opens the city picker, tapping a city finishes the picker, and
        // only then is the home tab fetched. The picker's result is then handed to the home
        // screen, which is what stores and shows the city.
        driver.login(account, password);
        SelectCity select = driver.screen(SelectCity.class);
        tapCity(select, city);
        NativeActivity home = (NativeActivity) driver.tab(main(), R.id.radio_native);
        AppDriver.returnResult(select, home);
        return home;
    }

    /**
     * The default member with Guangzhou as home city, whose code the first test shows as 440100.
     */
    private NativeActivity home() {
        return home("13800000001", "123456", "广州");
    }

    /**
     * Rows are matched on SortModel.getPhone(), which holds the city name in these lists, and rows
     * that are not SortModel are skipped. The position is passed as both position and id. A
     * missing name fails with the name instead of a later null error.
     */
    private static void tapCity(Activity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SortModel && name.equals(((SortModel) item).getPhone())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /** The city names a picker's list shows, in order. */
    private static List<String> cities(Activity picker) {
        // Uses the same filter as tapCity, so the names come back in list order without any
        // non-city rows.
        ListView list = (ListView) picker.findViewById(R.id.listView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SortModel) {
                names.add(((SortModel) item).getPhone());
            }
        }
        return names;
    }

    /** Taps a view and answers the screen the app opened (a tab's screens start theirs from the main screen). */
    private Activity tap(Activity screen, View view) {
        // settle() runs the work the click queued before follow() looks for a new screen. If
        // follow returns the same screen and that screen sits inside a tab host, the new screen
        // was started by the host, so the host is followed instead. Tapping an icon on the home
        // tab, for example, resolves through the main screen.
        view.performClick();
        AppDriver.settle();
        Activity next = driver.follow(screen);
        return next == screen && screen.getParent() != null ? driver.follow(screen.getParent()) : next;
    }

    private Activity tap(Activity screen, int viewId) {
        // The id must exist in the screen's layout, or performClick throws a NullPointerException.
        return tap(screen, screen.findViewById(viewId));
    }

    private static String extra(Activity screen, String name) {
        // Returns null when the extra is absent, so an assertEquals against it fails showing null.
        return screen.getIntent().getStringExtra(name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The latest toast since the last ShadowToast.reset(); tests reset first where an older
        // toast could match the expected text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The JSON rows a list shows (header and footer rows left out). */
    private static List<JSONObject> rows(ListView list) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject) {
                rows.add((JSONObject) item);
            }
        }
        return rows;
    }

    /**
     * getString throws JSONException when a row lacks the field, which fails the test.
     */
    private static List<String> field(List<JSONObject> rows, String name) throws JSONException {
        List<String> values = new ArrayList<String>();
        for (JSONObject row : rows) {
            values.add(row.getString(name));
        }
        return values;
    }

    /**
     * Returns the first element of data()[area][kind] whose field equals value, or null when there
     * is none. The deletion test relies on that null. A missing area or kind throws instead.
     */
    private JSONObject record(String area, String kind, String field, String value) throws JSONException {
        JSONArray list = server.data().getJSONObject(area).getJSONArray(kind);
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- main tabs ---------------------------------------------------------------------------------------------------

    /** Each tab shows its screen; the start saved the city and class versions with the lists. */
    @Test
    public void eachMainTabShowsItsScreenAndTheCityListsAreSaved() {
        // Login only; the city picker is left open and not answered here.
        driver.login("13800000001", "123456");
        MainActivity main = main();
        // The city-and-class request goes out on start, before any tab is opened.
        assertTrue(server.requests.contains("/AppService/MerchantCityandClass.ashx"));
        // CityDao reads the saved lists through the main screen's context; "3" and "2" are the
        // versions saved with them.
        CityDao cities = new CityDao(main);
        assertEquals("3", cities.getVersions().get("city"));
        assertEquals("2", cities.getVersions().get("category"));
        assertEquals("440100", cities.getCodeByName("city", "广州"));

        // Each tab call returns the screen the tab shows; the tag check confirms the host switched
        // too.
        assertTrue(driver.tab(main, R.id.radio_message) instanceof ChatAllHistoryActivity);
        assertEquals("tab_message", main.getTabHost().getCurrentTabTag());
        assertTrue(driver.tab(main, R.id.radio_quanzi) instanceof QuanZiActivity);
        assertTrue(driver.tab(main, R.id.radio_fresh) instanceof FreshActivity);
        assertTrue(driver.tab(main, R.id.radio_me) instanceof MeActivity);
        assertTrue(driver.tab(main, R.id.radio_native) instanceof NativeActivity);
        assertEquals("tab_native", main.getTabHost().getCurrentTabTag());
    }

    // ---- the home city --------------------------------------------------------------------------------------------

    /** The first start asks for the city; the list shows the cities under their letters, and the one tapped is kept and loaded. */
    @Test
    public void theFirstStartAsksForTheCityAndLoadsTheHomePageOfTheOneTapped() {
        driver.login("13800000001", "123456");
        SelectCity select = driver.screen(SelectCity.class);
        assertNotNull(select);
        // Four cities in letter order: 北京 under B, 广州 under G, then 深圳 and 上海 both under S.
        assertEquals(Arrays.asList("北京", "广州", "深圳", "上海"), cities(select));
        ListView list = (ListView) select.findViewById(R.id.listView);
        // The view at position 1 is the first city, 北京, and it shows its letter header B.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("B", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
        assertEquals("北京", ((TextView) first.findViewById(R.id.cityName)).getText().toString());
        // Position 4 is 上海, which shares S with 深圳 above it, so its letter header is hidden.
        View fourth = list.getAdapter().getView(4, null, list);
        assertEquals(View.GONE, fourth.findViewById(R.id.catalog).getVisibility());
        // the list, not the letter bar, takes the screen
        assertTrue(list.getHeight() > select.findViewById(R.id.sidrbar).getWidth());
        assertTrue(list.getWidth() > 2 * select.findViewById(R.id.sidrbar).getWidth());
        // no city yet: the screen can't be left without one
        assertEquals(View.GONE, select.findViewById(R.id.btnTopBack).getVisibility());

        // Cleared so that containsAll below only counts the loads caused by the city tap.
        server.requests.clear();
        tapCity(select, "广州");
        // The picker finishes itself when a city is tapped.
        assertTrue(select.isFinishing());
        NativeActivity home = (NativeActivity) driver.tab(main(), R.id.radio_native);
        // The home screen stores City and CityId only once it receives the picker's result.
        AppDriver.returnResult(select, home);
        assertEquals("广州", UserInfoPrefs.getUserInfo(home, "City"));
        assertEquals("440100", UserInfoPrefs.getUserInfo(home, "CityId"));
        assertEquals("广州", text(home, R.id.txtCity));
        // Picking a city loads three things for the home page: the merchant list, the page model
        // for the city and the cloud menus.
        assertTrue(server.requests.containsAll(Arrays.asList("/HuiHuiApple/MerchantIndexList_2.ashx",
                "/HuiHuiApple/GetAPPModelByCityID.ashx", "/HuiHuiApple/GetMerchantCloudMenuList.ashx")));
    }

    /** The city label opens the list again; the located city is asked for, but the phone has no fix: the app says so and keeps the city. */
    @Test
    public void locatingTheCityWithoutAFixShowsTheAppsMessageAndKeepsTheCity() {
        NativeActivity home = home();
        // The city label reopens the picker. Now that a city is set, the back button shows.
        SelectCity select = (SelectCity) tap(home, R.id.lvSelCity);
        assertEquals(View.VISIBLE, select.findViewById(R.id.btnTopBack).getVisibility());
        // Reset so the toast checked below can only come from the locate tap.
        ShadowToast.reset();
        // cityButton is a private field, reached by reflection because no id is used for it.
        View locate = ReflectionHelpers.getField(select, "cityButton");
        locate.performClick();
        AppDriver.returnResult(select, home);
        // With no position known, the picker shows the failure toast, and the saved CityId
        // (440100) and the empty CityMapX stay as they were.
        assertEquals("定位失败，请重新选择城市", toast());
        assertEquals("440100", UserInfoPrefs.getUserInfo(home, "CityId"));
        assertEquals("", UserInfoPrefs.getUserInfo(home, "CityMapX"));
    }

    /**
     * The city list's locate button picks the phone's city and lists the deals near the phone; back in the app
     * after the phone has moved, the home page locates it again and lists the deals near where it is now.
     */
    @Test
    public void theLocateButtonPicksThePhonesCityAndTheHomePageFollowsThePhone() throws Exception {
        NativeActivity home = home();
        // The position and its geocoder entry must exist before the picker opens, because opening
        // it with a fix shows the offer dialog.
        AppDriver.position(22.5480, 113.9430);
        DeviceGeocoder.add(22.5480, 113.9430, "广东省", "深圳市", "南山区", "高新南一道", "8号");
        SelectCity select = (SelectCity) tap(home, R.id.lvSelCity);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("已为您成功定位，是否切换到广东省深圳市南山区高新南一道8号", ((TextView) offer.findViewById(R.id.alert_mct)).getText().toString());
        // Declining the offer leaves the picker open, with the locate button now reading the
        // located city.
        offer.findViewById(R.id.btn_cancel).performClick();
        Button locate = ReflectionHelpers.getField(select, "cityButton");
        assertEquals("深圳", locate.getText().toString());
        // Tapping the button picks Shenzhen, code 440300, and the home page shows the full
        // geocoded address.
        locate.performClick();
        AppDriver.returnResult(select, home);
        assertEquals("深圳", text(home, R.id.txtCity));
        assertEquals("440300", UserInfoPrefs.getUserInfo(home, "CityId"));
        assertEquals("广东省深圳市南山区高新南一道8号", ReflectionHelpers.<TextView>getField(home, "addressText").getText().toString());
        ListView list = (ListView) home.findViewById(R.id.listView_record);
        // 1.2km is the distance the first deal row shows from the first position to that deal.
        assertEquals("1.2km", nearMe(list));

        // Leaving and coming back makes the home page locate again. The new latitude 22.5410 is
        // saved as the string "22.541", and the first deal now reads as closer than 100m.
        AppDriver.leave(main());
        AppDriver.position(22.5410, 113.9520);
        DeviceGeocoder.add(22.5410, 113.9520, "广东省", "深圳市", "南山区", "科技园南区", "1号");
        AppDriver.comeBack(main());
        assertEquals("22.541", UserInfoPrefs.getUserInfo(home, "CityMapX"));
        assertEquals("小于100m", nearMe(list));
    }

    // ---- the home page --------------------------------------------------------------------------------------------

    private Activity tapAdvert(NativeActivity home, String views, int index) {
        // views names a private List<View> field on the home screen; index picks the advert within
        // it.
        List<View> adverts = ReflectionHelpers.getField(home, views);
        return tap(home, adverts.get(index));
    }

    /**
     * The city's banners (the site's own and the merchants' published adverts), platform banners, middle adverts and
     * restaurants, each opening its screen.
     */
    @Test
    public void theHomePageShowsTheCitysAdvertsAndRestaurantsAndOpensEach() throws Exception {
        // a member without a merchant of his own sees the whole site's banners
        NativeActivity home = home("13800000003", "111111", "广州");
        // The home list's merchant rows for Guangzhou, in list order.
        ListView list = (ListView) home.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("老码头火锅", "粤香楼"), field(rows(list), "MerchantName"));
        // Four banner views and two thumbnail views; the activity-merchant block is visible in
        // this city, unlike the deals city below.
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(home, "adViews")).size());
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(home, "thumbViews")).size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lv_activityMct).getVisibility());

        // Banner 0 opens a web page with url and title; banner 1 opens a goods detail; banner 3
        // opens a cloud menu. Banner 2 is not tapped.
        Activity page = tapAdvert(home, "adViews", 0);
        assertTrue(page instanceof AdvertActivity);
        assertEquals("http://m.localdeals.example/huodong/chunji.html", extra(page, "url"));
        assertEquals("惠惠春季美食节", extra(page, "title"));
        Activity goods = tapAdvert(home, "adViews", 1);
        assertTrue(goods instanceof MerchantGoodsDetail);
        assertEquals("3001", extra(goods, "merchantGoodsId"));
        assertEquals("2101", extra(goods, "merchantShopId"));
        Activity menuAdvert = tapAdvert(home, "adViews", 3);
        assertTrue(menuAdvert instanceof ActivityCloudMenuList);
        assertEquals("2002", extra(menuAdvert, "merchantId"));

        // Thumbnail 0 opens one panic-buy item by id; thumbnail 1 opens the panic-buy list.
        Activity panic = tapAdvert(home, "thumbViews", 0);
        assertTrue(panic instanceof PanicBuyGoodsDetail);
        assertEquals("7001", extra(panic, "merchantGoodsId"));
        assertTrue(tapAdvert(home, "thumbViews", 1) instanceof PanicBuyingGoods);

        // The two middle adverts carry the merchant id, plus a discount text for the menu and an
        // infokey of "2" for the goods list.
        Activity menu = tap(home, R.id.ivLeft);
        assertTrue(menu instanceof ActivityCloudMenuList);
        assertEquals("2002", extra(menu, "merchantId"));
        assertEquals("满100减20，早茶七点开市", extra(menu, "YHDescription"));
        Activity merchantGoods = tap(home, R.id.ivRight);
        assertTrue(merchantGoods instanceof MerchantGoods);
        assertEquals("2001", extra(merchantGoods, "merchantId"));
        assertEquals("2", extra(merchantGoods, "infokey"));
        ListView goodsList = (ListView) merchantGoods.findViewById(R.id.listView_record);
        // getChildAt counts header views, so header count + 1 is the second goods row, provided
        // the list is scrolled to the top. Touching its name opens goods 3002.
        AppDriver.touch(goodsList.getChildAt(goodsList.getHeaderViewsCount() + 1).findViewById(R.id.simpleName));
        assertEquals("3002", extra(driver.follow(merchantGoods), "merchantGoodsId"));

        // The item click starts its screen from the main screen, so the main screen is followed
        // directly. Position 2 counts the list's header rows. The restaurant carries its two shops
        // as a JSON array string.
        list.performItemClick(null, 2, 2);
        AppDriver.settle();
        Activity restaurant = driver.follow(main());
        assertTrue(restaurant instanceof ActivityCloudMenuList);
        assertEquals("2001", extra(restaurant, "merchantId"));
        assertTrue(new JSONArray(extra(restaurant, "shopList")).length() == 2);
    }

    /** A city in the deals mode lists deals near the member; with no position known the app asks for the city again and loads none. */
    @Test
    public void aDealsCityWaitsForAPositionBeforeListingDeals() {
        NativeActivity home = home("13800000002", "654321", "深圳");
        ListView list = (ListView) home.findViewById(R.id.listView_record);
        // A deals city puts the deals adapter under the header wrapper. With no position known,
        // the toast shows and the near-by deals request never goes out.
        assertTrue(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof DianpingGoodsAdapter);
        assertEquals("定位失败，请重新选择城市", toast());
        assertFalse(server.requests.contains("/DianPing/GetNearByDeals.ashx"));
        // This city shows one thumbnail and hides the activity-merchant block.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(home, "thumbViews")).size());
        assertEquals(View.GONE, home.findViewById(R.id.lv_activityMct).getVisibility());
    }

    /** The distance the first deal row shows. */
    private static String nearMe(ListView list) {
        // The first deal row sits right after the headers; getView with a null convertView builds
        // a fresh row to read.
        int row = list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.near_me)).getText().toString();
    }

    /** A deals city picked from the list: the phone's geocoder finds its point, and the deals near that point are listed. */
    @Test
    public void aDealsCityFoundByThePhonesGeocoderListsTheDealsNearIt() throws Exception {
        // The geocoder entry must exist before the city is picked, so that picking Shenzhen
        // resolves to this point. Its latitude is saved as CityMapX, and the single deal there
        // reads 11.0km.
        DeviceGeocoder.add(22.5431, 114.0579, "广东省", "深圳市", "福田区", "深南大道", "6008号");
        NativeActivity home = home("13800000002", "654321", "深圳");
        assertEquals("22.5431", UserInfoPrefs.getUserInfo(home, "CityMapX"));
        ListView list = (ListView) home.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("星光KTV欢唱套餐"), field(rows(list), "title"));
        assertEquals("11.0km", nearMe(list));
    }

    // ---- icons and categories -------------------------------------------------------------------------------------

    /** The icons open their lists with their category ids; the more icon's grid, four to a row, opens the touched class. */
    @Test
    public void homeIconsAndTheCategoryGridOpenTheirLists() {
        NativeActivity home = home();
        // Each icon passes its category id as the cateId extra, for example "8" for the second
        // icon and "203" for the fourth.
        assertEquals("8", extra(tap(home, R.id.ivType2), "cateId"));
        assertEquals("203", extra(tap(home, R.id.ivType4), "cateId"));
        assertTrue(tap(home, R.id.ivType5) instanceof TicketListActivity);
        assertTrue(tap(home, R.id.ivMenu) instanceof SelectMenuMctList);
        assertTrue(tap(home, R.id.ivVip) instanceof MyCardList);
        ListView list = (ListView) home.findViewById(R.id.listView_record);
        // footerLayout is a private field of the list; its tap opens the menu merchant list, as
        // the menu icon does.
        assertTrue(tap(home, ReflectionHelpers.<View>getField(list, "footerLayout")) instanceof SelectMenuMctList);

        MoreTypesActivity types = (MoreTypesActivity) tap(home, R.id.ivMore);
        ListView groups = (ListView) types.findViewById(R.id.listView);
        // Three class groups; settle() lets layout run so the child bounds below are real.
        assertEquals(3, groups.getAdapter().getCount());
        AppDriver.settle();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            // Each visible group ends within the list's height, so all three fit on screen without
            // scrolling.
            assertTrue(groups.getChildAt(i).getBottom() <= groups.getHeight());
            shown.add(((TextView) groups.getChildAt(i).findViewById(R.id.txtCategory)).getText().toString());
        }
        assertEquals(Arrays.asList("美食", "休闲娱乐", "丽人"), shown);
        View food = groups.getChildAt(0);
        GridView grid = (GridView) food.findViewById(R.id.listview_item_gridview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.btnCate)).getText().toString());
        }
        assertEquals(Arrays.asList("全部", "火锅", "粤菜"), names);
        // The food group's three classes fill one row, as AppDriver.rowsInView reports.
        assertEquals(Arrays.asList(3), AppDriver.rowsInView(grid));
        // The second grid item, 火锅, opens the goods list with cateId "11", and the first, 全部,
        // opens it with "1".
        AppDriver.touch(grid.getChildAt(1).findViewById(R.id.btnCate));
        Activity hotpot = driver.follow(types);
        assertTrue(hotpot instanceof GoodsListActivity);
        assertEquals("11", extra(hotpot, "cateId"));
        assertEquals("1", extra(tap(types, grid.getAdapter().getView(0, null, grid).findViewById(R.id.btnCate)), "cateId"));
        // The second item of groups 1 and 2 gives (i + 1) + "1", that is "21" and then "31".
        for (int i = 1; i < 3; i++) {
            AppDriver.touch(((GridView) groups.getChildAt(i).findViewById(R.id.listview_item_gridview)).getChildAt(1));
            assertEquals((i + 1) + "1", extra(driver.follow(types), "cateId"));
        }
    }

    // ---- the fresh tab --------------------------------------------------------------------------------------------

    /** The fresh tab's shortcuts: friends' posts, the scanner (which finds nothing here) and the booking pages. */
    @Test
    public void freshTabShortcutsOpenTheirScreens() {
        driver.login("13800000001", "123456");
        // The fresh tab is opened without answering the city picker first.
        Activity fresh = driver.tab(main(), R.id.radio_fresh);
        assertTrue(tap(fresh, R.id.lv_friendsCircle) instanceof FriendDynamic);
        Activity scanner = tap(fresh, R.id.lv_scan);
        assertTrue(scanner instanceof CaptureActivity);
        // The scanner finishes right after opening because it finds nothing, yet it still carries
        // infoKey "102".
        assertTrue(scanner.isFinishing());
        assertEquals("102", extra(scanner, "infoKey"));
        Activity hotel = tap(fresh, R.id.lv_hotel);
        assertTrue(hotel instanceof ActivityHotel);
        // Each booking entry opens a web screen whose url starts with the booking site's hotel,
        // flight or scenery path.
        assertTrue(extra(hotel, "url").startsWith("http://m.ly.com/hotel/"));
        assertTrue(extra(tap(fresh, R.id.lv_plane), "url").startsWith("http://m.ly.com/flightnew/"));
        assertTrue(extra(tap(fresh, R.id.lv_scenery), "url").startsWith("http://m.ly.com/scenery/"));
    }

    // ---- the Me tab -----------------------------------------------------------------------------------------------

    /** The member, the balance from More.ashx for the wallet, and each entry's screen; the share entry for an agent only. */
    @Test
    public void meTabShowsTheMemberAndOpensEachEntry() {
        driver.login("13800000001", "123456");
        Activity me = driver.tab(main(), R.id.radio_me);
        // Nickname and account come from the logged-in member; More.ashx supplies the balance,
        // which reaches the wallet as text with the currency sign and two decimals.
        assertEquals("小惠", text(me, R.id.nickName));
        assertEquals("13800000001", text(me, R.id.account));
        assertTrue(server.requests.contains("/HuiHuiApple/More.ashx"));
        Activity wallet = tap(me, R.id.lv_myWallet);
        assertTrue(wallet instanceof MyWalletActivity);
        assertEquals("￥500.00", extra(wallet, "money"));
        assertTrue(tap(me, R.id.iv_logo) instanceof PersonalMessage);
        assertTrue(tap(me, R.id.lv_myKey) instanceof MyKeyActivity);
        assertTrue(tap(me, R.id.lv_myOrder) instanceof MyOrderType);
        assertTrue(tap(me, R.id.lv_myTransaction) instanceof PaymentRecordActivity);
        assertTrue(tap(me, R.id.lv_myShopCar) instanceof ShopCar);
        assertTrue(tap(me, R.id.lv_myVIPCard) instanceof MyCardList);
        assertTrue(tap(me, R.id.lv_myPicture) instanceof FriendDynamic);
        // This member is an agent, so the share entry shows and opens.
        assertEquals(View.VISIBLE, me.findViewById(R.id.lv_myShare).getVisibility());
        assertTrue(tap(me, R.id.lv_myShare) instanceof MyShareActivity);
        assertTrue(tap(me, R.id.btnSet) instanceof SetActivity);
    }

    /** A member who is no agent has no share entry; the balance is the member's own. */
    @Test
    public void meTabOfAMemberWhoIsNoAgentHasNoShareEntry() {
        driver.login("13800000003", "111111");
        Activity me = driver.tab(main(), R.id.radio_me);
        assertEquals("小王", text(me, R.id.nickName));
        // No share entry for a member who is not an agent, and the wallet shows this member's own
        // zero balance.
        assertEquals(View.GONE, me.findViewById(R.id.lv_myShare).getVisibility());
        assertEquals("￥0.00", extra(tap(me, R.id.lv_myWallet), "money"));
    }

    /** An agent who runs a contracted merchant has the share entry. */
    @Test
    public void meTabOfAnAgentWithAContractedMerchantHasTheShareEntry() {
        driver.login("13800000002", "654321");
        // This member is an agent who runs a contracted merchant, so the entry shows.
        assertEquals(View.VISIBLE, driver.tab(main(), R.id.radio_me).findViewById(R.id.lv_myShare).getVisibility());
    }

    // ---- about and help -------------------------------------------------------------------------------------------

    /** Settings → about and help load their pages by id. */
    @Test
    public void aboutAndHelpShowTheirPages() {
        driver.login("13800000001", "123456");
        Activity settings = tap(driver.tab(main(), R.id.radio_me), R.id.btnSet);
        // The same MoreInfoDetailActivity serves both pages; only the title it loads differs.
        MoreInfoDetailActivity about = (MoreInfoDetailActivity) tap(settings, R.id.lv_about);
        assertEquals("关于我们", text(about, R.id.txtTitle));
        MoreInfoDetailActivity help = (MoreInfoDetailActivity) tap(settings, R.id.lv_help);
        assertEquals("帮助", text(help, R.id.txtTitle));
    }

    // ---- payments a merchant pushes -------------------------------------------------------------------------------

    /** A merchant's client pushes a command message to the member through the chat service. */
    private void push(String from, String to, String action) throws Exception {
        // A CMD message from the merchant id to the member id, whose action string carries
        // comma-separated fields. settle() lets the app's message handling show its dialog before
        // the test looks.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setFrom(from);
        message.setReceipt(to);
        message.addBody(new CmdMessageBody(action));
        EMChatManager.getInstance().deliver(message);
        AppDriver.settle();
    }

    private static Dialog pushedDialog() {
        // The newest dialog must be showing; an already dismissed one would fail here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        // settle() runs whatever the button's handler queued before the test checks the result.
        dialog.findViewById(id).performClick();
        AppDriver.settle();
    }

    /** A VIP card spending pushed by the merchant shows its dialog; Pay takes it from the member's card and the record is paid. */
    @Test
    public void aPushedCardSpendingIsPaidFromTheMembersCard() throws Exception {
        driver.login("13800000001", "123456");
        // Spending fields here: merchant id, merchant name, shop name, amount, card record id and
        // a trailing tag.
        push("10002", "10001", "10002,老码头火锅,老码头火锅(珠江新城店),120.00,7101,card-2");
        Dialog dialog = pushedDialog();
        assertEquals("会员卡消费提醒", shown(dialog, R.id.title));
        assertEquals("您在老码头火锅", shown(dialog, R.id.alert_mct));
        assertEquals("共消费120.00元", shown(dialog, R.id.alert_money));
        // The command message adds nothing to the chat unread count.
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        click(dialog, R.id.btn_submit);
        assertFalse(dialog.isShowing());
        assertEquals("支付成功，会员卡支付120.00元", toast());
        // Record 7101 turns to Status "1", and card 6201 drops by the 120.00 paid to 180.0, so it
        // started at 300.
        assertEquals("1", record("home", "cardPayments", "CardTranRcdsID", "7101").getString("Status"));
        assertEquals(180.0, record("cards", "memberCards", "MemberCardID", "6201").getDouble("Balance"), 0.001);

        // the same spending pushed again is refused; a recharge notice only confirms
        push("10002", "10001", "10002,老码头火锅,老码头火锅(珠江新城店),120.00,7101,card-2");
        // The same record id pushed again is refused with a toast on Pay.
        click(pushedDialog(), R.id.btn_submit);
        assertEquals("该笔消费已支付", toast());
        // A recharge push has no record id. Its dialog hides cancel, and confirming sends no
        // request, as the empty requests list shows.
        server.requests.clear();
        push("10002", "10001", "10002,老码头火锅,老码头火锅(珠江新城店),100.00,card-1");
        dialog = pushedDialog();
        assertEquals("会员卡充值提醒", shown(dialog, R.id.title));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        click(dialog, R.id.btn_submit);
        assertFalse(dialog.isShowing());
        assertTrue(server.requests.isEmpty());
    }

    /** A restaurant order pushed by the merchant: cancel leaves it, too little on the card is refused, Pay marks it paid. */
    @Test
    public void aPushedRestaurantOrderIsPaidOrRefused() throws Exception {
        driver.login("13800000001", "123456");
        // A menu order: merchant, shop, order id, and items joined by | that the dialog shows one
        // per line.
        push("10002", "10001", "粤香楼,粤香楼(北京路店),4401,虾饺皇 1份|叉烧包 1份,card-3");
        Dialog dialog = pushedDialog();
        assertEquals("云菜单消费提醒", shown(dialog, R.id.title));
        assertEquals("消费了\n虾饺皇 1份\n叉烧包 1份", shown(dialog, R.id.alert_money));
        // Cleared so the emptiness check proves that cancel sends nothing.
        server.requests.clear();
        click(dialog, R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(server.requests.isEmpty());

        push("10002", "10001", "粤香楼,粤香楼(北京路店),4401,虾饺皇 1份|叉烧包 1份,card-3");
        click(pushedDialog(), R.id.btn_submit);
        // This order costs more than the card holds, so Pay is refused and order 4401 keeps Status
        // "0".
        assertEquals("会员卡余额不足，请先充值", toast());
        assertEquals("0", record("menu", "orders", "CloudMenuOrderID", "4401").getString("Status"));

        // Order 4403 costs 99.00, which leaves 201.0 on card 6201; that is the same 300 start as
        // the spending test, since 201 + 99 = 300.
        push("10001", "10001", "老码头火锅,老码头火锅(天河城店),4403,毛肚 1份,card-3");
        click(pushedDialog(), R.id.btn_submit);
        assertEquals("支付成功，会员卡支付99.00元", toast());
        assertEquals("1", record("menu", "orders", "CloudMenuOrderID", "4403").getString("Status"));
        assertEquals(201.0, record("cards", "memberCards", "MemberCardID", "6201").getDouble("Balance"), 0.001);
    }

    // ---- my planned activities ------------------------------------------------------------------------------------

    private MyActivity myActivities() {
        // The path is login, the fresh tab, planning, then the join button, which lists the
        // member's activities.
        driver.login("13800000001", "123456");
        PlanningActivity planning = (PlanningActivity) tap(driver.tab(main(), R.id.radio_fresh), R.id.lv_activity);
        return (MyActivity) tap(planning, R.id.btnjoin);
    }

    private static List<String> activityNames(MyActivity mine) throws JSONException {
        return field(rows((ListView) mine.findViewById(R.id.listView_record)), "ActivityName");
    }

    /**
     * Finds the row by ActivityName, skipping non-JSON rows, and fails with the name when absent.
     */
    private void tapRow(MyActivity mine, String name) throws JSONException {
        ListView list = (ListView) mine.findViewById(R.id.listView_record);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject && name.equals(((JSONObject) item).getString("ActivityName"))) {
                list.performItemClick(null, i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** My activities by status; a planned one is submitted for audit, which moves it to the audit list. */
    @Test
    public void myPlannedActivitiesAreListedByStatusAndSubmitted() throws Exception {
        MyActivity mine = myActivities();
        // Only one activity is in the planned list at first.
        assertEquals(Arrays.asList("新春火锅节"), activityNames(mine));
        tapRow(mine, "新春火锅节");
        // Item 2 of the row's menu submits the activity for audit; its record turns to Status "2".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppDriver.settle();
        assertEquals("2", record("events", "activities", "ActivityID", "5006").getString("Status"));
        assertEquals("提交成功，请等待审核", toast());
        // The now empty planned list is hidden and the no-activity layout shows instead.
        assertEquals(View.GONE, mine.findViewById(R.id.listView_record).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_noactivity).getVisibility());
        ((android.widget.RadioButton) mine.findViewById(R.id.radio_activity_audit)).setChecked(true);
        AppDriver.settle();
        // The audit list holds the submitted activity plus the one already there; the ended list
        // holds one.
        assertEquals(Arrays.asList("新春火锅节", "火锅夜宵场"), activityNames(mine));
        ((android.widget.RadioButton) mine.findViewById(R.id.radio_activity_end)).setChecked(true);
        AppDriver.settle();
        assertEquals(Arrays.asList("周年庆火锅宴"), activityNames(mine));
    }

    /** A planned activity deleted is gone from the store and the list. */
    @Test
    public void aPlannedActivityIsDeleted() throws Exception {
        MyActivity mine = myActivities();
        tapRow(mine, "新春火锅节");
        // Item 1 of the same menu deletes; record() returns null once the store no longer holds
        // 5006.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        assertEquals(null, record("events", "activities", "ActivityID", "5006"));
        assertEquals("删除成功", toast());
        assertEquals(View.GONE, mine.findViewById(R.id.listView_record).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_noactivity).getVisibility());
    }

    // ---- my tools -------------------------------------------------------------------------------------------------

    /** An agent with a contracted merchant reaches its tools: adverts and customer service. */
    @Test
    public void myToolsOpenAdvertsAndCustomerService() {
        driver.login("13800000001", "123456");
        // Opening share loads the member's merchants before the tools entry is reached.
        Activity share = tap(driver.tab(main(), R.id.radio_me), R.id.lv_myShare);
        assertTrue(server.requests.contains("/HuiHuiApple/MemberMerchantList_1_0.ashx"));
        Activity tools = tap(share, R.id.lv_myTool);
        assertTrue(tools instanceof MyToolActivity);
        assertTrue(tap(tools, R.id.lv_myAdvert) instanceof MyAdvertList);
        assertTrue(tap(tools, R.id.lv_customService) instanceof MyCustomServiceList);
    }

    // ---- my area --------------------------------------------------------------------------------------------------

    /** The circle tab's my-area row lists the merchants' shops of the member's area; a row opens its merchant. */
    @Test
    public void myAreaListsTheShopsRelatedToTheMemberAndOpensTheirMerchant() {
        driver.login("13800000001", "123456");
        Activity circle = driver.tab(main(), R.id.radio_quanzi);
        // The my-area row on the circle tab lists shop names in the realName view, in list order.
        Activity area = tap(circle, R.id.lv_myArea);
        assertTrue(area instanceof MyAreaActivity);
        ListView list = (ListView) area.findViewById(R.id.listView);
        List<String> shops = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shops.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.realName)).getText().toString());
        }
        assertEquals(Arrays.asList("粤香楼(北京路店)", "星光KTV(科技园店)"), shops);
        // Tapping the first shop opens its merchant, whose follow button still reads 关注.
        list.performItemClick(null, 0, 0);
        AppDriver.settle();
        Activity merchant = driver.follow(area);
        assertTrue(merchant instanceof MerchantDetail);
        assertEquals("粤香楼", text(merchant, R.id.merchantName));
        assertEquals("关注", text(merchant, R.id.btnAttention));
    }

    // ---- system messages ------------------------------------------------------------------------------------------

    /** Me → system messages: the newest ten, then the next page; a page past the end keeps the list. */
    @Test
    public void systemMessagesArePagedNewestFirst() throws Exception {
        driver.login("13800000001", "123456");
        SysMessageActivity messages = (SysMessageActivity) tap(driver.tab(main(), R.id.radio_me), R.id.lv_sysMessage);
        ListView list = (ListView) messages.findViewById(R.id.listView_record);
        List<String> shown = field(rows(list), "MsgCot");
        // The first page holds ten messages, newest first.
        assertEquals(10, shown.size());
        assertEquals("您的账号已开通会员卡推送支付功能。", shown.get(0));
        // The next page adds the last two, for twelve in all, and the twelfth is the oldest.
        messages.onLoadMore();
        AppDriver.settle();
        shown = field(rows(list), "MsgCot");
        assertEquals(12, shown.size());
        assertEquals("欢迎使用惠惠，祝您生活愉快！", shown.get(11));
        // A load past the end keeps the twelve rows and leaves page at 2.
        messages.onLoadMore();
        AppDriver.settle();
        assertEquals(12, rows(list).size());
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(messages, "page"));
    }

    // ---- pickers --------------------------------------------------------------------------------------------------

    /** The advert form's city picker lists the cities adverts go to, pinyin-sorted, and returns the one tapped. */
    @Test
    public void theAdvertCityPickerReturnsTheCityTapped() {
        driver.login("13800000001", "123456");
        Activity share = tap(driver.tab(main(), R.id.radio_me), R.id.lv_myShare);
        // The advert form is reached through share, tools, adverts and the add button.
        Activity publish = tap(tap(tap(share, R.id.lv_myTool), R.id.lv_myAdvert), R.id.btnAdd);
        assertTrue(publish instanceof PublishAdvert);
        Activity picker = tap(publish, R.id.btnSelectCity);
        assertTrue(picker instanceof SelectAdvertCity);
        // Only the three cities adverts go to are listed, sorted by pinyin.
        assertEquals(Arrays.asList("北京", "广州", "深圳"), cities(picker));
        tapCity(picker, "深圳");
        AppDriver.returnResult(picker, publish);
        assertEquals("深圳", text(publish, R.id.etCity));
        // The tapped city sets both the text and the private cityId, 440300 for Shenzhen.
        assertEquals("440300", ReflectionHelpers.getField(publish, "cityId"));
    }

    /** The planning form's class pickers list the saved classes (the second one the first's children) and return the one tapped. */
    @Test
    public void theClassPickersReturnTheClassTapped() {
        // The planning form opens from the member's activity list through btnPlanning.
        Activity base = tap(myActivities(), R.id.btnPlanning);
        Activity first = tap(base, R.id.etActFirstType);
        assertTrue(first instanceof SelectCityActivity);
        assertEquals(Arrays.asList("美食", "休闲娱乐", "丽人"), classes(first));
        pickClass(first, "美食");
        AppDriver.returnResult(first, base);
        assertEquals("美食", text(base, R.id.etActFirstType));
        Activity second = tap(base, R.id.etActSecondType);
        // The second picker lists only the children of the first class picked.
        assertEquals(Arrays.asList("火锅", "粤菜"), classes(second));
        pickClass(second, "粤菜");
        AppDriver.returnResult(second, base);
        assertEquals("粤菜", text(base, R.id.etActSecondType));
        // 粤菜 returns secondTypeId "12", next to the "11" the category grid gives 火锅.
        assertEquals("12", ReflectionHelpers.getField(base, "secondTypeId"));
    }

    private static List<String> classes(Activity picker) {
        // Every item is cast to City, so a non-City row would throw instead of being skipped as in
        // cities().
        ListView list = (ListView) picker.findViewById(R.id.listView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((City) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void pickClass(Activity picker, String name) {
        // Finds the class by name, clicks it and settles; fails with the name when absent.
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((City) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no class " + name);
    }
}
