/*
 * Drives the app's buying screens end to end against an in-process server whose JSON data the
 * tests both read and change. Each test reaches a screen through AppDriver (login, city pick,
 * tabs, and taps followed to the activity they start) and then acts on views as a member would. It
 * checks the toast or text the app shows and the records the server keeps: carts, orders,
 * balances, stock, tokens and posts. A new server starts before every test and stops after it, and
 * the static state the app keeps beyond one test is reset there. After any click whose work runs
 * on a background task or the main looper, a test must call AppDriver.settle (directly or through
 * tap, check or touch) before it checks the result.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.ui.DianpingOrder;
import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.ui.DianpingBuyActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MyCardDetail;
import com.example.huihui.ui.MyVipGoods;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.ui.MerchantBuyNow;
import com.example.huihui.ui.MerchantBuyPay;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MyOrders;
import com.example.huihui.ui.PanicBuyGoodsDetail;
import com.example.huihui.ui.PanicBuyingGoods;
import com.example.huihui.ui.PanicBuyingNow;
import com.example.huihui.ui.PayOrder;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SelectPayType;
import com.example.huihui.ui.ShareHuihuiSpace;
import com.example.huihui.ui.ShopCar;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StandInServer;

/**
 * The buying jobs: the cart, buying one item now, paying orders, my orders,
 * flash sales, VIP-card goods, the deal page and the agent fee, from a goods detail, the cart, the
 * home tab or the Me tab, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Assigned in startServer before every test; data() hands back the server's JSON, which tests
     * change in place to set up a case (a balance, a stock, a sale window), and the app then sees
     * the change.
     */
    private StandInServer server;
    /**
     * JUnit makes a new instance of the class for each test method, so the screens this driver
     * lists never carry over from one test to the next.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        // The server stops first; the city database singleton is then dropped so the next test's
        // app opens its own database instead of inheriting this one's search history and city.
        server.stop();
        AppDriver.forgetCityDatabase();
        // the deal test's sort pick stays in this static, which outlives the test's app
        RootCategoryAdapter.selectedPosition = 0;
    }

    // ---- the way in ------------------------------------------------------------------------------

    private MerchantGoodsDetail goods(String account, String password, String city, String word, String name) {
        // Fails with an AssertionError when no search result has a ServiceName exactly equal to
        // name.
        return driver.goodsDetail(account, password, city, word, name);
    }

    /** A screen the Me tab's row opens. */
    private Activity fromMe(int rowId) {
        // This is the MainActivity opened during login, so every caller must log in first;
        // otherwise it is null and tab fails on it.
        MainActivity main = driver.screen(MainActivity.class);
        Activity me = driver.tab(main, R.id.radio_me);
        // A Me-tab row starts its screen through the tab's host activity; tap handles that case.
        return tap(me, me.findViewById(rowId));
    }

    /** Taps a view and follows what the app opens, from the screen or from its parent (a tab's host). */
    private Activity tap(Activity screen, View view) {
        // performClick runs the view's listener at once; settle then lets any server call the
        // listener made answer before follow looks for started activities.
        view.performClick();
        AppDriver.settle();
        Activity next = driver.follow(screen);
        // An activity embedded in a tab has its started intent recorded on its parent. So when
        // following from the screen itself finds nothing new (next == screen), the parent is
        // followed instead. Example: a Me-tab row leaves the Me screen with nothing started, and
        // MainActivity holds the intent.
        return next == screen && screen.getParent() != null ? driver.follow(screen.getParent()) : next;
    }

    /**
     * The id must be in this screen's own views; findViewById returns null otherwise and tap fails
     * on it.
     */
    private Activity tap(Activity screen, int viewId) {
        return tap(screen, screen.findViewById(viewId));
    }

    /** Taps the row of a list whose JSON field has the value and follows the screen it opens. */
    private Activity tapRow(Activity screen, int listId, String field, String value) {
        ListView list = (ListView) screen.findViewById(listId);
        int position = position(list, field, value);
        // This goes through the list's OnItemClickListener, with a newly bound row passed as the
        // clicked view; tap(View) instead needs a listener on the view itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.settle();
        // This follows only from the screen, never from its parent, so it suits lists on screens
        // that are not tab contents.
        return driver.follow(screen);
    }

    /** The list position of the JSON row whose field has the value. */
    private static int position(ListView list, String field, String value) {
        // Items that are not a JSONObject are skipped. The first match in adapter order wins, so
        // when two rows share the value, the lower position is returned.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof JSONObject && value.equals(((JSONObject) item).optString(field))) {
                return i;
            }
        }
        throw new AssertionError("no row " + value);
    }

    /** A view of one row of a list, bound as the list binds it. */
    private static View row(ListView list, String field, String value, int viewId) {
        int position = position(list, field, value);
        // getView with a null convertView binds a new row that is not attached to the list. Clicks
        // on its views still run the adapter's listeners, but it is not the row shown on screen;
        // shownRow returns that one.
        return list.getAdapter().getView(position, null, list).findViewById(viewId);
    }

    /** The row of a goods item as the list itself shows it. */
    private static View shownRow(ListView list, String goodsId) {
        // A ListView holds child views only for visible rows, indexed from the first visible
        // position. Example: with position 2 scrolled to the top, goods at position 3 is child 1.
        // A row scrolled out of sight has no child.
        return list.getChildAt(position(list, "ServiceId", goodsId) - list.getFirstVisiblePosition());
    }

    private static int rows(ListView list) {
        // Only JSONObject items count, so any other item the adapter serves is left out of the row
        // count.
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += list.getAdapter().getItem(i) instanceof JSONObject ? 1 : 0;
        }
        return rows;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void fill(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void check(Activity screen, int id) {
        ((CheckBox) screen.findViewById(id)).setChecked(true);
        // setChecked fires the box's change listener; settle lets whatever the listener starts
        // finish before the test reads the page.
        AppDriver.settle();
    }

    private static String toast() {
        // This is the latest toast shown in the test's app. A check that follows an action which
        // shows no toast therefore reads an earlier toast.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- what the server keeps -------------------------------------------------------------------

    private JSONArray buy(String kind) throws JSONException {
        // The named array under the server's buy object (carts, orders, panicBuys, panicOrders).
        // Appending to it or changing a record in it changes what the server serves.
        return server.data().getJSONObject("buy").getJSONArray(kind);
    }

    private static JSONObject record(JSONArray list, String field, String value) throws JSONException {
        // Compares the field, read as a string, with the value and returns the first record that
        // matches, or null; callers that chain a getter onto the result throw when no record
        // matches.
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject cartRow(String memberId, String goodsId) throws JSONException {
        // Both member and goods must match; getString throws if a cart row lacks either field. A
        // null result means the row is gone, as happens after checkout or delete.
        JSONArray carts = buy("carts");
        for (int i = 0; i < carts.length(); i++) {
            JSONObject row = carts.getJSONObject(i);
            if (row.getString("memberId").equals(memberId) && row.getString("ServiceId").equals(goodsId)) {
                return row;
            }
        }
        return null;
    }

    private JSONObject lastOrder() throws JSONException {
        JSONArray orders = buy("orders");
        // The most recently appended order; on an empty list the index is -1 and getJSONObject
        // throws. Tests keep this object and read its Status again after paying.
        return orders.getJSONObject(orders.length() - 1);
    }

    private double balance(String memberId) throws JSONException {
        // Reads the member's balance as a double; if no member has that id, record returns null
        // and the call fails.
        return record(server.data().getJSONArray("members"), "memberId", memberId).getDouble("balance");
    }

    private int stock(String goodsId) throws JSONException {
        // Stock is read from the merchant's goods list by ServiceId, as an int.
        return record(server.data().getJSONObject("merchant").getJSONArray("goods"), "ServiceId", goodsId).getInt("Stock");
    }

    // ---- the cart, checking out and paying -------------------------------------------------------

    @Test
    public void cartFromAGoodsDetailChangedCheckedOutAndPaidWithTheWallet() throws Exception {
        MerchantGoodsDetail detail = goods("13800000001", "123456", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）");
        detail.findViewById(R.id.btnBuyCar).performClick();
        AppDriver.settle();
        // There is no server check yet; the toast alone confirms the first add.
        assertEquals("恭喜您，添加到购物车成功！", toast());
        detail.findViewById(R.id.btnBuyCar).performClick();
        AppDriver.settle();
        // Adding the same goods a second time raises the existing row's Amount to 2, and the list
        // below still shows one row.
        assertEquals(2, cartRow("10001", "3001").getInt("Amount"));

        ShopCar cart = (ShopCar) fromMe(R.id.lv_myShopCar);
        ListView list = (ListView) cart.findViewById(R.id.listView_record);
        assertEquals(1, rows(list));
        ((CheckBox) row(list, "ServiceId", "3001", R.id.checkBox_select)).setChecked(true);
        // The ticked row at Amount 2 totals 256.00, which makes 128.00 a unit; the 128.00 second
        // checkout in aSecondCheckoutPaysOnlyItsOwnGoods agrees.
        assertEquals("256.00", text(cart, R.id.price_sum));
        // Plus and minus each write the new Amount to the server: 2 goes to 3, then back to 2.
        row(list, "ServiceId", "3001", R.id.num_plus).performClick();
        AppDriver.settle();
        assertEquals(3, cartRow("10001", "3001").getInt("Amount"));
        row(list, "ServiceId", "3001", R.id.num_minus).performClick();
        AppDriver.settle();
        assertEquals(2, cartRow("10001", "3001").getInt("Amount"));

        cart.findViewById(R.id.btnJiesuan).performClick();
        // There is no settle: the refusal toast is read straight after the click. The row is
        // ticked again below because nothing stayed ticked after the amount changes.
        assertEquals("请选择商品", toast());
        ((CheckBox) row(list, "ServiceId", "3001", R.id.checkBox_select)).setChecked(true);
        PayOrder pay = (PayOrder) tap(cart, R.id.btnJiesuan);
        // Checkout creates one unpaid order for the ticked row with its Amount of 2 and removes
        // the row from the cart before the pay page shows.
        JSONObject order = lastOrder();
        assertEquals("ToBePaid", order.getString("Status"));
        assertEquals(2, order.getInt("Amount"));
        assertNull(cartRow("10001", "3001"));
        assertEquals("￥256.00", text(pay, R.id.price_sum));
        assertEquals("诲诲余额:500.00", text(pay, R.id.balance));

        check(pay, R.id.checkBox_huihui);
        fill(pay, R.id.input_pay_password, "888888");
        pay.findViewById(R.id.btnPay).performClick();
        AppDriver.settle();
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("HasBeenPaid", order.getString("Status"));
        // The wallet pays 256.00 out of 500.00, leaving 244.00, and the stock falls by the Amount
        // of 2 to 48.
        assertEquals(244.0, balance("10001"), 0.001);
        assertEquals(48, stock("3001"));
    }

    /** The checked total follows the rows the list shows ticked when a changed amount or a deletion reloads the cart; both rows of a two-goods cart take a touch on 增加. */
    @Test
    public void cartTotalFollowsTheTickedRowsAfterAReload() throws Exception {
        goods("13800000002", "654321", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）").findViewById(R.id.btnBuyCar).performClick();
        AppDriver.settle();
        ShopCar cart = (ShopCar) fromMe(R.id.lv_myShopCar);
        ListView list = (ListView) cart.findViewById(R.id.listView_record);
        ((CheckBox) shownRow(list, "3003").findViewById(R.id.checkBox_select)).setChecked(true);
        assertEquals("176.00", text(cart, R.id.price_sum));
        // touch sends a down and an up to the window instead of calling performClick, so the +
        // button is reached the way a finger reaches it. The cart reloads with nothing ticked,
        // which leaves a total of 0.00.
        AppDriver.touch(shownRow(list, "3003").findViewById(R.id.num_plus));
        assertEquals("0.00", text(cart, R.id.price_sum));
        AppDriver.touch(shownRow(list, "3001").findViewById(R.id.num_plus));
        // An Amount of 2 after one press means this member's 3001 row started at 1.
        assertEquals(2, cartRow("10002", "3001").getInt("Amount"));
        ((CheckBox) shownRow(list, "3003").findViewById(R.id.checkBox_select)).setChecked(true);
        // 3003 ticked alone now totals 264.00: one more unit on top of 176.00, so 88.00 a unit.
        assertEquals("264.00", text(cart, R.id.price_sum));
        // Delete removes the ticked 3003 row from the server's cart, and the reload leaves nothing
        // ticked, so the total falls to 0.00.
        cart.findViewById(R.id.btnDelete).performClick();
        AppDriver.settle();
        assertNull(cartRow("10002", "3003"));
        assertEquals("0.00", text(cart, R.id.price_sum));
    }

    /** Back from the pay page without paying, a second checkout pays only the goods it took, not the first checkout's too. */
    @Test
    public void aSecondCheckoutPaysOnlyItsOwnGoods() throws Exception {
        // Member 10002 gets a 3001 row of Amount 1 beside the 3003 row, so the two goods can be
        // checked out one after the other.
        buy("carts").put(new JSONObject().put("ShopCarId", "803001").put("memberId", "10002").put("ServiceId", "3001").put("Amount", 1));
        driver.login("13800000002", "654321");
        ShopCar cart = (ShopCar) fromMe(R.id.lv_myShopCar);
        ListView list = (ListView) cart.findViewById(R.id.listView_record);
        ((CheckBox) shownRow(list, "3003").findViewById(R.id.checkBox_select)).setChecked(true);
        PayOrder first = (PayOrder) tap(cart, R.id.btnJiesuan);
        assertEquals("￥176.00", text(first, R.id.price_sum));
        // The cart is paused and stopped before the pay page goes back, then restarted and resumed
        // afterwards, the same lifecycle a phone gives the screen behind the pay page. Whatever
        // the cart does on resume therefore runs before the second checkout.
        AppDriver.leave(cart);
        first.onBackPressed();
        AppDriver.comeBack(cart);

        ((CheckBox) shownRow(list, "3001").findViewById(R.id.checkBox_select)).setChecked(true);
        PayOrder second = (PayOrder) tap(cart, R.id.btnJiesuan);
        // 128.00 is 3001 at Amount 1 alone; if the first checkout were carried over, another
        // 176.00 would be added.
        assertEquals("￥128.00", text(second, R.id.price_sum));
    }

    /** In a cart of more goods than the screen shows, a ticked row keeps its tick and its amount in the total when the member scrolls it out of sight and back. */
    @Test
    public void aTickedRowScrolledOutOfSightStaysInTheTotal() throws Exception {
        // with the seed's 早茶, four goods, the fourth only in 深圳
        for (String goodsId : new String[] { "3001", "3002", "3004" }) {
            // Each ShopCarId is "80" followed by the goods id, e.g. 803001, so each added row has
            // its own id.
            buy("carts").put(new JSONObject().put("ShopCarId", "80" + goodsId).put("memberId", "10002").put("ServiceId", goodsId).put("Amount", 1));
        }
        driver.login("13800000002", "654321");
        ShopCar cart = (ShopCar) fromMe(R.id.lv_myShopCar);
        ListView list = (ListView) cart.findViewById(R.id.listView_record);
        // The tap lands on the checkbox itself, on screen, so the box toggles as a finger would
        // toggle it.
        AppDriver.touch(shownRow(list, "3003").findViewById(R.id.checkBox_select));
        assertEquals("176.00", text(cart, R.id.price_sum));
        // A drag up by the list's full height scrolls the 3003 row out of sight; the total must
        // still be 176.00 while the row is gone.
        AppDriver.drag(list, 0, -list.getHeight());
        assertEquals("176.00", text(cart, R.id.price_sum));
        AppDriver.drag(list, 0, list.getHeight());
        // After the drag back, shownRow finds the row bound again, and its box must show the tick
        // once more.
        assertTrue(((CheckBox) shownRow(list, "3003").findViewById(R.id.checkBox_select)).isChecked());
    }

    // ---- buying one item now ---------------------------------------------------------------------

    /** The buy form of a goods detail's "立即购买" (after the sale check). */
    private MerchantBuyNow buyNow(MerchantGoodsDetail detail) {
        // tap follows from the detail only once the sale check has answered. A refused sale starts
        // nothing, so the cast to MerchantBuyNow fails.
        return (MerchantBuyNow) tap(detail, R.id.btnBuyNow);
    }

    @Test
    public void buyingOneItemNowWithItsDeliveryAddressAndTheWallet() throws Exception {
        MerchantBuyNow form = buyNow(goods("13800000001", "123456", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）"));
        assertEquals("张惠", text(form, R.id.txtName));
        assertEquals("广东省广州市天河区天河路385号太古汇1座1201室", text(form, R.id.txtAddress));
        form.findViewById(R.id.num_plus).performClick();
        // Plus updates the total without a settle: 2 × 128 = 256, shown with one decimal place.
        assertEquals("￥256.0", text(form, R.id.priceSum));

        MerchantBuyPay pay = (MerchantBuyPay) tap(form, R.id.btnSubmit);
        // Submitting records the order on the server, carrying the goods, the Amount of 2 and the
        // delivery address shown on the form, and finishes the form.
        assertTrue(form.isFinishing());
        JSONObject order = lastOrder();
        assertEquals("3001", order.getString("ServiceId"));
        assertEquals(2, order.getInt("Amount"));
        assertEquals("广东省广州市天河区天河路385号太古汇1座1201室", order.getString("LinkAddress"));
        assertEquals("余额:500.00", text(pay, R.id.memberBalance));

        pay.findViewById(R.id.btnSubmit).performClick();
        // The pay page checks in order: a pay type, then a password, then the server. Only the
        // last of these needs a settle before the toast is read.
        assertEquals("请选择支付方式", toast());
        check(pay, R.id.checkBox_huihui);
        pay.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入支付密码", toast());
        fill(pay, R.id.input_pay_password, "888888");
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("HasBeenPaid", order.getString("Status"));
        assertEquals(244.0, balance("10001"), 0.001);
        // The same arithmetic as the cart payment: 500 − 256 = 244, and the stock goes from 50 to
        // 48.
        assertEquals(48, stock("3001"));
    }

    @Test
    public void buyNowRefusesSoldOutOffShelfAndEndedGoods() throws Exception {
        // The data already has goods 3006 sold out. The test then edits the same record to reach
        // the off-shelf and not-on-sale refusals in turn.
        MerchantGoodsDetail soldOut = goods("13800000002", "654321", "深圳", "KTV", "星光KTV大包欢唱4小时（周末档）");
        soldOut.findViewById(R.id.btnBuyNow).performClick();
        AppDriver.settle();
        assertEquals("服务资源已售完", toast());
        assertNull(Shadows.shadowOf(soldOut).peekNextStartedActivity());

        JSONObject goods = record(server.data().getJSONObject("merchant").getJSONArray("goods"), "ServiceId", "3006");
        // Stock is restored while the status is set to OffShelf, so the status is now the only
        // reason to refuse.
        goods.put("Stock", 5).put("Status", "OffShelf");
        soldOut.findViewById(R.id.btnBuyNow).performClick();
        AppDriver.settle();
        assertEquals("服务资源已下架", toast());
        // Back on sale, but with a SaleEnd the app treats as over, so the refusal changes to not
        // on sale.
        goods.put("Status", "OnSale").put("SaleEnd", "2024-06-30 23:59:59");
        soldOut.findViewById(R.id.btnBuyNow).performClick();
        AppDriver.settle();
        assertEquals("服务资源不在销售中", toast());
        assertNull(Shadows.shadowOf(soldOut).peekNextStartedActivity());
        // No refusal adds an order; the count stays at the three orders the data holds at the
        // start.
        assertEquals(3, buy("orders").length());
    }

    @Test
    public void payingTheOrderRefusesAWrongPasswordAndTooLittleMoneyAndOutsidePaymentsStayUnpaid() throws Exception {
        MerchantBuyNow form = buyNow(goods("13800000003", "111111", "深圳", "KTV", "星光KTV小包欢唱3小时"));
        // For this member the delivery-address block is hidden (GONE).
        assertEquals(View.GONE, form.findViewById(R.id.lv_address).getVisibility());
        MerchantBuyPay pay = (MerchantBuyPay) tap(form, R.id.btnSubmit);
        JSONObject order = lastOrder();
        assertEquals("余额:0.00", text(pay, R.id.memberBalance));

        check(pay, R.id.checkBox_huihui);
        fill(pay, R.id.input_pay_password, "111111");
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Too little money brings up a dialog offering a top-up, not a toast; the dialog is read
        // through its shadow.
        assertEquals("您的账户余额不足，是否立即充值", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // The recharge intent is taken without following it, so the test stays on the pay page; it
        // carries the member's real-name status.
        Intent recharge = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals("com.example.huihui.ui.RechargeType", recharge.getComponent().getClassName());
        assertEquals("NotCertified", recharge.getStringExtra("realAuStatus"));

        // With 150.00 the balance no longer refuses the order, so a wrong password is the next
        // thing the server rejects.
        record(server.data().getJSONArray("members"), "memberId", "10003").put("balance", 150.0);
        fill(pay, R.id.input_pay_password, "123123");
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付密码错误", toast());

        // Both outside payment ways are refused here. The page stays open, the order stays
        // ToBePaid and the balance is untouched.
        check(pay, R.id.checkBox_yinlian);
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("交易失败!", toast());
        check(pay, R.id.checkBox_weixin);
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("没有安装微信，不能用微信支付", toast());
        assertFalse(pay.isFinishing());
        assertEquals("ToBePaid", order.getString("Status"));
        assertEquals(150.0, balance("10003"), 0.001);
    }

    // ---- my orders, paying and cancelling them --------------------------------------------------

    /** Me tab -> 我的订单 -> 商户订单: the unpaid tab first. */
    private MyOrders myOrders() {
        // The Me row opens the order-type screen, and its merchant button opens MyOrders on the
        // unpaid tab.
        Activity types = fromMe(R.id.lv_myOrder);
        return (MyOrders) tap(types, R.id.btnMerchantOrder);
    }

    @Test
    public void myOrdersByTabPaidFromTheListAndOpeningTheGoods() throws Exception {
        driver.login("13800000001", "123456");
        MyOrders orders = myOrders();
        ListView list = (ListView) orders.findViewById(R.id.listView_record);
        // Order 8101 is this member's only unpaid order.
        assertEquals(1, rows(list));
        assertEquals("老码头火锅四人套餐", ((TextView) row(list, "OrderId", "8101", R.id.goodsName)).getText().toString());

        // The pay button of the row, not a click on the row, opens PayOrder for that order.
        PayOrder pay = (PayOrder) tap(orders, row(list, "OrderId", "8101", R.id.btnPay));
        assertEquals("￥238.00", text(pay, R.id.price_sum));
        assertEquals("238分", text(pay, R.id.get_grade));
        check(pay, R.id.checkBox_huihui);
        fill(pay, R.id.input_pay_password, "888888");
        pay.findViewById(R.id.btnPay).performClick();
        AppDriver.settle();
        assertEquals("支付成功", toast());
        // 500 − 238 = 262 left in the wallet.
        assertEquals(262.0, balance("10001"), 0.001);
        assertEquals("HasBeenPaid", record(buy("orders"), "OrderId", "8101").getString("Status"));
        // Resuming the list must reload it without the now paid order for the count to be 0.
        AppDriver.comeBack(orders);
        assertEquals(0, rows(list));

        ((android.widget.RadioButton) orders.findViewById(R.id.radio_has_pay)).setChecked(true);
        AppDriver.settle();
        assertEquals(2, rows(list));
        assertEquals("已使用", ((TextView) row(list, "OrderId", "8102", R.id.is_use)).getText().toString());
        // A paid row opens the goods detail of what it bought.
        Activity goods = tapRow(orders, R.id.listView_record, "OrderId", "8102");
        assertTrue(goods instanceof MerchantGoodsDetail);
        assertEquals("双人早茶", text(goods, R.id.goodsName));
    }

    @Test
    public void anUnpaidOrderRefusedForTooLittleMoneyIsCancelled() throws Exception {
        driver.login("13800000003", "111111");
        MyOrders orders = myOrders();
        ListView list = (ListView) orders.findViewById(R.id.listView_record);
        PayOrder pay = (PayOrder) tap(orders, row(list, "OrderId", "8103", R.id.btnPay));
        pay.findViewById(R.id.btnPay).performClick();
        assertEquals("请选择支付方式", toast());
        check(pay, R.id.checkBox_huihui);
        pay.findViewById(R.id.btnPay).performClick();
        assertEquals("请输入支付密码", toast());
        fill(pay, R.id.input_pay_password, "111111");
        pay.findViewById(R.id.btnPay).performClick();
        AppDriver.settle();
        // Here too little money gives a toast, where the buy-now pay page showed a top-up dialog.
        assertEquals("余额不足，请先充值", toast());
        check(pay, R.id.checkBox_yinlian);
        pay.findViewById(R.id.btnPay).performClick();
        AppDriver.settle();
        assertEquals("交易失败!", toast());
        assertFalse(pay.isFinishing());

        // The cancel button of a row bound off screen still calls the server. Afterwards the list
        // is empty and its no-orders text shows.
        row(list, "OrderId", "8103", R.id.btnCancel).performClick();
        AppDriver.settle();
        assertEquals("订单已取消", toast());
        assertEquals("Cancelled", record(buy("orders"), "OrderId", "8103").getString("Status"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.txt_notran).getVisibility());
        // Nothing was paid, so cancelling leaves the balance at 0.00.
        assertEquals(0.0, balance("10003"), 0.001);
    }

    @Test
    public void dianpingOrdersServicePopupDialsTheServiceNumber() {
        driver.login("13800000002", "654321");
        Activity types = fromMe(R.id.lv_myOrder);
        DianpingOrder dianping = (DianpingOrder) tap(types, R.id.btnDianpingOrder);
        dianping.findViewById(R.id.btnService).performClick();
        // The service popup is read as the application's latest popup window.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnTel).performClick();
        AppDriver.settle();
        // The dial intent names no component, so it is read directly rather than followed.
        Intent dial = Shadows.shadowOf(dianping).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
    }

    // ---- flash sales ---------------------------------------------------------------------------

    /**
     * A platform banner of the home tab in 广州 (the home area's MerchantIndexList_2 "wisdoms"), tapped: the first opens
     * one flash sale (Type "GoodsInfo"), the second the list of them (Type "ListInfo").
     */
    private Activity platformBanner(String account, String password, int index) {
        NativeActivity home = driver.home(account, password, "广州");
        // thumbViews is a private list on the home activity; index 0 is the single-sale banner and
        // index 1 the list banner.
        java.util.List<View> banners = ReflectionHelpers.getField(home, "thumbViews");
        return tap(home, banners.get(index));
    }

    private PanicBuyingGoods flashSales(String account, String password) {
        return (PanicBuyingGoods) platformBanner(account, password, 1);
    }

    private JSONObject tokens(String memberId) throws JSONException {
        // Invite tokens per member, kept under login.tokens; the noUsed count is held as a string.
        return record(server.data().getJSONObject("login").getJSONArray("tokens"), "memberId", memberId);
    }

    @Test
    public void flashSaleListWithItsCountdownsBoughtWithTheWallet() throws Exception {
        PanicBuyingGoods sales = flashSales("13800000001", "123456");
        ListView list = (ListView) sales.findViewById(R.id.listView_record);
        assertEquals(3, rows(list));
        // 5 is the number already sold; it becomes 6 after this purchase.
        assertEquals("5/20", ((TextView) row(list, "PanicBuyGoodID", "7001", R.id.goodsNum)).getText().toString());
        assertTrue(row(list, "PanicBuyGoodID", "7001", R.id.btnPanicBuying).isEnabled());
        assertEquals(View.VISIBLE, row(list, "PanicBuyGoodID", "7001", R.id.endTime).getVisibility());
        // 7002 has not started: its buy button is disabled and shows a start countdown instead of
        // an end one.
        assertFalse(row(list, "PanicBuyGoodID", "7002", R.id.btnPanicBuying).isEnabled());
        assertEquals(View.VISIBLE, row(list, "PanicBuyGoodID", "7002", R.id.startTime).getVisibility());

        PanicBuyingNow buy = (PanicBuyingNow) tap(sales, row(list, "PanicBuyGoodID", "7001", R.id.btnPanicBuying));
        assertEquals("老码头火锅双人套餐限时抢", text(buy, R.id.goodsName));
        assertEquals("59", text(buy, R.id.priceSum));
        // Price 59 and a token cost of 10 are shown before payment.
        assertEquals("10", text(buy, R.id.tokenNum));
        buy.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择支付方式", toast());
        check(buy, R.id.checkBox_huihui);
        fill(buy, R.id.input_pay_password, "888888");
        buy.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("抢购成功", toast());
        assertTrue(buy.isFinishing());
        // 500 − 59 = 441 in the wallet, and the tokens fall by 10 to 110.
        assertEquals(441.0, balance("10001"), 0.001);
        assertEquals("110", tokens("10001").getString("noUsed"));
        assertEquals(6, record(buy("panicBuys"), "PanicBuyGoodID", "7001").getInt("BuyedQuantity"));
        // The purchase is recorded as one flash-sale order and raises 7001's BuyedQuantity.
        assertEquals(1, buy("panicOrders").length());
    }

    @Test
    public void flashSaleDetailFromItsBannerWithItsShopSharedIntoSpace() throws Exception {
        PanicBuyGoodsDetail detail = (PanicBuyGoodsDetail) platformBanner("13800000001", "123456", 0);
        assertEquals("老码头火锅双人套餐限时抢", text(detail, R.id.goodsName));
        assertEquals("59.00", text(detail, R.id.price_now));
        assertEquals("5人已购买", text(detail, R.id.soldNum));
        assertEquals("老码头火锅(珠江新城店)", text(detail, R.id.shopName));
        assertEquals("咨询电话:02038880001", text(detail, R.id.askTel));

        detail.findViewById(R.id.btnCall).performClick();
        // The call button asks first; only the positive button starts the dial intent.
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("tel:02038880001", Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.lv_shopAddress).performClick();
        // The address row starts a geo: intent at once, with the shop's coordinates and no dialog.
        assertEquals("geo:23.1195,113.3245", Shadows.shadowOf(detail).getNextStartedActivity().getDataString());

        // the in-app circle share writes a post into space
        detail.findViewById(R.id.btnShare).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_huihuifriend).performClick();
        // The in-app circle choice opens the share screen, which is reached by following from the
        // detail.
        ShareHuihuiSpace share = (ShareHuihuiSpace) driver.follow(detail);
        ((EditText) share.findViewById(R.id.etSaySome)).setText("火锅秒杀，手慢无");
        share.findViewById(R.id.btnShare).performClick();
        AppDriver.settle();
        assertEquals("分享成功", toast());
        JSONArray posts = server.data().getJSONObject("space").getJSONArray("posts");
        JSONObject post = posts.getJSONObject(posts.length() - 1);
        assertEquals("火锅秒杀，手慢无", post.getString("Contents"));
        // The post links back to the sale's own page by its id 7001.
        assertTrue(post.toString().contains("PanicBuying_detail.aspx?id=7001"));
    }

    @Test
    public void flashSalesRefuseNotStartedEndedSoldOutAndTooFewTokens() throws Exception {
        PanicBuyingGoods sales = flashSales("13800000003", "111111");
        ListView list = (ListView) sales.findViewById(R.id.listView_record);
        // Member 10003 has too few tokens for 7001, and 7003 is sold out; both refusals come from
        // the list's buy buttons, before any buy screen opens.
        row(list, "PanicBuyGoodID", "7001", R.id.btnPanicBuying).performClick();
        AppDriver.settle();
        assertEquals("您的邀请令牌不足，可邀请好友获得令牌！", toast());
        row(list, "PanicBuyGoodID", "7003", R.id.btnPanicBuying).performClick();
        AppDriver.settle();
        assertEquals("商品已被抢光，请等待下次抢购活动！", toast());

        // A tap on the 7002 row opens only its detail, and buying from there is refused because
        // the sale has not started.
        PanicBuyGoodsDetail notStarted = (PanicBuyGoodsDetail) tapRow(sales, R.id.listView_record, "PanicBuyGoodID", "7002");
        notStarted.findViewById(R.id.btnBuyNow).performClick();
        AppDriver.settle();
        assertEquals("请在活动进行时间内抢购！", toast());
        // Moving 7002's window to a span already over turns the refusal into the ended one.
        record(buy("panicBuys"), "PanicBuyGoodID", "7002").put("PanicBuyDateTimeS", "2024-01-01 10:00:00")
                .put("PanicBuyDateTimeE", "2024-01-07 22:00:00");
        notStarted.findViewById(R.id.btnBuyNow).performClick();
        AppDriver.settle();
        assertEquals("商品抢购时间已结束,请等待下次抢购！", toast());
        assertNull(Shadows.shadowOf(notStarted).peekNextStartedActivity());
        assertEquals(0, buy("panicOrders").length());
    }

    @Test
    public void flashSalePaymentRefusesTooLittleMoneyAndAWrongPassword() throws Exception {
        // 45 tokens cover the cost of 10 for 7001, so the token check passes and payment is what
        // gets tested.
        tokens("10002").put("noUsed", "45");
        PanicBuyingGoods sales = flashSales("13800000002", "654321");
        ListView list = (ListView) sales.findViewById(R.id.listView_record);
        PanicBuyingNow buy = (PanicBuyingNow) tap(sales, row(list, "PanicBuyGoodID", "7001", R.id.btnPanicBuying));
        check(buy, R.id.checkBox_huihui);
        fill(buy, R.id.input_pay_password, "000000");
        buy.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付密码错误", toast());
        // A balance of 20 is below the price of 59, so the wallet now asks for a top-up instead of
        // checking the password.
        record(server.data().getJSONArray("members"), "memberId", "10002").put("balance", 20.0);
        buy.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("您的账户余额不足，是否立即充值", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        check(buy, R.id.checkBox_yinlian);
        buy.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("交易失败!", toast());
        // No refusal takes money, tokens or stock: the balance, the token count and the order list
        // are all unchanged.
        assertEquals(20.0, balance("10002"), 0.001);
        assertEquals("45", tokens("10002").getString("noUsed"));
        assertEquals(0, buy("panicOrders").length());
    }

    // ---- my VIP-card goods at a merchant -----------------------------------------------------------

    /**
     * Me → 会员卡 → member 10001's card of 粤香楼 (pinned, so the list's first row), a merchant with the cloud menu
     * (IsSelectSeat "1").
     */
    private MyCardDetail cardDetail() {
        driver.login("13800000001", "123456");
        Activity cards = fromMe(R.id.lv_myVIPCard);
        ((ListView) cards.findViewById(R.id.listView_record)).performItemClick(null, 1, 1);
        AppDriver.settle();
        return (MyCardDetail) driver.follow(cards);
    }

    @Test
    public void myVipCardGoodsShowThePaidMenuOrdersAndOrderMore() throws Exception {
        MyCardDetail card = cardDetail();
        MyVipGoods goods = (MyVipGoods) tap(card, R.id.lv_cardGoods);
        ExpandableListView list = (ExpandableListView) goods.findViewById(R.id.expandablelist);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The card holds one paid menu order, shown as one group whose children are its dishes.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        // The group view's toString is the failure message, to show what the group bound.
        assertTrue(group.toString(), textsOf(group).contains("CM20240302001"));
        assertTrue(textsOf(list.getExpandableListAdapter().getChildView(0, 0, true, null, list)).contains("蜜汁叉烧"));

        Activity menu = tap(goods, R.id.btnOrder);
        assertEquals("com.example.huihui.ui.ActivityCloudMenuList", menu.getClass().getName());
        // The order button opens the cloud menu for the card's merchant 2002; the class is checked
        // by name.
        assertEquals("2002", menu.getIntent().getStringExtra("merchantId"));
    }

    /** The texts a row shows. */
    private static java.util.List<String> textsOf(View view) {
        // Depth first, children in order; Buttons count too, since they are TextViews, and other
        // leaf views add nothing.
        java.util.List<String> texts = new java.util.ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // ---- the deal's web page -----------------------------------------------------------------------

    @Test
    public void aDealIsBoughtInItsWebPageWithTheMemberId() throws Exception {
        driver.goodsDetail("13800000001", "123456", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）");
        // The search results screen opened on the way to the goods detail; the deal is picked from
        // it afresh.
        Activity results = driver.screen(com.example.huihui.ui.SearchGoodsList.class);
        results.findViewById(R.id.ofprice).performClick();
        // The sort popup is a private field of the results screen and is read by reflection.
        PopupWindow popup = ReflectionHelpers.getField(results, "popupWindow");
        ListView sorts = (ListView) popup.getContentView().findViewById(R.id.rootcategory);
        for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
            if ("价格最低".equals(String.valueOf(sorts.getAdapter().getItem(i)))) {
                sorts.performItemClick(null, i, i);
            }
        }
        AppDriver.settle();
        ListView list = (ListView) results.findViewById(R.id.listView);
        // The deal row is bound off screen and clicked, so its own listener opens the goods
        // detail.
        MerchantGoodsDetail deal = (MerchantGoodsDetail) tap(results, list.getAdapter().getView(position(list, "title", "老码头火锅100元代金券"), null, list));
        DianpingBuyActivity page = (DianpingBuyActivity) tap(deal, R.id.btnBuyNow);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page the web view loads carries member 10001 as its uid.
        assertEquals("http://m.localdeals.example/deal/3101?hasheader=0&direct=true&uid=10001", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    // ---- the agent fee -----------------------------------------------------------------------------

    /**
     * A member who is no agent applies for a level from his code (Me → the avatar → 我的二维码 → 申请成为代理商
     * → 立即申请); the application is kept unpaid and its fee handed to WeChat pay, which leaves it unpaid.
     */
    @Test
    public void anAgentApplicationsFeeIsHandedToWeChatPayWhichLeavesItUnpaid() throws Exception {
        driver.login("13800000003", "111111");
        // The avatar on the Me tab opens the member's page, and its code row opens the member's
        // code.
        Activity code = tap(fromMe(R.id.iv_logo), R.id.lv_mycode);
        Activity apply = tap(tap(code, R.id.btnPublic), R.id.btnApplyNow);
        apply.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择代理等级", toast());
        apply.findViewById(R.id.btnSelectAgent).performClick();
        AppDriver.settle();
        PopupWindow levels = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) levels.getContentView().findViewById(R.id.rootcategory)).performItemClick(null, 1, 1);
        assertEquals("1000 一级代理 可邀请100人，消费返利1%", text(apply, R.id.etAgent));
        SelectPayType pay = (SelectPayType) tap(apply, R.id.btnSubmit);
        // The server keeps the application before the pay-type page opens, and the page receives
        // its orderCode and price.
        JSONObject order = server.data().getJSONObject("circle").getJSONArray("agentApplications").getJSONObject(0);
        assertEquals("10003", order.getString("memberId"));
        assertEquals("DaiLiLevel_1", order.getString("DaiLiLevelID"));
        assertEquals(order.getString("orderCode"), pay.getIntent().getStringExtra("orderCode"));
        assertEquals("1000", pay.getIntent().getStringExtra("price"));

        pay.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择支付方式", toast());
        pay.findViewById(R.id.btnSelectType).performClick();
        // The pay-type list is a private field of SelectPayType, read by reflection.
        ListView types = ReflectionHelpers.getField(pay, "listView");
        types.performItemClick(null, 0, 0);
        assertEquals("微信支付", text(pay, R.id.etPayType));
        pay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("没有安装微信，不能用微信支付", toast());
        assertFalse(pay.isFinishing());
        // The outside payment is refused, so the application stays Unpaid and the page stays open.
        assertEquals("Unpaid", order.getString("status"));
    }
}
