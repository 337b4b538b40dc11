package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.Invite;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.PublicRegister;
import com.example.huihui.ui.R;
import com.example.huihui.ui.Register;
import com.example.huihui.ui.RegisterAgreement;
import com.example.huihui.ui.RegisterHeadActivity;
import com.example.huihui.ui.SecuritySettingActivity;
import com.example.huihui.ui.SelectQuestionActivity;
import com.example.huihui.util.UserInfoPrefs;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The registration jobs: with a member's invite code, with a public invite code, the payment security and avatar step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Replaced before every test, so each test sees the seeded data; the member counts of 4
     * asserted below depend on that.
     */
    private StandInServer server;
    /**
     * Used here to open screens, to follow from a screen to the activity it started, to log in and
     * to fetch a running screen by class.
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

    @Test
    public void anInviteCodeLeadsToARegistrationThatCanLogIn() throws JSONException {
        // The invited member's name comes prefilled from the invite record; the form never types
        // it.
        Activity register = enterCode(R.id.btnregisiter, "HY10001");
        assertTrue(register instanceof Register);
        assertEquals("赵云", text(register, R.id.etName));
        register.findViewById(R.id.btnSendSms).performClick();
        // settle sits between each server-bound click and the assertions on toasts or server data,
        // which are only checked once it returns.
        AppDriver.settle();
        assertEquals("验证码已发送至13900000001", ShadowToast.getTextOfLatestToast());
        // code reads what the server stored when the SMS was requested, so this must follow the
        // btnSendSms click.
        fillInvited(register, code("13900000001"));
        register.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.follow(register) instanceof LoginActivity);

        JSONObject member = member("13900000001");
        assertEquals("云哥", member.getString("nick"));
        assertEquals("Male", member.getString("sex"));
        // Registering through the code also moves the first invite of the circle to the Joined
        // status.
        assertEquals("Joined", server.data().getJSONObject("circle").getJSONArray("invites").getJSONObject(0).getString("status"));
        driver.login("13900000001", "abc123");
        // The memberId saved in preferences at login is the one the server assigned at
        // registration.
        assertEquals(member.getString("memberId"), UserInfoPrefs.getUserInfo(register, AppKeys.memberIdKey));
        assertNotNull(driver.screen(MainActivity.class));
    }

    @Test
    public void anUnknownInviteCodeOrAWrongSmsCodeShowsTheServersMessage() throws JSONException {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.register).performClick();
        Invite invite = (Invite) driver.follow(login);
        ((EditText) invite.findViewById(R.id.txtCardNo)).setText("HY99999");
        invite.findViewById(R.id.btnregisiter).performClick();
        AppDriver.settle();
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // follow hands back the invite screen itself, so the unknown code started no new screen.
        assertSame(invite, driver.follow(invite));

        Activity register = enterCode(R.id.btnregisiter, "HY10003");
        register.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        // Picks a six-digit code that differs from the stored one: "000001" if the server sent
        // "000000", otherwise "000000".
        fillInvited(register, "000000".equals(code("13900000003")) ? "000001" : "000000");
        register.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // Still only the seeded members, so the failed verification created no account.
        assertEquals(4, server.data().getJSONArray("members").length());
    }

    @Test
    public void aPublicInviteCodeLeadsToTheFullRegistrationForm() throws JSONException {
        Activity register = enterCode(R.id.btnPublicRegister, "GK10001");
        fillPublic(register, "13900000005");
        register.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.follow(register) instanceof LoginActivity);

        JSONObject member = member("13900000005");
        assertEquals("周杰", member.getString("name"));
        assertEquals("Male", member.getString("sex"));
        // The member made from this public code is linked to inviter 10001 in the server's data.
        assertEquals("10001", member.getString("invitedBy"));
        driver.login("13900000005", "abc123");
        assertNotNull(driver.screen(MainActivity.class));
    }

    @Test
    public void aStoppedPublicCodeOrAKnownPhoneIsRefused() throws JSONException {
        // This code passes the SMS step inside fillPublic and is refused only at verification.
        Activity register = enterCode(R.id.btnPublicRegister, "GK10002");
        fillPublic(register, "13900000006");
        register.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("该公众邀请码暂不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        Activity again = enterCode(R.id.btnPublicRegister, "GK10001");
        ((EditText) again.findViewById(R.id.etPhone)).setText("13800000002");
        again.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.data().getJSONArray("members").length());
    }

    @Test
    public void theAvatarStepWithTheAgreementFinishesAPublicRegistration() throws JSONException {
        Activity register = enterCode(R.id.btnPublicRegister, "GK10001");
        fillPublic(register, "13900000007");
        // btnNext leads on to the security step instead of registering at once as btnVerify does.
        register.findViewById(R.id.btnNext).performClick();
        SecuritySettingActivity security = (SecuritySettingActivity) driver.follow(register);
        // btnJump skips the payment password and questions, going straight to the avatar step.
        security.findViewById(R.id.btnJump).performClick();
        RegisterHeadActivity head = (RegisterHeadActivity) driver.follow(security);

        // Submitting before an avatar is chosen is refused on the spot, with no settle needed.
        head.findViewById(R.id.btnHeadSub).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        pickAvatarFromAlbum(head);
        // The agreement screen opens over the avatar step, which stays alive, so its checkbox can
        // still be changed below.
        head.findViewById(R.id.txt_register).performClick();
        RegisterAgreement agreement = (RegisterAgreement) driver.follow(head);
        assertEquals("用户使用协议", text(agreement, R.id.txtTitle));
        WebView web = (WebView) agreement.findViewById(R.id.register_webView);
        // The agreement is loaded as inline data through loadDataWithBaseURL, which the shadow
        // records.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("惠惠用户使用协议"));
        ((CheckBox) head.findViewById(R.id.check_register)).setChecked(false);
        head.findViewById(R.id.btnHeadSub).performClick();
        assertEquals("请选择注册协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) head.findViewById(R.id.check_register)).setChecked(true);
        head.findViewById(R.id.btnHeadSub).performClick();
        AppDriver.settle();

        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.follow(head) instanceof LoginActivity);
        JSONObject member = member("13900000007");
        assertEquals("10001", member.getString("invitedBy"));
        // server.file finds the uploaded avatar under the URL stored on the member.
        assertNotNull(server.file(member.getString("photoMidUrl")));
    }

    @Test
    public void securityQuestionsPickedAtRegistrationAreKeptWithThePaymentPassword() throws JSONException {
        Activity register = enterCode(R.id.btnregisiter, "HY10002");
        register.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        fillInvited(register, code("13900000002"));
        register.findViewById(R.id.btnNext).performClick();
        SecuritySettingActivity security = (SecuritySettingActivity) driver.follow(register);
        ((EditText) security.findViewById(R.id.txtPassword)).setText("135790");
        ((EditText) security.findViewById(R.id.txtConfirmPassword)).setText("135790");
        // Rows 0, 2 and 4 are stored as question ids 1, 3 and 5, as the questionAnswer check below
        // shows.
        pickQuestion(security, R.id.txtFirstQ, 0);
        pickQuestion(security, R.id.txtSecondQ, 2);
        pickQuestion(security, R.id.txtThirdQ, 4);
        assertEquals("您的出生地是？", text(security, R.id.txtSecondQ));
        ((EditText) security.findViewById(R.id.txtFirstA)).setText("刘梅");
        ((EditText) security.findViewById(R.id.txtSecondA)).setText("南京");
        ((EditText) security.findViewById(R.id.txtThirdA)).setText("旺财");
        security.findViewById(R.id.btnSubmit).performClick();
        RegisterHeadActivity head = (RegisterHeadActivity) driver.follow(security);
        pickAvatarFromAlbum(head);
        head.findViewById(R.id.btnHeadSub).performClick();
        AppDriver.settle();

        assertTrue(driver.follow(head) instanceof LoginActivity);
        JSONObject member = member("13900000002");
        assertEquals("135790", member.getString("payPassword"));
        // Each pick is kept as "id,answer", joined with "|", in the order of the three fields.
        assertEquals("1,刘梅|3,南京|5,旺财", find(server.data().getJSONObject("login").getJSONArray("security"), "memberId",
                member.getString("memberId")).getString("questionAnswer"));
    }

    /** Taps a question field, lets the picker list the server's questions and picks one row. */
    private void pickQuestion(SecuritySettingActivity security, int field, int row) {
        // The question field is driven by a touch event rather than performClick.
        AppDriver.touchInWindow(security.findViewById(field));
        SelectQuestionActivity picker = (SelectQuestionActivity) driver.follow(security);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        // The row view comes from the adapter itself, and position and id are both the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Sends the picker's result back to the security screen so the chosen question fills the
        // field.
        AppDriver.returnResult(picker, security);
    }

    /** The album answers the avatar step's request with the cropped picture, as its "return-data" asks. */
    private static void pickAvatarFromAlbum(RegisterHeadActivity head) {
        head.findViewById(R.id.btnHead).performClick();
        // Item 1 of the avatar source dialog is the album choice.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Answers the pending request with a 160×160 bitmap under the "data" extra.
        AppDriver.answer(head, new Intent().putExtra("data", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)));
    }

    /** From the login screen's register button, the invite screen: enters the code and taps the button. */
    private Activity enterCode(int button, String code) {
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.register).performClick();
        // The invite screen is whatever the login screen started from its register button.
        Activity invite = driver.follow(login);
        ((EditText) invite.findViewById(R.id.txtCardNo)).setText(code);
        invite.findViewById(button).performClick();
        AppDriver.settle();
        // Returns Register or PublicRegister, according to the button and whether the server
        // accepted the code.
        return driver.follow(invite);
    }

    /**
     * Sets nickname, email, password twice and the SMS code; phone and name come from the invite
     * record.
     */
    private static void fillInvited(Activity register, String code) {
        ((EditText) register.findViewById(R.id.etNickname)).setText("云哥");
        ((EditText) register.findViewById(R.id.etEmail)).setText("yun@example.com");
        ((EditText) register.findViewById(R.id.etSet)).setText("abc123");
        ((EditText) register.findViewById(R.id.etAffirmPassWord)).setText("abc123");
        ((EditText) register.findViewById(R.id.etAuth)).setText(code);
    }

    /** Fills the public form, the sex from its dialog, and asks for the SMS code. */
    private void fillPublic(Activity register, String phone) throws JSONException {
        assertTrue(register instanceof PublicRegister);
        ((EditText) register.findViewById(R.id.etName)).setText("周杰");
        ((EditText) register.findViewById(R.id.etNickname)).setText("小周");
        register.findViewById(R.id.btnSelectSex).performClick();
        // Item 0 of the sex dialog shows "男" in etSex and is stored as "Male".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("男", text(register, R.id.etSex));
        ((EditText) register.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) register.findViewById(R.id.etEmail)).setText("zhou@example.com");
        ((EditText) register.findViewById(R.id.etSet)).setText("abc123");
        ((EditText) register.findViewById(R.id.etAffirmPassWord)).setText("abc123");
        register.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        ((EditText) register.findViewById(R.id.etAuth)).setText(code(phone));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String code(String phone) throws JSONException {
        // Codes are keyed by phone number; getString throws JSONException when no code was sent to
        // that phone.
        return server.data().getJSONObject("codes").getString(phone);
    }

    private JSONObject member(String account) throws JSONException {
        return find(server.data().getJSONArray("members"), "account", account);
    }

    /**
     * Uses optString so records lacking the field are skipped; when nothing matches it throws an
     * AssertionError naming the field and value, failing the test.
     */
    private static JSONObject find(JSONArray list, String field, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) {
                return list.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + field + " " + value);
    }
}
