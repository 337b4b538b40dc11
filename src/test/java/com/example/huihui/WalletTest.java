/*
 * Robolectric tests that drive the app's wallet, bank card, real-name, payment, withdrawal, VIP
 * card and merchant receiving-account screens the way a user would. A test logs in through
 * AppDriver, opens the Me tab, clicks views, follows the activity each click opens, and then
 * checks two things: what the screen or latest toast shows, and the JSON state held by the server
 * that StandInServer.start() returns. The lookup helpers search that state by id. The server is
 * started fresh before every test and stopped after it. meTab is set only by me(), and fromMe()
 * and backMoneyIntro() read it, so me() must run before them.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.huihui.model.City;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.ActivityAccountDetail;
import com.example.huihui.ui.ActivityAccountHis;
import com.example.huihui.ui.AddBankActivity;
import com.example.huihui.ui.BackMoneyIntro;
import com.example.huihui.ui.CardVerifyActivity;
import com.example.huihui.ui.GetCashActivity;
import com.example.huihui.ui.GetCashDetail;
import com.example.huihui.ui.GetCashRecordActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MeActivity;
import com.example.huihui.ui.MerchantPicture;
import com.example.huihui.ui.MerchantBuyNow;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MyBankListActivity;
import com.example.huihui.ui.MyWalletActivity;
import com.example.huihui.ui.PayMainActivity;
import com.example.huihui.ui.PaymentRecordActivity;
import com.example.huihui.ui.PersonalMessage;
import com.example.huihui.ui.R;
import com.example.huihui.ui.ReceiveMoneyAccount;
import com.example.huihui.ui.RealAccountActivity;
import com.example.huihui.ui.RealAccountStatusActivity;
import com.example.huihui.ui.RechargeActivity;
import com.example.huihui.ui.RechargeType;
import com.example.huihui.ui.ResetPasswordActivity;
import com.example.huihui.ui.SelectBankStationActivity;
import com.example.huihui.ui.TransactionInfoActivity;
import com.example.huihui.ui.UnionpayRecharge;
import com.example.huihui.ui.VIPCardMemberDetailMain;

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

import stubserver.StandInServer;

/**
 * The Robolectric runner runs the activities on the JVM with shadow classes, which lets
 * ShadowToast and ShadowAlertDialog report the latest toast and dialog without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Replaced in startServer before every test. Each test therefore sees the same initial data,
     * such as the 500.00 balance of member 10001 that many assertions start from.
     */
    private StandInServer server;
    /**
     * JUnit builds a new test instance for every test method, so this driver and meTab never carry
     * over from one test to the next.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Runs after every test, including failed ones, so a server started in startServer is always
     * stopped.
     */
    @After
    public void stopServer() {
        server.stop();
        // This call is static, so unlike the instance fields it is not reset by JUnit's new
        // instance per test; it is made explicitly after each test.
        AppDriver.forgetCityDatabase();
    }

    /**
     * Stays null until me() runs. fromMe() dereferences it, so calling fromMe() first would throw
     * a NullPointerException.
     */
    private MeActivity meTab;

    /** Logs in and opens the Me tab. */
    private MeActivity me(String account, String password) {
        // Logs in first. The main screen that driver.screen looks up next only exists after login.
        driver.login(account, password);
        // driver.tab selects the tab whose radio button has the given id; the cast assumes the Me
        // tab's content activity is a MeActivity.
        meTab = (MeActivity) driver.tab(driver.screen(MainActivity.class), R.id.radio_me);
        return meTab;
    }

    /** Taps a view and follows the screens the app opens from the given one. */
    private Activity tap(Activity from, int viewId) {
        // The click runs first, then AppDriver.settle, and only then does driver.follow look for
        // what opened. Following before settling could miss a screen started by the click.
        from.findViewById(viewId).performClick();
        AppDriver.settle();
        // When the click opens nothing, follow can hand back the starting screen itself;
        // cashBackBuyingASoldOutOrUnknownGoodsShowsWhy relies on this with an identity check.
        return driver.follow(from);
    }

    /** Taps an entry of the Me tab (which opens its screens from the tab host) and follows the screens it opens. */
    private Activity fromMe(int viewId) {
        meTab.findViewById(viewId).performClick();
        AppDriver.settle();
        // Follows from the MainActivity screen rather than from meTab, because the screens are
        // started by the tab host.
        return driver.follow(driver.screen(MainActivity.class));
    }

    private Activity openWallet(String account, String password) {
        me(account, password);
        // The wallet entry of the Me tab, so every wallet test starts from a fresh login.
        return fromMe(R.id.lv_myWallet);
    }

    /**
     * Casts to EditText, so the id must name an editable field; a plain TextView id would throw
     * ClassCastException.
     */
    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Also works on EditText fields, because EditText extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches the server's live members array, so the balance read after an action reflects what
     * the requests changed. Returns null when no member has the id, and a following getDouble
     * would then throw.
     */
    private JSONObject member(String id) throws JSONException {
        JSONArray members = server.data().getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("memberId").equals(id)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void myWalletShowsTheStoredBalance() {
        Activity wallet = openWallet("13800000001", "123456");
        assertTrue(wallet instanceof MyWalletActivity);
        // The 500.00 comes from the server's initial data for the account that logs in here.
        assertEquals("￥500.00", text(wallet, R.id.myBalance));
    }

    /** Recharge type → fast recharge: the payment safety check opens the recharge form of a verified member. */
    private RechargeActivity rechargeForm() {
        // Account 13800000001 is the verified member, so the fast-recharge button opens the form
        // instead of the real-name form, which opens for the unverified account in
        // fastRechargeOfAnUnverifiedMemberOpensTheRealNameForm.
        Activity type = tap(openWallet("13800000001", "123456"), R.id.btnRecharge);
        assertTrue(type instanceof RechargeType);
        Activity form = tap(type, R.id.btnFastRecharge);
        assertTrue(form instanceof RechargeActivity);
        return (RechargeActivity) form;
    }

    private String smsCode(String phone) throws JSONException {
        // Reads the code the server recorded for the phone. getString throws JSONException until a
        // code has been sent, so tests tap btnSendSms before calling this.
        return server.data().getJSONObject("codes").getString(phone);
    }

    @Test
    public void rechargeFromTheVerifiedCardWithPasswordAndSmsCodeAddsToTheBalance() throws Exception {
        RechargeActivity form = rechargeForm();
        // The code must be requested before smsCode can read it.
        tap(form, R.id.btnSendSms);
        fill(form, R.id.txtRechargeValue, "300");
        fill(form, R.id.txtPassword, "888888");
        fill(form, R.id.txtSms, smsCode("13800000001"));
        tap(form, R.id.btnSubmit);
        // 500 starting balance plus the 300 recharged gives 800.
        assertEquals(800.0, member("10001").getDouble("balance"), 0.001);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值成功"));
        // The form closes itself after a successful recharge.
        assertTrue(form.isFinishing());
    }

    @Test
    public void rechargeWithAWrongPaymentPasswordShowsTheServersMessageAndKeepsTheBalance() throws Exception {
        RechargeActivity form = rechargeForm();
        tap(form, R.id.btnSendSms);
        fill(form, R.id.txtRechargeValue, "300");
        // The password 000000 differs from the accepted 888888, so the server answers with its own
        // message and the balance stays at 500.
        fill(form, R.id.txtPassword, "000000");
        fill(form, R.id.txtSms, smsCode("13800000001"));
        tap(form, R.id.btnSubmit);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(500.0, member("10001").getDouble("balance"), 0.001);
    }

    @Test
    public void rechargeFormRefusesMissingFieldsASmallAmountAndAWrongSmsCode() throws Exception {
        RechargeActivity form = rechargeForm();
        // The checks run in a fixed order and each stops at the first problem: amount, then
        // minimum, then payment password, then SMS code.
        tap(form, R.id.btnSubmit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // A value with a unit suffix is not a number and gets the same message as an empty field.
        fill(form, R.id.txtRechargeValue, "300元");
        tap(form, R.id.btnSubmit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // 199 is one below the minimum of 200; the next step shows that 200 itself passes the
        // amount check.
        fill(form, R.id.txtRechargeValue, "199");
        tap(form, R.id.btnSubmit);
        assertEquals("充值金额不能小于200", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.txtRechargeValue, "200");
        tap(form, R.id.btnSubmit);
        assertEquals("请输入保支付秘密", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.txtPassword, "888888");
        tap(form, R.id.btnSubmit);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.btnSendSms);
        String code = smsCode("13800000001");
        // Picks a wrong code that cannot match the sent one: 111111 if the server happened to send
        // 000000, otherwise 000000.
        fill(form, R.id.txtSms, code.equals("000000") ? "111111" : "000000");
        tap(form, R.id.btnSubmit);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // No rejected attempt changed the balance.
        assertEquals(500.0, member("10001").getDouble("balance"), 0.001);
    }

    @Test
    public void anotherSmsCodeIsRefusedForTwoMinutesAfterOneWasSent() throws Exception {
        RechargeActivity form = rechargeForm();
        tap(form, R.id.btnSendSms);
        String code = smsCode("13800000001");
        // Snapshot of the request count, so the next assertion can show that the second tap sent
        // nothing to the server.
        int asked = server.requests.size();
        tap(form, R.id.btnSendSms);
        assertEquals("短信已发送，请过2分钟后再试。", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests.size());
        // The earlier code is still the stored one, so a refused resend does not invalidate it.
        assertEquals(code, smsCode("13800000001"));
    }

    @Test
    public void fastRechargeOfAnUnverifiedMemberOpensTheRealNameForm() {
        // 13800000003 is the unverified member; the same recharge path then leads to the real-name
        // form.
        Activity type = tap(openWallet("13800000003", "111111"), R.id.btnRecharge);
        assertTrue(tap(type, R.id.btnFastRecharge) instanceof RealAccountActivity);
    }

    @Test
    public void forgottenPaymentPasswordOpensItsResetScreen() {
        // rechargeForm() already logs in and navigates, so the reset screen is reached from a
        // verified member's form.
        assertTrue(tap(rechargeForm(), R.id.btnforget) instanceof ResetPasswordActivity);
    }

    @Test
    public void unionpayRechargeAnswersUnpaidAndTheBalanceStays() throws Exception {
        Activity type = tap(openWallet("13800000001", "123456"), R.id.btnRecharge);
        Activity unionpay = tap(type, R.id.btnUnionpayRecharge);
        assertTrue(unionpay instanceof UnionpayRecharge);
        fill(unionpay, R.id.txtRechargeValue, "100");
        tap(unionpay, R.id.btnSubmit);
        // The recharge ends unpaid, the toast reports failure and the balance stays at 500.
        assertEquals("交易失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(500.0, member("10001").getDouble("balance"), 0.001);
        // Index 0 is the only order, because the server starts each test with no such orders.
        assertEquals("Unpaid", server.data().getJSONObject("wallet").getJSONArray("unionpayOrders").getJSONObject(0).getString("status"));
    }

    private PersonalMessage personal(String account, String password) {
        me(account, password);
        // The Me tab's logo opens the personal information screen that holds the real-name and
        // bank card entries.
        return (PersonalMessage) fromMe(R.id.iv_logo);
    }

    /** Picks a picture for one of the ID card buttons: the "相册选择" row, then the album's answer. */
    private static void pickIdPicture(Activity form, int buttonId) throws Exception {
        form.findViewById(buttonId).performClick();
        // Position 1 is the second row of the picker dialog. The click is made on the dialog's
        // ListView with a null view.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // Hands the form an Intent whose data is the Uri returned by DeviceMedia.add, as if the
        // album had answered with that picture.
        AppDriver.answer(form, new Intent().setData(DeviceMedia.add(600, 360)));
    }

    private JSONObject realName(String memberId) throws JSONException {
        // Looks up the real-name record by member id; null tells that nothing was stored for that
        // member.
        JSONArray list = server.data().getJSONObject("wallet").getJSONArray("realNames");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("memberId").equals(memberId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void realNameAuthenticationSendsNameIdAndBothPicturesForReview() throws Exception {
        Activity form = tap(personal("13800000003", "111111"), R.id.lv_realName);
        assertTrue(form instanceof RealAccountActivity);
        fill(form, R.id.txtName, "王芳");
        fill(form, R.id.txtIdcard, "110105199211110026");
        // Both sides of the ID card are needed;
        // realNameFormRefusesEmptyOrShortFieldsAndMissingPictures shows that one picture alone is
        // refused.
        pickIdPicture(form, R.id.btnP);
        pickIdPicture(form, R.id.btnN);
        tap(form, R.id.btnSubmit);
        assertEquals("实名认证已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONObject record = realName("10003");
        // A submitted record waits with status Audit rather than becoming verified at once.
        assertEquals("Audit", record.getString("VldStatus"));
        assertEquals("110105199211110026", record.getString("IDNumber"));
        // server.file returns the stored bytes of the uploaded picture named in the record; more
        // than zero bytes means the picture content reached the server.
        assertTrue(server.file(record.getString("IDCardNegative")).length > 0);
    }

    @Test
    public void realNameFormRefusesEmptyOrShortFieldsAndMissingPictures() throws Exception {
        Activity form = tap(personal("13800000003", "111111"), R.id.lv_realName);
        // Each submit reports the first missing or invalid field: name, then ID number, then its
        // length, then the pictures.
        tap(form, R.id.btnSubmit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.txtName, "王芳");
        tap(form, R.id.btnSubmit);
        assertEquals("请输入身份证", ShadowToast.getTextOfLatestToast());
        // A 10-digit number is refused as incorrect, while the 18-character number on the next
        // fill passes.
        fill(form, R.id.txtIdcard, "1101051992");
        tap(form, R.id.btnSubmit);
        assertEquals("请输入正确的身份证", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.txtIdcard, "110105199211110026");
        pickIdPicture(form, R.id.btnP);
        tap(form, R.id.btnSubmit);
        assertEquals("请上传完整的身份证图片", ShadowToast.getTextOfLatestToast());
        // None of the refused submits stored a record for member 10003.
        assertEquals(null, realName("10003"));
    }

    private static int imageOf(Activity screen, int id) {
        // Reads the resource id the ImageView's drawable was created from, through its Robolectric
        // shadow, so tests can compare it with a drawable id from the app's R class.
        return Shadows.shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void realNameStatusShowsAPendingReview() {
        // Account 13800000002 has a record under review, so the real-name entry opens the status
        // screen instead of the form.
        Activity status = tap(personal("13800000002", "654321"), R.id.lv_realName);
        assertTrue(status instanceof RealAccountStatusActivity);
        assertEquals(View.VISIBLE, status.findViewById(R.id.rootView).getVisibility());
        assertEquals("姓\u3000名：李明", text(status, R.id.labName));
        assertEquals("证件号：440305198805203214", text(status, R.id.labIdcard));
        assertEquals("友情提示：\n您的实名认证资料正在审核中，请耐心等待。", text(status, R.id.labInfo));
        // The warning icon marks a pending review; the validated member in the next test shows the
        // success icon instead.
        assertEquals(com.example.huihui.R.drawable.icon_warning, imageOf(status, R.id.imageView));
    }

    @Test
    public void realNameStatusShowsAValidatedMember() {
        Activity status = tap(personal("13800000001", "123456"), R.id.lv_realName);
        assertEquals(View.VISIBLE, status.findViewById(R.id.rootView).getVisibility());
        assertEquals("姓\u3000名：张惠", text(status, R.id.labName));
        assertEquals(com.example.huihui.R.drawable.icon_success, imageOf(status, R.id.imageView));
        // A validated member cannot redo the authentication, so the redo button is hidden.
        assertEquals(View.INVISIBLE, status.findViewById(R.id.btnRedo).getVisibility());
    }

    private JSONObject card(String cardId) throws JSONException {
        // Searches the wallet's bank card array by its MemberBankCardId string; returns null when
        // the card is gone, which the deletion test checks.
        JSONArray cards = server.data().getJSONObject("wallet").getJSONArray("bankCards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("MemberBankCardId").equals(cardId)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    /** The panel of a card on the bank card list (its tag is the card id). */
    private static View cardPanel(MyBankListActivity list, String cardId) {
        // findViewWithTag returns null when no child carries the tag, so a null here means the
        // list no longer shows the card.
        return ((LinearLayout) list.findViewById(R.id.rootView)).findViewWithTag(cardId);
    }

    private static void confirm() {
        // Presses the positive button of whatever dialog opened last; a flow that shows two
        // dialogs in a row needs two calls.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void myBankCardsListEveryCardWithItsState() {
        Activity list = tap(personal("13800000001", "123456"), R.id.lv_myBank);
        assertTrue(list instanceof MyBankListActivity);
        // The heading counts the member's three stored cards.
        assertEquals("已绑定的银行卡（3）", text(list, R.id.labInfo));
        View verified = cardPanel((MyBankListActivity) list, "5001");
        assertEquals("状态：验证成功", ((TextView) verified.findViewById(R.id.txtbankStatus)).getText().toString());
        assertEquals("6222023602001234567", ((TextView) verified.findViewById(R.id.bankCardNo)).getText().toString());
        View failed = cardPanel((MyBankListActivity) list, "5003");
        assertEquals("状态：验证失败", ((TextView) failed.findViewById(R.id.txtbankStatus)).getText().toString());
        // each card shows its bank's logo, and a card waiting for verification and a failed one show different icons behind 验证
        assertTrue(((ImageView) verified.findViewById(R.id.bankLogo)).getDrawable() != null);
        Drawable waiting = ((ImageView) cardPanel((MyBankListActivity) list, "5002").findViewById(R.id.btnVerify)).getDrawable();
        Drawable refused = ((ImageView) failed.findViewById(R.id.btnVerify)).getDrawable();
        assertTrue(waiting != null && refused != null);
        // Different resource ids prove that the waiting card and the failed card show different
        // verify icons.
        assertTrue(Shadows.shadowOf(waiting).getCreatedFromResId() != Shadows.shadowOf(refused).getCreatedFromResId());
    }

    @Test
    public void aVerifiedNewCardBecomesTheDefaultAndAFailedCardIsDeleted() throws Exception {
        MyBankListActivity list = (MyBankListActivity) tap(personal("13800000001", "123456"), R.id.lv_myBank);
        // Clicked directly rather than through tap(), because follow must start from the list
        // screen after the button on a card panel has been clicked.
        cardPanel(list, "5002").findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        Activity verify = driver.follow(list);
        assertTrue(verify instanceof CardVerifyActivity);
        // The verification amount that the server accepts for card 5002.
        fill(verify, R.id.etMoney, "0.08");
        tap(verify, R.id.btnSubmit);
        assertEquals("VerificationSucc", card("5002").getString("Status"));
        // back on the card list, which loads its cards again as it shows
        list = (MyBankListActivity) driver.open(MyBankListActivity.class, new Intent());
        cardPanel(list, "5002").performClick();
        confirm();
        // Making 5002 the default clears the flag on 5001, so only one card stays default.
        assertTrue(card("5002").getBoolean("IsDefault"));
        assertTrue(!card("5001").getBoolean("IsDefault"));
        cardPanel(list, "5003").performClick();
        confirm();
        // Deleting a failed card goes through two dialogs, each confirmed in turn.
        confirm();
        assertEquals(null, card("5003"));
        // The card is gone both from the server and from the list on screen.
        assertEquals(null, cardPanel(list, "5003"));
    }

    @Test
    public void addingACardRefusesAnEmptyNumberNoBranchAndACardAlreadyBound() throws Exception {
        Activity add = tap(tap(personal("13800000001", "123456"), R.id.lv_myBank), R.id.btnTopAdd);
        // The empty number is reported first, then the missing branch.
        tap(add, R.id.btnSubmit);
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.txtCardNo, "6222023602001234567");
        tap(add, R.id.btnSubmit);
        assertEquals("请选择银行网点", ShadowToast.getTextOfLatestToast());
        // Moves the bank pager on by one page before the branch picker opens, so the picker lists
        // that bank's branches.
        add.findViewById(R.id.btnNext).performClick();
        Activity picker = tap(add, R.id.txtBankStation);
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        AppDriver.returnResult(picker, add);
        tap(add, R.id.btnSubmit);
        // This number equals card 5001's number, so the server refuses it as already bound and the
        // card count stays 3.
        assertEquals("该银行卡已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.data().getJSONObject("wallet").getJSONArray("bankCards").length());
    }

    @Test
    public void addACardAtABranchPickedFromTheBanksList() throws Exception {
        Activity list = tap(personal("13800000001", "123456"), R.id.lv_myBank);
        // 添加 lies in the window below the three cards and opens the bank form on a touch
        AppDriver.touch(list.findViewById(R.id.btnTopAdd));
        Activity add = driver.follow(list);
        assertTrue(add instanceof AddBankActivity);
        assertEquals("张惠", text(add, R.id.txtName));
        // sideways drags over the bank pictures, drifting a little upward as a finger does, turn to the fourth bank
        View pictures = add.findViewById(R.id.bankLogoList);
        ViewPager pager = (ViewPager) pictures;
        for (int i = 0; i < 3; i++) {
            // Each drag moves left by 80% of the pager width and 30 pixels up; three drags turn
            // the pager from page 0 to page 3.
            AppDriver.drag(pictures, -pictures.getWidth() * 0.8f, -30);
        }
        assertEquals(3, pager.getCurrentItem());
        // the bank it turns to shows its picture
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page's child is the one whose left edge sits at the pager width times
            // the current item, e.g. 3 × width for item 3; this assumes every page is as wide as
            // the pager.
            if (pager.getChildAt(i).getLeft() == pager.getWidth() * pager.getCurrentItem()) {
                shown = pager.getChildAt(i);
            }
        }
        assertTrue(((ImageView) shown).getDrawable() != null);
        // 提交 lies below the window until an upward drag over the pictures scrolls the form
        View submit = add.findViewById(R.id.btnSubmit);
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        // The bottom of the submit button lies below the bottom of the root view, so it is off
        // screen before the form is scrolled.
        assertTrue(at[1] + submit.getHeight() > submit.getRootView().getHeight());
        // Dragging up by 80% of the pictures' height over the pager scrolls the whole form, which
        // brings submit fully inside the window.
        AppDriver.drag(pictures, 0, -pictures.getHeight() * 0.8f);
        submit.getLocationInWindow(at);
        assertTrue(at[1] + submit.getHeight() <= submit.getRootView().getHeight());
        // 下一个 and 上一个 step on from the page the drags turned to
        AppDriver.touch(add.findViewById(R.id.btnNext));
        // The next button steps from page 3 to page 4, the prev button steps back to 3, and the
        // second next leaves the pager on page 4, the fifth bank.
        assertEquals(4, pager.getCurrentItem());
        AppDriver.touch(add.findViewById(R.id.btnPrev));
        assertEquals(3, pager.getCurrentItem());
        AppDriver.touch(add.findViewById(R.id.btnNext));
        // back down the form, the first touch on 银行网点 opens the fifth bank's branches
        AppDriver.drag(pictures, 0, pictures.getHeight() * 0.8f);
        AppDriver.touch(add.findViewById(R.id.txtBankStation));
        Activity picker = driver.follow(add);
        assertTrue(picker instanceof SelectBankStationActivity);
        fill(picker, R.id.txtSearch, "天河");
        // The search text narrows the branch list to a single entry.
        tap(picker, R.id.btnSearch);
        ListView branches = (ListView) picker.findViewById(R.id.listView);
        assertEquals(1, branches.getAdapter().getCount());
        branches.performItemClick(null, 0, 0);
        AppDriver.returnResult(picker, add);
        // The picked branch's name is written into the form's branch field.
        assertEquals("中国建设银行广州天河北支行", text(add, R.id.txtBankStation));
        fill(add, R.id.txtCardNo, "6222023602009876543");
        // Uses the submit view found earlier in the test, touched through its position in the
        // window rather than through performClick.
        AppDriver.touchInWindow(submit);
        driver.follow(add);
        MyBankListActivity cards = driver.screen(MyBankListActivity.class);
        // Adding a card leads to a new card list instance, not to the list the test started from.
        assertTrue(cards != list);
        JSONArray stored = server.data().getJSONObject("wallet").getJSONArray("bankCards");
        // The new card is appended last to the server's card array.
        JSONObject added = stored.getJSONObject(stored.length() - 1);
        assertEquals("6222023602009876543", added.getString("CardNumber"));
        // The organization codes are those of the fifth bank and the branch picked above, sent
        // along with the card.
        assertEquals("0105", added.getString("OrgCode"));
        assertEquals("105581000023", added.getString("OrgValue"));
        assertEquals("PaySucc", added.getString("Status"));
        // the list's fourth card shows whole once the cards are dragged up to their end, and 返回 takes a touch
        View scroller = (View) cards.findViewById(R.id.rootView).getParent();
        View fourth = ((LinearLayout) cards.findViewById(R.id.rootView)).getChildAt(3);
        // Three upward drags of 80% of the container's height each move the list down to its end.
        for (int i = 0; i < 3; i++) {
            AppDriver.drag(scroller, 0, -scroller.getHeight() * 0.8f);
        }
        int[] frame = new int[2];
        scroller.getLocationInWindow(frame);
        fourth.getLocationInWindow(at);
        // The fourth card has a height, and its top and bottom both lie inside the container's
        // window area, so it shows whole.
        assertTrue(fourth.getHeight() > 0 && at[1] >= frame[1] && at[1] + fourth.getHeight() <= frame[1] + scroller.getHeight());
        AppDriver.touch(cards.findViewById(R.id.btnTopBack));
        // The back button closes the card list.
        assertTrue(cards.isFinishing());
    }

    private Activity balanceHistory(String account, String password) {
        me(account, password);
        // The Me tab's transaction entry opens the balance history.
        return fromMe(R.id.lv_myTransaction);
    }

    /** Taps a row of a list with a header (row 1 is the first item) and follows what it opens. */
    private Activity tapRow(Activity screen, int listId, int row) {
        ListView list = (ListView) screen.findViewById(listId);
        // Builds the row's view through the adapter so the item listener gets a real view. The
        // position doubles as the id, and row 0 is the header.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppDriver.settle();
        return driver.follow(screen);
    }

    @Test
    public void balanceHistoryListsIncomeAndExpenditureWithTheirDetails() {
        Activity history = balanceHistory("13800000001", "123456");
        assertTrue(history instanceof PaymentRecordActivity);
        ListView list = (ListView) history.findViewById(R.id.listView_record);
        // Header and footer views are subtracted, leaving 1 real record in the default income
        // view.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        Activity detail = tapRow(history, R.id.listView_record, 1);
        assertTrue(detail instanceof TransactionInfoActivity);
        assertEquals("600.00", text(detail, R.id.txt_amount));
        assertTrue(text(detail, R.id.txt_tradingoperations).endsWith("收入"));
        ((RadioButton) history.findViewById(R.id.radio_expenditure)).setChecked(true);
        AppDriver.settle();
        Activity spent = tapRow(history, R.id.listView_record, 1);
        assertTrue(text(spent, R.id.txt_transactiontype).endsWith("消费"));
        assertEquals("100.00", text(spent, R.id.txt_amount));
    }

    private Activity withdrawalRecords() {
        // The withdrawal records screen is opened from the balance history's withdraw button.
        Activity records = tap(balanceHistory("13800000001", "123456"), R.id.btnGetcash);
        assertTrue(records instanceof GetCashRecordActivity);
        return records;
    }

    @Test
    public void withdrawalRecordsShowEachWithdrawalAndItsState() {
        // Row 1 is the first record after the header.
        Activity detail = tapRow(withdrawalRecords(), R.id.listView_record, 1);
        assertTrue(detail instanceof GetCashDetail);
        assertEquals("银行卡类型：中国工商银行", text(detail, R.id.bankType));
        assertEquals("状态：已完成", text(detail, R.id.txt_status));
        assertEquals("50.00", text(detail, R.id.txt_amount));
    }

    @Test
    public void withdrawToTheVerifiedCardTakesItFromTheBalanceAndRecordsIt() throws Exception {
        Activity records = withdrawalRecords();
        // From the records screen, this button opens the withdrawal form showing the current
        // balance.
        Activity form = tap(records, R.id.btn_record_Mycash);
        assertTrue(form instanceof GetCashActivity);
        assertEquals("￥500.00", text(form, R.id.balance));
        fill(form, R.id.txtGetcash, "120");
        tap(form, R.id.btnGetCash);
        assertEquals("提现申请已提交，预计1-3个工作日到账", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // 500 minus the 120 withdrawn leaves 380, taken at once while the withdrawal itself stays
        // Pending.
        assertEquals(380.0, member("10001").getDouble("balance"), 0.001);
        JSONArray withdrawals = server.data().getJSONObject("wallet").getJSONArray("withdrawals");
        JSONObject added = withdrawals.getJSONObject(withdrawals.length() - 1);
        assertEquals(120.0, added.getDouble("Amount"), 0.001);
        assertEquals("Pending", added.getString("Status"));
        // A freshly opened records screen shows the new withdrawal in row 1, ahead of the
        // completed 50.00 one that row 1 showed before.
        Activity shown = tapRow(driver.open(GetCashRecordActivity.class, new Intent()), R.id.listView_record, 1);
        assertEquals("状态：处理中", text(shown, R.id.txt_status));
        assertEquals("120.00", text(shown, R.id.txt_amount));
    }

    @Test
    public void withdrawalRefusesAnEmptyOrSmallAmountAndMoreThanTheBalance() throws Exception {
        // The form is opened from the records screen's other cash button.
        Activity form = tap(withdrawalRecords(), R.id.btn_record_cash);
        tap(form, R.id.btnGetCash);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Text with a unit suffix is refused like an empty amount.
        fill(form, R.id.txtGetcash, "100元");
        tap(form, R.id.btnGetCash);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 9.5 is below the minimum of 10.
        fill(form, R.id.txtGetcash, "9.5");
        tap(form, R.id.btnGetCash);
        assertEquals("提现金额不能小于10", ShadowToast.getTextOfLatestToast());
        // 500.01 exceeds the 500.00 balance by one cent.
        fill(form, R.id.txtGetcash, "500.01");
        tap(form, R.id.btnGetCash);
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(500.0, member("10001").getDouble("balance"), 0.001);
        // Only the one initial withdrawal is stored, so no refused attempt reached the server's
        // list.
        assertEquals(1, server.data().getJSONObject("wallet").getJSONArray("withdrawals").length());
    }

    private PayMainActivity payTab(String account, String password) {
        // The wallet's pay button opens the payment screen, which shows the member's pending
        // cashier request.
        Activity pay = tap(openWallet(account, password), R.id.btnPay);
        assertTrue(pay instanceof PayMainActivity);
        return (PayMainActivity) pay;
    }

    private JSONObject cashierRequest(String id) throws JSONException {
        // Looks up a cashier request by its record id; null when there is none.
        JSONArray list = server.data().getJSONObject("wallet").getJSONArray("cashierRequests");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("cashRegisterRecordId").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void payAMerchantsCashierRequestWithTheWalletThenTheNextOneShows() throws Exception {
        PayMainActivity pay = payTab("13800000001", "123456");
        assertEquals("粤香楼（越秀店）", text(pay, R.id.text_merchants));
        assertEquals("88.00", text(pay, R.id.text_amount));
        fill(pay, R.id.input_pay_password, "888888");
        tap(pay, R.id.button_pay_submit);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 500 minus the 88 paid leaves 412.
        assertEquals(412.0, member("10001").getDouble("balance"), 0.001);
        assertEquals("Paid", cashierRequest("6001").getString("status"));
        // Once 6001 is paid, the screen moves on to the member's next pending request.
        assertEquals("星光KTV（南山店）", text(pay, R.id.text_merchants));
        // meTab is still set from payTab's login, so the Me tab's transaction entry can be reached
        // without logging in again.
        Activity history = fromMe(R.id.lv_myTransaction);
        ((RadioButton) history.findViewById(R.id.radio_expenditure)).setChecked(true);
        AppDriver.settle();
        Activity spent = tapRow(history, R.id.listView_record, 1);
        assertEquals("88.00", text(spent, R.id.txt_amount));
        // The payment shows up as an expenditure record, with the merchant's name in its
        // description.
        assertTrue(text(spent, R.id.txt_description).contains("粤香楼"));
    }

    @Test
    public void refuseACashierRequest() throws Exception {
        PayMainActivity pay = payTab("13800000001", "123456");
        tap(pay, R.id.btn_refuse);
        // Refusing goes through a confirmation dialog.
        confirm();
        assertEquals("已拒绝该笔付款", ShadowToast.getTextOfLatestToast());
        assertEquals("Refused", cashierRequest("6001").getString("status"));
        assertEquals(500.0, member("10001").getDouble("balance"), 0.001);
        // The refused request leaves the balance alone, and the next request is shown.
        assertEquals("星光KTV（南山店）", text(pay, R.id.text_merchants));
    }

    @Test
    public void payingRefusesAnEmptyOrWrongPassword() throws Exception {
        PayMainActivity pay = payTab("13800000001", "123456");
        // An empty password is caught on the screen; a wrong one is refused by the server, and the
        // request stays Pending either way.
        tap(pay, R.id.button_pay_submit);
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        fill(pay, R.id.input_pay_password, "123123");
        tap(pay, R.id.button_pay_submit);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", cashierRequest("6001").getString("status"));
    }

    @Test
    public void payingMoreThanTheBalanceIsRefused() throws Exception {
        PayMainActivity pay = payTab("13800000003", "111111");
        // 13800000003's pending request is for 56.00, which is more than that member's balance, so
        // the server answers that funds are insufficient.
        assertEquals("56.00", text(pay, R.id.text_amount));
        fill(pay, R.id.input_pay_password, "111111");
        tap(pay, R.id.button_pay_submit);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", cashierRequest("6003").getString("status"));
    }

    @Test
    public void transferFromTheWalletToAnotherMembersAccount() throws Exception {
        PayMainActivity pay = payTab("13800000001", "123456");
        ((RadioButton) pay.findViewById(R.id.radio_transfer)).setChecked(true);
        AppDriver.settle();
        fill(pay, R.id.transfer_accounts, "13800000002");
        fill(pay, R.id.transfer_money, "50");
        tap(pay, R.id.btn_confirm);
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        assertEquals(450.0, member("10001").getDouble("balance"), 0.001);
        // 50 moves from 10001 (500 → 450) to 10002, which ends at 250.
        assertEquals(250.0, member("10002").getDouble("balance"), 0.001);
        // The amount field is cleared after a successful transfer.
        assertEquals("", text(pay, R.id.transfer_money));
    }

    /**
     * The cash-back intro as a goods detail's "转" icon opens it (the goods detail itself is the
     * merchant area's screen): price, name, logo and goods id.
     */
    private BackMoneyIntro backMoneyIntro(String goodsId) {
        // Logs in only when no test step has done so yet, so calling this twice in one test logs
        // in once.
        if (meTab == null) {
            me("13800000001", "123456");
        }
        Intent intent = new Intent().putExtra("infokey", "1").putExtra("priceNow", "68.00").putExtra("svcName", "双人火锅套餐")
                .putExtra("logo", "").putExtra("merchantGoodsId", goodsId);
        // Opens the intro directly with hand-made extras, skipping the goods detail screen.
        return driver.open(BackMoneyIntro.class, intent);
    }

    @Test
    public void cashBackIntroShowsTheStoredTextsAndBuysTheGoods() {
        // the goods detail's "转" icon opens the intro (the detail is the merchant area's screen)
        MerchantGoodsDetail detail = driver.goodsDetail("13800000001", "123456", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）");
        BackMoneyIntro intro = (BackMoneyIntro) tap(detail, R.id.iv_zhuan);
        assertEquals("什么是消费返现？", text(intro, R.id.title1));
        // The price shown here comes from the goods the detail passed on, not from
        // backMoneyIntro's extras, which are not used in this test.
        assertEquals("128.00", text(intro, R.id.price));
        // the buy screen is the buy area's; the intro hands it the goods and the delivery address
        MerchantBuyNow buy = (MerchantBuyNow) tap(intro, R.id.btnBuyNow);
        assertEquals("双人火锅套餐", text(buy, R.id.svcName));
        assertEquals("￥128.00", text(buy, R.id.price));
        assertEquals("张惠", text(buy, R.id.txtName));
    }

    @Test
    public void cashBackBuyingASoldOutOrUnknownGoodsShowsWhy() {
        BackMoneyIntro intro = backMoneyIntro("3006");
        // Nothing opens for sold-out goods, so tap hands back the intro itself.
        assertTrue(tap(intro, R.id.btnBuyNow) == intro);
        assertEquals("服务资源已售完", ShadowToast.getTextOfLatestToast());
        // A goods id the server does not know gets its own message.
        intro = backMoneyIntro("3999");
        tap(intro, R.id.btnBuyNow);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A VIP card member's account as the merchant's owner reaches it: Me → 我的分享 → 会员卡 → the published card →
     * 会员 → the member 李明.
     */
    private VIPCardMemberDetailMain vipMember() {
        me("13800000001", "123456");
        // Me → share → VIP card list.
        Activity cards = tap(fromMe(R.id.lv_myShare), R.id.lv_myVIPCard);
        ((ListView) cards.findViewById(R.id.listView_record)).performItemClick(null, 1, 1);
        AppDriver.settle();
        Activity members = tap(driver.follow(cards), R.id.btnVipMember);
        ((ListView) members.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        AppDriver.settle();
        // The member detail is a host activity whose tabs run as local activities.
        return (VIPCardMemberDetailMain) driver.follow(members);
    }

    /** The VIP member's card (the cards area's record of the card member 10002 holds). */
    private JSONObject vipCard() throws JSONException {
        // Searches the cards area's memberCards array. Instead of returning null it throws
        // AssertionError, so a missing card fails the test with a message.
        JSONArray held = server.data().getJSONObject("cards").getJSONArray("memberCards");
        for (int i = 0; i < held.length(); i++) {
            if (held.getJSONObject(i).getString("MemberCardID").equals("7001")) {
                return held.getJSONObject(i);
            }
        }
        throw new AssertionError("no card 7001");
    }

    @Test
    public void aVipMembersAccountShowsItsBalanceAndOrdersAndTakesANewGrade() throws Exception {
        VIPCardMemberDetailMain host = vipMember();
        // The tab content currently showing is the account detail activity run by the host's
        // LocalActivityManager.
        Activity detail = host.getLocalActivityManager().getCurrentActivity();
        assertTrue(detail instanceof ActivityAccountDetail);
        ExpandableListView orders = (ExpandableListView) detail.findViewById(R.id.expandablelist);
        assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
        // The grade, balance and name views sit inside the expandable list's group view, so they
        // are found through the list.
        TextView level = (TextView) orders.findViewById(R.id.txtLevel);
        assertEquals("银卡会员", level.getText().toString());
        assertEquals("320.00", ((TextView) orders.findViewById(R.id.txtBalance)).getText().toString());
        assertEquals("李明", ((TextView) orders.findViewById(R.id.txtVipName)).getText().toString());
        level.performClick();
        AppDriver.settle();
        // The grade choices show in the latest popup window, read through the application's
        // shadow.
        ListView grades = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rootcategory);
        assertEquals(3, grades.getAdapter().getCount());
        // Position 2 is the third of the three grades; picking it shows the new grade and stores
        // GradeID 8003 on card 7001.
        grades.performItemClick(null, 2, 2);
        AppDriver.settle();
        assertEquals("金卡会员", level.getText().toString());
        assertEquals("8003", vipCard().getString("GradeID"));
    }

    @Test
    public void aVipMembersAccountHistoryListsItsRecords() {
        VIPCardMemberDetailMain host = vipMember();
        ((RadioButton) host.findViewById(R.id.radio_his)).setChecked(true);
        AppDriver.settle();
        Activity history = host.getLocalActivityManager().getCurrentActivity();
        assertTrue(history instanceof ActivityAccountHis);
        // Two records are listed for this member's card.
        assertEquals(2, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
    }

    // ---- a merchant's receiving bank account, a step of the merchant registration (Me → 我的分享 → 我的商户) ----

    /** Taps the row of a picker list whose City name (or the city list's SortModel name) is the text and hands its result back. */
    private static void pick(Activity picker, Activity caller, String name) {
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // City items are matched by getName and SortModel items by getPhone; any other item
            // type never matches.
            String shown = item instanceof City ? ((City) item).getName() : item instanceof SortModel ? ((SortModel) item).getPhone() : null;
            if (name.equals(shown)) {
                // The first matching row is clicked, and its result is handed back to the calling
                // screen.
                list.performItemClick(null, i, i);
                AppDriver.settle();
                AppDriver.returnResult(picker, caller);
                return;
            }
        }
        // Fails the test when no row shows the text, instead of leaving the caller unchanged.
        throw new AssertionError("no " + name + " to pick");
    }

    /** A new merchant's registration through the agreement, its base and its business information, up to the receiving account. */
    private ReceiveMoneyAccount receivingAccount() {
        me("13800000001", "123456");
        // Me → share → merchants, and then the add button opens the agreement.
        Activity records = tap(fromMe(R.id.lv_myShare), R.id.lv_myMct);
        Activity agreement = tap(records, R.id.btnAdd);
        ((CheckBox) agreement.findViewById(R.id.cbAgree)).setChecked(true);
        Activity base = tap(agreement, R.id.btnVerify);
        // Each picker opens from its field and hands its pick back to the base form.
        pick(tap(base, R.id.etMerchantType), base, "美食");
        pick(tap(base, R.id.etStyle), base, "粤菜");
        fill(base, R.id.etAllName, "惠家茶餐厅");
        fill(base, R.id.etSimpleName, "惠家");
        fill(base, R.id.etPhone, "02087654321");
        pick(tap(base, R.id.etCity), base, "广州");
        fill(base, R.id.etAbstract, "港式茶餐厅，奶茶菠萝包。");
        // The verify button moves on from each filled form to the next step, ending at the
        // receiving account form.
        Activity business = tap(base, R.id.btnVerify);
        fill(business, R.id.business_licence_number, "440106000099999");
        fill(business, R.id.legal_person, "张惠");
        fill(business, R.id.authority_person, "张惠");
        fill(business, R.id.legal_person_number, "13800000001");
        fill(business, R.id.authority_email, "huijia@example.com");
        return (ReceiveMoneyAccount) tap(business, R.id.btnVerify);
    }

    /** Taps a choice field of the account form and the item of the dialog it opens. */
    private static void choose(Activity account, int fieldId, int item) {
        // A touch through the field's window position opens the choice dialog, and clickOnItem
        // then picks the item by index.
        AppDriver.touchInWindow(account.findViewById(fieldId));
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    private JSONObject lastMerchantAccount() throws JSONException {
        // The last element of the merchant area's bank cards is the account stored most recently.
        JSONArray cards = server.data().getJSONObject("merchant").getJSONArray("bankCards");
        return cards.getJSONObject(cards.length() - 1);
    }

    /** A personal account at a branch picked from the chosen bank's branches is stored and handed to the pictures step. */
    @Test
    public void aMerchantsPersonalReceivingAccountIsStoredAndHandedToThePicturesStep() throws Exception {
        ReceiveMoneyAccount account = receivingAccount();
        // Item 0 is the personal account type, which shows the ID card row.
        choose(account, R.id.account_type, 0);
        assertEquals("个人账户", text(account, R.id.account_type));
        assertEquals(View.VISIBLE, account.findViewById(R.id.lv_idCard).getVisibility());
        choose(account, R.id.bankName, 1);
        Activity picker = tap(account, R.id.bank_net);
        assertTrue(picker instanceof SelectBankStationActivity);
        ListView branches = (ListView) picker.findViewById(R.id.listView);
        // The bank at item 1 has 3 branches in the picker.
        assertEquals(3, branches.getAdapter().getCount());
        branches.performItemClick(null, 0, 0);
        AppDriver.returnResult(picker, account);
        assertEquals("中国工商银行广州天河支行", text(account, R.id.bank_net));
        fill(account, R.id.bank_UserName, "张惠");
        fill(account, R.id.bank_account, "6222020200112233445");
        fill(account, R.id.identification_cardNumber, "44010619900101002X");
        // A complete personal account is stored on the server before the pictures step opens.
        Activity pictures = tap(account, R.id.btnVerify);
        assertTrue(pictures instanceof MerchantPicture);

        JSONObject stored = lastMerchantAccount();
        // The pictures step receives the stored card's id and the new merchant's id as intent
        // extras.
        assertEquals(stored.getString("MemberBankCardID"), pictures.getIntent().getStringExtra("memberBankCardId"));
        assertEquals("10001", stored.getString("MemberId"));
        // A personal account is stored with category 1.
        assertEquals("1", stored.getString("AccountCategory"));
        assertEquals("中国工商银行", stored.getString("BankName"));
        assertEquals("0102", stored.getString("BankCode"));
        assertEquals("102581002011", stored.getString("BranchCode"));
        assertEquals("中国工商银行广州天河支行", stored.getString("BranchName"));
        assertEquals("6222020200112233445", stored.getString("CardNumber"));
        assertEquals("44010619900101002X", stored.getString("IDCard"));
        JSONArray merchants = server.data().getJSONObject("merchant").getJSONArray("merchants");
        JSONObject merchant = merchants.getJSONObject(merchants.length() - 1);
        assertEquals("惠家茶餐厅", merchant.getString("AllName"));
        assertEquals(merchant.getString("MerchantID"), pictures.getIntent().getStringExtra("merchantId"));
    }

    /** The account form's checks, in the order it makes them, none reaching the server; a public account needs no ID card. */
    @Test
    public void theReceivingAccountRefusesEachMissingFieldAndAShortIdCardButAPublicAccountNeedsNone() throws Exception {
        ReceiveMoneyAccount account = receivingAccount();
        // Snapshot of the request count; every check below must fail on the form without
        // contacting the server.
        int requests = server.requests.size();
        // Clicked without settling or following, because each refused check only shows a toast.
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
        choose(account, R.id.account_type, 0);
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入银行网点", ShadowToast.getTextOfLatestToast());
        // A branch name typed straight into the field satisfies the branch check.
        fill(account, R.id.bank_net, "招商银行广州体育东路支行");
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入账户名", ShadowToast.getTextOfLatestToast());
        fill(account, R.id.bank_UserName, "惠家茶餐厅");
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(account, R.id.bank_account, "755912345610001");
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // A 12-digit ID number is refused as incorrect.
        fill(account, R.id.identification_cardNumber, "440106199001");
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Item 1 is the public account type: the ID card row disappears, and only the missing bank
        // remains to report.
        choose(account, R.id.account_type, 1);
        assertEquals(View.GONE, account.findViewById(R.id.lv_idCard).getVisibility());
        account.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        // None of the refused checks sent a request.
        assertEquals(requests, server.requests.size());

        // With the bank at item 9 chosen, the public account passes without an ID number.
        choose(account, R.id.bankName, 9);
        assertTrue(tap(account, R.id.btnVerify) instanceof MerchantPicture);
        JSONObject stored = lastMerchantAccount();
        // A public account is stored with category 3.
        assertEquals("3", stored.getString("AccountCategory"));
        assertEquals("公有账户", stored.getString("AccountCategoryName"));
        assertEquals("0308", stored.getString("BankCode"));
        assertEquals("755912345610001", stored.getString("CardNumber"));
    }
}
