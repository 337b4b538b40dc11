/*
 * Robolectric tests that drive the app's travel screens (partner web pages, hotel search and
 * booking, flight search and orders, cash-back claims, scenic orders, news, and a chat-shared
 * link) against a local server that is started before each test and stopped after it. The helpers
 * log in once through tab(), tap views, let pending work settle and then follow whichever activity
 * the tap started, so each test reads as a walk through the screens. Tests edit server.data()
 * directly to set up a case, for example a full room or a changed fare, and afterwards read back
 * the records the app wrote there. The main field carries the logged-in home screen between helper
 * calls within one test, and each of its tabs is reached through it.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.huihui.ui.ActivityHotel;
import com.example.huihui.ui.ActivityHotelDate;
import com.example.huihui.ui.ActivityHotelDetail;
import com.example.huihui.ui.ActivityHotelList;
import com.example.huihui.ui.ActivityHotelOrder;
import com.example.huihui.ui.ActivityHotelType;
import com.example.huihui.ui.ActivityTrain;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SelectXiechengCity;
import com.example.huihui.ui.ShareHuihuiSpace;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.TicketListActivity;
import com.example.huihui.ui.ZixunActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import stubserver.StandInServer;

/**
 * JUnit makes a new instance for every test method, so main starts out null in each test and every
 * test logs in again on its first tab() call.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    /**
     * Replaced before every test; its data() JSON is the record store that the app reads and
     * writes, and its requests list gathers the request paths the app has sent.
     */
    private StandInServer server;
    /**
     * Carries the login and navigation calls used by every helper: login, screen, tab and follow.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Stays null until the first tab() call of a test and is then reused, so later tab switches go
     * through the same logged-in home screen.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Starting the server here, before any screen opens, ensures the login and every later app
        // request have somewhere to go.
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        // Stops the server after each test, including a test that failed.
        server.stop();
    }

    // ---- helpers of this area

    /** Logs in as member 10001 and answers the screen a tab shows. */
    private Activity tab(int radioId) {
        // The first call logs in with the member's phone and password and keeps the home screen,
        // and later calls skip the login.
        if (main == null) {
            driver.login("13800000001", "123456");
            main = driver.screen(MainActivity.class);
        }
        // Switches main to the tab of the given radio button and returns the activity that tab now
        // shows.
        return driver.tab(main, radioId);
    }

    /** Taps a view of a screen and follows what the app opens from the given screen. */
    private Activity tap(Activity screen, int viewId, Activity opener) {
        // Only clicks the view; settle() then runs the work the click queued, and follow() returns
        // the activity that opener started.
        screen.findViewById(viewId).performClick();
        AppDriver.settle();
        // Screens shown inside a tab start activities through main, so their callers pass main as
        // the opener; any other screen passes itself.
        return driver.follow(opener);
    }

    private static String text(Activity screen, int id) {
        // Casts the found view to TextView, so an id that names a view of another kind fails with
        // ClassCastException, and a missing id fails with a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        // The same read as the overload above, but on a view root such as a list row or popup
        // content, which is not an activity.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text of the field; it does not submit the form, so the next check needs a
     * click on the form's button.
     */
    private static void fill(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String url(Activity screen) {
        // Reads, through the shadow, the last URL loaded into the screen's R.id.webView; URLs
        // passed to the client's shouldOverrideUrlLoading count only when the client then loads
        // them into the view.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String toast() {
        // Returns the newest toast of the whole test, so a check made after an action that shows
        // no toast sees the toast of an earlier step.
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONArray records(String kind) throws JSONException {
        // Returns the live array under travel, so a record put into it or edited on it is what the
        // app reads on its next request.
        return server.data().getJSONObject("travel").getJSONArray(kind);
    }

    private static JSONObject find(JSONArray list, String field, String value) throws JSONException {
        // Checks the rows in order and returns the first whose field equals value; optString gives
        // an empty string for a missing field, so such a row never matches a non-empty value.
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) {
                return list.getJSONObject(i);
            }
        }
        // No matching row gives null, and a caller that goes on to read a field from it then fails
        // with a NullPointerException.
        return null;
    }

    /** The data rows of a list, without its header and footer rows. */
    private static int rows(ListView list) {
        // Counts only the wrapped adapter, so header and footer rows are left out; a list without
        // a HeaderViewListAdapter fails here with ClassCastException.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps a row of a list: position counts the list's header rows too. */
    private Activity tapRow(Activity screen, ListView list, int position) {
        // The first visible child is passed as the clicked view whatever the position is; position
        // is an adapter position, so when a list has one header row, position 1 is its first data
        // row.
        list.performItemClick(list.getChildAt(0), position, 0);
        AppDriver.settle();
        // Returns the activity that the given screen started from the tapped row.
        return driver.follow(screen);
    }

    /** Picks a date in the date dialog the screen opened and confirms it. */
    private static void pickDate(Calendar day) {
        // Takes the newest dialog, so this must run right after the click that opened the date
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) dialog.findViewById(R.id.month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) dialog.findViewById(R.id.day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero, so the month picker gets one more: a date in March has
        // MONTH 2 and sets the picker to 3. The positive button then confirms the date, and
        // settle() lets the screen check it and show any toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    private static Calendar today(int plusDays) {
        // Days are counted in GMT+8 so that "today" matches ymd(); plusDays may be negative, as in
        // today(-1) for yesterday, or large, as in today(181).
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        day.add(Calendar.DAY_OF_MONTH, plusDays);
        return day;
    }

    private static String ymd(Calendar day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Formats in the calendar's own zone, not the JVM's default: 00:30 in GMT+8 is still the
        // previous day in UTC, and that day would be printed if the default zone were UTC.
        format.setTimeZone(day.getTimeZone());
        return format.format(day.getTime());
    }

    // ---- partner sites

    @Test
    public void partnerSitesOpenFromTheHomeIconsTheFreshTabAndTheVoucherScreen() {
        // The home icons are shown inside the native tab, so main, not home, is the opener that
        // starts each partner screen.
        Activity home = tab(R.id.radio_native);
        Activity flights = tap(home, R.id.ivType7, main);
        assertTrue(flights instanceof ActivityHotel);
        assertEquals("机票预订", text(flights, R.id.txtTitle));
        // The flights icon opens ActivityHotel, a screen that loads the partner page given to it
        // in its web view, and its title is checked together with the URL.
        assertEquals("http://m.ly.com/flightnew/?refid=YOUR_REF_ID", url(flights));

        Activity trains = tap(home, R.id.ivType6, main);
        assertTrue(trains instanceof ActivityTrain);
        assertEquals("火车票", text(trains, R.id.txtTitle));
        assertEquals("http://m.tieyou.com/jy/index.php?param=/default/home.html&utm_source=localdeals", url(trains));
        // The same setting is checked on both screens because both show partner pages in
        // R.id.webView.
        for (Activity site : new Activity[] { flights, trains }) {
            // a password typed into a partner's page is not kept on the phone
            assertFalse(((WebView) site.findViewById(R.id.webView)).getSettings().getSavePassword());
        }

        // Switching tabs goes through the same cached main, so no second login happens.
        Activity fresh = tab(R.id.radio_fresh);
        Activity hotels = tap(fresh, R.id.lv_hotel, main);
        assertEquals("酒店预订", text(hotels, R.id.txtTitle));
        assertEquals("http://m.ly.com/hotel/?refid=REFID_PLACEHOLDER", url(hotels));

        // The voucher screen is a separate activity, not a tab, so for the scenery icon on it the
        // voucher screen itself is the opener.
        Activity vouchers = tap(tab(R.id.radio_native), R.id.ivType5, main);
        assertTrue(vouchers instanceof TicketListActivity);
        Activity scenery = tap(vouchers, R.id.ivType3, vouchers);
        assertEquals("景点门票", text(scenery, R.id.txtTitle));
        assertEquals("http://m.ly.com/scenery/?refid=40019126", url(scenery));
    }

    @Test
    public void partnerSiteBlocksListedLinksRewritesDownloadsAndBackWalksTheHistoryThenAsks() {
        // ivType9 opens another partner screen; the URL it first loads is kept as entry to show
        // that a blocked link leaves the page unchanged.
        Activity site = tap(tab(R.id.radio_native), R.id.ivType9, main);
        WebView web = site.findViewById(R.id.webView);
        // The test calls the screen's own WebViewClient directly, just as the WebView would when a
        // link is followed.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String entry = url(site);

        // true means the client consumed the link; the URL stays at entry, so the blocked link is
        // not loaded.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.ly.com/member/"));
        assertEquals(entry, url(site));
        // An allowed link is loaded into the view by the client itself, so the view's last URL
        // becomes that link.
        client.shouldOverrideUrlLoading(web, "http://m.ly.com/scenery/detail_1.html");
        assertEquals("http://m.ly.com/scenery/detail_1.html", url(site));
        // A download link is not opened; the client loads a fixed page in its place, and the same
        // page is checked again on the train screen at the end of this test.
        client.shouldOverrideUrlLoading(web, "http://m.tieyou.com/download/android.html?f=h_04");
        assertEquals("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity", url(site));

        // The newest dialog is remembered so that assertSame can prove the back button opened no
        // new one while the page had history.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With history, the top back button calls goBack exactly once and asks nothing.
        shadowOf(web).setCanGoBack(true);
        site.findViewById(R.id.btnTopBack).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // Without history, a full back key press (down, then up) is sent; the screen then asks
        // before leaving instead of finishing at once.
        shadowOf(web).setCanGoBack(false);
        site.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        site.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.settle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出此页面？", shadowOf(exit).getMessage().toString());
        assertFalse(site.isFinishing());
        // The negative button closes the question and the screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertFalse(exit.isShowing());
        assertFalse(site.isFinishing());
        // Asking again and confirming with the positive button finishes the screen.
        site.findViewById(R.id.btnTopBack).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertTrue(site.isFinishing());

        // The train entry on the fresh tab gets the same download rewrite, here from a different
        // download link.
        Activity train = tap(tab(R.id.radio_fresh), R.id.lv_train, main);
        WebView trainWeb = train.findViewById(R.id.webView);
        shadowOf(trainWeb).getWebViewClient().shouldOverrideUrlLoading(trainWeb, "http://m.tieyou.com/download/android.html?f=h_09");
        assertEquals("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity", url(train));
    }

    // ---- hotels, native

    /** Home → hotel icon → 酒店搜索: the search form, with the hotel cities loaded. */
    private ActivityHotelDate hotelSearch() {
        // The hotel icon opens the hotel type screen, which in turn starts the search form itself,
        // so that screen is the opener of the second tap.
        Activity type = tap(tab(R.id.radio_native), R.id.ivType8, main);
        assertTrue(type instanceof ActivityHotelType);
        return (ActivityHotelDate) tap(type, R.id.btnHotelSearch, type);
    }

    /**
     * The near-me row opens the city picker. The loop skips position 0 and has no break, so every
     * row whose getPhone value equals name is clicked; when no row matches, nothing is clicked and
     * the CityName check fails.
     */
    private void pickHotelCity(ActivityHotelDate search, String name) {
        SelectXiechengCity picker = (SelectXiechengCity) tap(search, R.id.lv_nearme, search);
        ListView cities = picker.findViewById(R.id.listView);
        for (int i = 1; i < cities.getCount(); i++) {
            if (name.equals(((SortModel) cities.getItemAtPosition(i)).getPhone())) {
                cities.performItemClick(null, i, 0);
            }
        }
        AppDriver.settle();
        assertEquals(name, shadowOf(picker).getResultIntent().getStringExtra("CityName"));
        // Hands the picker's result back to the search form, which then shows the picked city.
        AppDriver.returnResult(picker, search);
    }

    /** Searches the hotels of a picked city from today for the nights and opens the first (nearest) hotel. */
    private ActivityHotelDetail firstHotel(String city, int nights) {
        // The form starts at one night, so btnDatePlus is pressed nights - 1 times: nights 2 gives
        // one press, and the order screen then shows two nights.
        ActivityHotelDate search = hotelSearch();
        pickHotelCity(search, city);
        for (int i = 1; i < nights; i++) {
            search.findViewById(R.id.btnDatePlus).performClick();
        }
        ActivityHotelList list = (ActivityHotelList) tap(search, R.id.btnSubmit, search);
        // The row at position 2 of this list is the hotel that the callers' checks expect to open
        // first.
        return (ActivityHotelDetail) tapRow(list, (ListView) list.findViewById(R.id.listView_record), 2);
    }

    // drawn with native graphics, which measure words as a phone does, so a long service name wraps in its cell
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotelSearchByAPickedCityListsItsHotelsWithRoomsPicturesFacilitiesAndMap() throws Exception {
        // Each picture URL of the first stored hotel is replaced by a key from server.store of a
        // 300 by 200 image added to the device's media, so the picture screens load real image
        // bytes.
        JSONArray stored = server.data().getJSONObject("travel").getJSONArray("hotels").getJSONObject(0).getJSONArray("HotelPicList");
        for (int i = 0; i < stored.length(); i++) {
            stored.getJSONObject(i).put("Url", server.store(RuntimeEnvironment.getApplication().getContentResolver()
                    .openInputStream(DeviceMedia.add(300, 200)).readAllBytes()));
        }
        // the phone is in 杭州, which has no hotels: the form keeps locating it until a city is picked
        AppDriver.position(30.2741, 120.1551);
        // With a location, an address and no hotels for that city, the search cannot start yet:
        // submitting shows the not-located toast until a city is picked.
        DeviceGeocoder.add(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "湖滨路", "1号");
        ActivityHotelDate search = hotelSearch();
        search.findViewById(R.id.btnSubmit).performClick();
        assertEquals("未定位成功，请手动定位或选择城市", toast());
        pickHotelCity(search, "广州");
        assertEquals("广州", text(search, R.id.txtCity));

        // The search form starts the list itself; the list then holds two hotels, and the server
        // has received a HotelList request.
        ActivityHotelList list = (ActivityHotelList) tap(search, R.id.btnSubmit, search);
        ListView hotels = list.findViewById(R.id.listView_record);
        assertEquals(2, rows(hotels));
        assertTrue(server.requests.contains("/HotelList.ashx"));
        // The hotel opened from position 2 shows the picked city's hotel, a check-in date of today
        // and the default one night.
        ActivityHotelDetail detail = (ActivityHotelDetail) tapRow(list, hotels, 2);
        assertEquals("广州花园酒店", text(detail, R.id.hotel_name));
        assertEquals("环境 4.5", text(detail, R.id.environment));
        assertEquals(ymd(today(0)), text(detail, R.id.ruzhuDate));
        assertEquals("住1晚", text(detail, R.id.zhuDays));
        assertEquals("5张", text(detail, R.id.picNumber));
        LinearLayout rooms = detail.findViewById(R.id.key_list_panel);
        // The room panel holds one child view for each room, two here, and the first one shows its
        // name and price.
        assertEquals(2, rooms.getChildCount());
        assertEquals("豪华大床房", text(rooms.getChildAt(0), R.id.hotelName));
        assertEquals("￥688.00", text(rooms.getChildAt(0), R.id.price));

        // Tapping a room's row, not its order button, opens a popup with that room's area and
        // floors.
        rooms.getChildAt(1).findViewById(R.id.lv_hotelRoom).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("行政双床房", text(popup, R.id.room));
        assertEquals("42m²", text(popup, R.id.area));
        assertEquals("21-28层", text(popup, R.id.floor));

        Activity info = tap(detail, R.id.lv_hotelDetail, detail);
        assertTrue(text(info, R.id.hotelInfo).contains("环市东路商圈"));
        // Six facility cells at four per row lay out as 4 + 2; native graphics make the cells
        // measure text as a phone does, which the row count relies on.
        assertEquals(6, ((GridView) info.findViewById(R.id.listview_item_gridview)).getAdapter().getCount());
        assertEquals(List.of(4, 2), AppDriver.rowsInView(info.findViewById(R.id.listview_item_gridview)));
        Activity pictures = tap(detail, R.id.fl_picture, detail);
        GridView grid = pictures.findViewById(R.id.listview_item_gridview);
        assertEquals(5, grid.getAdapter().getCount());
        // Five pictures at four per row give 4 + 1; touching the fifth cell (index 4) opens the
        // photo pager at page 4.
        assertEquals(List.of(4, 1), AppDriver.rowsInView(grid));
        AppDriver.touch(grid.getChildAt(4));
        Activity photo = driver.follow(pictures);
        assertEquals("HotelPhoto", photo.getClass().getSimpleName());
        android.support.v4.view.ViewPager pages = photo.findViewById(R.id.viewpager);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(4, pages.getCurrentItem());
        // The address row starts the map screen, passing the hotel's latitude as an extra.
        detail.findViewById(R.id.lv_address).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(23.1419, map.getDoubleExtra("latitude", 0), 0.0001);
    }

    /** The hotel a list shows first. */
    private static String firstHotelName(ActivityHotelList list) throws JSONException {
        // Item 0 of the wrapped adapter is a hotel record as a JSONObject, so its HotelName is
        // what the list shows first.
        return ((JSONObject) data((ListView) list.findViewById(R.id.listView_record)).getItem(0)).getString("HotelName");
    }

    /**
     * With no city kept, the search form locates the phone and searches the hotels near it, nearest first; after a
     * picked city, the city picker's near-me button brings the search back to the phone's place.
     */
    @Test
    public void hotelSearchNearMeListsTheHotelsNearestThePhoneFirst() throws Exception {
        // The geocoder answer for this position becomes the near-me line, its parts joined in
        // order: province, city, district, road and number.
        AppDriver.position(23.1370, 113.3250);
        DeviceGeocoder.add(23.1370, 113.3250, "广东省", "广州市", "天河区", "天河路", "383号");
        ActivityHotelDate search = hotelSearch();
        assertEquals("我附近的酒店 广东省广州市天河区天河路383号", text(search, R.id.txtNearMe));
        assertEquals("天河商务酒店", firstHotelName((ActivityHotelList) tap(search, R.id.btnSubmit, search)));

        // A picked city hides the near-me line; the picker then offers a near-me button, and
        // choosing it brings back both the line and the nearest-first search.
        pickHotelCity(search, "北京");
        assertEquals(View.GONE, search.findViewById(R.id.txtNearMe).getVisibility());
        SelectXiechengCity picker = (SelectXiechengCity) tap(search, R.id.lv_nearme, search);
        assertEquals("我附近的酒店", text(picker, R.id.btnCity));
        picker.findViewById(R.id.btnCity).performClick();
        AppDriver.returnResult(picker, search);
        assertEquals("我附近的酒店 广东省广州市天河区天河路383号", text(search, R.id.txtNearMe));
        assertEquals("天河商务酒店", firstHotelName((ActivityHotelList) tap(search, R.id.btnSubmit, search)));
    }

    @Test
    public void aRoomBookedFromItsPopupIsStoredAndShowsInMyHotelOrders() throws Exception {
        // A two-night search, so the stored amount below is twice the nightly price.
        ActivityHotelDetail detail = firstHotel("广州", 2);
        LinearLayout rooms = detail.findViewById(R.id.key_list_panel);
        // The popup's submit button books the room it describes; the order screen is started by
        // the detail screen, so detail is the opener.
        rooms.getChildAt(0).findViewById(R.id.lv_hotelRoom).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        ActivityHotelOrder order = (ActivityHotelOrder) driver.follow(detail);
        assertEquals("豪华大床房", text(order, R.id.hotel_style));
        assertEquals("住2晚", text(order, R.id.days));
        order.findViewById(R.id.lv_time).performClick();
        // Choosing arrival option 1 is what makes arriveTime today at 23:00 in the stored order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        fill(order, R.id.etName, "张惠");
        fill(order, R.id.etPhone, "13900000009");
        order.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertTrue(toast().startsWith("预订成功"));
        assertTrue(order.isFinishing());
        JSONArray stored = records("hotelOrders");
        JSONObject booked = stored.getJSONObject(stored.length() - 1);
        assertEquals("广州花园酒店", booked.getString("hotelName"));
        // bookMobile holds the logged-in member's phone, not the 13900000009 typed as the contact
        // number.
        assertEquals("13800000001", booked.getString("bookMobile"));
        // 2 nights × 688.00 = 1376.00.
        assertEquals(1376.0, booked.getDouble("orderAmount"), 0.001);
        assertEquals(ymd(today(0)) + " 23:00", booked.getString("arriveTime"));

        Activity orders = hotelOrders();
        // Child 1 of the orders list is the first order row, and it shows the hotel just booked.
        assertEquals("广州花园酒店", text(((ListView) orders.findViewById(R.id.listView_record)).getChildAt(1), R.id.hotelName));
    }

    @Test
    public void hotelDateRulesFullRoomsAndBookingFieldsAreRefused() throws Exception {
        // Each refused date leaves the form as it was, so the next pick is checked against the
        // same state.
        ActivityHotelDate search = hotelSearch();
        search.findViewById(R.id.lv_ruzhu).performClick();
        pickDate(today(-1));
        assertEquals("预订入住日期不能小于今天", toast());
        search.findViewById(R.id.lv_ruzhu).performClick();
        pickDate(today(181));
        assertEquals("预订入住日期需在六个月之内", toast());
        // Check-in is still today, so a check-out date 29 days on means 29 nights, one more than
        // 28.
        search.findViewById(R.id.lv_lidian).performClick();
        pickDate(today(29));
        assertEquals("入住时间不能大于28天", toast());
        // A check-in date two days from today shows as a word instead of a date, and check-out at
        // today(5) gives 5 - 2 = 3 nights.
        search.findViewById(R.id.lv_ruzhu).performClick();
        pickDate(today(2));
        assertEquals("后天", text(search, R.id.ruzhuDate));
        search.findViewById(R.id.lv_lidian).performClick();
        pickDate(today(5));
        assertEquals("住3晚", text(search, R.id.zhuDays));

        ActivityHotelDetail detail = firstHotel("广州", 1);
        LinearLayout rooms = detail.findViewById(R.id.key_list_panel);
        // Adds another member's order of room R5012 at hotel H501 for tonight; after it, ordering
        // the detail's second room is refused with the full-room toast, and no screen is started.
        records("hotelOrders").put(new JSONObject().put("orderId", "79999").put("memberId", "10002").put("bookMobile", "13800000002")
                .put("hotelCode", "H501").put("roomCode", "R5012").put("roomCount", 1).put("orderStatus", "3")
                .put("comeDate", ymd(today(0))).put("leaveDate", ymd(today(1))).put("createDate", "2026-01-01 00:00:00"));
        rooms.getChildAt(1).findViewById(R.id.btnOrder).performClick();
        AppDriver.settle();
        assertEquals("该房型已满房，请选择其他房型", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The first room is not affected by that order, so its order button still opens the order
        // screen.
        rooms.getChildAt(0).findViewById(R.id.btnOrder).performClick();
        AppDriver.settle();
        ActivityHotelOrder order = (ActivityHotelOrder) driver.follow(detail);
        // The order count is taken here so that the check below proves the refused submits stored
        // nothing.
        int before = records("hotelOrders").length();
        order.findViewById(R.id.btnSubmit).performClick();
        // An empty name is checked first; then a ten-digit phone is refused even though the name
        // is filled in.
        assertEquals("请输入姓名", toast());
        fill(order, R.id.etName, "张惠");
        fill(order, R.id.etPhone, "1380000000");
        order.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的手机号", toast());
        // settle() runs any queued request before the count is compared.
        AppDriver.settle();
        assertEquals(before, records("hotelOrders").length());
    }

    // ---- hotel orders

    /** Me → 我的订单 → 酒店订单. */
    private Activity hotelOrders() {
        // Both order screens hang off the me tab's order row; the type screen starts its own
        // children, so it is the opener there.
        Activity types = tap(tab(R.id.radio_me), R.id.lv_myOrder, main);
        return tap(types, R.id.btnHotelOrder, types);
    }

    // ---- flights

    /** Me → 我的订单 → 机票订单. */
    private Activity flightOrderScreen() {
        // The same path as hotelOrders(), ending at the flight-order button.
        Activity types = tap(tab(R.id.radio_me), R.id.lv_myOrder, main);
        return tap(types, R.id.btnFlightOrder, types);
    }

    private static android.widget.ListAdapter data(ListView list) {
        // The same unwrapping as rows(), returned as the adapter so callers can read items and
        // build row views.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The flight numbers a list shows. */
    private static String flightNumbers(ListView list) throws JSONException {
        // Joins the flightNum of each row in list order with spaces and trims the last one; an
        // empty list gives an empty string.
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < data(list).getCount(); i++) {
            numbers.append(((JSONObject) data(list).getItem(i)).getString("flightNum")).append(' ');
        }
        return numbers.toString().trim();
    }

    /** The stored flights of a route that fly on a day (their weekdays 1 Monday to 7 Sunday). */
    private String flightsOn(String from, String to, Calendar day) throws JSONException {
        // Maps Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7: Sunday gives (1 +
        // 5) % 7 + 1 = 7, Monday gives (2 + 5) % 7 + 1 = 1, and Saturday gives (7 + 5) % 7 + 1 =
        // 6.
        String weekday = String.valueOf((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        StringBuilder numbers = new StringBuilder();
        JSONArray flights = records("flights");
        for (int i = 0; i < flights.length(); i++) {
            JSONObject f = flights.getJSONObject(i);
            // days is matched with contains, so a flight whose days hold "135" flies on weekday 3;
            // the route must match both cities exactly.
            if (f.getString("dptCity").equals(from) && f.getString("arrCity").equals(to) && f.getString("days").contains(weekday)) {
                numbers.append(f.getString("flightNum")).append(' ');
            }
        }
        // Built the same way as flightNumbers(), so the two compare equal only if the list shows
        // the route's flights in stored order.
        return numbers.toString().trim();
    }

    /**
     * Clicks the matching city rows like pickHotelCity(), but checks no result extra before
     * handing the result back.
     */
    private void pickPlaneCity(Activity search, int rowId, String name) {
        Activity picker = tap(search, rowId, search);
        ListView cities = picker.findViewById(R.id.listView);
        for (int i = 1; i < cities.getCount(); i++) {
            if (name.equals(((SortModel) cities.getItemAtPosition(i)).getPhone())) {
                cities.performItemClick(null, i, 0);
            }
        }
        AppDriver.settle();
        AppDriver.returnResult(picker, search);
    }

    @Test
    public void flightSearchBetweenPickedCitiesListsTheDaysFlightsAndOrdersAFareForAPassenger() throws Exception {
        // The flight search is reached from the flight-order screen, which starts it itself.
        Activity flightOrders = flightOrderScreen();
        Activity search = tap(flightOrders, R.id.btnPlaneSearch, flightOrders);
        assertEquals("北京", text(search, R.id.txtStartCity));
        pickPlaneCity(search, R.id.lvStartCity, "广州");
        pickPlaneCity(search, R.id.lvEndCity, "北京");
        assertEquals("广州", text(search, R.id.txtStartCity));
        assertEquals("北京", text(search, R.id.txtEndCity));
        // The search form shows today as its default date.
        assertEquals(ymd(today(0)), text(search, R.id.txtDate));

        Activity list = tap(search, R.id.btnSubmit, search);
        ListView flights = list.findViewById(R.id.listView_record);
        assertEquals(flightsOn("广州", "北京", today(0)), flightNumbers(flights));
        // Stepping back from today is refused with a toast, and the date stays put.
        list.findViewById(R.id.btnDateMinus).performClick();
        assertEquals("查询日期不能小于今天", toast());
        // Stepping forward reloads the list for tomorrow, and the flights shown follow that
        // weekday.
        list.findViewById(R.id.btnDatePlus).performClick();
        AppDriver.settle();
        assertEquals(ymd(today(1)), text(list, R.id.txtDate));
        assertEquals(flightsOn("广州", "北京", today(1)), flightNumbers(flights));
        list.findViewById(R.id.btnDateMinus).performClick();
        AppDriver.settle();
        assertEquals(ymd(today(0)), text(list, R.id.txtDate));

        // The flights list is taken to have one header row, so the row for CZ3101 is 1 + its index
        // among the numbers shown.
        Activity fares = tapRow(list, flights, 1 + java.util.Arrays.asList(flightNumbers(flights).split(" ")).indexOf("CZ3101"));
        ListView fareList = fares.findViewById(R.id.listView_record);
        assertEquals(2, data(fareList).getCount());
        assertEquals("08:00-11:15", text(fares, R.id.txtTime));
        // getView builds the second fare's row from the adapter, so its order button can be
        // clicked whether or not that row is on screen.
        data(fareList).getView(1, null, fareList).findViewById(R.id.btnOrder).performClick();
        AppDriver.settle();
        Activity order = driver.follow(fares);
        // The order screen shows two prices for the fare, and the higher one is what the stored
        // order keeps as hhPurchasePrice.
        assertEquals("￥1275", text(order, R.id.txtPrice));
        assertEquals("￥1325", text(order, R.id.price));

        order.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no passenger is refused before anything is sent.
        assertEquals("请添加乘机人", toast());
        Activity people = tap(order, R.id.ivAdd, order);
        fill(people, R.id.etName, "张惠");
        fill(people, R.id.etCardNumber, "440106199001011234");
        people.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择性别", toast());
        people.findViewById(R.id.lvSex).performClick();
        // Item 1 of the sex dialog shows the second option and is stored as gender "false".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(people, R.id.txtSex));
        people.findViewById(R.id.btnSubmit).performClick();
        // The passenger screen's result is handed back to the order screen, which then shows the
        // passenger's name.
        AppDriver.returnResult(people, order);
        assertEquals("张惠", text(order, R.id.txtName));
        fill(order, R.id.etPhone, "13800000001");
        // A successful submit starts the pay screen and stores the order with status "0"; its
        // birthday matches the 19900101 inside the id number.
        Activity pay = tap(order, R.id.btnSubmit, order);
        assertTrue(toast().startsWith("订单提交成功"));
        assertEquals("ActivityPlaneOrderPay", pay.getClass().getSimpleName());
        JSONArray stored = records("flightOrders");
        JSONObject placed = stored.getJSONObject(stored.length() - 1);
        assertEquals("CZ3101", placed.getString("flightNum"));
        assertEquals("0", placed.getString("status"));
        assertEquals("1325", placed.getString("hhPurchasePrice"));
        assertEquals("false", placed.getString("gender"));
        assertEquals("1990-01-01", placed.getString("birthday"));
    }

    /** Touching 交换 exchanges the departure and arrival cities. */
    @Test
    public void theFlightSearchsSwapExchangesDepartureAndArrival() {
        Activity flightOrders = flightOrderScreen();
        Activity search = tap(flightOrders, R.id.btnPlaneSearch, flightOrders);
        pickPlaneCity(search, R.id.lvStartCity, "广州");
        pickPlaneCity(search, R.id.lvEndCity, "北京");
        // One press of the swap image exchanges the start and end cities shown.
        search.findViewById(R.id.ivChange).performClick();
        AppDriver.settle();
        assertEquals("北京", text(search, R.id.txtStartCity));
        assertEquals("广州", text(search, R.id.txtEndCity));
    }

    /** The flight city picker's locate button picks the phone's city. */
    @Test
    public void theFlightCityPickersLocateButtonPicksThePhonesCity() {
        // The geocoded city sets the picker's locate button, which shows the city name without its
        // suffix, and choosing it returns that city as the start.
        AppDriver.position(22.5410, 113.9520);
        DeviceGeocoder.add(22.5410, 113.9520, "广东省", "深圳市", "南山区", "科技园南区", "1号");
        Activity flightOrders = flightOrderScreen();
        Activity search = tap(flightOrders, R.id.btnPlaneSearch, flightOrders);
        Activity picker = tap(search, R.id.lvStartCity, search);
        assertEquals("深圳", text(picker, R.id.btnCity));
        picker.findViewById(R.id.btnCity).performClick();
        AppDriver.returnResult(picker, search);
        assertEquals("深圳", text(search, R.id.txtStartCity));
    }

    @Test
    public void flightDateRulesEmptyRoutesAndOrderFieldsAndChangedFaresAreRefused() throws Exception {
        Activity flightOrders = flightOrderScreen();
        Activity search = tap(flightOrders, R.id.btnPlaneSearch, flightOrders);
        // The flight date dialog refuses a past date and a date 181 days on, and the date shown
        // stays today.
        search.findViewById(R.id.lvSelectDate).performClick();
        pickDate(today(-1));
        assertEquals("预定入住日期不能小于今天", toast());
        search.findViewById(R.id.lvSelectDate).performClick();
        pickDate(today(181));
        assertEquals("预定入住日期需在六个月之内", toast());
        assertEquals(ymd(today(0)), text(search, R.id.txtDate));
        // Only the end city is set, so the route runs from the default start city; it has no
        // flights, and the list screen shows its empty layout instead.
        pickPlaneCity(search, R.id.lvEndCity, "深圳");
        Activity none = tap(search, R.id.btnSubmit, search);
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_noplane).getVisibility());

        pickPlaneCity(search, R.id.lvStartCity, "广州");
        pickPlaneCity(search, R.id.lvEndCity, "北京");
        Activity list = tap(search, R.id.btnSubmit, search);
        ListView flights = list.findViewById(R.id.listView_record);
        Activity fares = tapRow(list, flights, 1 + java.util.Arrays.asList(flightNumbers(flights).split(" ")).indexOf("CZ3101"));
        ListView fareList = fares.findViewById(R.id.listView_record);
        // The first fare of CZ3101 is the one whose rate is changed further down.
        data(fareList).getView(0, null, fareList).findViewById(R.id.btnOrder).performClick();
        AppDriver.settle();
        Activity order = driver.follow(fares);
        Activity people = tap(order, R.id.ivAdd, order);
        fill(people, R.id.etName, "张惠");
        // Without an id number the passenger is refused, and the name alone is not enough.
        people.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入证件号码", toast());
        fill(people, R.id.etCardNumber, "440106199001011234");
        people.findViewById(R.id.lvSex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        people.findViewById(R.id.btnSubmit).performClick();
        AppDriver.returnResult(people, order);
        // Tapping the passenger row opens it for editing with the values given before.
        Activity edit = tap(order, R.id.lv_people, order);
        assertEquals("男", text(edit, R.id.txtSex));
        assertEquals("440106199001011234", text(edit, R.id.etCardNumber));
        // Clearing the contact name is refused; then a nine-digit phone is refused.
        fill(order, R.id.etName, "");
        order.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入联系人姓名", toast());
        fill(order, R.id.etName, "张惠");
        fill(order, R.id.etPhone, "138000000");
        order.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的手机号", toast());
        int before = records("flightOrders").length();
        // The fare's rate is changed on the server after the order screen has shown its price, so
        // the submit meets a different price and is refused: no pay screen opens and no order is
        // stored.
        find(records("flights"), "flightNum", "CZ3101").getJSONArray("fares").getJSONObject(0).put("rate", 0.85);
        fill(order, R.id.etPhone, "13800000001");
        order.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("价格已变动，请重新查询", toast());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals(before, records("flightOrders").length());
    }

    @Test
    public void myFlightOrdersListByStatusAndShowAnOrdersDetail() throws Exception {
        Activity flightOrders = flightOrderScreen();
        Activity list = tap(flightOrders, R.id.btnPlaneOrders, flightOrders);
        // The screen first shows a tab with no orders, so its empty text is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_notran).getVisibility());
        ((android.widget.RadioButton) list.findViewById(R.id.radio_has_pay)).setChecked(true);
        // Checking the paid tab loads two paid orders, F60002 first.
        AppDriver.settle();
        ListView orders = list.findViewById(R.id.listView_record);
        assertEquals(2, data(orders).getCount());
        assertEquals("F60002", ((JSONObject) data(orders).getItem(0)).getString("orderNo"));
        // Position 2 is the second paid order, F60001, whose detail hides the pay button.
        Activity detail = tapRow(list, orders, 2);
        assertEquals("F60001", text(detail, R.id.txtOrderNumber));
        assertEquals("广州", text(detail, R.id.txtStartCity));
        assertEquals("经济舱|飞行3小时15分|里程1967公里", text(detail, R.id.txtFlyTime));
        assertEquals(View.GONE, detail.findViewById(R.id.btnPay).getVisibility());
    }

    // ---- cash-back

    @Test
    public void cashBackIsClaimedOnAPaidFlightOrderAndItsRecordShowsStatusAndReason() throws Exception {
        Activity flightOrders = flightOrderScreen();
        // The claim screen is started by the flight-order screen and lists one earlier claim.
        Activity rebates = tap(flightOrders, R.id.btnApply, flightOrders);
        ListView list = rebates.findViewById(R.id.listView_record);
        assertEquals(1, data(list).getCount());
        fill(rebates, R.id.etOrderCode, "F60002");
        // A claim for the paid order F60002 is stored with Status "1" and added to the list, which
        // grows to two.
        rebates.findViewById(R.id.btnApply).performClick();
        AppDriver.settle();
        assertEquals("返现申请已提交", toast());
        assertEquals(2, data(list).getCount());
        JSONObject claimed = find(records("flightRebates"), "OrderId", "F60002");
        assertEquals("1", claimed.getString("Status"));

        // The new claim is at position 2, so it comes before the old one at position 3; it is
        // still being processed and has no reason row.
        Activity detail = tapRow(rebates, list, 2);
        assertEquals("F60002", text(detail, R.id.orderCode));
        assertEquals("处理中", text(detail, R.id.orderStatus));
        assertEquals(View.GONE, detail.findViewById(R.id.lv_reason).getVisibility());
        // The earlier claim was refused, and its detail shows both the refused status and the
        // reason.
        Activity refused = tapRow(rebates, list, 3);
        assertEquals("已退回", text(refused, R.id.orderStatus));
        assertEquals("该订单已在其他渠道领取过返现", text(refused, R.id.orderReturn));
    }

    @Test
    public void cashBackClaimsWithoutAnOrderOfMineOrTwiceAreRefused() throws Exception {
        Activity flightOrders = flightOrderScreen();
        Activity rebates = tap(flightOrders, R.id.btnApply, flightOrders);
        // The request list is cleared so that the check below can prove an empty order number is
        // refused without any request.
        server.requests.clear();
        rebates.findViewById(R.id.btnApply).performClick();
        assertEquals("请输入订单号", toast());
        assertTrue(server.requests.isEmpty());
        // An unknown number and an order that is not the member's give the same not-found toast,
        // and the already-claimed F60001 gets the claimed-before toast.
        for (String[] claim : new String[][] { { "F99999", "订单不存在，请核对订单号" }, { "F60003", "订单不存在，请核对订单号" },
                { "F60001", "该订单已申请过返现" } }) {
            fill(rebates, R.id.etOrderCode, claim[0]);
            rebates.findViewById(R.id.btnApply).performClick();
            AppDriver.settle();
            assertEquals(claim[1], toast());
        }
        // After all these refusals the claim store still holds only the one earlier claim.
        assertEquals(1, records("flightRebates").length());
    }

    // ---- hotel orders: cancel with a reason, call the hotel

    @Test
    public void aHotelOrderIsCancelledWithAReasonAndTheHotelCalled() throws Exception {
        Activity orders = hotelOrders();
        ListView list = orders.findViewById(R.id.listView_record);
        assertEquals(2, data(list).getCount());
        // Position 1 is the first order, 70001, which is still waiting for confirmation.
        Activity detail = tapRow(orders, list, 1);
        assertEquals("70001", text(detail, R.id.orderNumber));
        assertEquals("待确认", text(detail, R.id.orderStatus));
        assertEquals("天河商务酒店", text(detail, R.id.hotelName));

        // The service button opens a popup with the hotel's phone number; tapping it starts an
        // ACTION_CALL intent for that number.
        detail.findViewById(R.id.btnService).performClick();
        View tel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("020-38886666", text(tel, R.id.btnTel));
        tel.findViewById(R.id.btnTel).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-38886666", call.getDataString());

        // Picking a reason in the cancel popup cancels the order: the screen shows it as
        // cancelled, and the stored order gets orderStatus "2" and cancelType "3".
        detail.findViewById(R.id.btnCancle).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnBadService).performClick();
        AppDriver.settle();
        assertEquals("订单已取消", toast());
        assertEquals("已取消", text(detail, R.id.orderStatus));
        JSONObject cancelled = find(records("hotelOrders"), "orderId", "70001");
        assertEquals("2", cancelled.getString("orderStatus"));
        assertEquals("3", cancelled.getString("cancelType"));

        // Cancelling again is refused with the already-cancelled toast, whichever reason is
        // picked.
        detail.findViewById(R.id.btnCancle).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnOther).performClick();
        AppDriver.settle();
        assertEquals("该订单已取消", toast());
    }

    // ---- scenic orders

    @Test
    public void aBookedScenicOrderIsCancelledWithAReasonAndAUsedOneOffersNoCancel() throws Exception {
        // Scenic orders are reached like hotel orders but through the scenic button, and they list
        // two orders.
        Activity types = tap(tab(R.id.radio_me), R.id.lv_myOrder, main);
        Activity orders = tap(types, R.id.btnScenicOrder, types);
        ListView list = orders.findViewById(R.id.listView_record);
        assertEquals(2, data(list).getCount());
        Activity detail = tapRow(orders, list, 1);
        assertEquals("S80001", text(detail, R.id.orderCode));
        assertEquals("长隆野生动物世界成人票", text(detail, R.id.orderName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnCancle).getVisibility());
        // The reason chosen here is stored as cancelReason "17", payStatus becomes "2", and the
        // cancel button is hidden.
        detail.findViewById(R.id.btnCancle).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnWeather).performClick();
        AppDriver.settle();
        assertEquals("订单已取消", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancle).getVisibility());
        JSONObject cancelled = find(records("sceneryOrders"), "serialId", "S80001");
        assertEquals("2", cancelled.getString("payStatus"));
        assertEquals("17", cancelled.getString("cancelReason"));

        // The second order, S80002, offers no cancel button at all.
        Activity used = tapRow(orders, list, 2);
        assertEquals("S80002", text(used, R.id.orderCode));
        assertEquals(View.GONE, used.findViewById(R.id.btnCancle).getVisibility());
    }

    // ---- news, web page

    @Test
    public void travelNewsListOpensAnArticleAndItsWebPageWhichIsSharedIntoSpace() throws Exception {
        // News is reached through the same hotel type screen as hotel search, which starts it
        // itself.
        Activity type = tap(tab(R.id.radio_native), R.id.ivType8, main);
        Activity news = tap(type, R.id.btnZixun, type);
        ListView list = news.findViewById(R.id.listView_record);
        assertEquals(2, data(list).getCount());
        Activity article = tapRow(news, list, 1);
        assertEquals("广州长隆春季门票优惠开启", text(article, R.id.zixunName));
        assertEquals("2026-03-01", text(article, R.id.zixunDate));
        // The article body is loaded as HTML data with a base URL, not from a URL, so
        // loadDataWithBaseURL is checked instead of url().
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("会员预订再享返现"));

        // The web button opens the article's page, titled with the article's title.
        Activity web = tap(article, R.id.btnWeb, article);
        assertEquals("广州长隆春季门票优惠开启", text(web, R.id.txtTitle));
        assertEquals("http://203.0.113.10:8010/news/1.html", url(web));
        WebView page = web.findViewById(R.id.webView);
        // A page link whose query carries cityandcitytype=0 starts the goods list; the regex
        // strips the package from the short class name.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://203.0.113.10:8010/goods.html?cityandcitytype=0");
        assertEquals("GoodsListActivity", shadowOf(web).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        web.findViewById(R.id.btnShare).performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first two share buttons start no activity and leave the screen open.
        share.findViewById(R.id.btn_qqShare).performClick();
        share.findViewById(R.id.btn_weixinShare).performClick();
        AppDriver.settle();
        assertFalse(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
        web.findViewById(R.id.btnShare).performClick();
        // Sharing into space starts an activity carrying the page URL and the article title as
        // extras.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_huihuifriend).performClick();
        Intent space = shadowOf(web).getNextStartedActivity();
        assertEquals("http://203.0.113.10:8010/news/1.html", space.getStringExtra("webUrl"));
        assertEquals("广州长隆春季门票优惠开启", space.getStringExtra("svcDetail"));
    }

    @Test
    public void newsListComingBackAfterLoadMoreAndAnArticleShowsNoNewsTwice() throws Exception {
        // Adds nine articles dated from day 01 to day 09 of one month, making eleven with the two
        // already stored.
        for (int i = 1; i <= 9; i++) {
            records("news").put(new JSONObject().put("InfoId", String.valueOf(100 + i)).put("Title", "旅游资讯" + i)
                    .put("ModifyDate", String.format("2026-04-%02d", i)).put("CoreIntro", "简介" + i).put("Content", "<p>内容</p>")
                    .put("Url", "http://203.0.113.10:8010/news/" + (100 + i) + ".html"));
        }
        Activity type = tap(tab(R.id.radio_native), R.id.ivType8, main);
        ZixunActivity news = (ZixunActivity) tap(type, R.id.btnZixun, type);
        ListView list = news.findViewById(R.id.listView_record);
        // The first page holds ten of the eleven articles, and loading more brings the total to
        // eleven.
        assertEquals(10, data(list).getCount());
        news.onLoadMore();
        AppDriver.settle();
        assertEquals(11, data(list).getCount());

        // Opening an article, leaving the list and coming back must reload the list without
        // repeating any article.
        tapRow(news, list, 1);
        AppDriver.leave(news);
        AppDriver.comeBack(news);
        Set<String> titles = new HashSet<String>();
        for (int i = 0; i < data(list).getCount(); i++) {
            // HashSet.add returns false for a title already seen, so any duplicate title fails
            // here.
            assertTrue(titles.add(((JSONObject) data(list).getItem(i)).getString("Title")));
        }
        // The newest article added, day 09, is listed first.
        assertEquals("旅游资讯9", ((JSONObject) data(list).getItem(0)).getString("Title"));
    }

    // ---- a shared web link

    private static final com.easemob.EMCallBack IGNORED = new com.easemob.EMCallBack() {
        // A callback that ignores success, errors and progress, used only for the chat login and
        // send calls below.
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @Test
    public void aWebLinkSharedInAChatOpensInTheShareScreenAndIsResharedIntoSpace() throws Exception {
        EMChatManager chat = EMChatManager.getInstance();
        // Logs the chat in as 10002 and sends 10001 a text message marked as WEB, with a title and
        // a page address in its attributes.
        chat.login("10002", "654321", IGNORED);
        EMMessage link = EMMessage.createSendMessage(EMMessage.Type.TXT);
        link.setReceipt("10001");
        link.addBody(new TextMessageBody("分享一条链接"));
        link.setAttribute("type", "WEB");
        link.setAttribute("title", "北京故宫延长开放时间");
        link.setAttribute("shareString", "http://203.0.113.10:8010/news/2.html");
        chat.sendMessage(link, IGNORED);
        try {
            // tab() then logs the app in as member 10001, whose message list holds the new
            // conversation at row 0.
            Activity history = tab(R.id.radio_message);
            ListView conversations = history.findViewById(R.id.list);
            conversations.performItemClick(null, 0, 0);
            AppDriver.settle();
            Activity talk = driver.follow(history);
            ListView messages = talk.findViewById(R.id.list);
            // getView builds the last message's row, and clicking its text opens the shared page.
            messages.getAdapter().getView(messages.getCount() - 1, null, messages).findViewById(R.id.tv_chatcontent).performClick();
            AppDriver.settle();
            Activity web = driver.follow(talk);
            assertEquals("ShareWebActivity", web.getClass().getSimpleName());
            assertEquals("http://203.0.113.10:8010/news/2.html", url(web));

            web.findViewById(R.id.btnShare).performClick();
            View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The first two share buttons start nothing; the space button starts the space screen
            // with the page URL.
            share.findViewById(R.id.btn_qqShare).performClick();
            share.findViewById(R.id.btn_friendShare).performClick();
            AppDriver.settle();
            assertNull(shadowOf(web).getNextStartedActivity());
            web.findViewById(R.id.btnShare).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_huihuifriend).performClick();
            AppDriver.settle();
            ShareHuihuiSpace space = (ShareHuihuiSpace) driver.follow(web);
            assertEquals("http://203.0.113.10:8010/news/2.html", space.getIntent().getStringExtra("webUrl"));
            ((EditText) space.findViewById(R.id.etSaySome)).setText("故宫晚上也能去了");
            // Sharing stores a WebViewShare post with the page URL and finishes the space screen.
            space.findViewById(R.id.btnShare).performClick();
            AppDriver.settle();
            assertEquals("分享成功", toast());
            assertTrue(space.isFinishing());
            JSONArray posts = server.data().getJSONObject("space").getJSONArray("posts");
            JSONObject post = posts.getJSONObject(posts.length() - 1);
            assertEquals("WebViewShare", post.getString("DynamicType"));
            assertEquals("http://203.0.113.10:8010/news/2.html", post.getString("WebUrl"));

            tab(R.id.radio_me).findViewById(R.id.lv_myPicture).performClick();
            AppDriver.settle();
            // The first row after the feed's headers is the new post, showing the typed words and
            // the shared page's title.
            ListView feed = driver.follow(main).findViewById(R.id.listView_record);
            View top = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed);
            assertEquals("故宫晚上也能去了", ((TextView) top.findViewById(R.id.content)).getText().toString());
            assertEquals("北京故宫延长开放时间", ((TextView) top.findViewById(R.id.goodsDetail)).getText().toString());
        } finally {
            // Runs even when an assertion fails: the conversation is deleted on the current chat
            // login, the chat logs in as 10002 to delete it there too, and then logs out.
            chat.deleteConversation("10002");
            chat.login("10002", "654321", IGNORED);
            chat.deleteConversation("10001");
            chat.logout();
        }
    }
}
