/*
 * Robolectric tests that drive the app's sign-in, account-recovery, payment-password and logout
 * screens against a local HTTP server started fresh for every test. Each test taps real views,
 * lets queued work run with AppDriver.settle(), and uses driver.follow() to reach whichever screen
 * the tap opened. The outcome is then read from three places: the screen reached, the latest toast
 * or dialog, and the server's live JSON data or its list of requested paths. Edits a test makes to
 * server.data() change what later requests receive, which is how a password changed on another
 * phone or an SMS code is arranged. Helpers at the end look up members, codes and security answers
 * in that JSON.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.BindPhone;
import com.example.huihui.ui.ForgetPassword;
import com.example.huihui.ui.GetToken;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.LogoActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;
import com.example.huihui.ui.ResetPasswordActivity;
import com.example.huihui.ui.SetActivity;
import com.example.huihui.ui.wxapi.WXEntryActivity;
import com.example.huihui.util.UserInfoPrefs;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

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
import java.util.List;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    /**
     * Records the screens the app opens; tests clear its screens list to look only at what a later
     * start produces.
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

    /**
     * Returns the screen the attempt ends on, so a refused login shows up as a LoginActivity
     * rather than the main tabs.
     */
    private Activity login(String account, String password) {
        return driver.login(account, password);
    }

    @Test
    public void accountAndPasswordOpenTheMainTabsWithTheMemberSaved() throws JSONException {
        // Set before logging in so the value can only reach HuihuiApplication.getPassword()
        // through the login flow; without it the default "CHAT_PASSWORD" is seen, as the logout
        // test checks.
        server.data().getJSONObject("settings").put("ChatRoomPassword", "CHAT-ROOM-2026");
        login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        assertEquals("tab_native", main.getTabHost().getCurrentTabTag());
        assertEquals("10001", UserInfoPrefs.getUserInfo(main, AppKeys.memberIdKey));
        assertEquals("张惠", UserInfoPrefs.getUserInfo(main, AppKeys.realNameKey));
        assertEquals("女", UserInfoPrefs.getUserInfo(main, AppKeys.sexKey));
        assertEquals("CHAT-ROOM-2026", HuihuiApplication.getPassword());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Activity screen = login("13800000001", "000000");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // An empty member id proves that nothing from the failed attempt was saved.
        assertEquals("", UserInfoPrefs.getUserInfo(screen, AppKeys.memberIdKey));
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        Activity screen = login("", "123456");
        assertTrue(screen instanceof LoginActivity);
        assertEquals(screen.getString(R.string.check_account_not_null), ShadowToast.getTextOfLatestToast());
        // The check for an empty account runs locally, so the server must have recorded no request
        // at all.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aSavedAccountLogsInByItselfOnTheNextStart() throws JSONException {
        login("13800000002", "654321");
        // Both lists are emptied so that the assertions below see only what the second app start
        // does.
        driver.screens.clear();
        server.requests.clear();
        driver.follow(driver.open(LogoActivity.class, new Intent(Intent.ACTION_MAIN)));
        // The list was just cleared, so the assertions treat index 1 as the screen the start
        // screen hands over to; anything but the login screen means the saved account was used.
        assertFalse(driver.screens.get(1) instanceof LoginActivity);
        assertTrue(driver.screen(MainActivity.class) != null);
        // A fresh request to the login endpoint shows that the saved account and password were
        // sent again rather than skipped.
        assertTrue(server.requests.contains("/HuiHuiApple/Login.ashx"));

        // the password changed on another phone: the saved one is refused and the login screen opens
        member("13800000002").put("password", "777777");
        // The stored password now differs from the saved one, so this start must fall back to the
        // login screen with the server's refusal message.
        driver.screens.clear();
        driver.follow(driver.open(LogoActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.screens.get(1) instanceof LoginActivity);
    }

    @Test
    public void qqSignInIsCancelledByTheQqStandInAndTheLoginScreenStays() {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        // Confirms a click listener is attached, so performClick really runs app code and the
        // quiet outcome below has meaning.
        assertNotNull(Shadows.shadowOf((View) login.findViewById(R.id.lv_qq)).getOnClickListener());
        login.findViewById(R.id.lv_qq).performClick();
        AppDriver.settle();
        // follow returning the same LoginActivity means the tap opened no new screen.
        assertSame(login, driver.follow(login));
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void weChatAnswersCancelDeniedOrFailureAndTheEntryScreenShowsItsReaction() {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        assertNotNull(Shadows.shadowOf((View) login.findViewById(R.id.lv_weixin)).getOnClickListener());
        login.findViewById(R.id.lv_weixin).performClick();
        AppDriver.settle();
        assertSame(login, driver.follow(login));

        // A user cancel gives no toast; because the helper resets toasts first, a null here cannot
        // be a leftover from an earlier answer.
        assertNull(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("请求被拒绝", weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("请求失败", weChatAnswers(BaseResp.ErrCode.ERR_COMM));
        assertFalse(login.isFinishing());
        assertTrue(server.requests.isEmpty());
    }

    /** WeChat hands its sign-in answer to WXEntryActivity; answers the toast shown, once the entry screen has closed. */
    private String weChatAnswers(int errCode) {
        // Clears earlier toasts so a null result means this answer showed none.
        ShadowToast.reset();
        WXEntryActivity entry = driver.open(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        entry.onResp(resp);
        AppDriver.settle();
        // Every answer, whether cancelled, denied or failed, must close the entry screen.
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindingANewPhoneAfterWeChatCreatesTheMemberAndOpensTheMainTabs() throws JSONException {
        server.data().getJSONObject("settings").put("ChatRoomPassword", "CHAT-ROOM-2026");
        // The extras carry the open id the binding is stored under, plus the type value "2".
        BindPhone bind = driver.open(BindPhone.class, new Intent().putExtra("openId", "WX-OPENID-NEW").putExtra("type", "2"));
        ((EditText) bind.findViewById(R.id.txtPhone)).setText("13900000009");
        bind.findViewById(R.id.btnNext).performClick();
        AppDriver.settle();
        driver.follow(bind);
        assertNotNull(driver.screen(MainActivity.class));

        JSONObject member = member("13900000009");
        assertEquals(member.getString("memberId"), UserInfoPrefs.getUserInfo(bind, AppKeys.memberIdKey));
        // The expected nickname ends with the phone's last four digits, "0009" for 13900000009.
        assertEquals("微信用户0009", UserInfoPrefs.getUserInfo(bind, AppKeys.nickKey));
        assertEquals("CHAT-ROOM-2026", HuihuiApplication.getPassword());
        // The site-info request is part of what a successful bind must trigger, next to the saved
        // member and chat password.
        assertTrue(server.requests.contains("/HuiHuiApple/AppSiteInfo.ashx"));
        JSONArray bindings = server.data().getJSONObject("login").getJSONArray("bindings");
        // The newest binding is the last array element, which must be the one just created.
        JSONObject binding = bindings.getJSONObject(bindings.length() - 1);
        assertEquals("WX-OPENID-NEW", binding.getString("wxQq"));
        assertEquals(member.getString("memberId"), binding.getString("memberId"));
    }

    @Test
    public void bindPhoneRefusesAnEmptyOrShortNumberAndLinksAKnownOne() throws JSONException {
        BindPhone bind = driver.open(BindPhone.class, new Intent().putExtra("openId", "WX-OPENID-2").putExtra("type", "2"));
        EditText phone = (EditText) bind.findViewById(R.id.txtPhone);
        // Tapped with an empty field to hit the first local check; the second tap uses a
        // seven-digit number to hit the length check.
        bind.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        bind.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        // The member count is taken first so the test can show that binding a known phone adds no
        // member and reuses 10002.
        int members = server.data().getJSONArray("members").length();
        phone.setText("13800000002");
        bind.findViewById(R.id.btnNext).performClick();
        AppDriver.settle();
        driver.follow(bind);
        assertNotNull(driver.screen(MainActivity.class));
        assertEquals("10002", UserInfoPrefs.getUserInfo(bind, AppKeys.memberIdKey));
        assertEquals(members, server.data().getJSONArray("members").length());
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() throws JSONException {
        ForgetPassword forget = openForgetPassword();
        ((EditText) forget.findViewById(R.id.etAccount)).setText("13800000003");
        forget.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        // code() reads the SMS code the server recorded for this phone, so it is only valid after
        // the send button's request has run.
        fillNewPassword(forget, "222333", code("13800000003"));
        forget.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("密码重置成功，请用新密码登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        // The old password must now be refused with the same message as any wrong password.
        assertTrue(login("13800000003", "111111") instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login("13800000003", "222333");
        assertNotNull(driver.screen(MainActivity.class));
    }

    @Test
    public void passwordRecoveryRefusesAnUnknownAccountAndAWrongCode() throws JSONException {
        ForgetPassword forget = openForgetPassword();
        ((EditText) forget.findViewById(R.id.etAccount)).setText("13700000000");
        forget.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.etAccount)).setText("13800000003");
        forget.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        // Picks a code certain to differ from the real one: if the real code is "000000" the test
        // sends "000001", otherwise it sends "000000".
        fillNewPassword(forget, "222333", "000000".equals(code("13800000003")) ? "000001" : "000000");
        forget.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // A refused code must leave the stored login password untouched.
        assertEquals("111111", member("13800000003").getString("password"));
    }

    private ForgetPassword openForgetPassword() {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        // The forgot-password button on the login screen opens the recovery screen, which follow
        // returns.
        login.findViewById(R.id.btnForgetPassword).performClick();
        return (ForgetPassword) driver.follow(login);
    }

    private static void fillNewPassword(Activity forget, String password, String code) {
        ((EditText) forget.findViewById(R.id.etPassWord)).setText(password);
        ((EditText) forget.findViewById(R.id.etConfirmPassWord)).setText(password);
        ((EditText) forget.findViewById(R.id.etAuth)).setText(code);
    }

    @Test
    public void thePaymentPasswordIsResetWithTheSecurityAnswerAndAnSmsCode() throws JSONException {
        ResetPasswordActivity reset = openPaymentPasswordReset();
        // The question shown is read from the screen because the answer has to match whichever
        // question was displayed.
        String question = ((TextView) reset.findViewById(R.id.tvQuestion)).getText().toString();
        reset.findViewById(R.id.btnReSendSms).performClick();
        AppDriver.settle();
        fillPaymentReset(reset, answerOf("10001", question), "246810", code("13800000001"));
        reset.findViewById(R.id.btnReset).performClick();
        AppDriver.settle();
        assertEquals("支付密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertEquals("246810", member("13800000001").getString("payPassword"));
    }

    @Test
    public void aWrongSecurityAnswerKeepsThePaymentPasswordAndAnotherQuestionCanBeAsked() throws JSONException {
        ResetPasswordActivity reset = openPaymentPasswordReset();
        TextView question = (TextView) reset.findViewById(R.id.tvQuestion);
        String first = question.getText().toString();
        // btnSelect swaps in a different question; the text must change once queued work has run.
        reset.findViewById(R.id.btnSelect).performClick();
        AppDriver.settle();
        assertNotEquals(first, question.getText().toString());

        reset.findViewById(R.id.btnReSendSms).performClick();
        AppDriver.settle();
        fillPaymentReset(reset, "不对的答案", "246810", code("13800000001"));
        reset.findViewById(R.id.btnReset).performClick();
        AppDriver.settle();
        assertEquals("密保答案错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        // The wrong answer must leave the payment password at its original value.
        assertEquals("888888", member("13800000001").getString("payPassword"));
    }

    /** Me tab, wallet, recharge, quick recharge, then the recharge screen's "forgot password". */
    private ResetPasswordActivity openPaymentPasswordReset() {
        login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        driver.tab(main, R.id.radio_me).findViewById(R.id.lv_myWallet).performClick();
        Activity wallet = driver.follow(main);
        wallet.findViewById(R.id.btnRecharge).performClick();
        Activity type = driver.follow(wallet);
        type.findViewById(R.id.btnFastRecharge).performClick();
        // Queued work from this tap is run before following, so the recharge screen is recorded
        // before it is read.
        AppDriver.settle();
        Activity recharge = driver.follow(type);
        recharge.findViewById(R.id.btnforget).performClick();
        return (ResetPasswordActivity) driver.follow(recharge);
    }

    private static void fillPaymentReset(Activity reset, String answer, String password, String code) {
        ((EditText) reset.findViewById(R.id.etAnswer)).setText(answer);
        ((EditText) reset.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) reset.findViewById(R.id.etConfirmPassword)).setText(password);
        ((EditText) reset.findViewById(R.id.etResetCode)).setText(code);
    }

    /** The member's stored answer to the question shown. */
    private String answerOf(String memberId, String question) throws JSONException {
        JSONObject login = server.data().getJSONObject("login");
        // Maps the displayed question text to its QuestionValue key.
        String value = findIn(login.getJSONArray("questions"), "Question", question).getString("QuestionValue");
        // questionAnswer holds "value,answer" pairs joined by "|"; for example, with value "2" and
        // "1,red|2,blue" the loop returns "blue".
        for (String pair : findIn(login.getJSONArray("security"), "memberId", memberId).getString("questionAnswer").split("\\|")) {
            if (pair.startsWith(value + ",")) {
                return pair.substring(value.length() + 1);
            }
        }
        // Fails the test loudly when the member has no answer for the question on screen.
        throw new AssertionError("no answer to " + question);
    }

    @Test
    public void theMeTabShowsTheMembersTokens() {
        login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        driver.tab(main, R.id.radio_me).findViewById(R.id.lv_myLing).performClick();
        GetToken token = (GetToken) driver.follow(main);
        // The token counts shown must equal the member's figures in the server data, 120 in total
        // and 30 used.
        assertEquals("120", ((TextView) token.findViewById(R.id.my_token)).getText().toString());
        assertEquals("30", ((TextView) token.findViewById(R.id.has_use)).getText().toString());
    }

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginScreenWithTheChatLoginCleared() {
        login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        assertEquals("CHAT_PASSWORD", HuihuiApplication.getPassword());
        driver.tab(main, R.id.radio_me).findViewById(R.id.btnSet).performClick();
        SetActivity set = (SetActivity) driver.follow(main);
        set.findViewById(R.id.btnExit).performClick();
        // The exit button only asks for confirmation; nothing changes until the positive button is
        // clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出悦悦？", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();

        assertTrue(driver.follow(set) instanceof LoginActivity);
        assertTrue(set.isFinishing());
        // The saved password under "pwd" is removed, which is why the restart below lands on the
        // login screen.
        assertNull(PreferenceManager.getDefaultSharedPreferences(set).getString("pwd", null));
        // Logging out must also end the chat connection.
        assertFalse(EMChatManager.getInstance().isConnected());

        driver.screens.clear();
        driver.follow(driver.open(LogoActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertTrue(driver.screens.get(1) instanceof LoginActivity);
    }

    @Test
    public void theLoggedInElsewhereDialogLogsBackIntoChatOrExitsToTheLoginScreen() {
        login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        // The conflict report alone must already disconnect chat before the user picks either
        // button.
        Dialog dialog = chatServerReportsLoginElsewhere(main);
        assertFalse(EMChatManager.getInstance().isConnected());
        dialog.findViewById(R.id.btn_submit).performClick();
        AppDriver.settle();
        assertFalse(dialog.isShowing());
        // Choosing to log back in reconnects chat as the same member, 10001.
        assertEquals("10001", EMChatManager.getInstance().getCurrentUser());

        // A second login creates a new MainActivity; the helper only triggers the listener tied to
        // that screen, not the earlier one.
        login("13800000002", "654321");
        main = driver.screen(MainActivity.class);
        dialog = chatServerReportsLoginElsewhere(main);
        dialog.findViewById(R.id.btn_cancel).performClick();
        AppDriver.settle();
        assertTrue(driver.follow(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }

    /** The chat service tells the main screen's connection listener that the account logged in on another device. */
    private static Dialog chatServerReportsLoginElsewhere(MainActivity main) {
        // The listener list is private to EMChatManager, so it is read by reflection.
        List<EMConnectionListener> listeners = ReflectionHelpers.getField(EMChatManager.getInstance(), "connectionListeners");
        // Iterates over a copy so listeners added or removed while a callback runs cannot disturb
        // the loop.
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(listeners)) {
            // Only the app's connection-state listener bound to this exact MainActivity reacts, so
            // listeners left by screens from earlier logins stay silent.
            if (listener.getClass().getName().equals("com.example.huihui.ui.ConnectionStateListener")
                    && ReflectionHelpers.getField(listener, "activity") == main) {
                listener.onDisconnected(EMError.CONNECTION_CONFLICT);
            }
        }
        AppDriver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is identified by its title text, the offline notice.
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    private String code(String phone) throws JSONException {
        // Codes are keyed by phone number and only exist once a send-SMS request has been made.
        return server.data().getJSONObject("codes").getString(phone);
    }

    private JSONObject member(String account) throws JSONException {
        return findIn(server.data().getJSONArray("members"), "account", account);
    }

    /**
     * Linear scan that returns the first object whose field equals the value, and throws an
     * AssertionError when none matches so a wrong fixture key fails the test at once.
     */
    private static JSONObject findIn(JSONArray list, String field, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) {
                return list.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + field + " " + value);
    }
}
