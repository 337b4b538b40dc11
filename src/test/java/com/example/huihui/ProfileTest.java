/*
 * Robolectric tests that drive the member's settings, profile, account-change, payment-security,
 * delivery-address and activity-planning screens end to end. Each test logs in through an
 * AppDriver, taps views, follows the screens those taps start and hands results back, then checks
 * both what the screens show and what the local server's JSON data now holds. A new server is
 * started before every test and stopped after it, and the city database is forgotten at the same
 * point. Private helpers at the bottom group the ways into screens, the picker screens and
 * dialogs, form filling, and lookups of members, codes, addresses and security answers in the
 * server data.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.utils.ChatPreferences;
import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.ActivityBaseInfo;
import com.example.huihui.ui.ActivityPriceSet;
import com.example.huihui.ui.ChangeAddress;
import com.example.huihui.ui.ChangeEmail;
import com.example.huihui.ui.ChangeNickName;
import com.example.huihui.ui.ChangePaymentPwd;
import com.example.huihui.ui.ChangePhone;
import com.example.huihui.ui.ChangePwdActivity;
import com.example.huihui.ui.CropImageActivity;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MeActivity;
import com.example.huihui.ui.MerchantBuyNow;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MoreInfoDetailActivity;
import com.example.huihui.ui.MyAddressAdd;
import com.example.huihui.ui.MyAddressList;
import com.example.huihui.ui.MyAddressSelectList;
import com.example.huihui.ui.PersonalMessage;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SecuritySetting;
import com.example.huihui.ui.SelectCityActivity;
import com.example.huihui.ui.SelectQuestionActivity;
import com.example.huihui.ui.SetActivity;
import com.example.huihui.util.UserInfoPrefs;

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
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StandInServer server;
    /**
     * JUnit 4 builds a new instance of the test class for each test method, so every test gets its
     * own driver and never sees another test's screen history.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // @After runs even when a test fails, so the server is stopped and the city database
        // forgotten after every test, passed or not.
        AppDriver.forgetCityDatabase();
    }

    @Test
    public void chatNotificationSwitchesAreSavedAndReadBackAtTheNextStart() {
        SetActivity set = openSettings("13800000001", "123456");
        // Before any tap the notification switch shows its "open" image, so the two clicks below
        // each start from the on state.
        assertTrue(shown(set, R.id.iv_switch_open_notification));
        set.findViewById(R.id.rl_switch_notification).performClick();
        set.findViewById(R.id.rl_switch_speaker).performClick();
        // With notifications off, the sound and vibrate rows are hidden rather than just switched
        // off.
        assertEquals(View.GONE, set.findViewById(R.id.rl_switch_sound).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.rl_switch_vibrate).getVisibility());
        // Only the notification and speaker switches were tapped, so vibrate keeps its stored true
        // while the other two are now false.
        ChatPreferences saved = ChatPreferences.getInstance(set);
        assertFalse(saved.isNotificationEnabled());
        assertFalse(saved.isSpeakerEnabled());
        assertTrue(saved.isVibrateEnabled());

        // the next start: the chat service begins with its own defaults and the app applies what it saved
        EMChatManager.getInstance().setChatOptions(new EMChatOptions());
        HuihuiApplication.chatHelper.init(RuntimeEnvironment.getApplication());
        // Reopened from the Me tab without a new login, so the only source for the switch images
        // is what init restored.
        SetActivity again = openSettingsFromMe();
        assertTrue(shown(again, R.id.iv_switch_close_notification));
        assertTrue(shown(again, R.id.iv_switch_close_speaker));
        assertTrue(shown(again, R.id.iv_switch_open_vibrate));

        again.findViewById(R.id.rl_switch_notification).performClick();
        again.findViewById(R.id.rl_switch_speaker).performClick();
        // The notification flag is read from the chat SDK's options, showing the switch writes
        // through to the SDK as well as to storage.
        assertTrue(EMChatManager.getInstance().getChatOptions().getNotificationEnable());
        // The same `saved` object fetched before the restart is read again, so this passes only if
        // that object sees writes made after it was obtained.
        assertTrue(saved.isSpeakerEnabled());
    }

    @Test
    public void theVersionCheckShowsLatestOrOffersTheUpdateOfANewerStoredVersion() throws JSONException {
        SetActivity set = openSettings("13800000001", "123456");
        // With the server's stored version matching the app's, the screen reports the latest
        // version and hides the update button.
        assertEquals("当前版本：1.0", text(set, R.id.current_version));
        assertEquals("此版本为最新版本", text(set, R.id.isNewCurrent));
        assertEquals(View.GONE, set.findViewById(R.id.btnUpdate).getVisibility());

        // The server's version record is edited in place, and each reopening of settings asks the
        // server again, so every loop pass sees the new value.
        JSONObject version = server.data().getJSONObject("appsVersion");
        // Each string is newer than the installed one: a higher minor part, an extra third part
        // (1.0.1 against 1.0), and an extra zero part after a higher minor, so the comparison must
        // handle version strings of different lengths.
        for (String newer : new String[] { "1.1", "1.0.1", "1.1.0" }) {
            version.put("versionNumber", newer);
            SetActivity checked = openSettingsFromMe();
            // The version string is the assertion message, so a failure names which one was
            // misjudged.
            assertEquals(newer, "已有新版本，可立即升级", text(checked, R.id.isNewCurrent));
            assertEquals(newer, View.VISIBLE, checked.findViewById(R.id.btnUpdate).getVisibility());
            checked.findViewById(R.id.btnUpdate).performClick();
            // The update button starts a plain ACTION_VIEW intent on the package URL from the
            // server record, leaving the download to whatever handles that URL.
            Intent download = Shadows.shadowOf(checked).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(Uri.parse(version.getString("appPkgUrl")), download.getData());
        }
        // A lower version must again read as the latest, so the check is an ordering, not a mere
        // inequality.
        version.put("versionNumber", "0.9");
        assertEquals("此版本为最新版本", text(openSettingsFromMe(), R.id.isNewCurrent));
    }

    @Test
    public void aboutAndHelpOpenTheirInformationPages() {
        SetActivity set = openSettings("13800000001", "123456");
        set.findViewById(R.id.lv_about).performClick();
        // Both rows open the same detail screen; they differ only in title and the HTML content
        // loaded into its web view.
        MoreInfoDetailActivity about = (MoreInfoDetailActivity) driver.follow(set);
        assertEquals("关于我们", text(about, R.id.txtTitle));
        // The page text comes from the web view's last loadDataWithBaseURL call, so content loaded
        // any other way would not be seen here.
        assertTrue(page(about).contains("城市生活服务应用"));
        set.findViewById(R.id.lv_help).performClick();
        MoreInfoDetailActivity help = (MoreInfoDetailActivity) driver.follow(set);
        assertEquals("帮助", text(help, R.id.txtTitle));
        assertTrue(page(help).contains("忘记密码"));
    }

    // confirming the logout is in LoginTest
    @Test
    public void cancellingTheLogoutKeepsTheMemberOnTheSettings() {
        SetActivity set = openSettings("13800000001", "123456");
        set.findViewById(R.id.btnExit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the cancel choice; settle lets any work it posts finish before
        // the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertFalse(dialog.isShowing());
        assertFalse(set.isFinishing());
        // Cancelling must leave the chat connection and the stored member id alone, unlike the
        // confirmed logout.
        assertTrue(EMChatManager.getInstance().isConnected());
        assertEquals("10001", UserInfoPrefs.getUserInfo(set, AppKeys.memberIdKey));
    }

    @Test
    public void myProfileShowsTheStoredMember() {
        PersonalMessage profile = openProfile("13800000002", "654321");
        assertEquals("阿明", text(profile, R.id.nickName));
        assertEquals("13800000002", text(profile, R.id.phone));
        assertEquals("liming@example.com", text(profile, R.id.email));
        assertEquals("深圳市南山区", text(profile, R.id.address));
        assertEquals("1988-05-20", text(profile, R.id.birthday));
        // Opening the profile also requests the member's city data from the server, which this
        // checks by request path.
        assertTrue(server.requests.contains("/HuiHuiApple/MemberCity.ashx"));
        // The real-name audit status returned by the server is copied into the stored user info as
        // well as shown.
        assertEquals("Audit", UserInfoPrefs.getUserInfo(profile, "realAuStatus"));
    }

    // drawn with native graphics as a phone decodes the cropped picture
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        PersonalMessage profile = openProfile("13800000001", "123456");
        profile.findViewById(R.id.lv_logo).performClick();
        // The second item of the avatar source dialog leads to the crop screen.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        CropImageActivity crop = (CropImageActivity) driver.follow(profile);
        // The crop screen receives a 400 by 400 picture from DeviceMedia as the answer to its pick
        // request.
        AppDriver.answer(crop, new Intent().setData(DeviceMedia.add(400, 400)));
        crop.findViewById(R.id.save).performClick();
        AppDriver.settle();
        assertTrue(crop.isFinishing());
        // Saving finishes the crop screen with the cropped file's path in the "cropImagePath"
        // extra of its result.
        assertNotNull(Shadows.shadowOf(crop).getResultIntent().getStringExtra("cropImagePath"));
        // Handing that result back to the profile starts the upload, after which the member record
        // carries both picture URLs.
        AppDriver.returnResult(crop, profile);

        // Both URLs must name files the server now holds, and the medium one is also stored
        // locally for the Me tab.
        String photo = member("10001").getString("photoMidUrl");
        assertNotNull(server.file(photo));
        assertNotNull(server.file(member("10001").getString("photoBigUrl")));
        assertEquals(photo, UserInfoPrefs.getUserInfo(profile, AppKeys.photoMidUrlKey));
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfileAndTheMeTab() throws JSONException {
        PersonalMessage profile = openProfile("13800000001", "123456");
        profile.findViewById(R.id.lv_nickName).performClick();
        ChangeNickName change = (ChangeNickName) driver.follow(profile);
        // The nickname field is filled from the stored member before the member types anything.
        assertEquals("小惠", text(change, R.id.etNickName));
        ((EditText) change.findViewById(R.id.etNickName)).setText("");
        change.findViewById(R.id.btnSubmit).performClick();
        // An empty nickname is refused on the spot, before any request, so no settle is needed
        // here.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.etNickName)).setText("惠惠酱");
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertTrue(change.isFinishing());
        assertEquals("惠惠酱", member("10001").getString("nick"));
        // The profile re-reads the member on resume, which is how it picks up the nickname saved
        // by the closed screen.
        resume(profile);
        assertEquals("惠惠酱", text(profile, R.id.nickName));
        assertEquals("惠惠酱", text(meTab(), R.id.nickName));
    }

    @Test
    public void aBirthdayPickedOnTheWheelsIsSaved() throws JSONException {
        PersonalMessage profile = openProfile("13800000001", "123456");
        profile.findViewById(R.id.lv_birthday).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The date dialog uses three number pickers for year, month and day under this title.
        assertEquals("选择时间", Shadows.shadowOf(dialog).getTitle().toString());
        ((NumberPicker) dialog.findViewById(R.id.year)).setValue(1991);
        ((NumberPicker) dialog.findViewById(R.id.month)).setValue(2);
        ((NumberPicker) dialog.findViewById(R.id.day)).setValue(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // Picking year 1991, month 2, day 3 yields "1991-02-03": month and day are padded to two
        // digits, and the same string is shown, sent to the server and stored locally.
        assertEquals("1991-02-03", text(profile, R.id.birthday));
        assertEquals("1991-02-03", member("10001").getString("birthday"));
        assertEquals("1991-02-03", UserInfoPrefs.getUserInfo(profile, AppKeys.birthdayKey));
    }

    @Test
    public void aSexPickedInTheDialogIsSavedAndShownOnTheMeTab() throws JSONException {
        PersonalMessage profile = openProfile("13800000001", "123456");
        profile.findViewById(R.id.lv_sex).performClick();
        // Item 0 of the sex dialog is saved as "Male" on the server while the profile shows its
        // localized label.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertEquals("男", text(profile, R.id.sex));
        assertEquals("Male", member("10001").getString("sex"));
        MeActivity me = meTab();
        // The Me tab shows the sex as a drawable background; its resource id tells which one was
        // set.
        assertEquals(R.drawable.gr_xingbie2, Shadows.shadowOf(me.findViewById(R.id.iv_sex).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theLivingAreaIsPickedProvinceCityAreaAndSaved() throws JSONException {
        PersonalMessage profile = openProfile("13800000001", "123456");
        profile.findViewById(R.id.lv_address).performClick();
        ChangeAddress change = (ChangeAddress) driver.follow(profile);
        change.findViewById(R.id.txtCity).performClick();
        // The city and area fields refuse to open until the level above them is chosen, each with
        // its own toast.
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());

        // pickCity serves all three levels because each field opens the same SelectCityActivity
        // list.
        pickCity(change, R.id.txtProvince, "广东省");
        change.findViewById(R.id.txtArea).performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        pickCity(change, R.id.txtCity, "深圳市");
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickCity(change, R.id.txtArea, "南山区");
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertTrue(change.isFinishing());
        // The server stores the three picked names joined with single spaces, province first.
        assertEquals("广东省 深圳市 南山区", member("10001").getString("liveAddress"));
        resume(profile);
        assertEquals("广东省 深圳市 南山区", text(profile, R.id.address));
    }

    @Test
    public void theBoundPhoneChangesWithTheSecurityAnswerAndAnSmsCodeAndThenLogsIn() throws JSONException {
        ChangePhone change = (ChangePhone) openFromProfile("13800000001", "123456", R.id.lv_phone);
        // The answer is looked up for whichever question the screen happens to show, so the test
        // does not depend on which question is chosen.
        fillPhoneChange(change, answerOf("10001", text(change, R.id.tvQuestion)), "13900000011");
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("手机号修改成功，请用新手机号登录", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("13900000011", member("10001").getString("account"));
        assertEquals("13900000011", UserInfoPrefs.getUserInfo(change, AppKeys.accountKey));

        // Logging in with the old number must fail and leave the driver on the login screen.
        assertTrue(driver.login("13800000001", "123456") instanceof LoginActivity);
        driver.login("13900000011", "123456");
        assertEquals("10001", UserInfoPrefs.getUserInfo(change, AppKeys.memberIdKey));
    }

    @Test
    public void aPhoneChangeRefusesAnEmptyAnswerAWrongAnswerOrCodeAndABoundNumber() throws JSONException {
        ChangePhone change = (ChangePhone) openFromProfile("13800000001", "123456", R.id.lv_phone);
        // An empty answer is refused before any request, so no settle is needed.
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.etPhone)).setText("13800000002");
        // Sending a code to a number another member already uses is refused by the server.
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());

        String question = text(change, R.id.tvQuestion);
        // The select button changes the shown question, which the next check compares to the one
        // shown before.
        change.findViewById(R.id.btnSelect).performClick();
        AppDriver.settle();
        assertFalse(question.equals(text(change, R.id.tvQuestion)));
        // The wrong answer is sent with a valid code for a free number, so the refusal can only be
        // for the answer.
        fillPhoneChange(change, "不对的答案", "13900000012");
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("密保答案错误", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.etAnswer)).setText(answerOf("10001", text(change, R.id.tvQuestion)));
        ((EditText) change.findViewById(R.id.etCode)).setText(otherThan(code("13900000012")));
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or changes the account on the server.
        assertFalse(change.isFinishing());
        assertEquals("13800000001", member("10001").getString("account"));
    }

    @Test
    public void theEmailChangesWithTheSecurityAnswerAndTheCodeSentToTheNewAddress() throws JSONException {
        ChangeEmail change = (ChangeEmail) openFromProfile("13800000002", "654321", R.id.lv_email);
        ((EditText) change.findViewById(R.id.etEmail)).setText("aming@example.com");
        // The email code is keyed by the new address in the server's codes, so it must be sent
        // before code() can read it.
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        ((EditText) change.findViewById(R.id.etAnswer)).setText(answerOf("10002", text(change, R.id.tvQuestion)));
        ((EditText) change.findViewById(R.id.etCode)).setText(code("aming@example.com"));
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("邮箱修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("aming@example.com", member("10002").getString("email"));
        // The profile is still beneath the closed email screen; resuming it re-reads the member
        // and shows the new address.
        PersonalMessage profile = driver.screen(PersonalMessage.class);
        resume(profile);
        assertEquals("aming@example.com", text(profile, R.id.email));
    }

    @Test
    public void anEmailChangeRefusesAMissingAddressABadOneOrAWrongCode() throws JSONException {
        ChangeEmail change = (ChangeEmail) openFromProfile("13800000002", "654321", R.id.lv_email);
        ((EditText) change.findViewById(R.id.etAnswer)).setText(answerOf("10002", text(change, R.id.tvQuestion)));
        change.findViewById(R.id.btnSubmit).performClick();
        // With the address empty, submitting is refused locally even though a valid answer was
        // typed.
        assertEquals("请输入新邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.etEmail)).setText("aming.example.com");
        // A string without an @ is refused when sending the code, after settling.
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.etEmail)).setText("aming@example.com");
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        ((EditText) change.findViewById(R.id.etCode)).setText(otherThan(code("aming@example.com")));
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // A wrong code leaves the stored email as it was.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("liming@example.com", member("10002").getString("email"));
    }

    @Test
    public void theLoginPasswordChangesAfterTheOldOneIsCheckedAndOnlyTheNewOneLogsIn() throws JSONException {
        ChangePwdActivity change = (ChangePwdActivity) openFromProfile("13800000003", "111111", R.id.lv_changePwd);
        // Each refusal below is checked before trying the correct old password, so the last submit
        // is the only one that can succeed.
        fillPasswords(change, "", "222333", "222333");
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        fillPasswords(change, "000000", "222333", "222333");
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        fillPasswords(change, "111111", "222333", "222333");
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("222333", member("10003").getString("password"));
        // After the change the old password no longer logs in; the driver stays on the login
        // screen with the wrong-password toast.
        assertTrue(driver.login("13800000003", "111111") instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        driver.login("13800000003", "222333");
        assertNotNull(driver.screen(MainActivity.class));
    }

    @Test
    public void thePaymentPasswordChangesWithTheOldOneAndAnSmsCode() throws JSONException {
        ChangePaymentPwd change = (ChangePaymentPwd) openFromProfile("13800000001", "123456", R.id.lv_changePayPwd);
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        // The payment form takes the old payment password, the new one twice and the SMS code sent
        // to the member's phone.
        fillPaymentPasswords(change, "888888", "135790", "135790", code("13800000001"));
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("135790", member("10001").getString("payPassword"));
    }

    @Test
    public void aPaymentPasswordChangeRefusesAMismatchAWrongOldPasswordAndAWrongCode() throws JSONException {
        ChangePaymentPwd change = (ChangePaymentPwd) openFromProfile("13800000001", "123456", R.id.lv_changePayPwd);
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        String code = code("13800000001");
        // The two new passwords differ only in the last digit; the mismatch is reported straight
        // after the click, with no settle in between.
        fillPaymentPasswords(change, "888888", "135790", "135791", code);
        change.findViewById(R.id.btnSubmit).performClick();
        // The wrong old payment password, then the wrong code, are each refused by the server
        // after settling.
        assertEquals("输入密码和确认密码不一致，请重新输入密码", ShadowToast.getTextOfLatestToast());
        fillPaymentPasswords(change, "123123", "135790", "135790", code);
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        fillPaymentPasswords(change, "888888", "135790", "135790", otherThan(code));
        change.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A second send shortly after the first is refused with a wait toast, with no settle in
        // between, so the limit is enforced locally.
        change.findViewById(R.id.btnSendSms).performClick();
        assertEquals("短信已发送，请过2分钟后再试。", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals("888888", member("10001").getString("payPassword"));
    }

    @Test
    public void aMemberWithoutPaymentSecuritySetsThePasswordAndThreeQuestionsFirst() throws JSONException {
        // The member's security entries are removed and the payment password blanked, so the app
        // treats member 10003 as never having set them.
        JSONObject member = withoutPaymentSecurity("10003");
        PersonalMessage profile = openProfile("13800000003", "111111");
        // Without payment security, the row first checks with the server, shows the toast and then
        // opens the security setting screen instead of the change form.
        profile.findViewById(R.id.lv_changePayPwd).performClick();
        AppDriver.settle();
        assertEquals("您还未设置支付密码和密保问题，请先设置", ShadowToast.getTextOfLatestToast());
        SecuritySetting security = (SecuritySetting) driver.follow(profile);

        ((EditText) security.findViewById(R.id.txtPassword)).setText("246810");
        ((EditText) security.findViewById(R.id.txtConfirmPassword)).setText("246810");
        // Question rows are picked by index: rows 1, 3 and 5 are stored with question values 2, 4
        // and 6, each row index plus one.
        pickQuestion(security, R.id.txtFirstQ, 1);
        pickQuestion(security, R.id.txtSecondQ, 3);
        pickQuestion(security, R.id.txtThirdQ, 5);
        ((EditText) security.findViewById(R.id.txtFirstA)).setText("王建");
        ((EditText) security.findViewById(R.id.txtSecondA)).setText("朝阳小学");
        ((EditText) security.findViewById(R.id.txtThirdA)).setText("平凡的世界");
        security.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        ((EditText) security.findViewById(R.id.etAuth)).setText(code("13800000003"));
        security.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("支付安全设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(security.isFinishing());
        // `member` is the record inside server.data(), so this passes only if the server writes
        // the new password into that same object.
        assertEquals("246810", member.getString("payPassword"));
        // Answers are stored as "value,answer" pairs joined by "|", in the order of the three
        // fields.
        assertEquals("2,王建|4,朝阳小学|6,平凡的世界",
                find(server.data().getJSONObject("login").getJSONArray("security"), "memberId", "10003").getString("questionAnswer"));

        // Once security is set, the same row opens the payment password change form.
        profile.findViewById(R.id.lv_changePayPwd).performClick();
        AppDriver.settle();
        assertTrue(driver.follow(profile) instanceof ChangePaymentPwd);
    }

    @Test
    public void securitySettingRefusesAMissingAnswerTheSameQuestionTwiceAndAWrongCode() throws JSONException {
        withoutPaymentSecurity("10003");
        PersonalMessage profile = openProfile("13800000003", "111111");
        // The phone row also sends a member without payment security to the security setting
        // screen first.
        profile.findViewById(R.id.lv_phone).performClick();
        AppDriver.settle();
        SecuritySetting security = (SecuritySetting) driver.follow(profile);
        ((EditText) security.findViewById(R.id.txtPassword)).setText("246810");
        ((EditText) security.findViewById(R.id.txtConfirmPassword)).setText("246810");
        // With only the first question picked and no answers, the missing first answer is reported
        // first.
        pickQuestion(security, R.id.txtFirstQ, 0);
        security.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入第一个提示问题答案", ShadowToast.getTextOfLatestToast());
        // Picking row 0 for the second question too makes it the same as the first, which is
        // refused even with every answer and a code filled in.
        pickQuestion(security, R.id.txtSecondQ, 0);
        pickQuestion(security, R.id.txtThirdQ, 2);
        ((EditText) security.findViewById(R.id.txtFirstA)).setText("陈芳");
        ((EditText) security.findViewById(R.id.txtSecondA)).setText("陈芳");
        ((EditText) security.findViewById(R.id.txtThirdA)).setText("北京");
        ((EditText) security.findViewById(R.id.etAuth)).setText("123456");
        security.findViewById(R.id.btnSubmit).performClick();
        assertEquals("第一个和第二个提示问题相同，请选择不同提示问题", ShadowToast.getTextOfLatestToast());

        // Changing the second question to row 1 removes the duplicate, leaving only the code to
        // fail.
        pickQuestion(security, R.id.txtSecondQ, 1);
        security.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        ((EditText) security.findViewById(R.id.etAuth)).setText(otherThan(code("13800000003")));
        security.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(security.isFinishing());
        // The refused submit leaves the blanked payment password as the empty string.
        assertEquals("", member("10003").getString("payPassword"));
    }

    @Test
    public void aDeliveryAddressIsAddedEditedWithoutRepickingAndDeleted() throws JSONException {
        MyAddressList list = (MyAddressList) openFromProfile("13800000001", "123456", R.id.lv_myAddress);
        // Member 10001 starts with two addresses, the default one listed first.
        assertEquals(2, rows(list));
        assertTrue(addressRow(list, 0).startsWith("[默认]天河路385号"));

        list.findViewById(R.id.btnAdd).performClick();
        MyAddressAdd add = (MyAddressAdd) driver.follow(list);
        assertEquals("新增地址", text(add, R.id.txtTitle));
        ((EditText) add.findViewById(R.id.etName)).setText("张惠");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13800000001");
        // The three region names come from three successive dialogs opened by one tap on the
        // region field.
        pickRegion(add, "广东省", "深圳市", "南山区");
        // The region field shows the names joined with no separator.
        assertEquals("广东省深圳市南山区", text(add, R.id.etCity));
        ((EditText) add.findViewById(R.id.etDetailAddress)).setText("海天二路33号");
        ((EditText) add.findViewById(R.id.etPostCode)).setText("518054");
        ((CheckBox) add.findViewById(R.id.checkBox_default)).setChecked(true);
        add.findViewById(R.id.btnSave).performClick();
        AppDriver.settle();
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The new default address moves to the top of the list.
        assertEquals(3, rows(list));
        assertEquals("[默认]海天二路33号", addressRow(list, 0));
        // addressesOf reads the stored records from last to first, so index 0 is the last stored
        // record of this member.
        JSONObject added = addressesOf("10001").getJSONObject(0);
        assertEquals("南山区", added.getString("AreaName"));
        assertEquals("518054", added.getString("PostalCode"));

        // Position 3 is an adapter position: position 0 is the header, so 3 is the third address
        // row.
        MyAddressAdd edit = openAddress(list, 3);
        assertEquals("编辑地址", text(edit, R.id.txtTitle));
        // An edit form opens with the stored region already filled, which the save below keeps
        // without picking it again.
        assertEquals("广东省广州市越秀区", text(edit, R.id.etCity));
        ((EditText) edit.findViewById(R.id.etDetailAddress)).setText("环市东路339号9楼");
        edit.findViewById(R.id.btnSave).performClick();
        AppDriver.settle();
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject edited = find(server.data().getJSONObject("profile").getJSONArray("addresses"), "AddressID", "5002");
        assertEquals("环市东路339号9楼", edited.getString("Address"));
        assertEquals("越秀区", edited.getString("AreaName"));
        // The region and postcode not touched in the form are kept unchanged on the server.
        assertEquals("510098", edited.getString("PostalCode"));

        MyAddressAdd delete = openAddress(list, 3);
        delete.findViewById(R.id.btnDelete).performClick();
        // Deleting asks first in a custom dialog with its own background and a title but no list,
        // unlike the region dialogs.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除此地址？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        assertTrue(AppDriver.onOwnBackground(confirm));
        assertNull(confirm.findViewById(R.id.listView));
        // The confirm button is touched rather than clicked; the delete runs without a settle, so
        // the toast and the shorter list follow at once.
        AppDriver.touch(confirm.findViewById(R.id.btn_submit));
        assertEquals("地址已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(list));
        // The deleted record is gone from the server's address array, so find returns null.
        assertNull(find(server.data().getJSONObject("profile").getJSONArray("addresses"), "AddressID", "5002"));
    }

    @Test
    public void anAddressNeedsANameAnElevenDigitPhoneARegionAndAPostcode() throws JSONException {
        MyAddressList list = (MyAddressList) openFromProfile("13800000002", "654321", R.id.lv_myAddress);
        list.findViewById(R.id.btnAdd).performClick();
        MyAddressAdd add = (MyAddressAdd) driver.follow(list);
        add.findViewById(R.id.btnSave).performClick();
        // The checks run in field order: name, phone, region, then postcode, each refused before
        // any request.
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etName)).setText("李明");
        ((EditText) add.findViewById(R.id.etPhone)).setText("1380000000");
        // A ten-digit phone number is refused; eleven digits pass on to the region check.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etPhone)).setText("13800000002");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        pickRegion(add, "北京市", "北京市", "朝阳区");
        ((EditText) add.findViewById(R.id.etDetailAddress)).setText("建国路88号");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写邮编", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Member 10002 still has only the one address the test started with.
        assertEquals(1, addressesOf("10002").length());
    }

    @Test
    public void anAddressPickedForAnOrderIsShownOnTheBuyForm() {
        // goods detail -> buy now: the form starts with the member's default address
        MerchantGoodsDetail detail = driver.goodsDetail("13800000001", "123456", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）");
        detail.findViewById(R.id.btnBuyNow).performClick();
        AppDriver.settle();
        MerchantBuyNow buy = (MerchantBuyNow) driver.follow(detail);
        // The buy form joins the default address's region and detail into one line.
        assertEquals("广东省广州市天河区天河路385号太古汇1座1201室", text(buy, R.id.txtAddress));
        buy.findViewById(R.id.lv_address).performClick();
        MyAddressSelectList select = (MyAddressSelectList) driver.follow(buy);
        ListView rows = (ListView) select.findViewById(R.id.listView_record);
        // Adapter count minus 2 leaves out the header and footer rows, giving the two stored
        // addresses.
        assertEquals(2, rows.getAdapter().getCount() - 2);
        // Adapter position 2 is the second address, after the header at 0 and the default address
        // at 1.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertTrue(select.isFinishing());
        // Returning the select screen's result replaces the default address on the buy form and
        // hides its no-address notice.
        AppDriver.returnResult(select, buy);
        assertEquals(View.GONE, buy.findViewById(R.id.txtnoAddress).getVisibility());
        assertEquals("张惠", text(buy, R.id.txtName));
        assertEquals("广东省广州市越秀区环市东路339号广东国际大厦8楼", text(buy, R.id.txtAddress));
    }

    @Test
    public void planningAnActivityGoesOnToThePriceStepWithItsDraft() throws JSONException {
        driver.login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        // The planning path starts from a row on the fresh tab and goes through two more screens
        // before the base info form.
        driver.tab(main, R.id.radio_fresh).findViewById(R.id.lv_activity).performClick();
        Activity activities = driver.follow(main);
        activities.findViewById(R.id.btnjoin).performClick();
        Activity mine = driver.follow(activities);
        mine.findViewById(R.id.btnPlanning).performClick();
        ActivityBaseInfo base = (ActivityBaseInfo) driver.follow(mine);
        // Verifying with nothing filled in asks for the merchant first.
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择所属商户", ShadowToast.getTextOfLatestToast());
        base.findViewById(R.id.etMerchant).performClick();
        AppDriver.settle();
        Activity merchants = driver.follow(base);
        ListView merchantList = (ListView) merchants.findViewById(R.id.listView);
        // The merchant row is found by its shown name, so the test does not depend on the list's
        // order.
        int merchantRow = rowOf(merchantList, "老码头火锅");
        merchantList.performItemClick(merchantList.getAdapter().getView(merchantRow, null, merchantList), merchantRow, merchantRow);
        AppDriver.returnResult(merchants, base);
        base.findViewById(R.id.etActSecondType).performClick();
        assertEquals("请先选择活动一级类别", ShadowToast.getTextOfLatestToast());
        // pickCity also serves the activity type fields, which open the same SelectCityActivity
        // list.
        pickCity(base, R.id.etActFirstType, "美食");
        pickCity(base, R.id.etActSecondType, "火锅");
        ((EditText) base.findViewById(R.id.etActName)).setText("周末火锅节");
        ((EditText) base.findViewById(R.id.etActIntrodution)).setText("全场八折");
        ((EditText) base.findViewById(R.id.etActArrange)).setText("周六晚六点开席");
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入特别提示", ShadowToast.getTextOfLatestToast());
        ((EditText) base.findViewById(R.id.etActExplain)).setText("请提前预约");
        base.findViewById(R.id.btnVerify).performClick();
        ActivityPriceSet price = (ActivityPriceSet) driver.follow(base);
        // The price step receives the whole draft as a JSON string in the "registInfo" extra.
        JSONObject draft = new JSONObject(price.getIntent().getStringExtra("registInfo"));
        assertEquals("2001", draft.getString("mctId"));
        // The draft carries ids, not names: the merchant's id and the chosen type's id.
        assertEquals("11", draft.getString("classIDTxt"));
        assertEquals("周末火锅节", draft.getString("activityName"));
        assertEquals("请提前预约", draft.getString("explain"));
    }

    /** A member who never set a payment password nor the security questions. */
    private JSONObject withoutPaymentSecurity(String memberId) throws JSONException {
        JSONArray security = server.data().getJSONObject("login").getJSONArray("security");
        for (int i = security.length() - 1; i >= 0; i--) {
            if (memberId.equals(security.getJSONObject(i).getString("memberId"))) {
                security.remove(i);
            }
        }
        // put returns the same member record, so callers can read server-side changes to it later;
        // member() returns null for an unknown id and this line then throws.
        return member(memberId).put("payPassword", "");
    }

    // --- the ways in

    private SetActivity openSettings(String account, String password) {
        driver.login(account, password);
        return openSettingsFromMe();
    }

    private SetActivity openSettingsFromMe() {
        meTab().findViewById(R.id.btnSet).performClick();
        // The settings screen is followed from MainActivity, the screen that hosts the Me tab.
        return (SetActivity) driver.follow(driver.screen(MainActivity.class));
    }

    /** The Me tab, shown again as the member comes back to it. */
    private MeActivity meTab() {
        MainActivity main = driver.screen(MainActivity.class);
        MeActivity me = (MeActivity) driver.tab(main, R.id.radio_me);
        resume(me);
        return me;
    }

    /** Me tab, then the avatar: the member's profile. */
    private PersonalMessage openProfile(String account, String password) {
        driver.login(account, password);
        MainActivity main = driver.screen(MainActivity.class);
        driver.tab(main, R.id.radio_me).findViewById(R.id.iv_logo).performClick();
        return (PersonalMessage) driver.follow(main);
    }

    /** Taps a row of the profile and answers the screen it opens. */
    private Activity openFromProfile(String account, String password, int row) {
        PersonalMessage profile = openProfile(account, password);
        profile.findViewById(row).performClick();
        AppDriver.settle();
        return driver.follow(profile);
    }

    /** The screen comes to the front again (pause and resume), as when the screen above it closes. */
    private static void resume(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        AppDriver.settle();
    }

    // --- pickers

    /** Taps a field that opens SelectCityActivity, picks the row of the name and hands the pick back. */
    private void pickCity(Activity caller, int field, String name) {
        AppDriver.touchInWindow(caller.findViewById(field));
        SelectCityActivity picker = (SelectCityActivity) driver.follow(caller);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        int row = rowOf(list, name);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppDriver.returnResult(picker, caller);
    }

    /** The address form's region dialogs: province, then city, then area. */
    private static void pickRegion(MyAddressAdd add, String... names) {
        AppDriver.touchInWindow(add.findViewById(R.id.etCity));
        for (String name : names) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(AppDriver.onOwnBackground(dialog));
            assertNull(dialog.findViewById(R.id.btn_submit));
            ListView list = (ListView) dialog.findViewById(R.id.listView);
            // Only visible children can be touched: the child index is the row minus the first
            // visible position, so row 5 with row 2 at the top is child 3.
            AppDriver.touch(list.getChildAt(rowOf(list, name) - list.getFirstVisiblePosition()));
        }
    }

    /**
     * Builds each row view fresh from the adapter and compares its text1 exactly; the first match
     * wins.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.text1)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Unlike pickCity, the question is picked by row index, since the stored question value is
     * derived from it.
     */
    private void pickQuestion(SecuritySetting security, int field, int row) {
        AppDriver.touchInWindow(security.findViewById(field));
        SelectQuestionActivity picker = (SelectQuestionActivity) driver.follow(security);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppDriver.returnResult(picker, security);
    }

    // --- forms

    private void fillPhoneChange(ChangePhone change, String answer, String phone) throws JSONException {
        ((EditText) change.findViewById(R.id.etPhone)).setText(phone);
        change.findViewById(R.id.btnSendSms).performClick();
        AppDriver.settle();
        ((EditText) change.findViewById(R.id.etAnswer)).setText(answer);
        ((EditText) change.findViewById(R.id.etCode)).setText(code(phone));
    }

    /**
     * The login and payment password forms share these three field ids, so one filler serves both.
     */
    private static void fillPasswords(Activity change, String old, String password, String confirm) {
        ((EditText) change.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) change.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) change.findViewById(R.id.etConfirmPassword)).setText(confirm);
    }

    private static void fillPaymentPasswords(Activity change, String old, String password, String confirm, String code) {
        fillPasswords(change, old, password, confirm);
        ((EditText) change.findViewById(R.id.etCode)).setText(code);
    }

    /**
     * Taps the row at the given adapter position, header included, and returns the edit form it
     * opens.
     */
    private MyAddressAdd openAddress(MyAddressList list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.listView_record);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        return (MyAddressAdd) driver.follow(list);
    }

    /** The address rows the list shows (its header and footer left out). */
    private static int rows(MyAddressList list) {
        ListView rows = (ListView) list.findViewById(R.id.listView_record);
        return rows.getVisibility() == View.VISIBLE ? rows.getAdapter().getCount() - 2 : 0;
    }

    /**
     * Adds 1 to skip the header, so row 0 is the first address.
     */
    private static String addressRow(MyAddressList list, int row) {
        ListView rows = (ListView) list.findViewById(R.id.listView_record);
        View view = rows.getAdapter().getView(row + 1, null, rows);
        return ((TextView) view.findViewById(R.id.txtAddress)).getText().toString();
    }

    // --- what the screens show and the server keeps

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the HTML last loaded into the screen's web view through Robolectric's shadow.
     */
    private static String page(Activity screen) {
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Codes are keyed by where they were sent, a phone number or an email address; getString
     * throws if none was sent there.
     */
    private String code(String to) throws JSONException {
        return server.data().getJSONObject("codes").getString(to);
    }

    /**
     * Always returns a six-digit string that differs from the given code: "000000" unless the code
     * is "000000", then "000001".
     */
    private static String otherThan(String code) {
        return "000000".equals(code) ? "000001" : "000000";
    }

    /**
     * Null when no member has that id.
     */
    private JSONObject member(String memberId) throws JSONException {
        return find(server.data().getJSONArray("members"), "memberId", memberId);
    }

    /**
     * Walks the stored records from last to first, so the result lists the member's most recently
     * stored address first; the array holds the server's own records.
     */
    private JSONArray addressesOf(String memberId) throws JSONException {
        JSONArray all = server.data().getJSONObject("profile").getJSONArray("addresses");
        JSONArray mine = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (memberId.equals(all.getJSONObject(i).getString("MemberID"))) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The member's stored answer to the question shown. */
    private String answerOf(String memberId, String question) throws JSONException {
        JSONObject login = server.data().getJSONObject("login");
        String value = find(login.getJSONArray("questions"), "Question", question).getString("QuestionValue");
        // The bar is escaped because split takes a regular expression, in which a bare "|" would
        // match the empty string.
        for (String pair : find(login.getJSONArray("security"), "memberId", memberId).getString("questionAnswer").split("\\|")) {
            // Matching on the value plus a comma keeps value 1 from matching a pair that starts
            // with 12.
            if (pair.startsWith(value + ",")) {
                return pair.substring(value.length() + 1);
            }
        }
        throw new AssertionError("no answer to " + question);
    }

    /**
     * optString gives "" for a missing field, so records without the field never match a non-empty
     * value; null is returned when nothing matches.
     */
    private static JSONObject find(JSONArray list, String field, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
