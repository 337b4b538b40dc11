/*
 * Robolectric tests that drive the app's merchant, goods, search, shop-management and circle
 * screens by tapping their real views, with a StandInServer started fresh before each test and
 * stopped after it. Each test logs in through home() and moves from screen to screen with tap,
 * follow, tapRow and pick, which hand each opened screen to the next step. Assertions read the
 * views, toasts, dialogs and started intents, and also the JSON the server stores and its request
 * log. The helpers share the driver and server fields, so a test's steps must run in the order the
 * screens open.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.example.huihui.chat.activity.BaiduMapActivity;
import com.example.huihui.model.City;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.ActivityEvaluateRecord;
import com.example.huihui.ui.ActivityPhoneCopy;
import com.example.huihui.ui.BuisnessInfo;
import com.example.huihui.ui.CustomServiceList;
import com.example.huihui.ui.GoodsEvaluateRecord;
import com.example.huihui.ui.GoodsListActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MctChatActivity;
import com.example.huihui.ui.MerchantActivity;
import com.example.huihui.ui.MerchantAgreement;
import com.example.huihui.ui.MerchantBaseInfo;
import com.example.huihui.ui.MerchantDetail;
import com.example.huihui.ui.MerchantEvaluate;
import com.example.huihui.ui.MerchantEvaluateRecord;
import com.example.huihui.ui.MerchantGoods;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MerchantPicture;
import com.example.huihui.ui.MerchantRecordActivity;
import com.example.huihui.ui.MerchantSaySome;
import com.example.huihui.ui.MerchantShop;
import com.example.huihui.ui.MyShareActivity;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.ui.PlanningActivityDetail;
import com.example.huihui.ui.PoiSearchActivity;
import com.example.huihui.ui.PublishAdvert;
import com.example.huihui.ui.PublishTicket;
import com.example.huihui.ui.R;
import com.example.huihui.ui.ReceiveMoneyAccount;
import com.example.huihui.ui.SearchGoodsActivity;
import com.example.huihui.ui.SearchGoodsList;
import com.example.huihui.ui.SearchNumber;
import com.example.huihui.ui.SearchResult;
import com.example.huihui.ui.SelectCity;
import com.example.huihui.ui.SelectShop;
import com.example.huihui.ui.SelectSvcActivity;
import com.example.huihui.ui.ShopDetailActivity;
import com.example.huihui.ui.ShopRecordActivity;
import com.example.huihui.util.UserInfoPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/**
 * The merchant area's jobs through the real screens from the home,
 * circle and Me tabs, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    /**
     * Set in startServer before every test, so each test's stored() reads and requests count start
     * from the server's initial data rather than from what an earlier test wrote.
     */
    private StandInServer server;
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver and
     * the screens it tracks do not carry over between tests.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Starting here rather than in a field initializer keeps the throwing start inside JUnit's
     * setup phase, where a failure stops only that test.
     */
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Runs even when the test fails, so a failed test does not leave its server running into the
     * next one.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in and, on the first start's city choice, picks the city; answers the home tab. */
    private NativeActivity home(String account, String password, String city) {
        // The login is expected to land on SelectCity, the first start's city choice, which
        // driver.screen then fetches by its class.
        driver.login(account, password);
        SelectCity select = driver.screen(SelectCity.class);
        ListView list = (ListView) select.findViewById(R.id.listView);
        // The loop starts at index 1, so adapter row 0 is never compared; each row's SortModel
        // getPhone value is matched against the city. There is no break, so every matching row is
        // clicked.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (city.equals(((SortModel) list.getAdapter().getItem(i)).getPhone())) {
                list.performItemClick(null, i, i);
            }
        }
        // The home tab is fetched before the picker's result is handed back, because returnResult
        // needs the screen that receives it.
        NativeActivity home = (NativeActivity) tab(R.id.radio_native);
        AppDriver.returnResult(select, home);
        return home;
    }

    /** A main tab's screen, with its parent set as the framework sets it (getParent answers the tab host). */
    private Activity tab(int radioId) {
        // Every tab screen is looked up from the one MainActivity the driver holds, so home() must
        // have run first.
        MainActivity main = driver.screen(MainActivity.class);
        Activity screen = driver.tab(main, radioId);
        // Without this, getParent answers null on a tab screen, and follow() could not look at the
        // tab host for screens the tab starts through it.
        Shadows.shadowOf(screen).setParent(main);
        return screen;
    }

    /** Taps a view and follows what the app opens, from the screen or from its parent (a tab's host). */
    private Activity tap(Activity screen, int viewId) {
        // settle runs before the follow, so work queued by the click has finished and any screen
        // it opens is there to be found.
        screen.findViewById(viewId).performClick();
        AppDriver.settle();
        return follow(screen);
    }

    /**
     * Same as the id overload, for views found in rows, popups or headers that the screen's own
     * findViewById cannot reach.
     */
    private Activity tap(Activity screen, View view) {
        view.performClick();
        AppDriver.settle();
        return follow(screen);
    }

    private Activity follow(Activity screen) {
        Activity next = driver.follow(screen);
        // When driver.follow answers the screen itself and that screen has a parent, the parent is
        // followed instead. This catches screens a tab opens through its host; a screen with no
        // parent is returned unchanged.
        return next == screen && screen.getParent() != null ? driver.follow(screen.getParent()) : next;
    }

    /** The rows a list shows now (its adapter's rows, headers and footers left out). */
    private static List<Object> rows(ListView list) {
        // Only non-null adapter items are kept, so rows whose getItem answers null, such as header
        // and footer rows, are left out. Indexes into this list therefore differ from adapter
        // positions whenever the list has headers.
        List<Object> rows = new ArrayList<Object>();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                rows.add(adapter.getItem(i));
            }
        }
        return rows;
    }

    /** The ShopName (or other field) of each JSON row of a list. */
    private static List<String> names(ListView list, String field) {
        List<String> names = new ArrayList<String>();
        // Each kept row is cast to JSONObject, so this only fits lists whose adapter items are
        // JSON rows. optString answers an empty string for a row that lacks the field.
        for (Object row : rows(list)) {
            names.add(((JSONObject) row).optString(field));
        }
        return names;
    }

    /** Taps a row of a popup's list (rootcategory or childcategory) by its text. */
    private static void pickInPopup(Activity screen, int listId, String text) {
        // The popup is read from the screen's private field popupWindow, so the field must hold
        // the popup the last click opened. A screen with no such field makes this lookup fail.
        PopupWindow popup = ReflectionHelpers.getField(screen, "popupWindow");
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // City items are matched by getName and every other item by String.valueOf, which
            // gives the text "null" for a null item rather than throwing.
            String name = item instanceof City ? ((City) item).getName() : String.valueOf(item);
            if (name.equals(text)) {
                // Only the first row whose text matches is clicked, and settle runs straight after
                // so the filtered list has been reloaded before the caller asserts on it.
                list.performItemClick(null, i, i);
                AppDriver.settle();
                return;
            }
        }
        // Reached only when no row matched, so a mistyped label fails loudly here instead of
        // leaving the list unfiltered.
        throw new AssertionError("no " + text + " in the popup");
    }

    private static TextView text(Activity screen, int id) {
        // The screen-level lookup; the View overload below does the same for rows built by an
        // adapter.
        return (TextView) screen.findViewById(id);
    }

    private JSONArray stored(String kind) throws Exception {
        // Reads the server's current data on each call, so values written by the app during the
        // test are visible without a refresh.
        return server.data().getJSONObject("merchant").getJSONArray(kind);
    }

    /**
     * Answers the first record whose field equals the value, or null when none does. A missing
     * field counts as an empty string, so a lookup for a non-empty value never matches it.
     */
    private static JSONObject record(JSONArray list, String field, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** All merchants from the home tab, filtered by the three popups; call, map, praise, open. */
    @Test
    public void merchantListFiltersAndActsOnAShop() throws Exception {
        // The three shops first appear in the server's default order, which
        // merchantListSortsNearestFirst asserts again after picking 默认排序.
        Activity shops = tap(home("13800000001", "123456", "广州"), R.id.merchant_all);
        assertTrue(shops instanceof MerchantActivity);
        ListView list = (ListView) shops.findViewById(R.id.listView);
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "粤香楼(北京路店)", "老码头火锅(天河城店)"), names(list, "ShopName"));

        // Each of the three filter bars opens the same popupWindow field, so a bar must be clicked
        // before every pickInPopup pair that reads it.
        shops.findViewById(R.id.total_category).performClick();
        pickInPopup(shops, R.id.rootcategory, "美食");
        pickInPopup(shops, R.id.childcategory, "粤菜");
        assertEquals("粤菜", text(shops, R.id.text_category).getText().toString());
        assertEquals(Arrays.asList("粤香楼(北京路店)"), names(list, "ShopName"));

        shops.findViewById(R.id.total_category).performClick();
        pickInPopup(shops, R.id.rootcategory, "丽人");
        pickInPopup(shops, R.id.childcategory, "美发");
        // 丽人 and 美发 match no shop, and the screen then shows txt_noshop and hides the list itself
        // rather than showing an empty list.
        assertEquals(View.VISIBLE, shops.findViewById(R.id.txt_noshop).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        shops.findViewById(R.id.total_category).performClick();
        // The class filter is reset to 全部 first; otherwise the area filter would combine with 美发
        // and still match nothing.
        pickInPopup(shops, R.id.rootcategory, "全部");
        shops.findViewById(R.id.ofcity).performClick();
        pickInPopup(shops, R.id.rootcategory, "天河区");
        pickInPopup(shops, R.id.childcategory, "天河城");
        assertEquals("天河城", text(shops, R.id.tv_city).getText().toString());
        assertEquals(Arrays.asList("老码头火锅(天河城店)"), names(list, "ShopName"));
        assertEquals(View.VISIBLE, list.getVisibility());

        // Position 1 is taken as the one remaining shop row, 天河城店 with MerchantShopId 2102, after
        // the list's leading row.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(text(row, R.id.tvBeen).getText().toString().contains("5 觉得不错"));
        row.findViewById(R.id.btnPraise).performClick();
        AppDriver.settle();
        // The praise click raises the stored InterestedCount of shop 2102 from the 5 shown before
        // to 6.
        assertEquals(6, record(stored("shops"), "MerchantShopId", "2102").getInt("InterestedCount"));
        // Passing the old row as convertView rebinds that same view, so the text check below reads
        // the refreshed count on the view the buttons were clicked on.
        row = list.getAdapter().getView(1, row, list);
        assertTrue(text(row, R.id.tvBeen).getText().toString().contains("6 觉得不错"));

        // The call button first asks for confirmation; the dial intent is started only after the
        // dialog's positive button is pressed.
        row.findViewById(R.id.btnCall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        Intent call = Shadows.shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02038880002", call.getDataString());

        row.findViewById(R.id.btnMap).performClick();
        // driver.follow is used directly because the map is opened by the shops screen itself, not
        // through a tab host.
        Activity map = driver.follow(shops);
        assertTrue(map instanceof BaiduMapActivity);
        assertEquals(23.1322, map.getIntent().getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(113.3268, map.getIntent().getDoubleExtra("longitude", 0), 1e-6);
        assertTrue(text(map, R.id.tv_address).getText().toString().contains("23.1322, 113.3268"));

        // Child 1 is the second view the list has laid out, the shop row after the leading one; a
        // touch rather than performItemClick opens that shop's MctChatActivity.
        AppDriver.touch(list.getChildAt(1));
        Activity page = driver.follow(shops);
        assertTrue(page instanceof MctChatActivity);
        assertEquals("2102", page.getIntent().getStringExtra("merchantShopId"));
    }

    /** From the home tab's "全部商家", the page of the merchant of a shop (MctChatActivity). */
    private Activity merchantPage(String account, String password, String shopName) {
        Activity shops = tap(home(account, password, "广州"), R.id.merchant_all);
        ListView list = (ListView) shops.findViewById(R.id.listView);
        // The index counts only the JSON rows, so one is added below to turn it into the adapter
        // position after the list's single leading row.
        int position = names(list, "ShopName").indexOf(shopName);
        assertTrue(shopName, position >= 0);
        // For example, 粤香楼(北京路店) sits at index 1 of the default order, so the click goes to
        // adapter position 2.
        list.performItemClick(null, position + 1, position + 1);
        AppDriver.settle();
        return driver.follow(shops);
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        AppDriver.settle();
    }

    /** Sorting all merchants: with the phone's saved position the nearest recommended shops come first; "默认排序" drops it and "离我最近" takes it back. */
    @Test
    public void merchantListSortsNearestFirst() throws Exception {
        NativeActivity home = home("13800000001", "123456", "广州");
        // The saved position must be in place before the list is opened, because the first load
        // already puts the nearest shops first.
        UserInfoPrefs.saveUserInfo(home, "CityMapX", "113.2760");
        UserInfoPrefs.saveUserInfo(home, "CityMapY", "23.1250");
        Activity shops = tap(home, R.id.merchant_all);
        ListView list = (ListView) shops.findViewById(R.id.listView);
        List<String> nearest = Arrays.asList("粤香楼(北京路店)", "老码头火锅(珠江新城店)", "老码头火锅(天河城店)");
        assertEquals(nearest, names(list, "ShopName"));
        // The sort bar opens the same popup field as the other bars, so the rootcategory list now
        // holds the sort choices.
        shops.findViewById(R.id.ofprice).performClick();
        pickInPopup(shops, R.id.rootcategory, "默认排序");
        // With 默认排序 the order is the server's default one, the same as in
        // merchantListFiltersAndActsOnAShop.
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "粤香楼(北京路店)", "老码头火锅(天河城店)"), names(list, "ShopName"));
        shops.findViewById(R.id.ofprice).performClick();
        pickInPopup(shops, R.id.rootcategory, "离我最近");
        assertEquals("离我最近", text(shops, R.id.tv_price).getText().toString());
        assertEquals(nearest, names(list, "ShopName"));
    }

    /** Registering a merchant: the base information step refuses a missing class, a sub-class before its class and a phone of a wrong length. */
    @Test
    public void merchantBaseInformationChecks() throws Exception {
        Activity base = tap(myMerchants(), R.id.btn_record_merchant);
        assertTrue(base instanceof MerchantBaseInfo);
        // Every refusal below must come from the phone: the request count taken here is compared
        // at the end to show that no request went out.
        int before = server.requests.size();
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择商户类别", ShadowToast.getTextOfLatestToast());
        // Tapping the sub-class field before any class is picked only shows a toast, so the class
        // field is picked first below.
        base.findViewById(R.id.etStyle).performClick();
        assertEquals("请先选择商户一级类别", ShadowToast.getTextOfLatestToast());
        // tap opens the picker from the field, and pick clicks the row and hands its result back
        // to base.
        pick(tap(base, R.id.etMerchantType), base, "休闲娱乐");
        pick(tap(base, R.id.etStyle), base, "KTV");
        type(base, R.id.etAllName, "惠家KTV");
        type(base, R.id.etSimpleName, "惠家");
        // Seven digits is refused as a contact phone, while the eleven-digit number used in
        // registerAMerchantAndFollowItsReviewStatus is accepted.
        type(base, R.id.etPhone, "8765432");
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());
    }

    /** Follow a merchant from its page and unfollow it after the confirm dialog. */
    @Test
    public void followAndUnfollowAMerchant() throws Exception {
        Activity detail = tap(merchantPage("13800000001", "123456", "粤香楼(北京路店)"), R.id.btn_merchant_detail);
        assertTrue(detail instanceof MerchantDetail);
        assertEquals("粤香楼", text(detail, R.id.merchantName).getText().toString());
        Button follow = (Button) detail.findViewById(R.id.btnAttention);
        assertEquals("关注", follow.getText().toString());

        // The first click follows without a dialog; the stored attention record for merchant 2002
        // shows that the server kept it.
        follow.performClick();
        AppDriver.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消关注", follow.getText().toString());
        assertTrue(record(stored("attentions"), "MerchantID", "2002") != null);

        // Unfollowing asks first, so the record is removed only after the positive button is
        // pressed.
        follow.performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow.getText().toString());
        assertEquals(null, record(stored("attentions"), "MerchantID", "2002"));
    }

    /** Rate and comment on a merchant from its detail page; both show in its evaluations. */
    @Test
    public void rateAndCommentShowInTheMerchantsEvaluations() throws Exception {
        Activity detail = tap(merchantPage("13800000001", "123456", "粤香楼(北京路店)"), R.id.btn_merchant_detail);
        Activity evaluate = tap(detail, R.id.btnEvaluate);
        assertTrue(evaluate instanceof MerchantEvaluate);
        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("点心很精致");
        // a finger on the centre of the 5th, then of the 4th of the stars as drawn (each as wide as the star picture)
        RatingBar rank = (RatingBar) evaluate.findViewById(R.id.merchantRank);
        // The progress drawable's intrinsic width is taken as the width of one star, as the
        // comment above describes.
        int star = rank.getProgressDrawable().getIntrinsicWidth();
        // With star width w, the point paddingLeft + 4.5w lies in the fifth star, which covers 4w
        // to 5w, giving a rating of 5.
        AppDriver.touch(rank, rank.getPaddingLeft() + star * 4.5f, rank.getHeight() / 2f);
        assertEquals(5f, rank.getRating(), 0);
        // The point paddingLeft + 3.5w lies in the fourth star, so the submitted rating becomes 4,
        // which the evaluation record shows as Rank "4".
        AppDriver.touch(rank, rank.getPaddingLeft() + star * 3.5f, rank.getHeight() / 2f);
        evaluate.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        Activity say = tap(detail, R.id.btnSaySome);
        assertTrue(say instanceof MerchantSaySome);
        ((EditText) say.findViewById(R.id.et_say)).setText("周末人很多，建议早点去");
        say.findViewById(R.id.btnSaySumbit).performClick();
        AppDriver.settle();
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // Newest first: the say-some text, then the rated comment, then the server's own entry.
        Activity record = tap(detail, R.id.btnEvaluateRecord);
        assertTrue(record instanceof MerchantEvaluateRecord);
        ListView list = (ListView) record.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("周末人很多，建议早点去", "点心很精致", "老字号，味道地道。"), names(list, "Description"));
        // Row 1 is the rated comment submitted above, shown with its Rank and the nickname of the
        // member logged in.
        assertEquals("4", ((JSONObject) rows(list).get(1)).getString("Rank"));
        assertEquals("小惠", ((JSONObject) rows(list).get(1)).getString("Nick"));
    }

    /** Rating a merchant: an empty text is refused on the phone, a rating of no star by the server. */
    @Test
    public void anEmptyCommentOrNoStarIsRefused() throws Exception {
        Activity detail = tap(merchantPage("13800000001", "123456", "粤香楼(北京路店)"), R.id.btn_merchant_detail);
        Activity evaluate = tap(detail, R.id.btnEvaluate);
        // The empty text is refused on the phone, so the request count must not move.
        int before = server.requests.size();
        evaluate.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("请输入想说的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());

        ((EditText) evaluate.findViewById(R.id.et_evaluate)).setText("还行");
        ((RatingBar) evaluate.findViewById(R.id.merchantRank)).setRating(0);
        evaluate.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("请为商户评分", ShadowToast.getTextOfLatestToast());
        // The stored evaluation count is read after the refused submit.
        assertEquals(2, stored("merchantEvaluations").length());
    }

    /** Taps the row of a list whose field has the value and follows the screen it opens. */
    private Activity tapRow(Activity screen, int listId, String field, String value) {
        ListView list = (ListView) screen.findViewById(listId);
        // names() skips rows whose getItem is null, so the index is into the JSON rows only, and
        // the header count turns it back into an adapter position.
        int index = names(list, field).indexOf(value);
        assertTrue(value, index >= 0);
        // For example, the second JSON row of a list with one header is at adapter position 2.
        int position = index + list.getHeaderViewsCount();
        // A row view built by getView is passed to the click, for item-click handlers that read
        // the clicked view and not only the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.settle();
        return driver.follow(screen);
    }

    /** A merchant's goods from its page, one item's fields, and the screens its rows open. */
    @Test
    public void merchantGoodsAndOneGoodsItem() throws Exception {
        Activity goods = tap(merchantPage("13800000001", "123456", "老码头火锅(珠江新城店)"), R.id.btn_goods);
        assertTrue(goods instanceof MerchantGoods);
        ListView list = (ListView) goods.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("双人火锅套餐", "四人火锅套餐"), names(list, "SvcSimpleName"));

        // a touch at the centre of the goods row as the list shows it
        AppDriver.touch(list.getChildAt(names(list, "SvcSimpleName").indexOf("双人火锅套餐") + list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
        Activity detail = driver.follow(goods);
        assertTrue(detail instanceof MerchantGoodsDetail);
        assertEquals("双人火锅套餐", text(detail, R.id.goodsName).getText().toString());
        assertEquals("128.00", text(detail, R.id.price_now).getText().toString());
        assertEquals("￥198.00元", text(detail, R.id.price_old).getText().toString());
        assertEquals("已售120份", text(detail, R.id.sold).getText().toString());
        assertEquals("还余50份", text(detail, R.id.surplus).getText().toString());
        assertEquals("2人评价", text(detail, R.id.personCount).getText().toString());
        assertEquals("老码头火锅(珠江新城店)", text(detail, R.id.shopName).getText().toString());
        assertEquals("支持随时退", text(detail, R.id.txtIsAnyTimeReturn).getText().toString());
        // The add-to-cart button shows for this goods item, while it stays hidden for the voucher
        // deal in hotWordSearchAndADealsDetail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnBuyCar).getVisibility());

        // The dial intent is checked through peek-free getNextStartedActivity after the confirm
        // dialog's positive button.
        detail.findViewById(R.id.btnCall).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:02038880001", Shadows.shadowOf(detail).getNextStartedActivity().getDataString());

        // The detail's address row opens the map with the shop's position, the same numbers
        // merchantListFiltersAndActsOnAShop checks for its own shop.
        Activity map = tap(detail, R.id.lv_shopAddress);
        assertTrue(map instanceof BaiduMapActivity);
        assertEquals(23.1195, map.getIntent().getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(113.3245, map.getIntent().getDoubleExtra("longitude", 0), 1e-6);

        Activity shops = tap(detail, R.id.lv_shopInfo);
        assertTrue(shops instanceof MerchantShop);
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "老码头火锅(天河城店)"),
                names((ListView) shops.findViewById(R.id.listView_record), "ShopName"));

        Activity contact = tap(detail, R.id.lv_contactMerchant);
        assertTrue(contact instanceof CustomServiceList);
        assertEquals(Arrays.asList("阿明"), names((ListView) contact.findViewById(R.id.listView_record), "NickName"));

        Activity evaluations = tap(detail, R.id.lv_goodsEvaluate);
        assertTrue(evaluations instanceof GoodsEvaluateRecord);
        assertEquals(Arrays.asList("分量足，就是排队有点久。", "锅底很香，菜品新鲜，下次还来。"),
                names((ListView) evaluations.findViewById(R.id.listView_record), "Description"));

        // The other-goods panel holds one row per other item of the merchant; here only the
        // four-person set, so one child.
        LinearLayout others = (LinearLayout) detail.findViewById(R.id.key_list_panel);
        assertEquals(1, others.getChildCount());
        // The tap goes to the row's lv_otherGoods view, which opens a fresh MerchantGoodsDetail
        // for that item.
        Activity other = tap(detail, others.getChildAt(0).findViewById(R.id.lv_otherGoods));
        assertTrue(other instanceof MerchantGoodsDetail);
        assertEquals("四人火锅套餐", text(other, R.id.goodsName).getText().toString());
    }

    /** An activity's evaluations from its detail page's evaluate panel; one with none shows the empty layout. */
    @Test
    public void activityEvaluationsOrTheEmptyLayout() throws Exception {
        // Only the login and the home tab are needed; the activity pages are then opened directly
        // with their extras.
        home("13800000001", "123456", "广州");
        // The activityId and actType extras choose which activity's evaluations the record screen
        // loads.
        Activity detail = driver.open(PlanningActivityDetail.class,
                new Intent().putExtra("activityId", "5001").putExtra("actType", "Activity"));
        Activity record = tap(detail, R.id.lv_activityEvaluate);
        assertTrue(record instanceof ActivityEvaluateRecord);
        ListView list = (ListView) record.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("人有点多。", "活动组织得很好，玩得很开心。"), names(list, "Description"));
        assertEquals("阿明", ((JSONObject) rows(list).get(1)).getString("Nick"));

        // Activity 5002 with actType "Juhui" has no evaluations, so the record screen shows its
        // empty layout and hides the list.
        Activity other = driver.open(PlanningActivityDetail.class,
                new Intent().putExtra("activityId", "5002").putExtra("actType", "Juhui"));
        Activity empty = tap(other, R.id.lv_activityEvaluate);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_nomctEvaluate).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listView_record).getVisibility());
    }

    /** A view of the home tab's header (the list's top part) by id. */
    private static View homeView(NativeActivity home, int id) {
        View view = home.findViewById(id);
        // A view not in the screen's own hierarchy is looked up in the private topView field, the
        // header the home list carries.
        return view != null ? view : ((View) ReflectionHelpers.getField(home, "topView")).findViewById(id);
    }

    /** The first view of a grid, list or group (and its children) that shows the text. */
    private static View viewWithText(View root, String text) {
        // A TextView matches only on the whole text, so a label that merely contains the text is
        // passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) root;
            // Rows are built from the adapter with no convertView instead of walking the shown
            // children, so rows not yet laid out are searched too; the view found is whatever
            // getView answers.
            for (int i = 0; i < adapterView.getAdapter().getCount(); i++) {
                View found = viewWithText(adapterView.getAdapter().getView(i, null, adapterView), text);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Children are searched depth first in order, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods list screen of a class, from the home tab's "more" icon and the class grid. */
    private Activity goodsList(String parentClass, String className) {
        NativeActivity home = home("13800000001", "123456", "广州");
        // The more icon lives in the home list's header, hence homeView rather than findViewById.
        Activity types = tap(home, homeView(home, R.id.ivMore));
        ListView list = (ListView) types.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each category row is built afresh, and its own grid is searched for the class cell,
            // so the cell found belongs to the matching category.
            View typeRow = list.getAdapter().getView(i, null, list);
            if (parentClass.equals(text(typeRow, R.id.txtCategory).getText().toString())) {
                return tap(types, viewWithText(typeRow.findViewById(R.id.listview_item_gridview), className));
            }
        }
        // Reached only when no category row shows the parent class text.
        throw new AssertionError("no class " + parentClass);
    }

    /** Goods mode: goods of a class from the class grid, narrowed by area and class, sorted by price. */
    @Test
    public void goodsListByClassAreaAndSort() throws Exception {
        Activity goods = goodsList("美食", "火锅");
        assertTrue(goods instanceof GoodsListActivity);
        ListView list = (ListView) goods.findViewById(R.id.listView);
        assertEquals("火锅", text(goods, R.id.text_category).getText().toString());
        // ServiceName is the full goods name, while MerchantGoodsDetail shows the short name
        // checked at the end.
        assertEquals(Arrays.asList("老码头火锅双人套餐（含锅底和8样菜品）", "老码头火锅四人套餐"), names(list, "ServiceName"));

        goods.findViewById(R.id.ofprice).performClick();
        // 价格最高 reverses the two hot-pot sets, so the four-person set comes first.
        pickInPopup(goods, R.id.rootcategory, "价格最高");
        assertEquals(Arrays.asList("老码头火锅四人套餐", "老码头火锅双人套餐（含锅底和8样菜品）"), names(list, "ServiceName"));

        goods.findViewById(R.id.ofcity).performClick();
        pickInPopup(goods, R.id.rootcategory, "越秀区");
        // Narrowing to 越秀区 while the class is still 火锅 leaves no goods, so txt_noshop shows and no
        // JSON rows remain.
        pickInPopup(goods, R.id.childcategory, "全部");
        assertEquals(View.VISIBLE, goods.findViewById(R.id.txt_noshop).getVisibility());
        assertEquals(0, rows(list).size());

        goods.findViewById(R.id.total_category).performClick();
        pickInPopup(goods, R.id.rootcategory, "美食");
        // With the area still 越秀区, switching the class to 粤菜 brings back one item and hides
        // txt_noshop again.
        pickInPopup(goods, R.id.childcategory, "粤菜");
        assertEquals(Arrays.asList("粤香楼双人早茶"), names(list, "ServiceName"));
        assertEquals(View.GONE, goods.findViewById(R.id.txt_noshop).getVisibility());

        // Position 1 is taken as the only goods row, after the list's leading row.
        Activity detail = tap(goods, list.getAdapter().getView(1, null, list));
        assertTrue(detail instanceof MerchantGoodsDetail);
        assertEquals("双人早茶", text(detail, R.id.goodsName).getText().toString());
    }

    /** Service mode: every class in the whole city, nearest first, shows the goods under their merchants. */
    @Test
    public void servicesOfTheWholeCityUnderTheirMerchants() throws Exception {
        Activity goods = goodsList("美食", "火锅");
        goods.findViewById(R.id.total_category).performClick();
        pickInPopup(goods, R.id.rootcategory, "全部");
        goods.findViewById(R.id.ofcity).performClick();
        pickInPopup(goods, R.id.rootcategory, "全城");
        goods.findViewById(R.id.ofprice).performClick();
        pickInPopup(goods, R.id.rootcategory, "离我最近");
        ListView list = (ListView) goods.findViewById(R.id.listView);
        List<String> shown = new ArrayList<String>();
        for (Object row : rows(list)) {
            JSONObject item = (JSONObject) row;
            // Rows carrying MctName are merchant heading rows and are bracketed to tell them from
            // goods rows.
            shown.add(item.has("MctName") ? "[" + item.getString("MctName") + "]" : item.getString("ServiceName"));
        }
        assertEquals(Arrays.asList("[老码头火锅]", "老码头火锅双人套餐（含锅底和8样菜品）", "老码头火锅四人套餐", "[粤香楼]", "粤香楼双人早茶"), shown);

        // The goods row 粤香楼双人早茶 is the fifth JSON row, index 4, so its adapter position is the
        // header count plus 4.
        View serviceRow = list.getAdapter().getView(list.getHeaderViewsCount() + 4, null, list);
        // The tap goes to the row's lv_goods view, not the row, since each goods line inside a
        // service row opens its own detail.
        Activity detail = tap(goods, serviceRow.findViewById(R.id.lv_goods));
        assertTrue(detail instanceof MerchantGoodsDetail);
        assertEquals("双人早茶", text(detail, R.id.goodsName).getText().toString());
    }

    /** Search and a deal's detail: the six hot words show three to a row, and a touched one searches and is kept in the history; the deals sorted cheapest first open a deal's detail. */
    @Test
    public void hotWordSearchAndADealsDetail() throws Exception {
        NativeActivity home = home("13800000001", "123456", "广州");
        Activity search = tap(home, homeView(home, R.id.lv_search));
        assertTrue(search instanceof SearchGoodsActivity);
        ListView history = (ListView) search.findViewById(R.id.listView);
        // A fresh server and a fresh login mean no search history yet, so the history list has no
        // JSON or text rows.
        assertEquals(0, rows(history).size());
        GridView hotWords = (GridView) search.findViewById(R.id.listview_item_gridview);
        // The six hot words are laid out as two grid rows of three.
        assertEquals(Arrays.asList(3, 3), AppDriver.rowsInView(hotWords));

        // Child 1 is the second cell the grid has laid out, and viewWithText finds the 火锅 text
        // inside it.
        AppDriver.touch(viewWithText(hotWords.getChildAt(1), "火锅"));
        Activity results = follow(search);
        assertTrue(results instanceof SearchGoodsList);
        ListView list = (ListView) results.findViewById(R.id.listView);
        assertEquals(Arrays.asList("老码头火锅双人套餐（含锅底和8样菜品）", "老码头火锅四人套餐"), names(list, "ServiceName"));

        results.findViewById(R.id.ofprice).performClick();
        pickInPopup(results, R.id.rootcategory, "价格最低");
        // 价格最低 switches the results to deals, whose name field is title rather than ServiceName.
        assertEquals(Arrays.asList("老码头火锅100元代金券"), names(list, "title"));

        Activity deal = tap(results, list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(deal instanceof MerchantGoodsDetail);
        assertEquals("老码头火锅100元代金券", text(deal, R.id.goodsName).getText().toString());
        assertEquals("￥85.00", text(deal, R.id.price_now).getText().toString());
        assertEquals("100元代金券1张，全场通用", text(deal, R.id.introdution).getText().toString());
        // The deal's detail hides the add-to-cart button that the goods detail shows.
        assertEquals(View.GONE, deal.findViewById(R.id.btnBuyCar).getVisibility());
        Activity shops = tap(deal, R.id.lv_shopInfo);
        // The deal's shop list names its rows with name rather than ShopName.
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "老码头火锅(天河城店)"),
                names((ListView) shops.findViewById(R.id.listView_record), "name"));

        // Opening search again from the home header rebuilds the history, which now holds the
        // touched hot word.
        Activity again = tap(home, homeView(home, R.id.lv_search));
        history = (ListView) again.findViewById(R.id.listView);
        assertEquals(Arrays.asList("火锅"), rows(history));
    }

    /** Search: a typed word searches and joins the history, an empty one is refused, and the history clears. */
    @Test
    public void typedSearchHistoryAndClearing() throws Exception {
        NativeActivity home = home("13800000001", "123456", "广州");
        SearchGoodsActivity search = (SearchGoodsActivity) tap(home, homeView(home, R.id.lv_search));
        // An empty keyword is refused with a toast and opens no results screen.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入要搜索的商品", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.etGoodsName)).setText("早茶");
        Activity results = tap(search, R.id.btnSearch);
        assertTrue(results instanceof SearchGoodsList);
        assertEquals(Arrays.asList("粤香楼双人早茶"), names((ListView) results.findViewById(R.id.listView), "ServiceName"));
        // a touch on the results' keyword box goes back to the search screen
        AppDriver.touch(results.findViewById(R.id.etGoodsName));
        assertTrue(results.isFinishing());

        ((EditText) search.findViewById(R.id.etGoodsName)).setText("KTV");
        // KTV matches no goods, so the results screen shows txt_noshop.
        results = tap(search, R.id.btnSearch);
        assertEquals(View.VISIBLE, results.findViewById(R.id.txt_noshop).getVisibility());

        // onResume is called directly so the search screen reloads its history; the assertion
        // below depends on that reload.
        ReflectionHelpers.callInstanceMethod(search, "onResume");
        ListView history = (ListView) search.findViewById(R.id.listView);
        // History items are plain strings, oldest first.
        assertEquals(Arrays.asList("早茶", "KTV"), rows(history));
        // viewWithText builds the history rows and finds the view labelled 删除; clicking it empties
        // the history and hides its heading.
        viewWithText(history, "删除").performClick();
        assertEquals(0, rows(history).size());
        assertEquals(View.GONE, search.findViewById(R.id.txtSearchHistory).getVisibility());
    }

    /** Taps the row of a picker list whose City name (or SortModel name) is the text, and hands its result back. */
    private static void pick(Activity picker, Activity caller, String name) {
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // City rows are matched by getName and SortModel rows by getPhone; any other item
            // gives null and never matches.
            String shown = item instanceof City ? ((City) item).getName()
                    : item instanceof SortModel ? ((SortModel) item).getPhone() : null;
            if (name.equals(shown)) {
                list.performItemClick(null, i, i);
                AppDriver.settle();
                // The picker's result is handed to the caller only after settle, so the click has
                // set it first.
                AppDriver.returnResult(picker, caller);
                return;
            }
        }
        // A name with no row fails here rather than leaving the caller's field empty.
        throw new AssertionError("no " + name + " to pick");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The merchant records screen: Me tab, "我的分享", "我的商户". */
    private Activity myMerchants() {
        home("13800000001", "123456", "广州");
        Activity me = tab(R.id.radio_me);
        // The share entry must be visible on the Me tab for this account before it is tapped.
        assertEquals(View.VISIBLE, me.findViewById(R.id.lv_myShare).getVisibility());
        Activity share = tap(me, R.id.lv_myShare);
        return tap(share, R.id.lv_myMct);
    }

    /** Picks a photo from the gallery for one of the two pictures of the merchant's last step. */
    private void choosePhoto(Activity picture, int imageId) throws Exception {
        picture.findViewById(imageId).performClick();
        // The photo choice is in the private popupWindow the image click opened.
        PopupWindow popup = ReflectionHelpers.getField(picture, "popupWindow");
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The picture screen receives, as its activity result, an Intent whose data is the Uri
        // that DeviceMedia.add(320, 240) answers.
        AppDriver.answer(picture, new Intent().setData(DeviceMedia.add(320, 240)));
    }

    /** Register a merchant through its steps; it waits in the "完善中" tab while the contracted one shows under "已签约". */
    @Test
    public void registerAMerchantAndFollowItsReviewStatus() throws Exception {
        Activity records = myMerchants();
        assertTrue(records instanceof MerchantRecordActivity);
        // A member with no merchant in progress sees the empty layout on the records screen first.
        assertEquals(View.VISIBLE, records.findViewById(R.id.layout_nomerchant).getVisibility());

        Activity agreement = tap(records, R.id.btnAdd);
        assertTrue(agreement instanceof MerchantAgreement);
        // Going on without ticking the agreement only shows a toast, so the checkbox is ticked
        // before the real tap.
        agreement.findViewById(R.id.btnVerify).performClick();
        assertEquals("请先阅读协议并选择同意本协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) agreement.findViewById(R.id.cbAgree)).setChecked(true);
        Activity base = tap(agreement, R.id.btnVerify);
        assertTrue(base instanceof MerchantBaseInfo);

        pick(tap(base, R.id.etMerchantType), base, "美食");
        pick(tap(base, R.id.etStyle), base, "粤菜");
        type(base, R.id.etAllName, "惠家茶餐厅");
        type(base, R.id.etSimpleName, "惠家");
        type(base, R.id.etPhone, "02087654321");
        // The city field opens its picker on a touch in the window, not on a click, and follow
        // finds the picker it opened.
        AppDriver.touchInWindow(base.findViewById(R.id.etCity));
        pick(follow(base), base, "广州");
        type(base, R.id.etAbstract, "港式茶餐厅，奶茶菠萝包。");
        Activity business = tap(base, R.id.btnVerify);
        assertTrue(business instanceof BuisnessInfo);

        type(business, R.id.business_licence_number, "440106000099999");
        type(business, R.id.legal_person, "张惠");
        type(business, R.id.authority_person, "张惠");
        type(business, R.id.legal_person_number, "13800000001");
        type(business, R.id.authority_email, "huijia@example.com");
        Activity account = tap(business, R.id.btnVerify);
        assertTrue(account instanceof ReceiveMoneyAccount);

        account.findViewById(R.id.account_type).performClick();
        // clickOnItem picks by position: 0 for the first account type here and 1 for the second
        // bank below.
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        account.findViewById(R.id.bankName).performClick();
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        type(account, R.id.bank_net, "中国工商银行广州天河支行");
        type(account, R.id.bank_UserName, "张惠");
        type(account, R.id.bank_account, "6222020200112233445");
        type(account, R.id.identification_cardNumber, "44010619900101002X");
        Activity picture = tap(account, R.id.btnVerify);
        assertTrue(picture instanceof MerchantPicture);

        // The last step checks the logo first and the licence photo second, so each toast appears
        // only after the one before it is satisfied.
        picture.findViewById(R.id.btnSuccess).performClick();
        assertEquals("请上传商户Logo", ShadowToast.getTextOfLatestToast());
        choosePhoto(picture, R.id.uploadLogo);
        picture.findViewById(R.id.btnSuccess).performClick();
        assertEquals("请上传营业执照的照片", ShadowToast.getTextOfLatestToast());
        choosePhoto(picture, R.id.uploadBusiness);
        picture.findViewById(R.id.btnSuccess).performClick();
        AppDriver.settle();
        assertEquals("资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // After a successful submit the picture screen finishes itself, which sends control back
        // through the earlier steps to the records screen.
        assertTrue(picture.isFinishing());

        // The new merchant is stored with status Projecting; the ClassID and CityID values come
        // from the class and city picks above.
        JSONObject stored = record(stored("merchants"), "AllName", "惠家茶餐厅");
        assertEquals("Projecting", stored.getString("Status"));
        assertEquals("12", stored.getString("ClassID"));
        assertEquals("440100", stored.getString("CityID"));
        assertEquals("440106000099999", stored.getString("BusinessLicense"));
        // The stored Logo value names a file the server kept, and its byte count shows that the
        // photo was uploaded.
        assertTrue(server.file(stored.getString("Logo")).length > 0);
        // The bank card is linked through MemberBankCardID; its BankCode comes from the second
        // bank picked above.
        assertEquals("0102", record(stored("bankCards"), "MemberBankCardID", stored.getString("MemberBankCardID")).getString("BankCode"));

        // The records screen opened at the start is read again; its default tab now lists the
        // merchant just submitted.
        ListView list = (ListView) records.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("惠家茶餐厅"), names(list, "AllName"));
        ((RadioButton) records.findViewById(R.id.radio_signed)).setChecked(true);
        // Checking a radio reloads the list for that status, so settle runs before the names are
        // read.
        AppDriver.settle();
        assertEquals(Arrays.asList("老码头火锅"), names(list, "AllName"));
        ((RadioButton) records.findViewById(R.id.radio_freeze)).setChecked(true);
        AppDriver.settle();
        assertEquals(View.VISIBLE, records.findViewById(R.id.layout_nomerchant).getVisibility());
    }

    /** The shops screen of the member's contracted merchant: its row under "已签约", then "管理店铺". */
    private Activity myShops() {
        Activity records = myMerchants();
        ((RadioButton) records.findViewById(R.id.radio_signed)).setChecked(true);
        AppDriver.settle();
        Activity merchant = tapRow(records, R.id.listView_record, "AllName", "老码头火锅");
        return tap(merchant, R.id.managerShop);
    }

    /** My merchant's shops: edit one with the city, area and 商圈 pickers and the address screen, add one, delete one. */
    @Test
    public void editAddAndDeleteMyMerchantsShops() throws Exception {
        Activity shops = myShops();
        assertTrue(shops instanceof ShopRecordActivity);
        ListView list = (ListView) shops.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "老码头火锅(天河城店)"), names(list, "ShopName"));

        Activity edit = tapRow(shops, R.id.listView_record, "ShopName", "老码头火锅(珠江新城店)");
        assertTrue(edit instanceof ShopDetailActivity);
        // The shop's current trading area is shown before any picker is used.
        assertEquals("珠江新城", text(edit, R.id.towns).getText().toString());
        AppDriver.touchInWindow(edit.findViewById(R.id.city));
        pick(follow(edit), edit, "广州");
        pick(tap(edit, R.id.area), edit, "天河区");
        // Area and trading area are picked in order, each picker taking the choice before it;
        // shopFormChecks shows that the area picker refuses without a city.
        pick(tap(edit, R.id.towns), edit, "天河城");
        type(edit, R.id.shopAddress, "广州市天河区天河路100号");
        Activity poi = tap(edit, R.id.shopAddress);
        assertTrue(poi instanceof PoiSearchActivity);
        type(poi, R.id.city, "广州");
        type(poi, R.id.searchkey, "天河路100号");
        poi.findViewById(R.id.btn_search).performClick();
        AppDriver.settle();
        // The address screen is closed by hand, and the edit screen's onResume is then called
        // directly so it reads the address back.
        poi.finish();
        ReflectionHelpers.callInstanceMethod(edit, "onResume");
        assertEquals("广州市天河区天河路100号", text(edit, R.id.shopAddress).getText().toString());
        type(edit, R.id.businessInfo, "10:00-22:00");
        edit.findViewById(R.id.btnSubmit).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("修改店铺成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JSONObject shop = record(stored("shops"), "MerchantShopId", "2101");
        // The DistrictID comes from picking 天河城; the number itself is only compared.
        assertEquals("44010602", shop.getString("DistrictID"));
        assertEquals("广州市天河区天河路100号", shop.getString("Address"));
        assertEquals("10:00-22:00", shop.getString("OpeningHours"));
        // MapX equals the longitude the map got for this shop in merchantGoodsAndOneGoodsItem,
        // because the address search above did not change it.
        assertEquals("113.3245", shop.getString("MapX"));

        // The add form opens from the shops screen, which is still the screen opened by myShops.
        Activity add = tap(shops, R.id.add_shop);
        type(add, R.id.shopName, "老码头火锅(北京路店)");
        AppDriver.touchInWindow(add.findViewById(R.id.city));
        pick(follow(add), add, "广州");
        pick(tap(add, R.id.area), add, "越秀区");
        pick(tap(add, R.id.towns), add, "北京路");
        type(add, R.id.shopAddress, "广州市越秀区北京路200号");
        type(add, R.id.businessInfo, "11:00-23:00");
        type(add, R.id.advisoryTelephone, "02083330099");
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("添加店铺成功", ShadowToast.getTextOfLatestToast());
        // The added shop's DistrictID comes from picking 北京路.
        assertEquals("44010401", record(stored("shops"), "ShopName", "老码头火锅(北京路店)").getString("DistrictID"));
        // The shops screen reloads in onResume, which is called directly here, and settle waits
        // for the load so the row count is 3.
        ReflectionHelpers.callInstanceMethod(shops, "onResume");
        AppDriver.settle();
        assertEquals(3, rows(list).size());
        // no point was picked on the map for it: its 地图 in the shops of the merchant's page opens no map
        Activity page = tapRow(tap(tab(R.id.radio_native), R.id.merchant_all), R.id.listView, "ShopName", "老码头火锅(珠江新城店)");
        Activity pageShops = tap(page, R.id.btn_shop);
        ListView pageList = (ListView) pageShops.findViewById(R.id.listView_record);
        // The JSON row index is turned into an adapter position by adding the header count.
        int added = names(pageList, "ShopName").indexOf("老码头火锅(北京路店)") + pageList.getHeaderViewsCount();
        pageList.getAdapter().getView(added, null, pageList).findViewById(R.id.lv_shopAddress).performClick();
        // No map is opened for a shop with no map point: peekNextStartedActivity answers null, and
        // it does not use up any intent.
        assertEquals(null, Shadows.shadowOf(pageShops).peekNextStartedActivity());

        // Deleting 天河城店, shop 2102, goes through a confirm dialog, and afterwards the server holds
        // no record for that id.
        Activity delete = tapRow(shops, R.id.listView_record, "ShopName", "老码头火锅(天河城店)");
        delete.findViewById(R.id.btnDelete).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除店铺成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, record(stored("shops"), "MerchantShopId", "2102"));
    }

    /** The shop form's checks: a phone of a wrong length is refused on the phone; saving the address screen with no search result keeps the shop's address; the area picker needs a city first. */
    @Test
    public void shopFormChecks() throws Exception {
        Activity shops = myShops();
        Activity edit = tapRow(shops, R.id.listView_record, "ShopName", "老码头火锅(珠江新城店)");
        // A five-digit advisory phone is refused on the phone, so the request count stays the
        // same.
        type(edit, R.id.advisoryTelephone, "12345");
        int before = server.requests.size();
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的咨询电话", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());

        Activity poi = tap(edit, R.id.shopAddress);
        // The search is run with no key, and saving then leaves the shop's address as it was.
        poi.findViewById(R.id.btn_search).performClick();
        poi.findViewById(R.id.save).performClick();
        // onResume is called directly so the edit screen reads back what the address screen saved.
        ReflectionHelpers.callInstanceMethod(edit, "onResume");
        assertEquals("广州市天河区花城大道88号", text(edit, R.id.shopAddress).getText().toString());

        // Clearing the city field makes the area picker refuse with a toast instead of opening.
        type(edit, R.id.city, "");
        edit.findViewById(R.id.area).performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
    }

    /** The shop picker of the ticket form returns the ticked shops, refusing none; the goods picker of the advert form returns the tapped goods. */
    @Test
    public void shopAndGoodsPickersReturnWhatIsChosen() throws Exception {
        // Run for its navigation and login; the share screen it passed through is then fetched
        // from the driver by class.
        myShops();
        Activity share = driver.screen(MyShareActivity.class);
        Activity publish = tap(tap(share, R.id.lv_myTicket), R.id.btnPublish);
        assertTrue(publish instanceof PublishTicket);
        Activity select = tap(publish, R.id.etShop);
        assertTrue(select instanceof SelectShop);
        // Saving with no shop ticked is refused with a toast.
        select.findViewById(R.id.btnSave).performClick();
        assertEquals("请先选择所属店铺", ShadowToast.getTextOfLatestToast());
        ListView shops = (ListView) select.findViewById(R.id.listView);
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "老码头火锅(天河城店)"), names(shops, "ShopName"));
        // Each of the two rows is built with getView and its isselected checkbox ticked.
        for (int i = 0; i < 2; i++) {
            ((CheckBox) shops.getAdapter().getView(i, null, shops).findViewById(R.id.isselected)).setChecked(true);
        }
        select.findViewById(R.id.btnSave).performClick();
        AppDriver.returnResult(select, publish);
        // The chosen names are joined by commas in list order, and the ids 2101 and 2102 are kept
        // in the same order in the publish screen's shopId field.
        assertEquals("老码头火锅(珠江新城店),老码头火锅(天河城店)", text(publish, R.id.etShop).getText().toString());
        assertEquals("2101,2102", ReflectionHelpers.getField(publish, "shopId"));

        // The advert form is three taps deep: tools, adverts, then add.
        Activity advert = tap(tap(tap(share, R.id.lv_myTool), R.id.lv_myAdvert), R.id.btnAdd);
        assertTrue(advert instanceof PublishAdvert);
        Activity goods = tap(advert, R.id.btnSelectSvc);
        assertTrue(goods instanceof SelectSvcActivity);
        assertEquals(Arrays.asList("老码头火锅双人套餐（含锅底和8样菜品）", "老码头火锅四人套餐"),
                names((ListView) goods.findViewById(R.id.listView), "SvcName"));
        ((ListView) goods.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        AppDriver.returnResult(goods, advert);
        assertEquals("老码头火锅四人套餐", text(advert, R.id.etSvc).getText().toString());
        assertEquals("3002", ReflectionHelpers.getField(advert, "svcId"));
    }

    /** A view of a list's header rows by id (the circle tab's entries). */
    private static View headerView(ListView list, int id) {
        // Only header positions are searched, each built through the adapter, since the circle
        // tab's entries are header rows of its list.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Reached only when no header row has a view with that id.
        throw new AssertionError("no header view " + id);
    }

    /** An entry of the circle tab's header. */
    private Activity circleEntry(String account, String password, int id) {
        home(account, password, "广州");
        Activity circle = tab(R.id.radio_quanzi);
        // The circle tab's list is named list, not listView as on the other screens.
        return tap(circle, headerView((ListView) circle.findViewById(R.id.list), id));
    }

    /** Find a member by phone from the circle tab and send a friend request; a friend opens his detail. */
    @Test
    public void findAMemberByPhoneAndAskToBeFriends() throws Exception {
        Activity search = circleEntry("13800000002", "654321", R.id.lv_searchNumber);
        assertTrue(search instanceof SearchNumber);
        type(search, R.id.txtNumber, "13800000003");
        Activity result = tap(search, R.id.btnSearch);
        assertTrue(result instanceof SearchResult);
        ListView list = (ListView) result.findViewById(R.id.listView);
        assertEquals(Arrays.asList("小王"), names(list, "NickName"));
        View row = list.getAdapter().getView(0, null, list);
        // The add-friend button shows for a member who is not yet a friend; the dialog that opens
        // asks for the request message.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnOption).getVisibility());
        row.findViewById(R.id.btnOption).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请输入请求消息", Shadows.shadowOf(dialog).getTitle().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // the requested member's chat name comes from ChatUserDetail (the chat area's address) before the request goes out
        assertTrue(server.requests.contains("/api/ChatUserDetail.ashx"));
        // the chat service keeps the request for the member asked
        assertEquals("10002", EMContactManager.getInstance().getInvitationsTo("10003").get(0)[0]);

        type(search, R.id.txtNumber, "13800000001");
        result = tap(search, R.id.btnSearch);
        list = (ListView) result.findViewById(R.id.listView);
        // For a member who is already a friend the add button is hidden, and tapping the row opens
        // his detail with his id as friendId.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.btnOption).getVisibility());
        list.performItemClick(null, 0, 0);
        Activity friend = driver.follow(result);
        assertEquals("10001", friend.getIntent().getStringExtra("friendId"));
    }

    /** Finding a member by phone: an empty number is refused on the phone; a number of no member offers the invitation. */
    @Test
    public void anEmptyOrUnknownNumber() throws Exception {
        Activity search = circleEntry("13800000002", "654321", R.id.lv_searchNumber);
        // An empty number is refused by a toast and sends no search.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        type(search, R.id.txtNumber, "13912345678");
        search.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A number that belongs to no member opens a dialog whose message offers the invitation.
        assertEquals("您搜索的号码不是星河的会员", Shadows.shadowOf(dialog).getMessage().toString());
    }

    /** Back up the phone's contacts from the circle tab, lose one, and restore it from the backup. */
    @Test
    public void backUpAndRestoreThePhonesContacts() throws Exception {
        // The device contacts are added before the circle screen opens, so its first contact load
        // already sees both.
        DeviceContacts.add("张三", "13900000001");
        DeviceContacts.add("李四", "13900000002");
        Activity copy = circleEntry("13800000001", "123456", R.id.lv_phoneCopy);
        assertTrue(copy instanceof ActivityPhoneCopy);
        // Loading before any backup only shows a toast, because the server holds no address book
        // for this member yet.
        copy.findViewById(R.id.lv_load).performClick();
        AppDriver.settle();
        assertEquals("您还没有备份过通讯录", ShadowToast.getTextOfLatestToast());

        copy.findViewById(R.id.lv_copy).performClick();
        AppDriver.settle();
        assertEquals("成功备份2位联系人", ShadowToast.getTextOfLatestToast());
        // The backup is stored under member 10001's address book; index 1 is the second contact
        // added.
        JSONArray saved = server.data().getJSONObject("merchant").getJSONObject("addressBooks").getJSONObject("10001")
                .getJSONObject("contents").getJSONArray("ABAddressARR");
        assertEquals("李四", saved.getJSONObject(1).getString("PerLastName"));
        assertEquals("13900000002", saved.getJSONObject(1).getJSONArray("ABGetPhones").getJSONObject(0).getString("Phone"));

        DeviceContacts.remove("李四");
        // The screen's contacts are reloaded by calling loadContacts directly, so it sees the
        // removal before restoring.
        ReflectionHelpers.callInstanceMethod(copy, "loadContacts");
        copy.findViewById(R.id.lv_load).performClick();
        AppDriver.settle();
        // The restore adds the missing contact back, giving both contacts as name:phone pairs in
        // this order.
        assertEquals(Arrays.asList("张三:13900000001", "李四:13900000002"), DeviceContacts.phones());
    }

    /**
     * The View overload serves rows built by an adapter, such as the shop row checked after a
     * praise.
     */
    private static TextView text(View view, int id) {
        return (TextView) view.findViewById(id);
    }
}
