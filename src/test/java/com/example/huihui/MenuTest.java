package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.model.City;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.ActivityCloudMenuCustom;
import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.ui.ActivityMenuDetail;
import com.example.huihui.ui.ActivityMenuOrderPay;
import com.example.huihui.ui.ActivityMenuSeatManage;
import com.example.huihui.ui.ActivityMenuWaimaiOrder;
import com.example.huihui.ui.ActivityOrderMenuSuccess;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MyCloudMenuAdd;
import com.example.huihui.ui.MyCloudMenuList;
import com.example.huihui.ui.MyMenuOrderList;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SelectCity;
import com.example.huihui.ui.SelectMenuMctList;
import com.example.huihui.ui.ShareHuihuiSpace;
import com.example.huihui.ui.SelectShop;
import com.example.huihui.ui.ShopDetailActivity;
import com.example.huihui.ui.ShopRecordActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StandInServer;

/** The restaurant menu jobs: finding a restaurant, ordering, paying, my orders and the merchant's menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Started before each test and stopped after it. Every records(), balance() and merchant()
     * read goes through its data(), and server.file() looks up the images a dish form uploads.
     */
    private StandInServer server;
    /**
     * Holds the app session the helpers share: login(), screen() to fetch a running screen, tab()
     * to switch a main tab and get its screen, open() to start a screen with an intent, and
     * follow() to take the screen the last action started from a given one.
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

    /** Logs in, picks the city the home tab asks for on a first start and opens the restaurant list from the home tab's menu icon. */
    private SelectMenuMctList restaurants(String account, String password) {
        driver.login(account, password);
        MainActivity main = driver.screen(MainActivity.class);
        // tab() returns the home tab's own activity. This is the screen that receives the city
        // result below and whose menu icon is tapped afterwards.
        Activity home = driver.tab(main, R.id.radio_native);
        SelectCity city = driver.screen(SelectCity.class);
        ListView cities = (ListView) city.findViewById(R.id.listView);
        // Scans every row without stopping at a match. Only SortModel rows are compared, so other
        // row types in the adapter are skipped, and the row whose getPhone() equals 广州 is clicked.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            Object item = cities.getAdapter().getItem(i);
            if (item instanceof SortModel && "广州".equals(((SortModel) item).getPhone())) {
                cities.performItemClick(null, i, 0);
            }
        }
        // Hands SelectCity's result to the home tab, so the city is set before the menu icon is
        // tapped.
        AppDriver.returnResult(city, home);
        home.findViewById(R.id.ivMenu).performClick();
        // settle lets the click's work finish. follow(main) then takes the restaurant list the
        // click started, and the cast fails at once if some other screen opened.
        AppDriver.settle();
        return (SelectMenuMctList) driver.follow(main);
    }

    /** Taps a row of the popup list (R.id.rootcategory or R.id.childcategory) the screen shows last. */
    private static void popupRow(int listId, String label) {
        // Reads the most recent popup the application has shown. The click that opens the wanted
        // popup must therefore come just before; otherwise an earlier filter's popup would be
        // searched.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        // Stops at the first row whose label matches and settles so the list can reload. If no row
        // matches, it fails with an AssertionError that names the label.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(label(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, 0);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * City rows compare by getName(). Any other row compares by String.valueOf, so a plain String
     * row compares as itself and a null row as the text null.
     */
    private static String label(Object item) {
        return item instanceof City ? ((City) item).getName() : String.valueOf(item);
    }

    /** The names the restaurant list shows. */
    private static List<String> names(SelectMenuMctList list) throws JSONException {
        // Rows that are not JSONObject are left out, so a name's index here can differ from its
        // list position; menuOf allows for that.
        ListView view = (ListView) list.findViewById(R.id.listView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof JSONObject) {
                names.add(((JSONObject) item).getString("MerchantName"));
            }
        }
        return names;
    }

    /** Opens a restaurant's menu from the list. */
    private ActivityCloudMenuList menuOf(SelectMenuMctList list, String name) throws JSONException {
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, names(list).indexOf(name) + 1, 0);
        // The click above taps position indexOf(name) + 1, because the first restaurant sits at
        // list position 1, the position the area test taps to open 粤香楼 when it is the only one
        // shown. For example, 老码头火锅 at index 0 of names() is tapped at position 1. An unknown name
        // gives index −1 and taps position 0.
        AppDriver.settle();
        return (ActivityCloudMenuList) driver.follow(list);
    }

    /** The row of a dish in a list whose adapter holds the dishes (as JSON with MenuName), drawn afresh. */
    private static View dishRow(ListView list, String dish) throws JSONException {
        // Finds the dish by its MenuName among the JSON rows, and fails with an AssertionError
        // naming the dish if none matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject && dish.equals(((JSONObject) item).getString("MenuName"))) {
                // getView(i, null, list) inflates a new row for item i instead of returning the
                // on-screen child. The row therefore exists even when scrolled off screen, and its
                // buttons are bound to item i by the adapter.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no dish " + dish);
    }

    /** Taps "+" on a dish of the category shown. */
    private static void plus(ActivityCloudMenuList menu, String dish) throws JSONException {
        // For a dish without attributes the + adds one straight to the menu. For a dish with
        // attributes it opens ActivityCloudMenuCustom instead, which custom() and the unsaved-dish
        // test then follow.
        dishRow((ListView) menu.findViewById(R.id.childcategory), dish).findViewById(R.id.btnPlus).performClick();
        AppDriver.settle();
    }

    /** The dish names of the category shown. */
    private static List<String> dishes(ActivityCloudMenuList menu) throws JSONException {
        // Every row is cast to JSONObject, so unlike names() a non-JSON row here would throw a
        // ClassCastException.
        ListView list = (ListView) menu.findViewById(R.id.childcategory);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((JSONObject) list.getAdapter().getItem(i)).getString("MenuName"));
        }
        return names;
    }

    /** Shows a category of the menu. */
    private static void category(ActivityCloudMenuList menu, int position) {
        ((ListView) menu.findViewById(R.id.rootcategory)).performItemClick(null, position, 0);
        // position is the zero-based row of the category list, so 1 is the second category. settle
        // lets the dish list switch before it is read.
        AppDriver.settle();
    }

    /** On the dish's own screen (a dish with attributes, its three values side by side): touches one value of each attribute, raises the quantity to the one given (by +, or typed into its field) and saves it. */
    private void custom(ActivityCloudMenuList menu, String dish, int quantity, boolean typed, String... values) throws JSONException {
        // plus() opens the dish's own screen with a quantity of one. That is why the loop below
        // taps + only quantity − 1 times: a quantity of 2 taps once.
        plus(menu, dish);
        ActivityCloudMenuCustom custom = (ActivityCloudMenuCustom) driver.follow(menu);
        ListView attributes = (ListView) custom.findViewById(R.id.listView);
        AppDriver.settle();
        // There is one attribute row per value passed in. The bottom check means all attribute
        // rows fit within the list's height without scrolling.
        assertEquals(values.length, attributes.getChildCount());
        assertTrue(attributes.getChildAt(values.length - 1).getBottom() <= attributes.getHeight());
        for (int a = 0; a < values.length; a++) {
            GridView grid = (GridView) attributes.getChildAt(a).findViewById(R.id.listview_item_gridview);
            // rowsInView returning [3] means the grid lays its values out as a single row of three
            // cells, so getChildAt(v) below reaches every value.
            assertEquals(List.of(3), AppDriver.rowsInView(grid));
            for (int v = 0; v < grid.getAdapter().getCount(); v++) {
                // Matching is on the Value text, and every cell whose value equals the wanted one
                // is touched at its centre.
                if (values[a].equals(((JSONObject) grid.getAdapter().getItem(v)).getString("Value"))) {
                    AppDriver.touch(grid.getChildAt(v).findViewById(R.id.btnCate));
                }
            }
        }
        // The !typed condition makes the loop do nothing when the quantity is typed. For a typed
        // quantity of 3, the field gets the whole number instead and no + is tapped.
        for (int i = 1; i < quantity && !typed; i++) {
            custom.findViewById(R.id.btnPlus).performClick();
        }
        if (typed) {
            ((EditText) custom.findViewById(R.id.menuNumber)).setText(String.valueOf(quantity));
        }
        // Saving finishes the screen only when every check passes. isFinishing confirms the dish
        // went back to the menu and was not refused with a toast.
        custom.findViewById(R.id.btnSave).performClick();
        AppDriver.settle();
        assertTrue(custom.isFinishing());
    }

    /** Opens the cart popup from the menu's order button and answers it. */
    private static PopupWindow cart(ActivityCloudMenuList menu) {
        // With nothing chosen this click only shows a toast, as the refusal test checks, so
        // callers add a dish before calling.
        menu.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The last order stored. */
    private JSONObject lastOrder() throws JSONException {
        // Takes the last element of the stored orders as the newest one. An empty array makes
        // getJSONObject(-1) throw a JSONException.
        JSONArray orders = records("orders");
        return orders.getJSONObject(orders.length() - 1);
    }

    /** The dishes of an order as "name x amount (attribute)". */
    private static List<String> details(JSONObject order) throws JSONException {
        // MenuAmount is read as a string. The bracketed part appears only when Attribute is
        // non-empty, so a plain dish reads 菌汤锅底 x3 and a dish with attributes reads 牛油麻辣锅底 x2
        // (辣度,中辣|份量,中份).
        List<String> lines = new ArrayList<String>();
        JSONArray details = order.getJSONArray("DetailList");
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.getJSONObject(i);
            lines.add(d.getString("MenuName") + " x" + d.getString("MenuAmount") + (d.getString("Attribute").isEmpty() ? "" : " (" + d.getString("Attribute") + ")"));
        }
        return lines;
    }

    private static String toast() {
        // Only the latest toast is read, so each check must follow the action that raised it,
        // before a later toast replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONArray records(String kind) throws JSONException {
        // Reads one kind of record from the menu section of the server's data. The kinds used in
        // this file are orders, dishes, classes, deliveryTimes, settings and seats.
        return server.data().getJSONObject("menu").getJSONArray(kind);
    }

    /** The restaurants that take menu orders in the city, narrowed by area and class (none: the no-shop text); one opens its menu. */
    @Test
    public void findsARestaurantByAreaAndClassAndOpensItsMenu() throws JSONException {
        // Without filters, both restaurants that take menu orders are listed.
        SelectMenuMctList list = restaurants("13800000001", "123456");
        assertEquals(List.of("老码头火锅", "粤香楼"), names(list));

        list.findViewById(R.id.ofcity).performClick();
        // Picking 越秀区 and then 全部 in its sub-list narrows the list to the one restaurant in that
        // area and writes the area into the filter's title.
        popupRow(R.id.rootcategory, "越秀区");
        popupRow(R.id.childcategory, "全部");
        assertEquals(List.of("粤香楼"), names(list));
        assertEquals("越秀区", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());

        list.findViewById(R.id.total_category).performClick();
        // 美食 / 火锅 combined with the 越秀区 area still in force leaves nothing. The list is hidden and
        // the no-shop text shows in its place.
        popupRow(R.id.rootcategory, "美食");
        popupRow(R.id.childcategory, "火锅");
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_noshop).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());

        list.findViewById(R.id.total_category).performClick();
        // Setting the class back to 全部 brings 粤香楼 back, which shows the area filter stayed in
        // effect through the class changes.
        popupRow(R.id.rootcategory, "全部");
        assertEquals(List.of("粤香楼"), names(list));
        list.findViewById(R.id.ofprice).performClick();
        // 离我最近 is a one-level choice, so only the root list is tapped. It changes the title and
        // keeps the single row.
        popupRow(R.id.rootcategory, "离我最近");
        assertEquals("离我最近", ((TextView) list.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(List.of("粤香楼"), names(list));
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        // Position 1 is the first restaurant row. getNextStartedActivity reads the intent without
        // running the menu screen, so its extras can be checked: merchantId 2002 and the discount
        // text in YHDescription.
        AppDriver.settle();
        Intent menu = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityCloudMenuList.class.getName(), menu.getComponent().getClassName());
        assertEquals("2002", menu.getStringExtra("merchantId"));
        assertEquals("满100减20，早茶七点开市", menu.getStringExtra("YHDescription"));
    }

    /** After the goods list (home, 更多, 美食), whose area filter is shared: the restaurant list's and the vouchers list's 全城 open the city's areas. */
    @Test
    public void theAreaFilterOpensAfterTheGoodsList() {
        // the vouchers list takes its city from where the phone is
        AppDriver.position(23.1365, 113.3210);
        // The geocoder answer for the same coordinates places the phone in 天河区 of 广州市, the city
        // the vouchers list then uses.
        DeviceGeocoder.add(23.1365, 113.3210, "广东省", "广州市", "天河区", "体育西路", "101号");
        // home() logs in and returns the home tab as a NativeActivity, with 广州 given as the city.
        NativeActivity home = driver.home("13800000001", "123456", "广州");
        MainActivity main = driver.screen(MainActivity.class);
        home.findViewById(R.id.ivMore).performClick();
        AppDriver.settle();
        Activity types = driver.follow(main);
        ListView groups = (ListView) types.findViewById(R.id.listView);
        // Draws the first group's row afresh and takes its grid. The first cell of that grid is
        // the entry the test opens as 美食.
        GridView food = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.listview_item_gridview);
        food.getAdapter().getView(0, null, food).findViewById(R.id.btnCate).performClick();
        AppDriver.settle();
        // The goods list only has to have been opened. Its back button and then the type list's
        // back button return to the home tab before the icons are tapped.
        driver.follow(types).findViewById(R.id.btnTopBack).performClick();
        types.findViewById(R.id.btnTopBack).performClick();
        // ivMenu opens the restaurant list and ivType5 the vouchers list. Both must show the
        // city's areas in their 全城 popup and take 越秀区 into their title.
        for (int icon : new int[] { R.id.ivMenu, R.id.ivType5 }) {
            home.findViewById(icon).performClick();
            AppDriver.settle();
            Activity list = driver.follow(main);
            list.findViewById(R.id.ofcity).performClick();
            popupRow(R.id.rootcategory, "越秀区");
            popupRow(R.id.childcategory, "全部");
            assertEquals("越秀区", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());
            // Finishing the list returns to the home tab, so the next icon is tapped from there
            // and follow(main) picks up the new list.
            list.finish();
        }
    }

    /** Ordering at a restaurant that serves at its shops: pick a shop, dishes by category, a dish with two attributes two at a time, the cart's three rows shown at once with a row's plus and minus; the order goes straight to paying. */
    // drawn with native graphics, which measure words as a phone does, so the cart's rows take a phone's height
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ordersToEatInAtAChosenShop() throws JSONException {
        // Gives the first dish a second attribute, 份量, with three values, so its custom screen
        // lists two attribute rows of three values each. This is done before the menu is opened,
        // so that the menu loads it.
        records("dishes").getJSONObject(0).getJSONArray("AttributeList").put(new JSONObject("{AttributeID:'4802',AttributeName:'份量',AttributeType:'0',"
                + "ValueList:[{ValueID:'4821',Value:'小份'},{ValueID:'4822',Value:'中份'},{ValueID:'4823',Value:'大份'}]}"));
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "老码头火锅");
        // This restaurant asks for a shop first. Item 1 is the shop whose ID the stored order is
        // checked against below, 2102.
        AlertDialog shops = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(shops).clickOnItem(1);
        AppDriver.settle();
        assertEquals(List.of("牛油麻辣锅底", "菌汤锅底"), dishes(menu));
        // 菌汤锅底 has no attributes, so each + adds one straight to the menu.
        plus(menu, "菌汤锅底");
        plus(menu, "菌汤锅底");
        custom(menu, "牛油麻辣锅底", 2, false, "中辣", "中份");
        // Switches to the second category, which holds only 手打牛肉丸.
        category(menu, 1);
        assertEquals(List.of("手打牛肉丸"), dishes(menu));
        plus(menu, "手打牛肉丸");
        // The totals asserted in this file imply prices of 58 for 牛油麻辣锅底, 42 for 菌汤锅底 and 25 for
        // 手打牛肉丸. Here 2×58 + 2×42 + 25 = 225, matching the 216 = 42 + 3×58 and 84 = 2×42 checked
        // elsewhere.
        assertEquals("225.0元", ((TextView) menu.findViewById(R.id.totalPrice)).getText().toString());

        PopupWindow cart = cart(menu);
        ListView chosen = (ListView) cart.getContentView().findViewById(R.id.listView);
        // settle lays out the popup's list before its children are counted. Three children, with
        // the third's bottom inside the list height, mean the whole cart is drawn at once.
        AppDriver.settle();
        assertEquals(3, chosen.getChildCount());
        assertTrue(chosen.getChildAt(2).getBottom() <= chosen.getHeight());
        // Row 0 is the dish with attributes: its chosen values are joined with a comma, and its
        // quantity is the 2 set in custom().
        assertEquals("中辣,中份", ((TextView) chosen.getChildAt(0).findViewById(R.id.txtValue)).getText().toString());
        assertEquals("2", ((EditText) chosen.getChildAt(0).findViewById(R.id.menuNumber)).getText().toString());
        // Row 1 is 菌汤锅底. Two + and one − take it from 2 to 3, and the total grows by one price:
        // 225 + 42 = 267.
        AppDriver.touch(chosen.getChildAt(1).findViewById(R.id.btnPlus));
        AppDriver.touch(chosen.getChildAt(1).findViewById(R.id.btnPlus));
        AppDriver.touch(chosen.getChildAt(1).findViewById(R.id.btnMinus));
        assertEquals("3", ((EditText) chosen.getChildAt(1).findViewById(R.id.menuNumber)).getText().toString());
        assertEquals("267.0元", ((TextView) cart.getContentView().findViewById(R.id.totalPrice)).getText().toString());
        cart.getContentView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();

        assertEquals("下单成功", toast());
        JSONObject order = lastOrder();
        // The stored attribute string pairs each attribute name with its value and joins the pairs
        // with |. The stored PriceAmount equals the cart total.
        assertEquals("2102", order.getString("MerchantShopID"));
        assertEquals(List.of("牛油麻辣锅底 x2 (辣度,中辣|份量,中份)", "菌汤锅底 x3", "手打牛肉丸 x1"), details(order));
        assertEquals(267.0, order.getDouble("PriceAmount"), 0.001);
        // A submitted order goes on to ActivityMenuOrderPay, with the new order's CloudMenuOrderID
        // passed as orderId, and the menu screen finishes.
        Activity pay = driver.follow(menu);
        assertTrue(pay instanceof ActivityMenuOrderPay);
        assertEquals(order.getString("CloudMenuOrderID"), pay.getIntent().getStringExtra("orderId"));
        assertTrue(menu.isFinishing());
    }

    /** A touch on a dish's row opens its detail there; the next page's + adds that dish, and 关闭 confirms it into the menu and the cart. */
    @Test
    public void aDishsDetailPagesAndAddsItToTheMenu() throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "老码头火锅");
        // Shop item 1 again, so the dishes and prices are those of the eat-in test.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        ListView list = (ListView) menu.findViewById(R.id.childcategory);
        // A touch at the centre of the first visible row, 牛油麻辣锅底, opens its detail on page 1 of 2.
        AppDriver.touch(list.getChildAt(0));
        ActivityMenuDetail detail = (ActivityMenuDetail) driver.follow(menu);
        assertEquals("1/2", shown(detail, R.id.txtSelect));
        ViewPager pages = (ViewPager) detail.findViewById(R.id.order_page);
        // smoothScroll false moves to the second page at once, so one settle is enough to update
        // the page counter.
        pages.setCurrentItem(1, false);
        AppDriver.settle();
        assertEquals("2/2", shown(detail, R.id.txtSelect));
        // The pager's children need not be in page order, so the child whose left edge equals the
        // pager's scroll offset is taken as the page on screen.
        View page = pages.getChildAt(0);
        for (int i = 1; page.getLeft() != pages.getScrollX(); i++) {
            page = pages.getChildAt(i);
        }
        assertEquals("菌汤锅底", ((TextView) page.findViewById(R.id.menuName)).getText().toString());
        // 菌汤锅底 was not yet chosen, so its quantity on this page starts at zero and two + give 2.
        page.findViewById(R.id.btnPlus).performClick();
        page.findViewById(R.id.btnPlus).performClick();
        assertEquals("2", ((EditText) page.findViewById(R.id.menuNumber)).getText().toString());
        // ivClose confirms the page. The detail finishes, and both the menu total and the dish's
        // row take the 2: 2 × 42 = 84.0.
        page.findViewById(R.id.ivClose).performClick();
        AppDriver.settle();
        assertTrue(detail.isFinishing());
        assertEquals("84.0元", shown(menu, R.id.totalPrice));
        assertEquals("2", ((EditText) dishRow(list, "菌汤锅底").findViewById(R.id.menuNumber)).getText().toString());
        PopupWindow cart = cart(menu);
        // The cart holds a single row, however many of that one dish were added.
        assertEquals(1, ((ListView) cart.getContentView().findViewById(R.id.listView)).getAdapter().getCount());
        // Dismissing the cart uncovers the list. The child index touched next is 菌汤锅底's adapter
        // position 1 minus getFirstVisiblePosition(), which finds its row whatever the scroll.
        cart.dismiss();
        // the row that now shows its count opens its detail by a touch at its centre too
        AppDriver.touch(list.getChildAt(1 - list.getFirstVisiblePosition()));
        assertEquals("2/2", shown((ActivityMenuDetail) driver.follow(menu), R.id.txtSelect));
    }

    /** A dish's quantity typed into its field moves the menu's total and the cart's by that many prices, as with +. */
    @Test
    public void aTypedDishQuantityIsPricedLikeOneRaisedWithPlus() throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "老码头火锅");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        plus(menu, "菌汤锅底");
        // Types 3 on the custom screen instead of tapping + twice. The total must match a quantity
        // raised by +: 42 + 3 × 58 = 216.
        custom(menu, "牛油麻辣锅底", 3, true, "中辣");
        assertEquals("216.0元", ((TextView) menu.findViewById(R.id.totalPrice)).getText().toString());
        // The cart popup shows the same total without the 元 suffix the menu shows.
        assertEquals("216.0", ((TextView) cart(menu).getContentView().findViewById(R.id.totalPrice)).getText().toString());
    }

    /** Touching + on a dish's own screen left with 返回 unsaved leaves the menu's total as it was, as the cart and the stored order have it. */
    @Test
    public void aDishLeftUnsavedLeavesTheTotalAsItWas() throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "老码头火锅");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        plus(menu, "菌汤锅底");
        // The + on a dish with attributes only opens its screen, which follow() takes.
        plus(menu, "牛油麻辣锅底");
        Activity custom = driver.follow(menu);
        // Two + raise only the custom screen's own quantity. 返回 then leaves without btnSave, so
        // nothing of that dish reaches the menu.
        custom.findViewById(R.id.btnPlus).performClick();
        custom.findViewById(R.id.btnPlus).performClick();
        custom.findViewById(R.id.btnTopBack).performClick();
        AppDriver.settle();
        // Only the single 菌汤锅底 counts: 42.0. The cart and the stored order are checked to agree.
        assertEquals("42.0元", ((TextView) menu.findViewById(R.id.totalPrice)).getText().toString());
        PopupWindow cart = cart(menu);
        assertEquals("42.0", ((TextView) cart.getContentView().findViewById(R.id.totalPrice)).getText().toString());
        cart.getContentView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals(42.0, lastOrder().getDouble("PriceAmount"), 0.001);
    }

    /** Answers the choice a restaurant that also delivers asks for first: R.id.ivOrder (eat in) or R.id.ivDeliverGoods (take-out). */
    private static void choose(int choice) {
        // Reads the latest dialog, so it must be the choice dialog just shown. The view id picks
        // eat-in or take-out.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        AppDriver.settle();
    }

    /** The booking popup: the day's radio, a dinner time and a party size (R.id.people_*), each when given. */
    private static void book(PopupWindow booking, int day, String time, int party) {
        // A day or party of 0, or a null time, leaves that part untouched. A refusal test can thus
        // fill the popup in steps, setting the day on one call and the time on the next.
        View content = booking.getContentView();
        if (day != 0) {
            ((RadioGroup) content.findViewById(R.id.radioGroupDate)).check(day);
        }
        if (time != null) {
            // Times are matched against the grid's items as strings. A fresh row is drawn for each
            // match and its button clicked, so a time missing from the grid clicks nothing.
            GridView dinner = (GridView) content.findViewById(R.id.gridDinner);
            for (int i = 0; i < dinner.getAdapter().getCount(); i++) {
                if (time.equals(dinner.getAdapter().getItem(i))) {
                    dinner.getAdapter().getView(i, null, dinner).findViewById(R.id.btnCate).performClick();
                }
            }
        }
        if (party != 0) {
            content.findViewById(party).performClick();
        }
        // Confirm is pressed on every call, whether or not all three parts were given, so each
        // call is one submit attempt.
        content.findViewById(R.id.btnConfirm).performClick();
        AppDriver.settle();
    }

    private static String shown(Activity screen, int id) {
        // Throws a ClassCastException if the view is not a TextView. EditText fields work too,
        // since EditText extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Reserving at a restaurant that books tables, then paying on site: the payment's success screen loads the booking. */
    @Test
    public void reservesATableAndPaysOnSite() throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "粤香楼");
        // 粤香楼 also delivers, so it asks for eat-in or take-out first. ivOrder takes the eat-in
        // path, which books a table.
        choose(R.id.ivOrder);
        assertEquals(List.of("虾饺皇", "叉烧包"), dishes(menu));
        plus(menu, "虾饺皇");
        plus(menu, "虾饺皇");
        // At a restaurant that books tables, submitting the cart opens a booking popup instead of
        // the pay screen.
        cart(menu).getContentView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        PopupWindow booking = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Chooses tomorrow, 18:00 and a party of 4-6, then confirms, which stores the order.
        book(booking, R.id.radio_tomorrow, "18:00", R.id.people_4_6);

        JSONObject order = lastOrder();
        assertEquals("2201", order.getString("MerchantShopID"));
        assertEquals("4-6人", order.getString("CloudMenuPerson"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Builds BookDateTime the way the app writes it. Calendar.MONTH is zero-based, hence the
        // +1, and neither month nor day is zero-padded, so a month index of 2 with day 5 gives
        // -3-5.
        String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DAY_OF_MONTH);
        assertEquals(day + " 18:00:00", order.getString("BookDateTime"));
        assertEquals(List.of("虾饺皇 x2"), details(order));

        // The order-placed dialog follows. Its cancel button still leads on to the success screen,
        // the pay-on-site path.
        Dialog placed = ShadowDialog.getLatestDialog();
        assertEquals("您已下单成功", ((TextView) placed.findViewById(R.id.title)).getText().toString());
        placed.findViewById(R.id.btn_cancel).performClick();
        AppDriver.settle();
        Activity success = driver.follow(menu);
        assertTrue(success instanceof ActivityOrderMenuSuccess);
        // For a booking, the success screen shows the party size under 预订人数 where a paid order
        // shows a name, and the shop with its branch in brackets.
        assertEquals("预订人数", shown(success, R.id.orderPeople));
        assertEquals("4-6人", shown(success, R.id.txtName));
        assertEquals("粤香楼(北京路店)", shown(success, R.id.txtShop));
        assertEquals(day + " 18:00:00", shown(success, R.id.txtDate));
        assertEquals("广州市越秀区北京路128号", shown(success, R.id.txtAddress));
        // Status 0 is the unpaid state the other unpaid orders in this file also hold.
        assertEquals("0", order.getString("Status"));
    }

    /** The member's default delivery address, as the profile area keeps the members' addresses. */
    /** Orders take-out from 粤香楼 as the member: dumplings from the first category, two of the barbecue pork from the second. */
    private ActivityMenuWaimaiOrder takeOut(String account, String password) throws JSONException {
        // Shared by the take-out tests, each of which logs in with its own member.
        ActivityCloudMenuList menu = menuOf(restaurants(account, password), "粤香楼");
        // ivDeliverGoods takes the delivery path. The first category shows the same two dishes as
        // eat-in, and the second shows only 蜜汁叉烧.
        choose(R.id.ivDeliverGoods);
        assertEquals(List.of("虾饺皇", "叉烧包"), dishes(menu));
        plus(menu, "虾饺皇");
        category(menu, 1);
        assertEquals(List.of("蜜汁叉烧"), dishes(menu));
        plus(menu, "蜜汁叉烧");
        plus(menu, "蜜汁叉烧");
        cart(menu).getContentView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // Submitting a take-out cart opens ActivityMenuWaimaiOrder instead of a booking popup.
        return (ActivityMenuWaimaiOrder) driver.follow(menu);
    }

    /** Take-out from the whole menu (dishes that are delivered), the default address, a delivery time, one more of a dish, the discount; then the pay screen, where WeChat answers unpaid. */
    @Test
    public void ordersTakeOutWithTheDiscountAndADeliveryTime() throws JSONException {
        ActivityMenuWaimaiOrder order = takeOut("13800000001", "123456");
        // The form is filled from the member's default address and the first delivery time.
        assertEquals("张惠", shown(order, R.id.txtName));
        assertEquals("广东省广州市天河区天河路385号太古汇1座1201室", shown(order, R.id.txtAddress));
        assertEquals("今天 11:00", shown(order, R.id.arriveTime));
        assertEquals("满100减20，早茶七点开市", shown(order, R.id.youhui));
        // AllPrice is the total after the discount. From the 160 below, 虾饺皇 costs 28 and 蜜汁叉烧 52,
        // so 28 + 2×52 = 132, and 132 passes 100, so 20 off gives 112.
        assertEquals("112.0元", shown(order, R.id.AllPrice));

        order.findViewById(R.id.lv_arriveTime).performClick();
        // The time list sits in the latest dialog, and its item 4 is the one that shows as today
        // 18:00.
        ListView times = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        times.performItemClick(null, 4, 0);
        assertEquals("今天18:00", shown(order, R.id.arriveTime));
        ViewGroup rows = (ViewGroup) order.findViewById(R.id.key_list_panel);
        // Row 0 of the order's dish panel is 虾饺皇. One more makes 2×28 + 2×52 = 160, and the 20 off
        // gives 140.
        rows.getChildAt(0).findViewById(R.id.btnPlus).performClick();
        assertEquals("合计:160.0元", shown(order, R.id.totalPrice));
        assertEquals("140.0元", shown(order, R.id.AllPrice));
        ((EditText) order.findViewById(R.id.etRequire)).setText("少放酱汁");
        order.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();

        assertEquals("下单成功", toast());
        JSONObject stored = lastOrder();
        assertEquals("1", stored.getString("IsWaiMai"));
        // PeiSongTime stores today's date as yyyy-MM-dd, zero-padded unlike BookDateTime, followed
        // by the chosen time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " 18:00", stored.getString("PeiSongTime"));
        assertEquals("广东省广州市天河区天河路385号太古汇1座1201室", stored.getString("Address"));
        assertEquals("少放酱汁", stored.getString("Remark"));
        assertEquals(List.of("虾饺皇 x2", "蜜汁叉烧 x2"), details(stored));
        assertEquals(140.0, stored.getDouble("PriceAmount"), 0.001);

        // Submitting finishes the order screen and opens the pay screen, which shows the price
        // with two decimals.
        ActivityMenuOrderPay pay = (ActivityMenuOrderPay) driver.follow(order);
        assertTrue(order.isFinishing());
        assertEquals("140.00元", shown(pay, R.id.orderPrice));
        ((CheckBox) pay.findViewById(R.id.checkBox_weixin)).setChecked(true);
        // With WeChat ticked and WeChat not installed on the test device, the payment is refused
        // with a toast. The order stays at status 0 and the pay screen stays open.
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("没有安装微信，不能用微信支付", toast());
        assertEquals("0", stored.getString("Status"));
        assertFalse(pay.isFinishing());
    }

    /** My orders from a menu's order button, with the order kind chosen when the restaurant asks (R.id.ivDeliverGoods take-out, R.id.ivOrder bookings). */
    private MyMenuOrderList myOrders(ActivityCloudMenuList menu, int kind) {
        // btnOrder opens MyMenuOrderList. A restaurant that delivers asks again which kind of
        // order to list, and a kind of 0 answers nothing, for a restaurant that does not ask.
        menu.findViewById(R.id.btnOrder).performClick();
        AppDriver.settle();
        MyMenuOrderList orders = (MyMenuOrderList) driver.follow(menu);
        if (kind != 0) {
            choose(kind);
        }
        return orders;
    }

    /** The order numbers the tab shows (an empty list when the no-order layout shows). */
    private static List<String> orderNumbers(MyMenuOrderList orders) throws JSONException {
        List<String> numbers = new ArrayList<String>();
        ListView list = (ListView) orders.findViewById(R.id.listView_record);
        // A hidden list counts as empty only when the no-order layout shows instead; otherwise the
        // assertion fails.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof JSONObject) {
                    numbers.add(((JSONObject) item).getString("OrderNumber"));
                }
            }
        } else {
            assertEquals(View.VISIBLE, orders.findViewById(R.id.layout_noorder).getVisibility());
        }
        return numbers;
    }

    private static void tab(MyMenuOrderList orders, int radio) {
        ((RadioButton) orders.findViewById(radio)).setChecked(true);
        // Checking the radio switches the tab, and settle lets the tab load its orders before they
        // are read.
        AppDriver.settle();
    }

    /** Opens the detail popup of the tab's first order. */
    private static PopupWindow orderDetail(MyMenuOrderList orders) {
        ((ListView) orders.findViewById(R.id.listView_record)).performItemClick(null, 1, 0);
        // Position 1 is the tab's first order, the same offset the restaurant list uses.
        AppDriver.settle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private JSONObject order(String id) throws JSONException {
        // Finds an order by CloudMenuOrderID. The first match is returned, and a missing ID fails
        // the test.
        JSONArray orders = records("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("CloudMenuOrderID").equals(id)) {
                return orders.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + id);
    }

    private double balance(String memberId, String merchantId) throws JSONException {
        // Cards are kept in a cards section of the data, apart from menu. The first card matching
        // both member and merchant gives the balance, and none fails the test.
        JSONArray cards = server.data().getJSONObject("cards").getJSONArray("memberCards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.getString("MemberID").equals(memberId) && card.getString("MerchantID").equals(merchantId)) {
                return card.getDouble("Balance");
            }
        }
        throw new AssertionError("no card");
    }

    /** My bookings at a shop by tab, an unpaid one's dishes, paid with the VIP card; the success screen and its shares. */
    @Test
    public void paysAnUnpaidBookingFromMyOrdersWithTheVipCard() throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "老码头火锅");
        // Picks shop item 0 here, the shop the success screen names later.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        // The tab shown first lists none of this member's bookings at the shop, while the unpaid
        // tab lists one.
        MyMenuOrderList orders = myOrders(menu, 0);
        assertEquals(List.of(), orderNumbers(orders));
        tab(orders, R.id.radio_no_pay);
        assertEquals(List.of("CM20240303001"), orderNumbers(orders));
        PopupWindow detail = orderDetail(orders);
        // The order's detail popup lists three dishes, and its btnPay goes to the pay screen.
        assertEquals(3, ((ListView) detail.getContentView().findViewById(R.id.listView)).getAdapter().getCount());
        detail.getContentView().findViewById(R.id.btnPay).performClick();
        AppDriver.settle();

        ActivityMenuOrderPay pay = (ActivityMenuOrderPay) driver.follow(orders);
        assertEquals("99.00元", shown(pay, R.id.orderPrice));
        // The card balance is shown beside the VIP choice.
        assertEquals("(余额：300.00元)", shown(pay, R.id.balance));
        ((CheckBox) pay.findViewById(R.id.checkBox_vip)).setChecked(true);
        // Pays 99 from the card: 300 − 99 = 201 is left on member 10001's card at merchant 2001,
        // and order 4403 moves to status 1.
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付成功", toast());
        assertEquals(201.0, balance("10001", "2001"), 0.001);
        assertEquals("1", order("4403").getString("Status"));

        ActivityOrderMenuSuccess success = (ActivityOrderMenuSuccess) driver.follow(pay);
        // For a paid booking, the success screen names the member under 预订人 and shows the shop
        // with its branch and address.
        assertEquals("预订人", shown(success, R.id.orderPeople));
        assertEquals("张惠", shown(success, R.id.txtName));
        assertEquals("老码头火锅(珠江新城店)", shown(success, R.id.txtShop));
        assertEquals("广州市天河区花城大道88号", shown(success, R.id.txtAddress));

        // Each share needs its own click on btnShare, since every share choice is taken from a
        // newly shown popup.
        success.findViewById(R.id.btnShare).performClick();
        View share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.btn_qqShare).performClick();
        AppDriver.settle();
        success.findViewById(R.id.btnShare).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_weixinShare).performClick();
        AppDriver.settle();
        // After the QQ and WeChat shares, the success screen must still be current and unfinished.
        assertSame(success, driver.follow(success));
        assertFalse(success.isFinishing());
        success.findViewById(R.id.btnShare).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_huihuiShare).performClick();
        // The in-app message share starts ShareMessageActivity, with the order's web page for
        // orderid 4403 as shareString.
        Intent message = Shadows.shadowOf(success).getNextStartedActivity();
        assertEquals(ShareMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("http://m.orderapp.example/diandan/OrderDetail.aspx?orderid=4403", message.getStringExtra("shareString"));
        success.findViewById(R.id.btnShare).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_huihuifriend).performClick();
        // The friends' space share starts ShareHuihuiSpace, with the same page as webUrl.
        Intent space = Shadows.shadowOf(success).getNextStartedActivity();
        assertEquals(ShareHuihuiSpace.class.getName(), space.getComponent().getClassName());
        assertEquals("http://m.orderapp.example/diandan/OrderDetail.aspx?orderid=4403", space.getStringExtra("webUrl"));
    }

    /** A take-out order cancelled from the unpaid tab moves to the cancelled tab. */
    @Test
    public void cancelsAnUnpaidTakeOutOrder() throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "粤香楼");
        // ivDeliverGoods is answered twice: once on the menu, and again on my orders, which asks
        // which kind to list.
        choose(R.id.ivDeliverGoods);
        MyMenuOrderList orders = myOrders(menu, R.id.ivDeliverGoods);
        // The default tab lists one take-out order and the unpaid tab lists another.
        assertEquals(List.of("CM20240302001"), orderNumbers(orders));
        tab(orders, R.id.radio_no_pay);
        assertEquals(List.of("CM20240301001"), orderNumbers(orders));
        // btnCancle in the detail popup cancels the order. The unpaid tab reloads empty, and order
        // 4401 is stored with status 2.
        orderDetail(orders).getContentView().findViewById(R.id.btnCancle).performClick();
        AppDriver.settle();
        assertEquals("订单已取消", toast());
        assertEquals(List.of(), orderNumbers(orders));
        assertEquals("2", order("4401").getString("Status"));
        tab(orders, R.id.radio_has_cancle);
        // The cancelled tab now lists the order.
        assertEquals(List.of("CM20240301001"), orderNumbers(orders));
    }

    /** Refusals when ordering: an empty cart, a dish with attributes saved with no quantity, no attribute or its first attribute skipped, a booking without a time or a party. */
    @Test
    public void orderingRefusesAnEmptyCartAnIncompleteDishAndAnIncompleteBooking() throws JSONException {
        // Gives one more dish a second attribute with two values, so that 叉烧包's screen below has a
        // second attribute row whose first value can be touched alone.
        records("dishes").getJSONObject(5).getJSONArray("AttributeList").put(new JSONObject("{AttributeID:'4902',AttributeName:'大小',AttributeType:'0',"
                + "ValueList:[{ValueID:'4921',Value:'大个'},{ValueID:'4922',Value:'小个'}]}"));
        ActivityCloudMenuList menu = menuOf(restaurants("13800000001", "123456"), "粤香楼");
        choose(R.id.ivOrder);
        // Submitting an empty cart only shows a toast, with no popup.
        menu.findViewById(R.id.btnSubmit).performClick();
        assertEquals("您还未选择任何商品，请先选择商品", toast());

        plus(menu, "叉烧包");
        ActivityCloudMenuCustom custom = (ActivityCloudMenuCustom) driver.follow(menu);
        // The checks run in order. At quantity 1 with nothing chosen, the attribute message shows.
        // After − brings the quantity to 0, the quantity message shows even though the attributes
        // are still unchosen.
        custom.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择自定义参数", toast());
        custom.findViewById(R.id.btnMinus).performClick();
        custom.findViewById(R.id.btnSave).performClick();
        assertEquals("商品的数量不能为0！", toast());
        // Back at 1, with only the second attribute's first value touched, the first attribute is
        // still unchosen, so the save is refused the same way.
        custom.findViewById(R.id.btnPlus).performClick();
        GridView second = (GridView) ((ListView) custom.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.listview_item_gridview);
        AppDriver.touch(second.getChildAt(0).findViewById(R.id.btnCate));
        custom.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择自定义参数", toast());
        assertFalse(custom.isFinishing());
        // Finishing the screen without a save adds nothing, which leaves the menu at 0.0元.
        custom.finish();
        assertEquals("0.0元", ((TextView) menu.findViewById(R.id.totalPrice)).getText().toString());

        // A dish without attributes is added and submitted to reach the booking popup. Choosing a
        // day with no time is refused first.
        plus(menu, "虾饺皇");
        cart(menu).getContentView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        PopupWindow booking = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        book(booking, R.id.radio_tomorrow, null, 0);
        assertEquals("请选择时间", toast());
        // The second call keeps the chosen day, since a day of 0 skips the radio, and adds 17:30,
        // so only the party is missing.
        book(booking, 0, "17:30", 0);
        assertEquals("请选择人数", toast());
        // The stored order count is expected at four, the same count the take-out refusals check,
        // so no refused step stored an order.
        assertEquals(4, records("orders").length());
    }

    /** Refusals of a take-out order: no delivery address; no delivery time left today. */
    @Test
    public void takeOutRefusesAMissingAddressAndAMissingDeliveryTime() throws JSONException {
        // The third member has no address, so the no-address text shows and submitting is refused.
        ActivityMenuWaimaiOrder order = takeOut("13800000003", "111111");
        assertEquals(View.VISIBLE, order.findViewById(R.id.txtnoAddress).getVisibility());
        order.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择地址", toast());

        // JSONArray.remove shifts the remaining elements down, so removing index 0 until the
        // length is 0 empties the delivery times.
        while (records("deliveryTimes").length() > 0) {
            records("deliveryTimes").remove(0);
        }
        // A fresh login as the first member, whose address fills in, so only the time is missing.
        order = takeOut("13800000001", "123456");
        order.findViewById(R.id.lv_arriveTime).performClick();
        // With no times left, the time picker refuses with a toast and no time is chosen, so
        // submitting asks for a delivery time.
        assertEquals("此时间不支持配送！", toast());
        order.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择配送时间", toast());
        assertEquals(4, records("orders").length());
    }

    /** Opens the pay screen of a member's unpaid take-out order at 粤香楼 from my orders. */
    private ActivityMenuOrderPay payUnpaidTakeOut(String account, String password) throws JSONException {
        ActivityCloudMenuList menu = menuOf(restaurants(account, password), "粤香楼");
        // As in the cancel test, take-out is chosen on the menu and again on my orders. The unpaid
        // tab's first order is then paid from its detail popup.
        choose(R.id.ivDeliverGoods);
        MyMenuOrderList orders = myOrders(menu, R.id.ivDeliverGoods);
        tab(orders, R.id.radio_no_pay);
        orderDetail(orders).getContentView().findViewById(R.id.btnPay).performClick();
        AppDriver.settle();
        ActivityMenuOrderPay pay = (ActivityMenuOrderPay) driver.follow(orders);
        ((CheckBox) pay.findViewById(R.id.checkBox_vip)).setChecked(true);
        // The VIP box is already ticked, so a caller that wants no payment choice has to untick
        // it.
        return pay;
    }

    /** Refusals when paying: no way of paying chosen; too little on the VIP card. */
    @Test
    public void payingRefusesNoPaymentChoiceAndTooLittleOnTheCard() throws JSONException {
        ActivityMenuOrderPay pay = payUnpaidTakeOut("13800000001", "123456");
        // This member's card at 粤香楼 holds 20.00.
        assertEquals("(余额：20.00元)", shown(pay, R.id.balance));
        ((CheckBox) pay.findViewById(R.id.checkBox_vip)).setChecked(false);
        // With no box ticked, the payment is refused before any balance check.
        pay.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择支付方式", toast());
        ((CheckBox) pay.findViewById(R.id.checkBox_vip)).setChecked(true);
        // With the card ticked, the price exceeds the 20 on the card and the payment is refused.
        // The balance, the order's status 0 and the open pay screen are all left as they were.
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("会员卡余额不足，请先充值", toast());
        assertEquals(20.0, balance("10001", "2002"), 0.001);
        assertEquals("0", order("4401").getString("Status"));
        assertFalse(pay.isFinishing());
    }

    /** A member without the restaurant's VIP card is offered it, claims it (empty) and is then told it holds too little. */
    @Test
    public void aMemberWithoutTheVipCardClaimsItFromThePayScreen() throws JSONException {
        ActivityMenuOrderPay pay = payUnpaidTakeOut("13800000003", "111111");
        // The third member holds no 粤香楼 card, so submitting with the card ticked offers one in a
        // dialog, and btn_submit claims it.
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertEquals("您还没有粤香楼的会员卡，领取后即可付款", ((TextView) claim.findViewById(R.id.title)).getText().toString());
        claim.findViewById(R.id.btn_submit).performClick();
        AppDriver.settle();
        assertEquals("领取成功，粤香楼会员卡已放入您的卡包", toast());
        // The claimed card for member 10003 at merchant 2002 starts at 0.0. The next attempt
        // therefore fails on balance, and order 4404 stays at status 0.
        assertEquals(0.0, balance("10003", "2002"), 0.001);
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("会员卡余额不足，请先充值", toast());
        assertEquals("0", order("4404").getString("Status"));
    }

    /**
     * Me → my share → my merchants → 已签约 → 老码头火锅 → 管理店铺, which keeps the merchant as the one the member
     * manages (the app's "MerchantId"; the site's is "0"); then my share → my goods → the offline shop goods: the
     * merchant's menu of member 10001.
     */
    private MyCloudMenuList merchantMenu() {
        driver.login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        // tab() switches to the me tab and returns its screen, where lv_myShare opens the share
        // screen.
        driver.tab(main, R.id.radio_me).findViewById(R.id.lv_myShare).performClick();
        AppDriver.settle();
        Activity share = driver.follow(main);
        // Goes from my merchants to its signed tab.
        share.findViewById(R.id.lv_myMct).performClick();
        AppDriver.settle();
        Activity merchants = driver.follow(share);
        ((RadioButton) merchants.findViewById(R.id.radio_signed)).setChecked(true);
        // settle lets the signed tab load before its list is read.
        AppDriver.settle();
        ListView list = (ListView) merchants.findViewById(R.id.listView_record);
        // getHeaderViewsCount() is the position of the first data row. That row is drawn and
        // passed as the clicked view, with its position used as both position and id.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppDriver.settle();
        Activity merchant = driver.follow(merchants);
        // The merchant screen receives the merchant as a string extra, checked here by the
        // restaurant name.
        assertTrue(merchant.getIntent().getStringExtra("merchant").contains("老码头火锅"));
        // The shop records screen is only opened, not used. The merchant menu reached next lists
        // this merchant's categories and dishes.
        merchant.findViewById(R.id.managerShop).performClick();
        AppDriver.settle();
        assertTrue(driver.follow(merchant) instanceof ShopRecordActivity);
        // The share screen is still open beneath the screens above. Its my-goods entry shows a
        // popup whose Photo item opens the merchant's menu.
        share.findViewById(R.id.lv_mySvc).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        AppDriver.settle();
        return (MyCloudMenuList) driver.follow(share);
    }

    /** The "MenuName" or "MenuClassName" texts of a list's JSON rows. */
    private static List<String> rows(Activity screen, int listId, String field) throws JSONException {
        ListView list = (ListView) screen.findViewById(listId);
        List<String> names = new ArrayList<String>();
        // Non-JSON rows are skipped. getString throws if a JSON row lacks the field.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject) {
                names.add(((JSONObject) item).getString(field));
            }
        }
        return names;
    }

    /** Long-presses a category of the merchant's menu and taps the popup's edit or delete (R.id.item_popupwindows_camera / _Photo). */
    private static void onCategory(MyCloudMenuList menu, String name, int action) throws JSONException {
        ListView list = (ListView) menu.findViewById(R.id.rootcategory);
        // Calls the long-click listener directly with a null view, using the name's index among
        // the JSON rows as its position. The popup it opens holds edit (camera) and delete
        // (Photo).
        list.getOnItemLongClickListener().onItemLongClick(list, null, rows(menu, R.id.rootcategory, "MenuClassName").indexOf(name), 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        AppDriver.settle();
    }

    /** Taps a dish of the merchant's menu and the popup's edit or delete. */
    private static void onDish(MyCloudMenuList menu, String name, int action) throws JSONException {
        ((ListView) menu.findViewById(R.id.childcategory)).performItemClick(null, rows(menu, R.id.childcategory, "MenuName").indexOf(name), 0);
        // A plain click on a dish opens the same edit and delete popup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
        AppDriver.settle();
    }

    /** Types a name into the name dialog shown last (category or seat) and submits it. */
    private static void nameDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // onOwnBackground is asserted before typing, so every name dialog used in these tests is
        // checked for it.
        assertTrue(AppDriver.onOwnBackground(dialog));
        ((EditText) dialog.findViewById(R.id.etMoney)).setText(name);
        // The submit is a touch at the button's centre. A refused name leaves the dialog open for
        // another try, which the category and seat tests rely on by typing again without reopening
        // it.
        AppDriver.touch(dialog.findViewById(R.id.btn_submit));
    }

    /**
     * Types into an EditText by id, with no touch or key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The merchant's categories added, renamed and deleted; an empty name, a taken name and a category with dishes refused. */
    @Test
    public void theMerchantAddsRenamesAndDeletesMenuCategories() throws JSONException {
        MyCloudMenuList menu = merchantMenu();
        assertEquals(List.of("锅底", "涮菜"), rows(menu, R.id.rootcategory, "MenuClassName"));
        assertEquals(List.of("牛油麻辣锅底", "菌汤锅底"), rows(menu, R.id.childcategory, "MenuName"));

        menu.findViewById(R.id.btnClassMenuAdd).performClick();
        // The empty name is refused with the dialog still open, and 饮品 is then typed into that
        // same dialog.
        nameDialog("");
        assertEquals("请输入类别名称", toast());
        nameDialog("饮品");
        assertEquals("添加类别成功", toast());
        assertEquals(List.of("锅底", "涮菜", "饮品"), rows(menu, R.id.rootcategory, "MenuClassName"));

        onCategory(menu, "饮品", R.id.item_popupwindows_camera);
        // Edit prefills the dialog with the category's current name.
        assertEquals("饮品", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMoney)).getText().toString());
        // Renaming to another existing name is refused.
        nameDialog("涮菜");
        assertEquals("类别名称已存在", toast());
        onCategory(menu, "饮品", R.id.item_popupwindows_camera);
        nameDialog("酒水饮品");
        assertEquals("修改类别成功", toast());
        assertEquals(List.of("锅底", "涮菜", "酒水饮品"), rows(menu, R.id.rootcategory, "MenuClassName"));

        // A category that still holds dishes cannot be deleted; the empty new one can.
        onCategory(menu, "锅底", R.id.item_popupwindows_Photo);
        assertEquals("请先删除该类别下的菜品", toast());
        onCategory(menu, "酒水饮品", R.id.item_popupwindows_Photo);
        assertEquals("删除类别成功", toast());
        assertEquals(List.of("锅底", "涮菜"), rows(menu, R.id.rootcategory, "MenuClassName"));
        // The stored class count after one add and one delete.
        assertEquals(4, records("classes").length());
    }

    /** A dish edited with a new name, price and photo keeps its attribute, another is deleted; a member ordering sees the change. */
    @Test
    public void theMerchantEditsADishWithAPhotoAndDeletesOneAndMembersSeeIt() throws Exception {
        MyCloudMenuList menu = merchantMenu();
        onDish(menu, "牛油麻辣锅底", R.id.item_popupwindows_camera);
        MyCloudMenuAdd edit = (MyCloudMenuAdd) driver.follow(menu);
        // The edit form loads the dish's name and lists its shops joined by a comma.
        assertEquals("牛油麻辣锅底", ((EditText) edit.findViewById(R.id.etMenuName)).getText().toString());
        assertEquals("老码头火锅(珠江新城店),老码头火锅(天河城店)", shown(edit, R.id.menuShop));
        type(edit, R.id.etMenuName, "招牌牛油锅底");
        type(edit, R.id.etMenuCCPrice, "55");
        // The logo's popup Photo entry picks a picture, and answerCrop answers the crop with an
        // 800×800 image added to the device media.
        edit.findViewById(R.id.ivLogo).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        AppDriver.answerCrop(edit, DeviceMedia.add(800, 800));
        edit.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("修改菜品成功", toast());
        assertTrue(edit.isFinishing());
        // The list shows the new name. The stored dish holds the new CC price, an image the server
        // has, and its first attribute still 辣度.
        assertEquals(List.of("招牌牛油锅底", "菌汤锅底"), rows(menu, R.id.childcategory, "MenuName"));
        JSONObject dish = records("dishes").getJSONObject(0);
        assertEquals("55", dish.getString("MenuPriceCC"));
        assertNotNull(server.file(dish.getString("MenuImage")));
        assertEquals("辣度", dish.getJSONArray("AttributeList").getJSONObject(0).getString("AttributeName"));

        // Delete on 菌汤锅底 takes it off the list.
        onDish(menu, "菌汤锅底", R.id.item_popupwindows_Photo);
        assertEquals("删除菜品成功", toast());
        assertEquals(List.of("招牌牛油锅底"), rows(menu, R.id.childcategory, "MenuName"));

        // The same login then orders as a member: from the home tab's menu icon to 老码头火锅 at shop
        // item 0. Only the edited dish shows, with 55 as mctVipPrice.
        MainActivity main = driver.screen(MainActivity.class);
        driver.tab(main, R.id.radio_native).findViewById(R.id.ivMenu).performClick();
        AppDriver.settle();
        ActivityCloudMenuList order = menuOf((SelectMenuMctList) driver.follow(main), "老码头火锅");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertEquals(List.of("招牌牛油锅底"), dishes(order));
        assertEquals("￥55", ((TextView) dishRow((ListView) order.findViewById(R.id.childcategory), "招牌牛油锅底").findViewById(R.id.mctVipPrice)).getText().toString());
    }

    /** A new dish served at one shop picked from the merchant's shops, with its photo; a member ordering at that shop sees it. */
    @Test
    public void theMerchantAddsADishForAPickedShopAndMembersOrderingThereSeeIt() throws Exception {
        MyCloudMenuList menu = merchantMenu();
        menu.findViewById(R.id.btnMenuAdd).performClick();
        AppDriver.settle();
        MyCloudMenuAdd add = (MyCloudMenuAdd) driver.follow(menu);
        type(add, R.id.etMenuName, "鸳鸯锅底");
        type(add, R.id.etMenuPrice, "58");
        type(add, R.id.etMenuCCPrice, "52");
        // menuShop opens SelectShop, which lists the merchant's two shops.
        add.findViewById(R.id.menuShop).performClick();
        AppDriver.settle();
        SelectShop shops = (SelectShop) driver.follow(add);
        ListView list = (ListView) shops.findViewById(R.id.listView);
        assertEquals(List.of("老码头火锅(珠江新城店)", "老码头火锅(天河城店)"), rows(shops, R.id.listView, "ShopName"));
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.isselected)).setChecked(true);
        // The first shop's checkbox is ticked on a freshly drawn row. Save sets the result,
        // returnResult hands it to the form, and the form shows the picked shop.
        shops.findViewById(R.id.btnSave).performClick();
        AppDriver.returnResult(shops, add);
        assertEquals("老码头火锅(珠江新城店)", shown(add, R.id.menuShop));
        // With everything else filled but no photo, the submit asks for an image.
        check(add, R.id.checkBox_toshop, true);
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请上传图片", toast());
        add.findViewById(R.id.ivLogo).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        AppDriver.answerCrop(add, DeviceMedia.add(800, 800));
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("添加菜品成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(List.of("牛油麻辣锅底", "菌汤锅底", "鸳鸯锅底"), rows(menu, R.id.childcategory, "MenuName"));
        // The new dish is the last one stored. 2101 is the picked shop, the same MerchantShopId
        // that shopDetail uses for that shop.
        JSONObject dish = records("dishes").getJSONObject(records("dishes").length() - 1);
        assertEquals("2001", dish.getString("MerchantID"));
        assertEquals("[\"2101\"]", dish.getJSONArray("MctShopIDs").toString());
        assertNotNull(server.file(dish.getString("MenuImage")));

        MainActivity main = driver.screen(MainActivity.class);
        driver.tab(main, R.id.radio_native).findViewById(R.id.ivMenu).performClick();
        AppDriver.settle();
        // Ordering at shop item 0 as a member shows the new dish with 52, its CC price, as
        // mctVipPrice.
        ActivityCloudMenuList order = menuOf((SelectMenuMctList) driver.follow(main), "老码头火锅");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertEquals("￥52", ((TextView) dishRow((ListView) order.findViewById(R.id.childcategory), "鸳鸯锅底").findViewById(R.id.mctVipPrice)).getText().toString());
    }

    /** The new dish form's refusals, in the order it checks; the VIP grades of the merchant's cards are offered. */
    @Test
    public void aNewDishIsRefusedWithoutNamePricesOrShop() throws JSONException {
        MyCloudMenuList menu = merchantMenu();
        menu.findViewById(R.id.btnMenuAdd).performClick();
        AppDriver.settle();
        MyCloudMenuAdd add = (MyCloudMenuAdd) driver.follow(menu);
        // The grade grid offers three VIP grades.
        assertEquals(3, ((GridView) add.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        // Each step types one field, given as an id name and a value, then submits and expects the
        // toast for the next missing field. The first step types nothing.
        String[][] steps = { { null, "请输入菜单名称" }, { "etMenuName:干捞粉丝", "请输入菜单价格" }, { "etMenuPrice:12", "请输入城与城价格" },
                { "etMenuCCPrice:10", "请选择店铺" } };
        for (String[] step : steps) {
            if (step[0] != null) {
                String[] field = step[0].split(":");
                // The step text is split at the colon, and getIdentifier turns the name into its
                // id. For example, etMenuPrice:12 types 12 into R.id.etMenuPrice.
                type(add, add.getResources().getIdentifier(field[0], "id", add.getPackageName()), field[1]);
            }
            add.findViewById(R.id.btnSubmit).performClick();
            assertEquals(step[1], toast());
        }
        // Eight dishes are still stored, so no refused submit added one.
        assertEquals(8, records("dishes").length());
    }

    private JSONObject merchant(String id) throws JSONException {
        // Finds a merchant's settings record by MerchantID. The first match is returned, and none
        // fails the test.
        JSONArray merchants = records("settings");
        for (int i = 0; i < merchants.length(); i++) {
            if (merchants.getJSONObject(i).getString("MerchantID").equals(id)) {
                return merchants.getJSONObject(i);
            }
        }
        throw new AssertionError("no merchant " + id);
    }

    /**
     * setChecked runs the box's change listener when the state changes, as a user tick would,
     * which lets the settings screen show or hide the fields tied to it.
     */
    private static void check(Activity screen, int id, boolean on) {
        ((CheckBox) screen.findViewById(id)).setChecked(on);
    }

    /** The menu settings load, take-out, a discount and a notice are saved, and a member ordering sees the discount with the notice. */
    @Test
    public void theMerchantSetsADiscountAndANoticeThatMembersSee() throws JSONException {
        MyCloudMenuList menu = merchantMenu();
        menu.findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        Activity settings = driver.follow(menu);
        // The discount starts unticked, with its fields hidden.
        assertFalse(((CheckBox) settings.findViewById(R.id.checkBox_youhui)).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.lv_youhui).getVisibility());
        // Turns on take-out, a discount of 10 off at 80, and a notice.
        check(settings, R.id.checkBox_waimai, true);
        check(settings, R.id.checkBox_youhui, true);
        type(settings, R.id.etPrice, "80");
        type(settings, R.id.etMinusPrice, "10");
        check(settings, R.id.checkBox_notice, true);
        type(settings, R.id.etNotice, "新店开业，啤酒免费");
        settings.findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        assertEquals("设置成功", toast());
        assertTrue(settings.isFinishing());
        JSONObject merchant = merchant("2001");
        // Stored as IsZCWaiMai 1, with the threshold in Man and the notice text.
        assertEquals("1", merchant.getString("IsZCWaiMai"));
        assertEquals("80", merchant.getString("Man"));
        assertEquals("新店开业，啤酒免费", merchant.getString("Notice"));

        MainActivity main = driver.screen(MainActivity.class);
        driver.tab(main, R.id.radio_native).findViewById(R.id.ivMenu).performClick();
        AppDriver.settle();
        ActivityCloudMenuList order = menuOf((SelectMenuMctList) driver.follow(main), "老码头火锅");
        // The member's menu joins the discount, 满80减10, and the notice with a full-width comma.
        assertEquals("满80减10，新店开业，啤酒免费", shown(order, R.id.txtYouhui));
        assertEquals(View.VISIBLE, order.findViewById(R.id.txtYouhui).getVisibility());
    }

    /** The menu settings' refusals: a discount without its amounts, a notice without text, a reduction not below the threshold. */
    @Test
    public void menuSettingsRefuseAnIncompleteDiscountOrNoticeAndATooLargeReduction() throws JSONException {
        MyCloudMenuList menu = merchantMenu();
        menu.findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        Activity settings = driver.follow(menu);
        check(settings, R.id.checkBox_youhui, true);
        // A ticked discount with no amounts is refused first.
        settings.findViewById(R.id.btnSet).performClick();
        assertEquals("请输入价格", toast());
        type(settings, R.id.etPrice, "50");
        type(settings, R.id.etMinusPrice, "50");
        check(settings, R.id.checkBox_notice, true);
        // With 50 and 50 typed, a ticked but empty notice is refused next, before the amounts are
        // compared.
        settings.findViewById(R.id.btnSet).performClick();
        assertEquals("请输入公告", toast());
        type(settings, R.id.etNotice, "周一店休");
        // Once the notice has text, 50 off at 50 breaks the rule that the reduction be above 0 and
        // below the threshold.
        settings.findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        assertEquals("满减金额有误：减免金额须大于0且小于满额", toast());
        assertFalse(settings.isFinishing());
        // IsZCHowMuchLess is still 0, so nothing was saved.
        assertEquals("0", merchant("2001").getString("IsZCHowMuchLess"));
    }

    /** The shop detail as the merchant's shop list opens it (its way in belongs to the merchant area's shop records). */
    private Activity shopDetail() throws JSONException {
        driver.login("13800000001", "123456");
        // The shop is built here and passed to the screen as a JSON string extra named shop. Its
        // MerchantShopId 2101 is the shop the seat test works on.
        JSONObject shop = new JSONObject().put("MerchantShopId", "2101").put("MctName", "老码头火锅").put("ShopName", "老码头火锅(珠江新城店)")
                .put("CityName", "广州").put("CityID", "440100").put("AreaName", "天河区").put("AreaID", "440106").put("DistrictName", "珠江新城")
                .put("DistrictID", "44010601").put("Address", "广州市天河区花城大道88号").put("BusInfo", "地铁3号线珠江新城站B出口")
                .put("OpeningHours", "10:00-23:00").put("Phone", "02038880001").put("MapX", "113.3245").put("MapY", "23.1195").put("HC", "17");
        // open() starts the detail screen directly with this intent, after the login above.
        return driver.open(ShopDetailActivity.class, new Intent().putExtra("shop", shop.toString()));
    }

    /** The seat names the grid shows (without the last cell, which adds one). */
    private static List<String> seats(ActivityMenuSeatManage manage) throws JSONException {
        GridView grid = (GridView) manage.findViewById(R.id.noScrollgridview);
        List<String> names = new ArrayList<String>();
        // getCount() − 1 leaves out the last cell, the add cell, so a count of 3 reads two seat
        // names.
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            names.add(((JSONObject) grid.getAdapter().getItem(i)).getString("SeatName"));
        }
        return names;
    }

    /** Touches a cell of the seat grid at its centre. */
    private static void tapSeat(ActivityMenuSeatManage manage, int position) {
        // settle runs before getChildAt so the grid has laid out its cells, including after an add
        // or a rename.
        AppDriver.settle();
        AppDriver.touch(((GridView) manage.findViewById(R.id.noScrollgridview)).getChildAt(position));
    }

    /** A shop's seats from its detail, four to a row with the add cell: one added, one renamed, one deleted; an empty and a taken name refused. */
    @Test
    public void theMerchantManagesTheSeatsOfAShop() throws JSONException {
        Activity shop = shopDetail();
        shop.findViewById(R.id.btnSeat).performClick();
        AppDriver.settle();
        ActivityMenuSeatManage manage = (ActivityMenuSeatManage) driver.follow(shop);
        assertEquals(List.of("大厅1号桌", "牡丹包厢"), seats(manage));
        GridView grid = (GridView) manage.findViewById(R.id.noScrollgridview);
        // Two seats plus the add cell fill one row of three.
        assertEquals(List.of(3), AppDriver.rowsInView(grid));

        // With two seats, cell 2 is the add cell. An empty name is refused there.
        tapSeat(manage, 2);
        nameDialog("");
        assertEquals("请输入座位包厢名称", toast());
        // The same dialog, still open, refuses the taken name.
        nameDialog("牡丹包厢");
        assertEquals("座位包厢名称已存在", toast());
        // A new add dialog accepts 梅花包厢, and the row now holds four cells: three seats and the add
        // cell.
        tapSeat(manage, 2);
        nameDialog("梅花包厢");
        assertEquals("添加座位包厢成功", toast());
        assertEquals(List.of("大厅1号桌", "牡丹包厢", "梅花包厢"), seats(manage));
        assertEquals(List.of(4), AppDriver.rowsInView(grid));

        // Tapping a seat opens its edit and delete popup. Edit prefills the seat's name.
        tapSeat(manage, 1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        assertEquals("牡丹包厢", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMoney)).getText().toString());
        nameDialog("牡丹厅");
        assertEquals("修改座位包厢成功", toast());
        // Delete on cell 0 removes 大厅1号桌.
        tapSeat(manage, 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        AppDriver.settle();
        assertEquals("删除座位包厢成功", toast());
        assertEquals(List.of("牡丹厅", "梅花包厢"), seats(manage));
        // The stored seat count after one add and one delete.
        assertEquals(3, records("seats").length());
    }

    /** The new dish form's 限制购买 switch starts off with its limit fields hidden; a drag to its left end (on) shows them, a drag to its right end (off) hides them, and a touch turns it on again; 外卖 and 参与会员活动 show 打包费 and the member prices only while on, 对部分用户公开 the grades. */
    @Test
    public void theDishFormsSwitchesShowTheirFieldsOnlyWhileOn() throws JSONException {
        MyCloudMenuList menu = merchantMenu();
        menu.findViewById(R.id.btnMenuAdd).performClick();
        AppDriver.settle();
        MyCloudMenuAdd add = (MyCloudMenuAdd) driver.follow(menu);
        // The limit switch starts unchecked, labelled 不限制购买, with its count field not shown.
        CheckBox limit = (CheckBox) add.findViewById(R.id.limit_button);
        assertEquals("不限制购买", shown(add, R.id.txtLimit));
        assertFalse(add.findViewById(R.id.etTotalNum).isShown());
        // Drags by 2 − width/2, which is −98 for a 200-pixel switch, towards its left end, which
        // turns it on and shows the count field.
        AppDriver.drag(limit, 2 - limit.getWidth() / 2f, 0);
        assertTrue(limit.isChecked());
        assertEquals("限制购买", shown(add, R.id.txtLimit));
        assertTrue(add.findViewById(R.id.etTotalNum).isShown());
        // Drags by width/2 − 2, +98 for the same width, towards the right end, which turns it off
        // and hides the whole limit section.
        AppDriver.drag(limit, limit.getWidth() / 2f - 2, 0);
        assertFalse(limit.isChecked());
        assertEquals(View.GONE, add.findViewById(R.id.lv_limit).getVisibility());
        // A plain touch toggles the switch back on.
        AppDriver.touch(limit);
        assertTrue(limit.isChecked());

        View deliverPrice = add.findViewById(R.id.etDeliverPrice), vipPrices = add.findViewById(R.id.lv_vipPrice), grades = add.findViewById(R.id.noScrollgridview);
        // The packing fee, the member prices and the grades all start hidden.
        assertFalse(deliverPrice.isShown() || vipPrices.isShown() || grades.isShown());
        // Touching the member-activity and take-out switches shows the member prices and the
        // packing fee; touching both again hides them.
        AppDriver.touchInWindow(add.findViewById(R.id.vip_button));
        AppDriver.touchInWindow(add.findViewById(R.id.checkBox_delivergoods));
        assertTrue(deliverPrice.isShown() && vipPrices.isShown());
        AppDriver.touchInWindow(add.findViewById(R.id.vip_button));
        AppDriver.touchInWindow(add.findViewById(R.id.checkBox_delivergoods));
        assertFalse(deliverPrice.isShown() || vipPrices.isShown());
        // The switch for showing the dish to some users brings up the grades grid.
        AppDriver.touchInWindow(add.findViewById(R.id.public_button));
        assertTrue(grades.isShown());
    }
}
