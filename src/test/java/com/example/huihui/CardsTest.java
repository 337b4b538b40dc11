/*
 * Drives the app's card, points, bank card, key, my-code and voucher screens end to end under
 * Robolectric, against a server whose JSON data is started fresh before each test and stopped
 * after it. Tests log in through AppDriver, switch a tab of MainActivity, tap views and follow the
 * screen each tap opens. They then check what the screens show, the latest toast or dialog, and
 * the records the server now holds. Helpers read list rows from their adapters, find rows in
 * popups and panels by their text, and decode QR bitmaps with ZXing. Several tests edit the
 * server's data before a screen loads, to reach states the starting records lack.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.huihui.ui.MyCardGradeAdd;
import com.example.huihui.ui.MyCardGradeList;
import com.example.huihui.ui.MyCardMember;
import com.example.huihui.ui.MyCardPublishList;
import com.example.huihui.ui.MyShareActivity;
import com.example.huihui.ui.PublishVIPCard;
import com.example.huihui.ui.SelectShop;
import com.example.huihui.ui.VIPCardMemberDetailMain;
import com.example.huihui.ui.CardVerifyActivity;
import com.example.huihui.ui.CreditExchangeActivity;
import com.example.huihui.ui.GradeInfoActivity;
import com.example.huihui.ui.GradeRecordActivity;
import com.example.huihui.ui.MyBankListActivity;
import com.example.huihui.ui.PersonalMessage;
import com.example.huihui.ui.Code;
import com.example.huihui.ui.MyKeyActivity;
import com.example.huihui.ui.MyKeyInfoActivity;
import com.example.huihui.ui.OtherKeyDetail;
import com.example.huihui.ui.MyCode;
import com.example.huihui.ui.MyTicketListActivity;
import com.example.huihui.ui.TicketDetailActivity;
import com.example.huihui.ui.TicketListActivity;
import com.example.huihui.ui.MyPublishTicketList;
import com.example.huihui.ui.PublishTicket;
import com.example.huihui.ui.SelectCity;
import com.example.huihui.ui.MyVipGoods;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MeActivity;
import com.example.huihui.ui.MyCardConsumeList;
import com.example.huihui.ui.MyCardDetail;
import com.example.huihui.ui.MyCardList;
import com.example.huihui.ui.MyWalletActivity;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.model.City;
import com.example.huihui.ui.R;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.ui.SelectVIPCardDetail;
import com.example.huihui.ui.SelectVIPCardListActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/**
 * JUnit makes a new instance of this class for each test method, so driver and main never carry
 * over from one test to the next. Only the server is replaced explicitly, in startServer.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Its data() tree is read, and sometimes edited, directly by the tests, so the assertions see
     * the server's own records rather than what a screen shows.
     */
    private StandInServer server;
    private final AppDriver driver = new AppDriver();
    /**
     * Set by tab() and by the city test. fromTab and driver.tab start from it, so a test must
     * reach MainActivity through one of these before calling them.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Every test starts on the server's starting records. That is why counts asserted as
        // unchanged, such as 3 VIP cards or 4 grades, hold whatever order the tests run in.
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        // JUnit runs this after a failed test as well, so the server started for a test is stopped
        // with it.
        server.stop();
    }

    /**
     * Logs in, waits for MainActivity, stores it in main for fromTab, and switches to the tab of
     * the given radio button. The returned Activity is the tab's own screen, which callers cast to
     * NativeActivity or MeActivity.
     */
    private Activity tab(String account, String password, int radio) {
        driver.login(account, password);
        main = driver.screen(MainActivity.class);
        return driver.tab(main, radio);
    }

    /** Taps a view of a tab's screen (which opens its screens from the tab host) and follows what it opens. */
    private Activity fromTab(Activity tab, int viewId) {
        // The view is clicked directly, with no touch event. Views that react only to touches go
        // through AppDriver.touchInWindow instead, as the shop and date fields do.
        tab.findViewById(viewId).performClick();
        // Every tap helper settles between the click and follow. Toasts that depend on a server
        // answer are read only after a settle in these tests.
        AppDriver.settle();
        return driver.follow(main);
    }

    /**
     * Like fromTab, but follow starts from the tapped screen itself. When a tap opens nothing,
     * tests such as the cloud menu one expect this same screen back, and compare it by identity.
     */
    private Activity tap(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        AppDriver.settle();
        return driver.follow(from);
    }

    /** Taps row n (the lists count their pull header as row 0) and follows what it opens. */
    private Activity row(Activity from, int listId, int n) {
        ((ListView) from.findViewById(listId)).performItemClick(null, n, n);
        // performItemClick with a null view and the position as id reaches the list's item
        // listener without drawing a row. Because n counts the header, n = 1 is the first record
        // and card(list, 2) opens the second card shown.
        AppDriver.settle();
        return driver.follow(from);
    }

    /**
     * Casts to TextView, so it also reads buttons such as btnPublic and btnSubmit. A missing id
     * throws NullPointerException rather than failing an assertion.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // Same read as above, but inside a drawn row or a panel child rather than a whole screen.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writes the field's text directly, with no focus or typing. The tests click submit after
     * filling, and that is the moment the forms are checked.
     */
    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Returns the most recent toast of the whole test. A check made after an action that shows
        // no toast would therefore see an older message.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows a list's adapter holds, each drawn, header and footer left out. */
    private static List<View> rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        List<View> rows = new ArrayList<View>();
        // Runs from getHeaderViewsCount up to count minus getFooterViewsCount. For example, with a
        // pull header, 3 cards and no footer, the adapter holds 4 items and i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time. The returned views
            // are new ones, not the list's on-screen children.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private JSONArray records(String kind) throws JSONException {
        // Every kind read through this lives under the server data's cards object, including
        // vouchers, keys, points, grades and voucherFavs. A missing kind throws JSONException.
        return server.data().getJSONObject("cards").getJSONArray(kind);
    }

    /**
     * Returns the first object whose field, read with optString, equals value. A record without
     * the field reads as an empty string, so it never matches the non-empty values passed here.
     */
    private static JSONObject find(JSONArray list, String field, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        // A null result is how the tests prove that a record was deleted.
        return null;
    }

    private static PopupWindow popup() {
        // Robolectric's application shadow keeps the most recently shown popup window. Callers
        // read it right after the click that opens that popup.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ---- my cards ----

    private MyCardList myCards(String account, String password) {
        // Goes to the Me tab, then its VIP card row, which opens MyCardList from the tab host.
        return (MyCardList) fromTab(tab(account, password, R.id.radio_me), R.id.lv_myVIPCard);
    }

    private List<String> cardTitles(MyCardList list) {
        List<String> titles = new ArrayList<String>();
        // Titles come in adapter order, which is the order the member sees them in.
        for (View row : rows(list, R.id.listView_record)) {
            titles.add(text(row, R.id.cardName));
        }
        return titles;
    }

    /** The home tab's VIP icon, the Me tab's row and the wallet's row open my cards, the pinned one first. */
    @Test
    public void myCardsOpenFromHomeMeAndWalletPinnedFirst() {
        // The first account lands on the home tab, whose VIP icon opens the card list.
        NativeActivity home = (NativeActivity) tab("13800000001", "123456", R.id.radio_native);
        home.findViewById(R.id.ivVip).performClick();
        AppDriver.settle();
        MyCardList list = (MyCardList) driver.follow(main);
        // The first title is the pinned card. The pin test later unpins this same card, and it
        // then moves to the end of the list.
        assertEquals(List.of("粤香楼会员卡", "老码头火锅会员卡", "星光KTV欢唱卡"), cardTitles(list));
        // Switching tabs reuses main, so the second and third ways in are followed from the same
        // host.
        MeActivity me = (MeActivity) driver.tab(main, R.id.radio_me);
        // Only the screen type is checked for the other two ways in, not their rows.
        assertTrue(fromTab(me, R.id.lv_myVIPCard) instanceof MyCardList);
        MyWalletActivity wallet = (MyWalletActivity) fromTab(me, R.id.lv_myWallet);
        assertTrue(tap(wallet, R.id.lv_myCard) instanceof MyCardList);
    }

    /** A member who holds no card sees the empty panel. */
    @Test
    public void aMemberWithoutCardsSeesTheEmptyPanel() {
        // The third account holds no card, so the empty panel is visible instead of rows.
        MyCardList list = myCards("13800000003", "111111");
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nocard).getVisibility());
    }

    /**
     * Row n counts the pull header as 0, so n = 2 opens the second card of the list.
     */
    private MyCardDetail card(MyCardList list, int n) {
        return (MyCardDetail) row(list, R.id.listView_record, n);
    }

    /** A card's detail shows the stored card with its pay QR; refresh makes and draws a new code. */
    @Test
    public void aCardShowsItsPayCodeAndRefreshMakesANewOne() throws Exception {
        // Row 2 of the first member is the card stored as MemberCardID 6201, whose balance and
        // shop count are checked below.
        MyCardDetail detail = card(myCards("13800000001", "123456"), 2);
        assertEquals("老码头火锅会员卡", text(detail, R.id.txtTitle));
        assertEquals("VIP200110001", text(detail, R.id.cardNum));
        assertEquals("余额：￥300.00", text(detail, R.id.cardBlance));
        assertEquals("2家店", text(detail, R.id.shopNum));
        ImageView code = (ImageView) detail.findViewById(R.id.cardCode);
        // The pay QR must be a BitmapDrawable holding a bitmap. Any other drawable fails on the
        // cast before the assertion is reached.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        // The stored QRCode and the drawn Drawable are both kept before the refresh, so each can
        // be compared with what follows it.
        String before = find(records("memberCards"), "MemberCardID", "6201").getString("QRCode");
        android.graphics.drawable.Drawable drawn = code.getDrawable();
        detail.findViewById(R.id.btnRefresh).performClick();
        AppDriver.settle();
        // The server's code for card 6201 must change. The ImageView must also hold a different
        // Drawable object, so a new image was set rather than the old one kept.
        assertNotEquals(before, find(records("memberCards"), "MemberCardID", "6201").getString("QRCode"));
        assertTrue(drawn != code.getDrawable());
        // This merchant has the cloud menu, so the goods row opens MyVipGoods.
        assertTrue(tap(detail, R.id.lv_cardGoods) instanceof MyVipGoods);
    }

    /** A card of a merchant without the cloud menu says so instead of opening its goods. */
    @Test
    public void aCardOfAMerchantWithoutTheCloudMenuOpensNoGoods() {
        // Row 3 is the third card, whose merchant lacks the cloud menu.
        MyCardDetail detail = card(myCards("13800000001", "123456"), 3);
        assertEquals("星光KTV欢唱卡", text(detail, R.id.txtTitle));
        // Identity with detail means no new screen was started. The toast carries the reason
        // instead.
        assertTrue(tap(detail, R.id.lv_cardGoods) == detail);
        assertEquals("本商户还未有开通云菜单功能", toast());
    }

    private void option(MyCardDetail detail, int n) {
        // Opens the options popup. popup() is read only after the settle that follows this click.
        detail.findViewById(R.id.btnOption).performClick();
        AppDriver.settle();
        ((ListView) popup().getContentView().findViewById(R.id.rootcategory)).performItemClick(null, n, n);
        AppDriver.settle();
    }

    /** Pin a card, unpin the pinned one, delete an empty one: the stored cards change and the list shows it. */
    @Test
    public void pinUnpinAndDeleteChangeTheStoredCardsAndTheList() throws Exception {
        MyCardList list = myCards("13800000001", "123456");
        // The third card is record 6203. Pinning it finishes the detail screen and stores IsZD as
        // "1".
        MyCardDetail ktv = card(list, 3);
        option(ktv, 0);
        assertEquals("置顶成功", toast());
        assertTrue(ktv.isFinishing());
        assertEquals("1", find(records("memberCards"), "MemberCardID", "6203").getString("IsZD"));
        // The list has not reloaded yet, so row 1 is still the card pinned before, and the same
        // option now unpins it.
        MyCardDetail yuexiang = card(list, 1);
        option(yuexiang, 0);
        assertEquals("已取消置顶", toast());
        // After comeBack the rows show the newly pinned card first and the unpinned one last.
        AppDriver.comeBack(list);
        assertEquals(List.of("星光KTV欢唱卡", "老码头火锅会员卡", "粤香楼会员卡"), cardTitles(list));
        // Row 1 is now card 6203, which holds no money, so option 1 deletes it and its record
        // disappears.
        option(card(list, 1), 1);
        assertEquals("删除成功", toast());
        assertNull(find(records("memberCards"), "MemberCardID", "6203"));
        AppDriver.comeBack(list);
        assertEquals(List.of("老码头火锅会员卡", "粤香楼会员卡"), cardTitles(list));
    }

    /** A card with money on it is not deleted. */
    @Test
    public void aCardWithABalanceIsNotDeleted() throws Exception {
        // Card 6201 shows a balance of 300.00, so the delete is refused, the screen stays open and
        // the record remains.
        MyCardDetail detail = card(myCards("13800000001", "123456"), 2);
        option(detail, 1);
        assertEquals("会员卡还有余额，不能删除", toast());
        assertFalse(detail.isFinishing());
        assertNotNull(find(records("memberCards"), "MemberCardID", "6201"));
    }

    /** A card's transactions, newest first, top-ups and payments. */
    @Test
    public void aCardsTransactionsAreListed() {
        // The second card's transaction row opens its records.
        MyCardConsumeList records = (MyCardConsumeList) tap(card(myCards("13800000001", "123456"), 2), R.id.lv_transaction);
        List<View> rows = rows(records, R.id.listView_record);
        // Two records: the first is a payment at one shop, the second is the top-up.
        assertEquals(2, rows.size());
        assertEquals("消费", text(rows.get(0), R.id.txtType));
        assertEquals("老码头火锅(天河城店)", text(rows.get(0), R.id.txtShop));
        assertEquals("充值", text(rows.get(1), R.id.txtType));
    }

    // ---- find and claim a card ----

    private SelectVIPCardListActivity cardsToClaim(String account, String password) {
        // The add button on my cards opens the list of cards that can be claimed.
        return (SelectVIPCardListActivity) tap(myCards(account, password), R.id.btnAdd);
    }

    private List<String> claimable(SelectVIPCardListActivity list) {
        List<String> titles = new ArrayList<String>();
        // Reads the claim list's listView rather than the listView_record used by my cards.
        for (View row : rows(list, R.id.listView)) {
            titles.add(text(row, R.id.cardName));
        }
        return titles;
    }

    /** The cards to claim, the detail, claiming it puts it in my cards; claiming twice shows the server's refusal. */
    @Test
    public void claimingACardPutsItInMyCardsOnce() throws Exception {
        SelectVIPCardListActivity list = cardsToClaim("13800000003", "111111");
        // All three cards are offered here. The city test later limits the same list to one city's
        // cards.
        assertEquals(List.of("老码头火锅会员卡", "粤香楼会员卡", "星光KTV欢唱卡"), claimable(list));
        // Row 2, counting the header as row 0, is the second card, which opens its detail.
        SelectVIPCardDetail detail = (SelectVIPCardDetail) row(list, R.id.listView, 2);
        assertEquals("粤香楼", text(detail, R.id.cardName));
        assertEquals("早茶时段八八折", text(detail, R.id.txtDetail));
        detail.findViewById(R.id.btnAdd).performClick();
        AppDriver.settle();
        assertEquals("领取成功，粤香楼会员卡已放入您的卡包", toast());
        // The second claim reaches the server, which answers that the card was already claimed.
        detail.findViewById(R.id.btnAdd).performClick();
        AppDriver.settle();
        assertEquals("您已领取过该会员卡", toast());
        // MyCardList is still behind the claim screens. After comeBack it lists only the one
        // claimed card, so no second copy was stored.
        MyCardList mine = driver.screen(MyCardList.class);
        AppDriver.comeBack(mine);
        assertEquals(List.of("粤香楼会员卡"), cardTitles(mine));
    }

    /** Picks a row of the latest popup's list by its text. */
    private static void pickInPopup(int listId, String text) {
        // A City item is matched by its name and any other item by String.valueOf, so the item
        // type in the popup decides what text is compared.
        ListView list = (ListView) popup().getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (text.equals(item instanceof City ? ((City) item).getName() : String.valueOf(item))) {
                // Only the first match is clicked, and the search stops there.
                list.performItemClick(null, i, i);
                AppDriver.settle();
                return;
            }
        }
        // With no match the helper fails with an AssertionError naming the text it looked for.
        throw new AssertionError("no " + text + " in the popup");
    }

    /**
     * The cards to claim in the home city (chosen at the first start), filtered by the category and area popups and
     * sorted nearest first from the phone's saved position.
     */
    @Test
    public void cardsToClaimAreFilteredByCategoryAndAreaAndSortedByDistance() throws Exception {
        // The third account is sent to the city picker on this first start. The test answers it
        // before it reaches the main screen.
        driver.login("13800000003", "111111");
        SelectCity select = driver.screen(SelectCity.class);
        ListView cities = (ListView) select.findViewById(R.id.listView);
        // Starts at 1, leaving row 0 out, and matches each city by its getPhone value. It does not
        // stop at a match, so every matching row is clicked.
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            if ("广州".equals(((SortModel) cities.getAdapter().getItem(i)).getPhone())) {
                cities.performItemClick(null, i, i);
            }
        }
        main = driver.screen(MainActivity.class);
        Activity home = driver.tab(main, R.id.radio_native);
        // The picker's result is handed to the home tab, which keeps the chosen city.
        AppDriver.returnResult(select, home);
        // The position saved under CityMapX and CityMapY gives the distance sort a point to
        // measure from.
        UserInfoPrefs.saveUserInfo(home, "CityMapX", "23.1253");
        UserInfoPrefs.saveUserInfo(home, "CityMapY", "113.2752");
        MyCardList mine = (MyCardList) fromTab(driver.tab(main, R.id.radio_me), R.id.lv_myVIPCard);
        SelectVIPCardListActivity list = (SelectVIPCardListActivity) tap(mine, R.id.btnAdd);
        // Only two of the three cards belong to this city.
        assertEquals(List.of("老码头火锅会员卡", "粤香楼会员卡"), claimable(list));

        list.findViewById(R.id.total_category).performClick();
        // The root category is picked first, because its choice fills the child list picked from
        // next.
        pickInPopup(R.id.rootcategory, "美食");
        pickInPopup(R.id.childcategory, "火锅");
        // The hot pot category leaves only the hot pot card.
        assertEquals(List.of("老码头火锅会员卡"), claimable(list));
        list.findViewById(R.id.total_category).performClick();
        // The category is reset to all before the sort, so the sort check sees both cards.
        pickInPopup(R.id.rootcategory, "全部");
        list.findViewById(R.id.ofprice).performClick();
        pickInPopup(R.id.rootcategory, "离我最近");
        // Nearest first puts the second card ahead, reversing the order shown before.
        assertEquals(List.of("粤香楼会员卡", "老码头火锅会员卡"), claimable(list));
        list.findViewById(R.id.ofcity).performClick();
        // The area is picked as district, then its all-areas child.
        pickInPopup(R.id.rootcategory, "天河区");
        pickInPopup(R.id.childcategory, "全部");
        assertEquals("天河区", text(list, R.id.tv_city));
        // The field shows the district, and only the hot pot card remains.
        assertEquals(List.of("老码头火锅会员卡"), claimable(list));
    }

    // ---- a merchant's cards, members and grades ----

    private MyShareActivity myShare(String account, String password) {
        // The Me tab's share row opens the agent's management screen.
        return (MyShareActivity) fromTab(tab(account, password, R.id.radio_me), R.id.lv_myShare);
    }

    private MyCardPublishList publishedCards() {
        // The first account is the agent of merchant 2001. Its VIP card row opens that merchant's
        // published cards.
        return (MyCardPublishList) tap(myShare("13800000001", "123456"), R.id.lv_myVIPCard);
    }

    /** An agent whose merchant is contracted reaches its cards; without a contracted merchant it gets the join dialog. */
    @Test
    public void merchantManagementOpensForAContractedMerchantOnly() throws Exception {
        MyCardPublishList cards = publishedCards();
        List<View> rows = rows(cards, R.id.listView_record);
        assertEquals(1, rows.size());
        assertEquals("老码头火锅会员卡", text(rows.get(0), R.id.mctName));
        // One published card, and the row shows its member count.
        assertEquals("共2名会员", text(rows.get(0), R.id.memberNum));

        // Merchant 2001's Status is set to Audit before the screen is reopened. The same tap must
        // now stay on share and raise the join dialog.
        find(server.data().getJSONObject("merchant").getJSONArray("merchants"), "MerchantID", "2001").put("Status", "Audit");
        MyShareActivity share = (MyShareActivity) fromTab(driver.tab(main, R.id.radio_me), R.id.lv_myShare);
        assertTrue(tap(share, R.id.lv_myVIPCard) == share);
        // ShadowDialog keeps the latest dialog shown, and its title view holds the join message.
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("您还不是商户，请先入驻", ((TextView) join.findViewById(R.id.title)).getText().toString());
    }

    /** Picks shops in the shop picker that the screen's shop field opens and hands them back. */
    private void pickShops(Activity screen, int fieldId, String... names) {
        // The shop field is touched through touchInWindow rather than clicked, and follow then
        // finds the picker it opened.
        AppDriver.touchInWindow(screen.findViewById(fieldId));
        SelectShop picker = (SelectShop) driver.follow(screen);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are drawn detached, with a null convertView, and ticked when their text1 name
            // is among names. The field text checked after the save shows that these ticks reach
            // the picker.
            if (List.of(names).contains(text(row, R.id.text1))) {
                ((CheckBox) row.findViewById(R.id.isselected)).setChecked(true);
            }
        }
        picker.findViewById(R.id.btnSave).performClick();
        // returnResult hands the picker's result to the calling form, which writes the picked
        // names into its field.
        AppDriver.returnResult(picker, screen);
    }

    /** Publishing a card with a shop stores it; the grade question's later button closes the screen. */
    @Test
    public void publishingACardWithItsShopsStoresIt() throws Exception {
        MyCardPublishList cards = publishedCards();
        PublishVIPCard publish = (PublishVIPCard) tap(cards, R.id.btnAdd);
        fill(publish, R.id.etTitle, "老码头火锅储值卡");
        fill(publish, R.id.etDetail, "充值满500送50");
        pickShops(publish, R.id.etShop, "老码头火锅(天河城店)");
        // The shop field shows the one picked name.
        assertEquals("老码头火锅(天河城店)", text(publish, R.id.etShop));
        publish.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("会员卡发布成功", toast());
        JSONObject card = find(records("vipCards"), "CardTitle", "老码头火锅储值卡");
        // The new card is stored under the agent's merchant 2001.
        assertEquals("2001", card.getString("MerchantId"));
        // The picked shop is stored by its id, as a one-element JSON array.
        assertEquals("[\"2102\"]", card.getJSONArray("ShopIds").toString());
        // Publishing asks whether to set grades. Its cancel button, the later answer, finishes the
        // form.
        Dialog grade = ShadowDialog.getLatestDialog();
        assertEquals("设置会员卡等级?", ((TextView) grade.findViewById(R.id.title)).getText().toString());
        grade.findViewById(R.id.btn_cancel).performClick();
        assertTrue(publish.isFinishing());
        AppDriver.comeBack(cards);
        // After coming back, the list holds the old card and the new one.
        assertEquals(2, rows(cards, R.id.listView_record).size());
    }

    /** A picker row that the list hands on to another shop as it scrolls shows that shop's own tick and changes no other. */
    @Test
    public void theShopPickerShowsEachShopsOwnTickOnAReusedRow() throws Exception {
        PublishVIPCard publish = (PublishVIPCard) tap(publishedCards(), R.id.btnAdd);
        AppDriver.touchInWindow(publish.findViewById(R.id.etShop));
        SelectShop picker = (SelectShop) driver.follow(publish);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        // Draws row 0 and ticks it. The next step asks getView to reuse that same view for row 1.
        View row = list.getAdapter().getView(0, null, list);
        String first = text(row, R.id.text1);
        ((CheckBox) row.findViewById(R.id.isselected)).setChecked(true);
        row = list.getAdapter().getView(1, row, list);
        // The reused row must come back unticked, so the tick follows the shop and not the view.
        assertFalse(((CheckBox) row.findViewById(R.id.isselected)).isChecked());
        picker.findViewById(R.id.btnSave).performClick();
        AppDriver.returnResult(picker, publish);
        // After the save only the first shop is in the field, so reusing the view ticked no other
        // shop.
        assertEquals(first, text(publish, R.id.etShop));
    }

    /** The form asks for title, description and shops in turn. */
    @Test
    public void publishingACardNeedsTitleDescriptionAndShops() throws Exception {
        PublishVIPCard publish = (PublishVIPCard) tap(publishedCards(), R.id.btnAdd);
        // No settle is needed between these submits, because each missing field is reported by a
        // toast at once.
        publish.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写会员卡标题", toast());
        fill(publish, R.id.etTitle, "储值卡");
        publish.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写会员卡的详细说明", toast());
        fill(publish, R.id.etDetail, "说明");
        publish.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择会员卡可适用店铺", toast());
        AppDriver.settle();
        // After a settle the server still holds 3 VIP cards, so none of the refused submits stored
        // anything.
        assertEquals(3, records("vipCards").length());
    }

    private PublishVIPCard editCard() {
        // Row 1 is the one published card, which opens in the same form used for publishing.
        return (PublishVIPCard) row(publishedCards(), R.id.listView_record, 1);
    }

    /** Editing a published card keeps the change. */
    @Test
    public void editingACardStoresTheChange() throws Exception {
        PublishVIPCard edit = editCard();
        // The form lists both of the card's shops, joined by a comma.
        assertEquals("老码头火锅(珠江新城店),老码头火锅(天河城店)", text(edit, R.id.etShop));
        fill(edit, R.id.etDetail, "凭卡消费享八五折");
        edit.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("会员卡修改成功", toast());
        assertTrue(edit.isFinishing());
        // Record 4001's Description holds the new text once the form has finished.
        assertEquals("凭卡消费享八五折", find(records("vipCards"), "VipCardID", "4001").getString("Description"));
    }

    /** The card's members sorted by pinyin; a member opens its account with the held card's balance and grade. */
    @Test
    public void aCardsMembersAreSortedAndOpenTheirAccount() throws Exception {
        // The members are reached from the edit form's member button.
        MyCardMember members = (MyCardMember) tap(editCard(), R.id.btnVipMember);
        List<String> names = new ArrayList<String>();
        for (View row : rows(members, R.id.listView)) {
            names.add(text(row, R.id.memberRealName));
        }
        // The expected order follows the pinyin of the two names.
        assertEquals(List.of("李明", "张惠"), names);
        VIPCardMemberDetailMain host = (VIPCardMemberDetailMain) row(members, R.id.listView, 1);
        // The member detail is an activity group, and the visible screen is the current child of
        // its LocalActivityManager.
        Activity detail = host.getLocalActivityManager().getCurrentActivity();
        ExpandableListView orders = (ExpandableListView) detail.findViewById(R.id.expandablelist);
        // The grade and balance views are found inside the expandable list's own views, not on the
        // screen around it.
        TextView level = (TextView) orders.findViewById(R.id.txtLevel);
        assertEquals("银卡会员", level.getText().toString());
        // The balance shown is that of the card the member holds.
        assertEquals("320.00", ((TextView) orders.findViewById(R.id.txtBalance)).getText().toString());
    }

    private List<String> gradeNames(MyCardGradeList list) {
        List<String> names = new ArrayList<String>();
        for (View row : rows(list, R.id.listView_record)) {
            names.add(text(row, R.id.txtName));
        }
        return names;
    }

    /** The card's grades, a new one added and one edited; the list shows both. */
    @Test
    public void gradesAreListedAddedAndEdited() throws Exception {
        MyCardGradeList grades = (MyCardGradeList) tap(editCard(), R.id.btnSetGrade);
        // The three grades of card 4001, in list order.
        assertEquals(List.of("普通会员", "银卡会员", "金卡会员"), gradeNames(grades));
        MyCardGradeAdd add = (MyCardGradeAdd) tap(grades, R.id.btnAdd);
        fill(add, R.id.etTitle, "钻石会员");
        fill(add, R.id.etGrade, "4");
        fill(add, R.id.etDetail, "累计消费满8000元，享85折");
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("等级添加成功", toast());
        assertTrue(add.isFinishing());
        // The new level 4 grade is stored, and once the add screen finishes the list shows it
        // last.
        assertEquals(List.of("普通会员", "银卡会员", "金卡会员", "钻石会员"), gradeNames(grades));

        // Row 1 is the first grade, record 8001, which opens for editing with its fields filled
        // in.
        MyCardGradeAdd edit = (MyCardGradeAdd) row(grades, R.id.listView_record, 1);
        assertEquals("普通会员", text(edit, R.id.etTitle));
        fill(edit, R.id.etTitle, "铜卡会员");
        edit.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("等级修改成功", toast());
        assertEquals("铜卡会员", find(records("grades"), "VIPCardGradeID", "8001").getString("GradeName"));
        // The stored GradeName and the list both show the new name, at the same position.
        assertEquals(List.of("铜卡会员", "银卡会员", "金卡会员", "钻石会员"), gradeNames(grades));
    }

    /** A grade needs every field, and a level already used is refused by the server. */
    @Test
    public void aGradeNeedsItsFieldsAndANewLevel() throws Exception {
        MyCardGradeList grades = (MyCardGradeList) tap(editCard(), R.id.btnSetGrade);
        MyCardGradeAdd add = (MyCardGradeAdd) tap(grades, R.id.btnAdd);
        fill(add, R.id.etTitle, "钻石会员");
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // With only a title filled, the screen stays open. No toast is asserted for this case.
        assertFalse(add.isFinishing());
        fill(add, R.id.etGrade, "3");
        fill(add, R.id.etDetail, "累计消费满8000元");
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // Level 3 is already used by another grade, so the server refuses the new one.
        assertEquals("等级3已存在", toast());
        assertFalse(add.isFinishing());
        // The grades store still holds its 4 records.
        assertEquals(4, records("grades").length());
    }

    // ---- points and a bank card ----

    private GradeRecordActivity points(String account, String password) {
        // Goes Me tab, then wallet, then points row.
        MyWalletActivity wallet = (MyWalletActivity) fromTab(tab(account, password, R.id.radio_me), R.id.lv_myWallet);
        return (GradeRecordActivity) tap(wallet, R.id.lv_myGrade);
    }

    private static List<String> pointRows(GradeRecordActivity screen) {
        List<String> rows = new ArrayList<String>();
        for (View row : rows(screen, R.id.listView_record)) {
            // Each row joins its source and its amount with a space, for example "收入:活动奖励
            // 4200.00积分".
            rows.add(text(row, R.id.txt_from) + " " + text(row, R.id.txt_grade));
        }
        return rows;
    }

    /** Income and expense records, newest first; a record opens its detail. */
    @Test
    public void pointsHistoryByIncomeAndExpenseWithARecordsDetail() {
        GradeRecordActivity points = points("13800000001", "123456");
        // The income tab shows first, with the newest record first.
        assertEquals(List.of("收入:活动奖励 4200.00积分", "收入:消费赠送 3000.00积分"), pointRows(points));
        // Row 1 is the newest income record, which opens its detail.
        GradeInfoActivity info = (GradeInfoActivity) row(points, R.id.listView_record, 1);
        assertEquals("类型：活动奖励", text(info, R.id.grade_from));
        assertEquals("参加火锅狂欢夜奖励积分", text(info, R.id.grade_description));
        ((RadioButton) points.findViewById(R.id.radio_expenditure)).setChecked(true);
        AppDriver.settle();
        assertEquals(List.of("支出:积分兑换 2000.00积分"), pointRows(points));
    }

    /** The points screen's exchange takes multiples of 2000 only; the stored points go down and the record shows. */
    @Test
    public void exchangingPointsInMultiplesOf2000TakesThemOff() throws Exception {
        GradeRecordActivity points = points("13800000001", "123456");
        CreditExchangeActivity exchange = (CreditExchangeActivity) tap(points, R.id.exchange);
        // The balance shown, 5200.0, equals the income history of 4200 + 3000 minus the 2000
        // spent.
        assertEquals("5200.0", text(exchange, R.id.txtBalance));
        fill(exchange, R.id.etIntegral, "3000");
        exchange.findViewById(R.id.btnSubmit).performClick();
        // 3000 is 1000 over a multiple of 2000, so the screen refuses it without a settle or a
        // request.
        assertEquals("兑换的积分必须是2000的倍数", toast());
        fill(exchange, R.id.etIntegral, "4000");
        exchange.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("兑换成功，已扣除4000积分", toast());
        assertTrue(exchange.isFinishing());
        // 4000 is accepted, the stored balance drops from 5200 to 1200, and the screen finishes.
        assertEquals(1200, find(records("points"), "memberId", "10001").getInt("Balance"));
        ((RadioButton) points.findViewById(R.id.radio_expenditure)).setChecked(true);
        AppDriver.settle();
        // The new expense record is first in the expense list.
        assertEquals("支出:积分兑换 4000.00积分", pointRows(points).get(0));
    }

    /** More points than the member has are refused by the server. */
    @Test
    public void exchangingMorePointsThanHeldIsRefused() throws Exception {
        // The second member has 800 points, below the 2000 asked. The server refuses, and both the
        // screen and the balance stay as they were.
        CreditExchangeActivity exchange = (CreditExchangeActivity) tap(points("13800000002", "654321"), R.id.exchange);
        fill(exchange, R.id.etIntegral, "2000");
        exchange.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("积分不足", toast());
        assertFalse(exchange.isFinishing());
        assertEquals(800, find(records("points"), "memberId", "10002").getInt("Balance"));
    }

    /** A card paid the small amount is verified with it; a wrong amount is refused. */
    @Test
    public void aBankCardIsVerifiedWithTheSmallAmountOnly() throws Exception {
        // The profile screen is reached through the Me tab's logo.
        PersonalMessage personal = (PersonalMessage) fromTab(tab("13800000001", "123456", R.id.radio_me), R.id.iv_logo);
        MyBankListActivity banks = (MyBankListActivity) tap(personal, R.id.lv_myBank);
        // The bank list builds its card views inside rootView, and each is found by a tag equal to
        // the card's id.
        View card = ((LinearLayout) banks.findViewById(R.id.rootView)).findViewWithTag("5002");
        card.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        // The verify screen is followed from the bank list after the settle.
        CardVerifyActivity verify = (CardVerifyActivity) driver.follow(banks);
        fill(verify, R.id.etMoney, "0.18");
        verify.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("验证金额不正确", toast());
        assertFalse(verify.isFinishing());
        JSONObject stored = find(server.data().getJSONObject("wallet").getJSONArray("bankCards"), "MemberBankCardId", "5002");
        // The wrong amount leaves the card's Status at PaySucc.
        assertEquals("PaySucc", stored.getString("Status"));
        fill(verify, R.id.etMoney, "0.08");
        verify.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("银行卡验证成功", toast());
        assertTrue(verify.isFinishing());
        // The same stored object is read again after the right amount, so the server is expected
        // to change that record in place to VerificationSucc.
        assertEquals("VerificationSucc", stored.getString("Status"));
    }

    // ---- keys ----

    private MyKeyActivity myKeys() {
        // The first account's key list, opened from the Me tab.
        return (MyKeyActivity) fromTab(tab("13800000001", "123456", R.id.radio_me), R.id.lv_myKey);
    }

    private static List<String> keyRows(MyKeyActivity keys) {
        List<String> rows = new ArrayList<String>();
        for (View row : rows(keys, R.id.listView_record)) {
            // Each row joins the merchant, the activity and the count or value text, separated by
            // spaces.
            rows.add(text(row, R.id.txt_key_merchant) + " " + text(row, R.id.txt_key_activity) + " " + text(row, R.id.txt_key_number));
        }
        return rows;
    }

    private static void keyTab(MyKeyActivity keys, int radio) {
        ((RadioButton) keys.findViewById(radio)).setChecked(true);
        // The settle lets the list reload for the newly checked key type.
        AppDriver.settle();
    }

    /** The key panel's row for a key value on the key screen. */
    private static View keyRow(MyKeyInfoActivity info, String keyVal) {
        LinearLayout panel = (LinearLayout) info.findViewById(R.id.key_list_panel);
        // Walks only the panel's direct children and compares each child's txt_key_value.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (text(panel.getChildAt(i), R.id.txt_key_value).equals(keyVal)) {
                return panel.getChildAt(i);
            }
        }
        // Callers chain findViewById onto the result, so a missing key fails with
        // NullPointerException.
        return null;
    }

    /** My keys by type, each type's rows as the server keeps them; another key opens its own detail with its code. */
    @Test
    public void myKeysByType() {
        MyKeyActivity keys = myKeys();
        // The goods keys come first: two goods, in the order the server keeps them.
        assertEquals(List.of("老码头火锅 双人火锅套餐 KEY数量：2", "星光KTV 小包欢唱3小时 KEY数量：1"), keyRows(keys));
        keyTab(keys, R.id.radio_key_activity);
        assertEquals(List.of("老码头火锅 火锅狂欢夜 KEY数量：1"), keyRows(keys));
        keyTab(keys, R.id.radio_key_rush);
        assertEquals(List.of("老码头火锅 四人火锅套餐 KEY数量：1"), keyRows(keys));
        keyTab(keys, R.id.radio_key_other);
        // This key type shows the key value instead of a count.
        assertEquals(List.of("50元电子券 老码头火锅 KEY值：E20010001"), keyRows(keys));
        // Row 1 of this type opens its own detail screen, showing the key's code.
        OtherKeyDetail other = (OtherKeyDetail) row(keys, R.id.listView_record, 1);
        assertEquals("E20010001", text(other, R.id.key_value));
        assertEquals("未使用", text(other, R.id.key_status));
    }

    /** A goods' keys; one is used through its code screen, another refunded to the balance after the confirm. */
    @Test
    public void aKeyIsUsedByItsCodeAndAnotherRefunded() throws Exception {
        // Row 1 is the first goods key, counted as two keys.
        MyKeyInfoActivity info = (MyKeyInfoActivity) row(myKeys(), R.id.listView_record, 1);
        assertEquals("双人火锅套餐", text(info, R.id.tvShow));
        assertEquals("KEY数量：2", text(info, R.id.tvCount));
        // Each panel row has its own use button, which opens the code screen for that key.
        keyRow(info, "K30010001").findViewById(R.id.btn_key_use).performClick();
        AppDriver.settle();
        Code code = (Code) driver.follow(info);
        assertEquals("K30010001", text(code, R.id.txtKeys));

        View used = keyRow(info, "K30010003");
        // A used key hides its use button and shows its state instead.
        assertEquals(View.GONE, used.findViewById(R.id.btn_key_use).getVisibility());
        assertEquals("已使用-有效期至2030-12-31", text(used, R.id.txt_key_states));
        keyRow(info, "K30010002").findViewById(R.id.btn_key_drawback).performClick();
        // The refund asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("退款成功，￥128.00已退回您的余额", toast());
        // Record 9202's KeyStatus becomes "2".
        assertEquals("2", find(records("keys"), "MemberKeysID", "9202").getString("KeyStatus"));
        // The balance is read as a double, so 628.0 after the 128.00 refund is compared within
        // 0.001.
        assertEquals(628.0, find(server.data().getJSONArray("members"), "memberId", "10001").getDouble("balance"), 0.001);
        assertEquals("已退款", text(keyRow(info, "K30010002"), R.id.txt_key_states));
        // The panel updates in place: the refunded row shows refunded and the count drops from 2
        // to 1.
        assertEquals("KEY数量：1", text(info, R.id.tvCount));
    }

    /** Keys of goods that take no refund offer none; several selected keys go to the code screen together. */
    @Test
    public void keysWithoutRefundOfferNoneAndSelectedKeysShowTogether() {
        // Row 2 is goods that take no refund, so its keys hide the refund button.
        MyKeyInfoActivity ktv = (MyKeyInfoActivity) row(myKeys(), R.id.listView_record, 2);
        assertEquals(View.GONE, keyRow(ktv, "K30040001").findViewById(R.id.btn_key_drawback).getVisibility());
        MyKeyInfoActivity info = (MyKeyInfoActivity) row(myKeys(), R.id.listView_record, 1);
        info.findViewById(R.id.btnBatch).performClick();
        // Batch with nothing selected only shows a toast and opens nothing.
        assertEquals("请至少选择一个KEY", toast());
        keyRow(info, "K30010001").findViewById(R.id.btn_key_select).performClick();
        keyRow(info, "K30010002").findViewById(R.id.btn_key_select).performClick();
        Code code = (Code) tap(info, R.id.btnBatch);
        // The two selected keys reach the code screen together, written in list form in the order
        // shown.
        assertEquals("[K30010001, K30010002]", text(code, R.id.txtKeys));
    }

    // ---- my code ----

    /** The text the QR code a view shows (as its background) carries. */
    private static String qrText(View view) throws Exception {
        // Only a BitmapDrawable background works here; any other background throws
        // ClassCastException.
        android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel, row by row, into an int array the size of width times height.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels are wrapped as an RGB luminance source and binarized with HybridBinarizer for
        // the QR reader.
        com.google.zxing.BinaryBitmap binary = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // An image with no readable QR makes decode throw, which fails the test.
        return new com.google.zxing.qrcode.QRCodeReader().decode(binary).getText();
    }

    /**
     * Prefix of the invite link. The expected QR and clipboard texts append the member's invite
     * code and memberId to it.
     */
    private static final String INVITE_LINK = "http://wx.portal.example/templates/reg.aspx?c=";

    /**
     * My code from the profile screen shows the member, an agent with a passed public code, with the QR of his
     * code's link; share offers QQ, which answers cancelled and leaves the screen as it is; copy copies the link.
     */
    @Test
    public void myCodeShowsTheMemberWithAQrCodeAndSharesAndCopies() throws Exception {
        // The first account's public code has passed, so its QR carries the link with that code.
        PersonalMessage personal = (PersonalMessage) fromTab(tab("13800000001", "123456", R.id.radio_me), R.id.iv_logo);
        MyCode code = (MyCode) tap(personal, R.id.lv_mycode);
        assertEquals("小惠", text(code, R.id.nickName));
        assertEquals("广州市天河区", text(code, R.id.address));
        assertEquals("我的二维码，也是我的公众邀请码", text(code, R.id.myCode));
        assertEquals(INVITE_LINK + "GK10001&memberId=10001", qrText(code.findViewById(R.id.PayCode)));
        // In this state the apply button shows and the public status button is hidden.
        assertEquals(View.VISIBLE, code.findViewById(R.id.btnApply).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.btnPublic).getVisibility());
        code.findViewById(R.id.btnShare).performClick();
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.btn_qqShare).performClick();
        AppDriver.settle();
        // The share button's answer leaves the screen open.
        assertFalse(code.isFinishing());
        share.getContentView().findViewById(R.id.btn_cancel).performClick();
        // Cancel hides the popup.
        assertFalse(share.isShowing());
        code.findViewById(R.id.btnCopy).performClick();
        assertEquals("复制成功", toast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) code.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The text is read back from the clipboard's primary clip and must equal the same link.
        assertEquals(INVITE_LINK + "GK10001&memberId=10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * My code as each other state of the member shows it: a public code pending, stopped or returned (the account
     * as the QR), an agent without a public code (the account, for merchants to scan) and a member who is no agent (his
     * member code's link).
     */
    @Test
    public void myCodeShowsEachAgentStatusWithItsQrCode() throws Exception {
        PersonalMessage personal = (PersonalMessage) fromTab(tab("13800000001", "123456", R.id.radio_me), R.id.iv_logo);
        JSONArray codes = server.data().getJSONObject("circle").getJSONArray("publicCodes");
        // Each pair holds a stored status and the text btnPublic must show for it.
        String[][] statuses = { { "PublicInviteCodePending", "审核中，暂不可邀请" }, { "PublicInviteCodeStopped", "已禁用" },
                { "PublicInviteCodeReturened", "已退回" } };
        for (String[] status : statuses) {
            // The status is written into the server's record before each reopen, so each MyCode
            // loads that state.
            find(codes, "memberId", "10001").put("status", status[0]);
            MyCode code = (MyCode) tap(personal, R.id.lv_mycode);
            assertEquals(status[1], text(code, R.id.btnPublic));
            // Only the pending status leaves the button disabled.
            assertEquals(!status[0].endsWith("Pending"), code.findViewById(R.id.btnPublic).isEnabled());
            assertEquals(View.GONE, code.findViewById(R.id.lv_share).getVisibility());
            // In every one of these states the share row is hidden and the QR holds the account
            // number.
            assertEquals("13800000001", qrText(code.findViewById(R.id.PayCode)));
        }

        // Removes the first public code record, leaving the member without a public code.
        codes.remove(0);
        MyCode noPublicCode = (MyCode) tap(personal, R.id.lv_mycode);
        assertEquals("我的二维码", text(noPublicCode, R.id.myCode));
        assertEquals("商户扫描即可付款", text(noPublicCode, R.id.mctScan));
        assertEquals("13800000001", qrText(noPublicCode.findViewById(R.id.PayCode)));

        // Removes the first agent record, so the member's code becomes the member invite link with
        // another code.
        server.data().getJSONObject("circle").getJSONArray("agents").remove(0);
        MyCode member = (MyCode) tap(personal, R.id.lv_mycode);
        assertEquals("申请成为代理商", text(member, R.id.btnPublic));
        assertEquals("朋友扫描即可进城", text(member, R.id.mctScan));
        assertEquals(INVITE_LINK + "HH10001&memberId=10001", qrText(member.findViewById(R.id.PayCode)));
    }

    // ---- vouchers ----

    private TicketListActivity vouchers(String account, String password) {
        NativeActivity home = (NativeActivity) tab(account, password, R.id.radio_native);
        // The home tab's ivType5 icon opens the voucher list.
        return (TicketListActivity) fromTab(home, R.id.ivType5);
    }

    /** The shop headers and vouchers the voucher list shows, in order ("[shop]" for a header). */
    private static List<String> voucherList(TicketListActivity list) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        // Unwraps the HeaderViewListAdapter so the header and footer are skipped.
        android.widget.Adapter adapter = ((android.widget.HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            // Rows of view type 0 are shop headers, written as "[name]"; other rows give the
            // voucher title.
            shown.add(adapter.getItemViewType(i) == 0 ? "[" + text(row, R.id.mctName) + "]" : text(row, R.id.ticketName));
        }
        return shown;
    }

    /** The voucher row the list draws for a title, scrolled into view as the member would. */
    private static View voucherRow(ListView list, String title) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            // Only JSONObject items carry a Title, so shop header items are passed over.
            if (item instanceof JSONObject && title.equals(((JSONObject) item).optString("Title"))) {
                // Selects the position, then measures and lays out at the list's current size so
                // the row is drawn as a real child.
                list.setSelection(p);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                // The child index is the position minus the first visible position.
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        // A title that is not in the list fails with an AssertionError.
        throw new AssertionError("no row " + title);
    }

    private static void star(TicketListActivity list, String title) {
        // Clicks the star on the drawn on-screen row, unlike the rows() views, so the click
        // reaches the list's own view.
        voucherRow((ListView) list.findViewById(R.id.listView), title).findViewById(R.id.ivCollect).performClick();
        AppDriver.settle();
    }

    private static int starIcon(TicketListActivity list, String title) {
        View icon = voucherRow((ListView) list.findViewById(R.id.listView), title).findViewById(R.id.ivCollect);
        // getCreatedFromResId gives the drawable resource the star background came from, which is
        // compared with R.drawable ids.
        return Shadows.shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    /** The running vouchers by shop with the partner links; a star collects one and, after the confirm, removes it. */
    @Test
    public void vouchersByShopAreCollectedAndRemoved() throws Exception {
        TicketListActivity list = vouchers("13800000001", "123456");
        assertEquals(List.of("[老码头火锅(珠江新城店)]", "老码头火锅50元代金券", "[星光KTV(科技园店)]", "星光KTV欢唱券", "[粤香楼(北京路店)]", "粤香楼早茶20元券"),
                voucherList(list));
        // Not collected yet, so the star shows favorite_no.
        assertEquals(com.example.huihui.R.drawable.favorite_no, starIcon(list, "老码头火锅50元代金券"));
        star(list, "老码头火锅50元代金券");
        assertEquals("收藏成功", toast());
        // A favourite record now exists for member 10001 and voucher 6001.
        assertNotNull(fav("10001", "6001"));
        // Scrolling to another voucher and back redraws the row, so the star1 icon comes from the
        // list's data and not only from the clicked view.
        voucherRow((ListView) list.findViewById(R.id.listView), "粤香楼早茶20元券");
        assertEquals(com.example.huihui.R.drawable.star1, starIcon(list, "老码头火锅50元代金券"));
        star(list, "老码头火锅50元代金券");
        // In this dialog the negative button is the one that confirms the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertEquals("已取消收藏", toast());
        assertNull(fav("10001", "6001"));
        // The record is gone, and the redrawn star is back to favorite_no.
        assertEquals(com.example.huihui.R.drawable.favorite_no, starIcon(list, "老码头火锅50元代金券"));
    }

    /** A voucher all given out is refused. */
    @Test
    public void aVoucherAllGivenOutIsRefused() throws Exception {
        // A collection of voucher 6003 by member 10003 is stored first. With it in place, the
        // server refuses the first member's star on that voucher.
        records("voucherFavs").put(new JSONObject().put("memberId", "10003").put("VouchersID", "6003").put("KeyValue", "880160030003").put("Used", "0"));
        TicketListActivity list = vouchers("13800000001", "123456");
        star(list, "粤香楼早茶20元券");
        assertEquals("代金券已被领完", toast());
        assertNull(fav("10001", "6003"));
        // No record is stored for member 10001, and the star is unchanged.
        assertEquals(com.example.huihui.R.drawable.favorite_no, starIcon(list, "粤香楼早茶20元券"));
    }

    /**
     * The city picked on the voucher screen is kept: the map search finds no position for it (the screen says so),
     * and the screen shows that city's vouchers from then on.
     */
    @Test
    public void vouchersOfThePickedCity() throws Exception {
        TicketListActivity list = vouchers("13800000001", "123456");
        // The city row opens the city picker.
        SelectCity select = (SelectCity) tap(list, R.id.lvSelCity);
        ListView cities = (ListView) select.findViewById(R.id.listView);
        // As in the claim test, row 0 is skipped and every row whose getPhone is the city is
        // clicked.
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            if ("深圳".equals(((SortModel) cities.getAdapter().getItem(i)).getPhone())) {
                cities.performItemClick(null, i, i);
            }
        }
        AppDriver.returnResult(select, list);
        assertEquals("深圳券券", text(list, R.id.txtTitle));
        // The title follows the picked city, and the toast reports that no position was found for
        // it.
        assertEquals("定位失败，请重新选择城市", toast());
        TicketListActivity again = (TicketListActivity) fromTab(driver.tab(main, R.id.radio_native), R.id.ivType5);
        assertEquals("深圳券券", text(again, R.id.txtTitle));
        // Reopening from the home tab shows the same city and only its one shop's voucher, so the
        // choice was kept.
        assertEquals(List.of("[星光KTV(科技园店)]", "星光KTV欢唱券"), voucherList(again));
    }

    /** With no city kept, the voucher screen locates the phone: its city titles the screen and its vouchers are listed, also after a refresh. */
    @Test
    public void vouchersOfThePhonesCity() throws Exception {
        // The device position, and the address the geocoder gives for it, are set before the
        // screen opens, so locating yields that city.
        AppDriver.position(22.5410, 113.9520);
        DeviceGeocoder.add(22.5410, 113.9520, "广东省", "深圳市", "南山区", "科技园南区", "1号");
        TicketListActivity list = vouchers("13800000001", "123456");
        assertEquals("深圳券券", text(list, R.id.txtTitle));
        assertEquals(List.of("[星光KTV(科技园店)]", "星光KTV欢唱券"), voucherList(list));
        // onRefresh is called directly and then settled. The list must show the same city's
        // vouchers as before.
        list.onRefresh();
        AppDriver.settle();
        assertEquals(List.of("[星光KTV(科技园店)]", "星光KTV欢唱券"), voucherList(list));
    }

    private JSONObject fav(String memberId, String voucherId) throws JSONException {
        JSONArray favs = records("voucherFavs");
        for (int i = 0; i < favs.length(); i++) {
            JSONObject fav = favs.getJSONObject(i);
            // Matches member and voucher id together; getString throws JSONException if a record
            // lacks either field.
            if (fav.getString("memberId").equals(memberId) && fav.getString("VouchersID").equals(voucherId)) {
                return fav;
            }
        }
        return null;
    }

    /** A voucher's detail, with the member's code once collected. */
    @Test
    public void aVouchersDetailShowsTheCodeOnceCollected() throws Exception {
        TicketListActivity list = vouchers("13800000001", "123456");
        // Tapping lv_ticket in the drawn row opens the voucher's detail.
        voucherRow((ListView) list.findViewById(R.id.listView), "星光KTV欢唱券").findViewById(R.id.lv_ticket).performClick();
        AppDriver.settle();
        TicketDetailActivity detail = (TicketDetailActivity) driver.follow(list);
        assertEquals("星光KTV", text(detail, R.id.mctName));
        assertEquals("有效期：2026.01.01-2027.06.30", text(detail, R.id.ticketVaildDate));
        // A voucher the first member already holds shows its code and a scan image.
        assertEquals("880160020001", text(detail, R.id.ticketCode));
        assertNotNull(((ImageView) detail.findViewById(R.id.ticketScanCode)).getDrawable());

        voucherRow((ListView) list.findViewById(R.id.listView), "老码头火锅50元代金券").findViewById(R.id.lv_ticket).performClick();
        AppDriver.settle();
        TicketDetailActivity before = (TicketDetailActivity) driver.follow(list);
        // A voucher not yet collected shows an empty code.
        assertEquals("", text(before, R.id.ticketCode));
        star(list, "老码头火锅50元代金券");
        voucherRow((ListView) list.findViewById(R.id.listView), "老码头火锅50元代金券").findViewById(R.id.lv_ticket).performClick();
        AppDriver.settle();
        TicketDetailActivity after = (TicketDetailActivity) driver.follow(list);
        // After collecting, the detail shows the KeyValue the server stored in the new favourite.
        assertEquals(fav("10001", "6001").getString("KeyValue"), text(after, R.id.ticketCode));
    }

    private static List<String> myVoucherTitles(MyTicketListActivity mine) {
        List<String> titles = new ArrayList<String>();
        for (View row : rows(mine, R.id.listView_record)) {
            titles.add(text(row, R.id.ticketName));
        }
        return titles;
    }

    /** My collected and used vouchers; removing a collected one takes it off the list and the list behind. */
    @Test
    public void myCollectedAndUsedVouchers() throws Exception {
        TicketListActivity list = vouchers("13800000002", "654321");
        MyTicketListActivity mine = (MyTicketListActivity) tap(list, R.id.btnMyTicket);
        // The second member holds these two collected vouchers.
        assertEquals(List.of("老码头火锅50元代金券", "粤香楼早茶20元券"), myVoucherTitles(mine));
        ListView rows = (ListView) mine.findViewById(R.id.listView_record);
        // getChildAt past the headers is the first on-screen data row. Its star removes that
        // voucher once the negative button confirms.
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.ivCollect).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertEquals("已取消收藏", toast());
        assertNull(fav("10002", "6001"));
        // The record for member 10002 and voucher 6001 is gone, and the list drops the voucher.
        assertEquals(List.of("粤香楼早茶20元券"), myVoucherTitles(mine));
        ((RadioButton) mine.findViewById(R.id.radio_hasuse)).setChecked(true);
        AppDriver.settle();
        // The used tab shows no vouchers for this member.
        assertEquals(List.of(), myVoucherTitles(mine));
    }

    private MyPublishTicketList merchantVouchers() {
        // The share screen's voucher row, for the first account.
        return (MyPublishTicketList) tap(myShare("13800000001", "123456"), R.id.lv_myTicket);
    }

    /** Picks a date in the picker a date field opens. */
    private static void pickDate(PublishTicket form, int fieldId, int year, int month, int day) {
        // The date field reacts to a touch, and it opens an AlertDialog with year, month and day
        // NumberPickers.
        AppDriver.touchInWindow(form.findViewById(fieldId));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(day);
        // The values are set directly and confirmed with the positive button. The month is written
        // as picked, so 3 gives "-03-".
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    private List<String> memberSeesVouchers(String account, String password) {
        // Logs in again as the given account and lists the vouchers that account sees.
        return voucherList(vouchers(account, password));
    }

    /** A merchant publishes a voucher for a shop with its dates and counts; other members then see it. */
    @Test
    public void aMerchantPublishesAVoucherOthersThenSee() throws Exception {
        MyPublishTicketList mine = merchantVouchers();
        // Merchant 2001 has one published voucher so far.
        assertEquals(1, rows(mine, R.id.listView_record).size());
        PublishTicket form = (PublishTicket) tap(mine, R.id.btnPublish);
        fill(form, R.id.etTitle, "老码头火锅100元代金券");
        fill(form, R.id.etDetail, "满300元可用");
        pickDate(form, R.id.etVaildDateS, 2026, 1, 1);
        pickDate(form, R.id.etVaildDateE, 2027, 3, 31);
        // The end date field shows the picked values in year-month-day form.
        assertEquals("2027-03-31", text(form, R.id.etVaildDateE));
        pickShops(form, R.id.etShop, "老码头火锅(天河城店)");
        fill(form, R.id.etTotal, "50");
        fill(form, R.id.etEachNumber, "1");
        form.findViewById(R.id.btnPublish).performClick();
        AppDriver.settle();
        assertEquals("代金券发布成功", toast());
        assertTrue(form.isFinishing());
        JSONObject stored = find(records("vouchers"), "Title", "老码头火锅100元代金券");
        // The voucher is stored with the picked shop's id in ShopIds.
        assertEquals("[\"2102\"]", stored.getJSONArray("ShopIds").toString());
        AppDriver.comeBack(mine);
        assertEquals(2, rows(mine, R.id.listView_record).size());

        // The second member's list holds the new shop header and the new voucher.
        assertTrue(memberSeesVouchers("13800000002", "654321").containsAll(List.of("[老码头火锅(天河城店)]", "老码头火锅100元代金券")));
    }

    /** The voucher form asks for each field in turn, and the server refuses an end before the start. */
    @Test
    public void aVoucherNeedsItsFieldsAndValidDates() throws Exception {
        PublishTicket form = (PublishTicket) tap(merchantVouchers(), R.id.btnPublish);
        form.findViewById(R.id.btnPublish).performClick();
        // These toasts come without a settle, so they are checks the form makes before any
        // request.
        assertEquals("请填写券券标题", toast());
        fill(form, R.id.etTitle, "代金券");
        fill(form, R.id.etDetail, "说明");
        form.findViewById(R.id.btnPublish).performClick();
        assertEquals("请选择券券的生效时间", toast());
        pickDate(form, R.id.etVaildDateS, 2027, 1, 1);
        // The end date is picked before the start, and the form accepts it.
        pickDate(form, R.id.etVaildDateE, 2026, 1, 1);
        pickShops(form, R.id.etShop, "老码头火锅(天河城店)");
        form.findViewById(R.id.btnPublish).performClick();
        // With the dates and the shop set, the next missing field reported is the total.
        assertEquals("请填写券券可以使用的总份数", toast());
        fill(form, R.id.etTotal, "50");
        fill(form, R.id.etEachNumber, "1");
        form.findViewById(R.id.btnPublish).performClick();
        AppDriver.settle();
        // The server refuses the reversed dates.
        assertEquals("有效期不正确", toast());
        assertFalse(form.isFinishing());
        // The form stays open and vouchers still holds 3 records.
        assertEquals(3, records("vouchers").length());
    }

    /** A merchant edits its voucher and then deletes it: members no longer see it. */
    @Test
    public void aMerchantEditsAndDeletesItsVoucher() throws Exception {
        // Row 1 opens the merchant's voucher 6001 in its form.
        PublishTicket edit = (PublishTicket) row(merchantVouchers(), R.id.listView_record, 1);
        assertEquals("老码头火锅50元代金券", text(edit, R.id.etTitle));
        assertEquals("老码头火锅(珠江新城店)", text(edit, R.id.etShop));
        fill(edit, R.id.etTitle, "老码头火锅60元代金券");
        edit.findViewById(R.id.btnPublish).performClick();
        AppDriver.settle();
        assertEquals("代金券修改成功", toast());
        assertEquals("老码头火锅60元代金券", find(records("vouchers"), "VouchersID", "6001").getString("Title"));
        // The stored title changes, and the second member sees the new title.
        assertTrue(memberSeesVouchers("13800000002", "654321").contains("老码头火锅60元代金券"));

        PublishTicket delete = (PublishTicket) row(merchantVouchers(), R.id.listView_record, 1);
        // Reopened, the form's submit button reads delete, and tapping it removes voucher 6001.
        assertEquals("删除", text(delete, R.id.btnSubmit));
        delete.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("代金券已删除", toast());
        assertTrue(delete.isFinishing());
        assertNull(find(records("vouchers"), "VouchersID", "6001"));
        // The second member's list no longer has the voucher.
        assertFalse(memberSeesVouchers("13800000002", "654321").contains("老码头火锅60元代金券"));
    }
}
