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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.CustomServiceList;
import com.example.huihui.ui.ActivityMembers;
import com.example.huihui.ui.ActivityPriceSet;
import com.example.huihui.ui.ActivityTimeSet;
import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.ui.AddShop;
import com.example.huihui.ui.AdvertActivity;
import com.example.huihui.ui.BuisnessInfo;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MerchantBaseInfo;
import com.example.huihui.ui.MerchantDetailActivity;
import com.example.huihui.ui.MerchantRecordActivity;
import com.example.huihui.ui.PoiSearchActivity;
import com.example.huihui.ui.ShareHuihuiSpace;
import com.example.huihui.ui.MyActivity;
import com.example.huihui.ui.PublishedActivity;
import com.example.huihui.ui.MctChatActivity;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.MerchantShop;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.ui.SelectAdvertCity;
import com.example.huihui.ui.SelectCity;
import com.example.huihui.ui.SelectSvcActivity;
import com.example.huihui.ui.MyAdvertList;
import com.example.huihui.ui.MyCustomServiceAdd;
import com.example.huihui.ui.MyCustomServiceList;
import com.example.huihui.ui.MyShareActivity;
import com.example.huihui.ui.MyUserDetail;
import com.example.huihui.ui.MyUsers;
import com.example.huihui.ui.PublishAdvert;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SendAllEmail;
import com.example.huihui.ui.SendAllSms;
import com.example.huihui.ui.ServiceBaseInfo;
import com.example.huihui.ui.ServicePosterActivity;
import com.example.huihui.ui.ServicePriceSet;
import com.example.huihui.ui.ServiceRecordActivity;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/** The merchant tools' jobs, from Me → 我的分享 of the agent member 10001. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private StandInServer server;
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own driver
     * along with its own server.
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

    /** Logs in and opens Me → 我的分享. */
    private MyShareActivity share(String account, String password) {
        // All the share-screen tests reach their screens through this login; the me tab then holds
        // the row that opens the share screen.
        driver.login(account, password);
        MainActivity main = driver.screen(MainActivity.class);
        // driver.tab answers the content shown under the me radio of main, and the click on its
        // lv_myShare row starts the share screen.
        driver.tab(main, R.id.radio_me).findViewById(R.id.lv_myShare).performClick();
        AppDriver.settle();
        // follow is handed main, the screen hosting the tab, and the result is cast. A tap that
        // opened some other screen, or none, fails here with a ClassCastException rather than
        // later.
        return (MyShareActivity) driver.follow(main);
    }

    /** Taps a view and answers the screen it opens (the same screen when it opens none). */
    private Activity tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        // settle sits between the click and follow. Because follow answers the same screen when
        // nothing was started, callers compare the result with the screen they tapped to prove a
        // refusal kept them there.
        AppDriver.settle();
        return driver.follow(screen);
    }

    /** My share → 我的工具 → one of its two rows. */
    private Activity tool(int row) {
        // Two taps as the agent member: 我的工具 on the share screen, then the given row on the tools
        // screen. The tests pass lv_customService or lv_myAdvert as that row.
        return tap(tap(share("13800000001", "123456"), R.id.lv_myTool), row);
    }

    /** The JSON rows a list's adapter holds (header and footer rows left out). */
    private static List<JSONObject> items(ListView list) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Adapter positions include header and footer rows, and whatever the adapter gives for
            // those is not a JSONObject and is dropped here. With one header and two users, the
            // count is 3 and the list holds 2, so indexes into this list are not list positions.
            if (item instanceof JSONObject) {
                items.add((JSONObject) item);
            }
        }
        return items;
    }

    private static List<String> names(ListView list, String field) throws JSONException {
        List<String> names = new ArrayList<String>();
        for (JSONObject item : items(list)) {
            // getString throws JSONException when a row lacks the field, so an unexpected row
            // shape fails the test instead of adding an empty name. The order is the adapter's
            // order, and the tests compare it against exact lists.
            names.add(item.getString(field));
        }
        return names;
    }

    /** Taps the list row whose field has the value and answers the screen it opens. */
    private Activity tapRow(Activity screen, int listId, String field, String value) throws JSONException {
        ListView list = (ListView) screen.findViewById(listId);
        // i runs over adapter positions with headers included, so it is the position
        // performItemClick needs. optString gives an empty string for a missing field, so rows
        // without the field cannot match a non-empty value.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject && ((JSONObject) item).optString(field).equals(value)) {
                // A real row view is built with getView and passed along, so an item listener that
                // reads the clicked view gets one. Position and id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.settle();
                // The first matching row is tapped and the loop ends, so later rows holding the
                // same value are never reached.
                return driver.follow(screen);
            }
        }
        // Reached only when no row matched; the message names the value looked for.
        throw new AssertionError("no row " + value);
    }

    /**
     * The text is set straight on the EditText, and screens that watch a field react at once. The
     * rebate of 0 is refused by a toast read right after this call, with no tap in between.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Button and EditText are TextViews too, so this reads labels as well as fields; any other
     * view type throws ClassCastException.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Only the most recent toast is readable, so each toast assertion has to follow the action
        // it checks before another toast replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a button of the custom dialog shown last (btn_submit or btn_cancel). */
    private static void dialogButton(int id) {
        // getLatestDialog is the dialog created last, so this has to be called straight after the
        // tap that shows the confirm. settle follows so the confirmed action has finished before
        // the caller reads toasts and server records.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppDriver.settle();
    }

    private JSONArray records(String area, String kind) throws JSONException {
        // area names a top-level object of the server data (tools, circle, merchant, menu, events)
        // and kind one of its arrays. The tests change these arrays with put and remove before
        // screens load and expect the app to see the change, so the array is the server's live
        // list.
        return server.data().getJSONObject(area).getJSONArray(kind);
    }

    private static JSONObject record(JSONArray list, String field, String value) throws JSONException {
        // Linear search compared through optString, so numeric and string IDs in the data both
        // match their string form. The first match is returned.
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        // Null when nothing matches; the tests assert null to prove a record was deleted.
        return null;
    }

    // ---- my users ------------------------------------------------------------------------------------------------

    /** My users: the screen reads the status of my public invite code as it opens, and loads the list when it is passed. */
    private MyUsers myUsers() {
        // Fixed to the agent member's account; tests that need another code status edit the server
        // records before calling this.
        return (MyUsers) tap(share("13800000001", "123456"), R.id.lv_myUser);
    }

    /** Ticks the check box of a user's row. */
    private static void tick(MyUsers users, int index) {
        ListView list = (ListView) users.findViewById(R.id.listView_record);
        // index counts user rows only, so the header rows are added to reach the adapter position:
        // index 1 with one header is position 2.
        int position = index + list.getHeaderViewsCount();
        // A fresh row view is built for that position and its check box clicked, so the click
        // reaches whatever listener getView attached to the box. The selected count label checked
        // by the tests follows from that listener.
        list.getAdapter().getView(position, null, list).findViewById(R.id.isselected).performClick();
    }

    /** My invited users; one user's detail dials and texts his phone. */
    @Test
    public void myUsersAndAUsersDetailWithCallAndSms() throws Exception {
        MyUsers users = myUsers();
        ListView list = (ListView) users.findViewById(R.id.listView_record);
        // names keeps the adapter's order, so this also checks the order in which the server lists
        // the invited users.
        assertEquals(Arrays.asList("阿明", "小王"), names(list, "NickName"));
        assertEquals(View.VISIBLE, users.findViewById(R.id.lv_noPubCode).getVisibility());

        Activity detail = tapRow(users, R.id.listView_record, "NickName", "阿明");
        assertTrue(detail instanceof MyUserDetail);
        assertEquals("李明", shown(detail, R.id.realName));
        assertEquals("13800000002", shown(detail, R.id.phone));
        assertEquals("liming@example.com", shown(detail, R.id.email));
        assertEquals("2024-05-01 10:00:00", shown(detail, R.id.date));
        // The phone button only asks: the dial intent is started after the alert's positive
        // button, and settle comes before that intent is read.
        detail.findViewById(R.id.btnPhone).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13800000002", Shadows.shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:13800000002", dial.getDataString());
        // The SMS button starts its intent with no confirm, so it is read without settle. The dial
        // intent was already taken by the previous getNextStartedActivity, so this is the SMS one.
        detail.findViewById(R.id.btnSms).performClick();
        Intent sms = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());
    }

    /** Without a public code, and with one pending, stopped or returned, the screen says so, read again as it comes back. */
    @Test
    public void myUsersShowEachStatusOfMyPublicInviteCode() throws Exception {
        // The member's code record is held in code before the list loses its first entry, so the
        // same object can be put back and then changed status by status. With the entry gone, the
        // screen finds no code for the member.
        JSONArray codes = records("circle", "publicCodes");
        JSONObject code = record(codes, "memberId", "10001");
        codes.remove(0);
        MyUsers users = myUsers();
        assertEquals("您还未申请过公众邀请码", shown(users, R.id.txt));
        assertEquals(View.GONE, users.findViewById(R.id.lv_select).getVisibility());
        // With no code at all, the apply button opens the first application form, unlike the
        // resubmission screen opened after a returned code at the end.
        assertTrue(tap(users, R.id.btnApply) instanceof com.example.huihui.ui.ApplyPubInvCode);

        // Each row holds the status stored on the server, the text the screen must show, and the
        // apply button's label. An empty label means the button must be GONE, which is the case
        // for the pending status.
        String[][] statuses = { { "PublicInviteCodePending", "您申请的公众邀请码正在审核中", "" },
                { "PublicInviteCodeStopped", "您申请的公众邀请码已被禁用,可重新申请", "已禁用" },
                { "PublicInviteCodeReturened", "您申请的公众邀请码已被退回,可重新申请", "已退回" } };
        // The record goes back with a reason, which the resubmission screen shows next to the
        // returned status at the end.
        codes.put(code.put("reason", "推广信息不实"));
        for (String[] status : statuses) {
            code.put("status", status[0]);
            // The status changes while the screen is already open, and the screen reads it again
            // only when brought back. leave then comeBack walks it through that return for each of
            // the three statuses.
            AppDriver.leave(users);
            AppDriver.comeBack(users);
            assertEquals(status[1], shown(users, R.id.txt));
            assertEquals(status[2].isEmpty() ? View.GONE : View.VISIBLE, users.findViewById(R.id.btnApply).getVisibility());
        }
        // After the loop the returned status is the one in force, so the button carries its label
        // and opens ApplyDelay. That screen shows the member's code and the status joined with the
        // reason.
        assertEquals("已退回", shown(users, R.id.btnApply));
        Activity again = tap(users, R.id.btnApply);
        assertTrue(again instanceof com.example.huihui.ui.ApplyDelay);
        assertEquals("GK10001", shown(again, R.id.public_code));
        assertEquals("已退回（原因：推广信息不实）", shown(again, R.id.codeStatus));
    }

    /** An SMS to the ticked users and an e-mail to all of them are kept with their receivers. */
    @Test
    public void smsAndEmailToTheSelectedUsers() throws Exception {
        MyUsers users = myUsers();
        // Index 1 is the second user row, so only that user's phone becomes the SMS receiver, as
        // the single sent record confirms.
        tick(users, 1);
        assertEquals("已选中1人", shown(users, R.id.hasSelect));
        Activity sms = tap(users, R.id.btnSMS);
        assertTrue(sms instanceof SendAllSms);
        type(sms, R.id.etSms, "本周末老码头火锅全场八折");
        sms.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        // The send result is asserted after settle, and a successful send finishes the SMS screen.
        assertEquals("短信已发送给1位用户", toast());
        assertTrue(sms.isFinishing());
        // sent is the server's own array, so it keeps growing as later sends append to it. The
        // e-mail assertions below read the same object without fetching it again.
        JSONArray sent = records("tools", "sentMessages");
        assertEquals(1, sent.length());
        assertEquals("13800000003", sent.getJSONObject(0).getString("To"));
        assertEquals("本周末老码头火锅全场八折", sent.getJSONObject(0).getString("Content"));

        ((android.widget.CheckBox) users.findViewById(R.id.selectAll)).setChecked(true);
        assertEquals("已选中2人", shown(users, R.id.hasSelect));
        Activity email = tap(users, R.id.btnEmail);
        assertTrue(email instanceof SendAllEmail);
        type(email, R.id.etEmailTitle, "会员专享");
        type(email, R.id.etEmailContent, "凭此邮件到店送酸梅汤一扎");
        email.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("邮件已发送给2位用户", toast());
        // One SMS plus one e-mail per selected user gives 1 + 2 = 3 records. The e-mails follow
        // the SMS in the order of the user rows.
        assertEquals(3, sent.length());
        assertEquals("liming@example.com", sent.getJSONObject(1).getString("To"));
        assertEquals("wangfang@example.com", sent.getJSONObject(2).getString("To"));
        assertEquals("会员专享", sent.getJSONObject(2).getString("Title"));
    }

    /** Refusals when sending: none selected, an empty SMS, an e-mail without title or content; nothing is sent. */
    @Test
    public void sendingRefusesNoUserAndEmptyTexts() throws Exception {
        MyUsers users = myUsers();
        // With nothing ticked, the send buttons start no screen, so tap answers users itself and
        // the toast gives the reason. The same holds for e-mail just below.
        assertEquals(users, tap(users, R.id.btnSMS));
        assertEquals("请选择用户", toast());
        assertEquals(users, tap(users, R.id.btnEmail));
        assertEquals("请选择用户", toast());

        // With one user ticked, the send screens open. Their empty-field checks run on the form
        // itself, which is why the toasts are read without a settle.
        tick(users, 0);
        Activity sms = tap(users, R.id.btnSMS);
        sms.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入短信内容", toast());
        Activity email = tap(users, R.id.btnEmail);
        email.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入邮件标题", toast());
        type(email, R.id.etEmailTitle, "会员专享");
        email.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入邮件内容", toast());
        // One settle after all the refusals, so any late work has run before the checks. Neither
        // form has finished and the server's sent list is still empty.
        AppDriver.settle();
        assertFalse(sms.isFinishing());
        assertFalse(email.isFinishing());
        assertEquals(0, records("tools", "sentMessages").length());
    }

    // ---- customer service -----------------------------------------------------------------------------------------

    /** My staff listed; a member added by phone becomes staff, one deleted after the confirm. */
    @Test
    public void addAndDeleteMyCustomerServiceStaff() throws Exception {
        // tool lands on the staff list directly; the cast-free check confirms the row opened
        // MyCustomServiceList.
        Activity staff = tool(R.id.lv_customService);
        assertTrue(staff instanceof MyCustomServiceList);
        ListView list = (ListView) staff.findViewById(R.id.listView);
        assertEquals(Arrays.asList("阿明"), names(list, "NickName"));
        // The first data row comes after the header rows, so its view is built at position
        // getHeaderViewsCount() and its phone label read from it.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.memberPhone)).getText().toString());

        Activity add = tap(staff, R.id.btnAdd);
        assertTrue(add instanceof MyCustomServiceAdd);
        type(add, R.id.etPhone, "13800000003");
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("添加客服成功", toast());
        assertTrue(add.isFinishing());
        // The new staff record is found by the member ID that the typed phone belongs to in the
        // seeded data.
        assertNotNull(record(records("tools", "customerServices"), "MemberId", "10003"));
        // comeBack makes the list screen load again, and list is the same ListView object, now
        // showing both staff.
        AppDriver.comeBack(staff);
        assertEquals(Arrays.asList("阿明", "小王"), names(list, "NickName"));

        Activity edit = tapRow(staff, R.id.listView, "NickName", "阿明");
        assertEquals("13800000002", shown(edit, R.id.etPhone));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnDelete).getVisibility());
        // Delete is confirmed through the custom dialog. After btn_submit the edit screen finishes
        // and the deleted member's record is gone from the server.
        edit.findViewById(R.id.btnDelete).performClick();
        dialogButton(R.id.btn_submit);
        assertEquals("删除客服成功", toast());
        assertTrue(edit.isFinishing());
        JSONArray services = records("tools", "customerServices");
        // Null proves the server no longer holds a staff record for the deleted member.
        assertNull(record(services, "MemberId", "10002"));
        AppDriver.comeBack(staff);
        assertEquals(Arrays.asList("小王"), names(list, "NickName"));
    }

    /** Refusals when adding staff: an empty phone on the form, a phone of no member and a member already staff by the server. */
    @Test
    public void addingStaffRefusesEmptyUnknownAndTakenPhones() throws Exception {
        Activity add = tap(tool(R.id.lv_customService), R.id.btnAdd);
        // An empty phone is refused on the form before any request, so the toast is read without
        // settle.
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写会员手机号", toast());
        // Each pair is a typed phone and the refusal that the server's answer produces. These need
        // settle, unlike the empty-phone check above: one phone belongs to no member, the other to
        // a member who is already staff.
        String[][] refusals = { { "13900009999", "该手机号还不是会员" }, { "13800000002", "该会员已是您的客服" } };
        for (String[] refusal : refusals) {
            type(add, R.id.etPhone, refusal[0]);
            add.findViewById(R.id.btnSubmit).performClick();
            AppDriver.settle();
            assertEquals(refusal[1], toast());
        }
        assertFalse(add.isFinishing());
        // The form stays open and the server's staff list keeps its seeded length of 2.
        assertEquals(2, records("tools", "customerServices").length());
    }

    // ---- adverts -------------------------------------------------------------------------------------------------

    /** Taps the row of a city picker (SortModel rows, the name in getPhone) and hands its result back. */
    private static void pickCity(Activity picker, Activity caller, String city) {
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // SortModel rows carry the city name in getPhone, so the match is made on that value.
            // Rows of other types, such as section entries, are skipped.
            if (item instanceof SortModel && city.equals(((SortModel) item).getPhone())) {
                list.performItemClick(null, i, i);
                // The click is made with a null row view, so the picker's item listener has to
                // work without one. returnResult then hands the picker's result to caller.
                AppDriver.returnResult(picker, caller);
                return;
            }
        }
        throw new AssertionError("no city " + city);
    }

    /** Opens the advert's city picker (the cities adverts can be published in) and picks 广州. */
    private Activity advertCity(PublishAdvert advert) {
        // The advert form opens its own city picker, the cities adverts can be published in,
        // rather than the app-wide city screen.
        Activity picker = tap(advert, R.id.btnSelectCity);
        assertTrue(picker instanceof SelectAdvertCity);
        pickCity(picker, advert, "广州");
        return picker;
    }

    /** Picks the advert's picture (a gallery picture of the size) through the picture popup's album button. */
    private static void advertPicture(PublishAdvert advert, int viewId, int width, int height) throws Exception {
        // The picture button shows a popup instead of a screen, so the popup is taken from the
        // application's latest popup window.
        advert.findViewById(viewId).performClick();
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // In this popup btnDelete is the album button; its click starts the picture pick that the
        // next line answers.
        popup.getContentView().findViewById(R.id.btnDelete).performClick();
        // DeviceMedia.add makes a gallery picture of width × height. The advert form receives it
        // as the pick's result and checks its size: 960×300 is accepted and 800×600 refused.
        AppDriver.answer(advert, new Intent().setData(DeviceMedia.add(width, height)));
    }

    /** Picks the advert's range in its popup (R.id.btnAll, btnApp, btnWei). */
    private static void range(PublishAdvert advert, int button) {
        // The range button opens a popup whose three buttons set the range; the chosen one's label
        // shows in etRange.
        advert.findViewById(R.id.btnSelectRange).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** My adverts; one published with city, range, a goods link and a 960×300 picture, one edited to a web link, one deleted. */
    @Test
    public void publishEditAndDeleteAdverts() throws Exception {
        Activity adverts = tool(R.id.lv_myAdvert);
        assertTrue(adverts instanceof MyAdvertList);
        ListView list = (ListView) adverts.findViewById(R.id.listView_record);
        // Two seeded adverts, listed in the server's order.
        assertEquals(Arrays.asList("老码头双人套餐特惠", "老码头新店开业"), names(list, "Title"));

        PublishAdvert advert = (PublishAdvert) tap(adverts, R.id.btnAdd);
        type(advert, R.id.etTitle, "四人套餐限时特惠");
        advertCity(advert);
        range(advert, R.id.btnApp);
        assertEquals("仅限于APP使用", shown(advert, R.id.etRange));
        ((android.widget.RadioButton) advert.findViewById(R.id.radio_svc)).setChecked(true);
        // With the goods link kind selected, the form's goods picker opens from btnSelectSvc.
        Activity goods = tap(advert, R.id.btnSelectSvc);
        assertTrue(goods instanceof SelectSvcActivity);
        ((ListView) goods.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Position 1 of the goods picker is chosen, and its goods name then fills etSvc.
        AppDriver.returnResult(goods, advert);
        assertEquals("老码头火锅四人套餐", shown(advert, R.id.etSvc));
        // 960×300 is the accepted picture size; the refusal test shows 800×600 being turned down.
        advertPicture(advert, R.id.btnLogo, 960, 300);
        advert.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("广告发布成功", toast());
        assertTrue(advert.isFinishing());
        // The stored advert carries the merchant, the ID of the picked city, the picked goods and
        // the range, stored as APP for the app-only button.
        JSONObject stored = record(records("tools", "adverts"), "Title", "四人套餐限时特惠");
        assertEquals("2001", stored.getString("MerchantID"));
        assertEquals("440100", stored.getString("CityID"));
        assertEquals("3002", stored.getString("SvcId"));
        assertEquals("APP", stored.getString("DisplayPosition"));
        // The uploaded picture is fetched back from the server by the stored URL and must have
        // content.
        assertTrue(server.file(stored.getString("OldImgUrl")).length > 0);
        AppDriver.comeBack(adverts);
        // Three rows after the list reloads: the two seeded adverts plus the new one.
        assertEquals(3, items(list).size());

        // Tapping an existing advert opens the same PublishAdvert form filled from its record.
        // Submitting it changes advert 8002 in place rather than adding a record.
        PublishAdvert edit = (PublishAdvert) tapRow(adverts, R.id.listView_record, "Title", "老码头新店开业");
        assertEquals("http://m.laomatou.example/kaiye.html", shown(edit, R.id.etWeb));
        assertEquals("不限", shown(edit, R.id.etRange));
        type(edit, R.id.etWeb, "http://m.laomatou.example/zhounian.html");
        edit.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("广告修改成功", toast());
        // The changed URL is read from the server record of advert 8002, which confirms the edit
        // was stored.
        assertEquals("http://m.laomatou.example/zhounian.html", record(records("tools", "adverts"), "AppMctIndexID", "8002").getString("Url"));

        AppDriver.comeBack(adverts);
        // Delete goes through the custom confirm dialog, after which advert 8001 is gone from the
        // server.
        Activity delete = tapRow(adverts, R.id.listView_record, "Title", "老码头双人套餐特惠");
        delete.findViewById(R.id.btnDelete).performClick();
        dialogButton(R.id.btn_submit);
        assertEquals("广告删除成功", toast());
        // After the reload the list holds the remaining seeded advert and the new one, the new one
        // last.
        assertNull(record(records("tools", "adverts"), "AppMctIndexID", "8001"));
        AppDriver.comeBack(adverts);
        assertEquals(Arrays.asList("老码头新店开业", "四人套餐限时特惠"), names(list, "Title"));
    }

    /** The advert form's refusals: an empty title, no city, no range, no picture, a picture of another size and a goods link without goods. */
    @Test
    public void publishingAnAdvertRefusesMissingFieldsAndAWrongPictureSize() throws Exception {
        PublishAdvert advert = (PublishAdvert) tap(tool(R.id.lv_myAdvert), R.id.btnAdd);
        String[] refusals = { "请填写广告标题", "请选择城市", "请选择广告通用范围", "请上传图片" };
        // Each round fills what the previous round was refused for and then submits. Round 0 fills
        // nothing and is refused for the title; round 1 types the title and is refused for the
        // city; round 2 picks the city and is refused for the range; round 3 picks the range and
        // is refused for the picture.
        for (int i = 0; i < refusals.length; i++) {
            if (i == 1) {
                type(advert, R.id.etTitle, "菜单点餐立减");
            } else if (i == 2) {
                advertCity(advert);
            } else if (i == 3) {
                range(advert, R.id.btnApp);
            }
            advert.findViewById(R.id.btnSubmit).performClick();
            assertEquals(refusals[i], toast());
        }
        // A picture of the wrong size is refused as soon as it is picked and is not kept, so
        // submitting again still asks for a picture.
        advertPicture(advert, R.id.btnLogo, 800, 600);
        assertEquals("您上传的图片尺寸不符合要求", toast());
        advert.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请上传图片", toast());
        advertPicture(advert, R.id.btnLogo, 960, 300);
        advert.findViewById(R.id.btnSubmit).performClick();
        // With a good picture, the form next asks for a link kind. Choosing goods without picking
        // any goods is refused in turn.
        assertEquals("请选择链接地址", toast());
        ((android.widget.RadioButton) advert.findViewById(R.id.radio_svc)).setChecked(true);
        advert.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择产品", toast());
        // None of the refused submits reached the server: its advert list keeps its seeded length
        // of 4.
        assertEquals(4, records("tools", "adverts").length());

        ((android.widget.RadioButton) advert.findViewById(R.id.radio_menu)).setChecked(true);
        // The menu link kind needs no further pick, so the same form now publishes, and the record
        // stores IsWebUrl as "2".
        advert.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("广告发布成功", toast());
        assertEquals("2", record(records("tools", "adverts"), "Title", "菜单点餐立减").getString("IsWebUrl"));
    }

    /**
     * A published advert shows among the home banners of its city and opens its goods; member 10001's home is his
     * merchant's own site, which shows that merchant's adverts for the app only (not another merchant's, nor one for
     * the micro site).
     */
    @Test
    public void aPublishedAdvertShowsOnTheHomeBannersOfItsCity() throws Exception {
        PublishAdvert advert = (PublishAdvert) tap(tool(R.id.lv_myAdvert), R.id.btnAdd);
        type(advert, R.id.etTitle, "四人套餐限时特惠");
        advertCity(advert);
        // btnAll sets the range that, with the micro-site change below, decides which adverts
        // reach the home banners.
        range(advert, R.id.btnAll);
        ((android.widget.RadioButton) advert.findViewById(R.id.radio_svc)).setChecked(true);
        Activity goods = tap(advert, R.id.btnSelectSvc);
        ((ListView) goods.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        AppDriver.returnResult(goods, advert);
        advertPicture(advert, R.id.btnLogo, 960, 300);
        advert.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("广告发布成功", toast());
        // Advert 8002 is moved to another display position before the home tab loads, so the
        // banners are built from data in which it no longer qualifies.
        record(records("tools", "adverts"), "AppMctIndexID", "8002").put("DisplayPosition", "WWZ");

        // The first start after login shows the city screen. Picking 广州 hands the result to the
        // home tab, which loads the banners for that city.
        MainActivity main = driver.screen(MainActivity.class);
        NativeActivity home = (NativeActivity) driver.tab(main, R.id.radio_native);
        pickCity(driver.screen(SelectCity.class), home, "广州");
        // adViews and adTitle are private fields of the home screen, read by reflection. Two
        // banner views are expected, with the new advert's title in adTitle.
        List<View> banners = ReflectionHelpers.getField(home, "adViews");
        assertEquals(2, banners.size());
        assertEquals("四人套餐限时特惠", ReflectionHelpers.getField(home, "adTitle"));
        String picture = record(records("tools", "adverts"), "Title", "四人套餐限时特惠").getString("OldImgUrl");
        // the banner shows the advert's uploaded picture
        assertEquals(picture, banners.get(1).getTag());
        // Tapping the second banner opens the goods detail of the advert's goods. The goods and
        // shop IDs it was given are read from its starting intent.
        banners.get(1).performClick();
        AppDriver.settle();
        Activity shown = driver.follow(home);
        assertTrue(shown instanceof MerchantGoodsDetail);
        assertEquals("3002", shown.getIntent().getStringExtra("merchantGoodsId"));
        assertEquals("2101", shown.getIntent().getStringExtra("merchantShopId"));
    }

    // ---- from a goods detail -----------------------------------------------------------------------------------------

    /** Logs in and picks 广州 on the first start's city choice; answers the home tab. */
    private NativeActivity home(String account, String password) {
        driver.login(account, password);
        // The city screen of the first start is taken before the home tab, and its choice is
        // handed to home, which loads for 广州 from that result.
        SelectCity select = driver.screen(SelectCity.class);
        NativeActivity home = (NativeActivity) driver.tab(driver.screen(MainActivity.class), R.id.radio_native);
        // The home tab's later content, such as merchants, banners and page links, depends on this
        // city pick.
        pickCity(select, home, "广州");
        return home;
    }

    /** Logs in, picks 广州 on the first start's city choice and opens 老码头火锅's double set from the home tab's merchants. */
    private MerchantGoodsDetail goodsDetail(String account, String password) throws JSONException {
        NativeActivity home = home(account, password);
        MainActivity main = driver.screen(MainActivity.class);
        home.findViewById(R.id.merchant_all).performClick();
        AppDriver.settle();
        Activity shops = driver.follow(main);
        ListView list = (ListView) shops.findViewById(R.id.listView);
        // The shop's index among the JSON rows plus the header count gives the adapter position.
        // For example, the second shop with one header is position 2.
        int position = names(list, "ShopName").indexOf("老码头火锅(珠江新城店)") + list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
        AppDriver.settle();
        // The shop detail is followed from the shop list; its goods button opens the goods list,
        // whose double-set row opens MerchantGoodsDetail.
        Activity goods = tap(driver.follow(shops), R.id.btn_goods);
        return (MerchantGoodsDetail) tapRow(goods, R.id.listView_record, "SvcSimpleName", "双人火锅套餐");
    }

    /** A member contacts the merchant's staff from a goods detail and opens the merchant chat; his own row is refused. */
    @Test
    public void contactAMerchantsCustomerServiceFromItsGoods() throws Exception {
        // A second staff record for the merchant is added before the goods detail loads, so the
        // contact list shows two staff.
        records("tools", "customerServices").put(new JSONObject().put("MerchantID", "2001").put("MemberId", "10003"));
        // The member logged in here is the one already on the merchant's staff, which is what
        // makes his own row refuse a chat below.
        Activity contact = tap(goodsDetail("13800000002", "654321"), R.id.lv_contactMerchant);
        assertTrue(contact instanceof CustomServiceList);
        assertEquals(Arrays.asList("阿明", "小王"), names((ListView) contact.findViewById(R.id.listView_record), "NickName"));

        // Tapping one's own row starts nothing: tapRow answers the contact list itself and a toast
        // explains why.
        assertEquals(contact, tapRow(contact, R.id.listView_record, "NickName", "阿明"));
        assertEquals("不能和自己聊天", toast());
        Activity chat = tapRow(contact, R.id.listView_record, "NickName", "小王");
        assertTrue(chat instanceof MctChatActivity);
        assertEquals("10003", chat.getIntent().getStringExtra("userId"));
        assertEquals("2101", chat.getIntent().getStringExtra("merchantShopId"));
        // The chat is finished and the same row tapped again to check that a second chat opens.
        chat.finish();
        assertTrue(tapRow(contact, R.id.listView_record, "NickName", "小王") instanceof MctChatActivity);
    }

    /** The shops of a goods item's merchant, one called after the confirm. */
    @Test
    public void aMerchantsShopsWithCall() throws Exception {
        Activity shops = tap(goodsDetail("13800000001", "123456"), R.id.lv_shopInfo);
        assertTrue(shops instanceof MerchantShop);
        ListView list = (ListView) shops.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("老码头火锅(珠江新城店)", "老码头火锅(天河城店)"), names(list, "ShopName"));
        // both rows shown: the first row's call dials the first shop
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The first row's call button asks first; the shop's number is dialled only after the
        // alert's positive button and a settle.
        first.findViewById(R.id.btnCall).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("tel:02038880001", Shadows.shadowOf(shops).getNextStartedActivity().getDataString());
    }

    // ---- online products ------------------------------------------------------------------------------------------

    /** My share → 我的商品 → 我的线上商品. */
    private ServiceRecordActivity products() {
        MyShareActivity share = share("13800000001", "123456");
        // The 我的商品 row shows a popup rather than opening a screen. Its item_popupwindows_camera
        // entry is the online-products choice, and it opens ServiceRecordActivity from the share
        // screen.
        share.findViewById(R.id.lv_mySvc).performClick();
        // The popup is looked up right after the click that shows it.
        popup().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        AppDriver.settle();
        return (ServiceRecordActivity) driver.follow(share);
    }

    private static PopupWindow popup() {
        // The application's latest popup window, so callers must read it straight after the tap
        // that shows it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** True when a view or one of its children shows exactly the text. */
    private static boolean shows(View view, String text) {
        // A TextView, buttons included, is judged by its own text and not searched further. The
        // match is exact, so a label with extra text does not count.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        // Groups are searched depth-first, and the first matching descendant ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row of a list that shows the text. */
    private static void tapShowing(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by what they display, for pickers whose items are not JSON. Each
            // row view is built fresh with getView for the test.
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                list.performItemClick(null, i, i);
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps a form field that opens a picker, taps the picker's row showing the label and hands its result back. */
    private void pick(Activity caller, int fieldId, String label) {
        // Picker fields are opened by a touch in the window, while buttons elsewhere are opened
        // with performClick.
        AppDriver.touchInWindow(caller.findViewById(fieldId));
        Activity picker = driver.follow(caller);
        // follow answers caller itself when no screen was started, so this proves the touch opened
        // a picker.
        assertTrue(picker != caller);
        tapShowing((ListView) picker.findViewById(R.id.listView), label);
        AppDriver.returnResult(picker, caller);
    }

    /** Opens the shop picker of a product's first step, ticks the shops showing the names and saves. */
    private void shops(Activity base, String... names) {
        Activity picker = tap(base, R.id.etShop);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                // Every row showing the name has its check box clicked, so two rows showing the
                // same name would both be ticked.
                if (shows(row, name)) {
                    row.findViewById(R.id.isselected).performClick();
                }
            }
        }
        // btnSave closes the selection, and the ticked shops come back to base as the picker's
        // result; base then shows their names.
        picker.findViewById(R.id.btnSave).performClick();
        AppDriver.returnResult(picker, base);
    }

    /** Sets a date field through its picker dialog: year, month, day (and hour, minute where it shows them). */
    private static void wheel(Activity screen, int fieldId, int... values) {
        AppDriver.touchInWindow(screen.findViewById(fieldId));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // values fill these wheels in order, so three values set a date and five set a date with a
        // time, and at most five may be passed. A time-only field gets zeros for its date wheels,
        // as in 0, 0, 0, 19, 0.
        int[] wheels = { R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min };
        // The month wheel counts from 1, which is why a Calendar month, counted from 0, is passed
        // with + 1 further down.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) picker.findViewById(wheels[i])).setValue(values[i]);
        }
        // The positive button writes the wheels into the field. Fields that refuse a value do it
        // here, with a toast, as the shelf-end check shows.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    /** Adds a gallery picture to the poster grid through a touch on its last cell, its popup, the album and its crop. */
    private static void addPoster(ServicePosterActivity posters) throws Exception {
        // The grid's last cell is the add cell; cells before it are the posters already on the
        // screen.
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        AppDriver.settle();
        // settle runs before getChildAt, which finds only cells the grid has already laid out. The
        // touch goes to the child at count − 1, the add cell.
        AppDriver.touch(grid.getChildAt(grid.getAdapter().getCount() - 1));
        popup().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The popup's photo entry starts the album pick, and answerCrop answers both the pick and
        // the crop that follows with a 900×560 gallery picture.
        AppDriver.answerCrop(posters, DeviceMedia.add(900, 560));
    }

    /** Taps a product's row in the list's current tab. */
    private void tapProduct(ServiceRecordActivity record, String name) throws JSONException {
        tapRow(record, R.id.listView_record, "SvcSimpleName", name);
    }

    /**
     * Checking a tab's radio makes the screen load that tab's products; settle lets the load
     * finish before rows are read.
     */
    private void tab(ServiceRecordActivity record, int radio) {
        ((android.widget.RadioButton) record.findViewById(radio)).setChecked(true);
        AppDriver.settle();
    }

    /** A product published in three steps with the merchant, shop, class and template pickers waits in development. */
    @Test
    public void publishAProductInThreeSteps() throws Exception {
        ServiceRecordActivity record = products();
        ListView list = (ListView) record.findViewById(R.id.listView_record);
        // The add button is labelled 发布 here, and the list first holds the one seeded product that
        // later shows under development.
        assertEquals("发布", shown(record, R.id.add_service));
        assertEquals(Arrays.asList("单人午市套餐"), names(list, "SvcSimpleName"));

        Activity base = tap(record, R.id.add_service);
        assertTrue(base instanceof ServiceBaseInfo);
        // The merchant comes before the shops, and the refusal test shows the shop field refusing
        // while no merchant is picked.
        pick(base, R.id.etMerchant, "老码头火锅");
        shops(base, "老码头火锅(天河城店)");
        assertEquals("老码头火锅(天河城店)", shown(base, R.id.etShop));
        pick(base, R.id.etSvcFirstType, "美食");
        // The first class pick leaves a popup open, which is dismissed before the second class
        // field is touched.
        popup().dismiss();
        pick(base, R.id.etSvcSecondType, "火锅");
        // btnModel opens a template dialog. The chosen template fills the full name and the
        // abstract, leaving only the short name to type.
        base.findViewById(R.id.btnModel).performClick();
        AppDriver.settle();
        tapShowing((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView), "火锅套餐");
        assertEquals("双人火锅套餐", shown(base, R.id.etAllName));
        assertEquals("锅底加八款菜品", shown(base, R.id.etAbstract));
        type(base, R.id.etSimpleName, "周末双人锅");
        Activity price = tap(base, R.id.btnVerify);
        assertTrue(price instanceof ServicePriceSet);

        // The rebate starts at 1; a 0 typed here would be refused, as the refusal test shows.
        assertEquals("1", shown(price, R.id.etBackRate));
        // Five values set the shelf-end date and time; the field shows them as year-month-day
        // hour:minute, without seconds.
        wheel(price, R.id.etUnderDate, 2030, 6, 30, 22, 0);
        assertEquals("2030-06-30 22:00", shown(price, R.id.etUnderDate));
        type(price, R.id.etPriceOld, "198");
        type(price, R.id.etPriceNow, "138");
        type(price, R.id.etBackRate, "5");
        // Three values set the validity start and end dates only, with no time.
        wheel(price, R.id.etVaildDateS, 2030, 1, 1);
        wheel(price, R.id.etVaildDateE, 2030, 12, 31);
        type(price, R.id.etNumber, "40");
        ((android.widget.CheckBox) price.findViewById(R.id.cbIsAnyTimeReturn)).setChecked(true);
        // btnVerify on the price step opens the poster step.
        Activity posters = tap(price, R.id.btnVerify);
        assertTrue(posters instanceof ServicePosterActivity);

        // Two posters are added, each through the add cell, the album and the crop.
        addPoster((ServicePosterActivity) posters);
        addPoster((ServicePosterActivity) posters);
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Two posters plus the add cell make three cells, which rowsInView reports as two in the
        // first row and one in the second.
        assertEquals(Arrays.asList(2, 1), AppDriver.rowsInView(grid));
        // Tapping cell 1, the second poster, and choosing menu item 0 makes it the cover. The
        // stored CoverPoster confirms this as Posters[1].
        grid.performItemClick(null, 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        posters.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        // Saving finishes both the poster screen and the first-step screen; the saved product
        // waits in development.
        assertEquals("产品已保存，请在开发中提交审核", toast());
        assertTrue(posters.isFinishing());
        assertTrue(base.isFinishing());

        // The record is found by the short name typed in the first step.
        JSONObject stored = record(records("tools", "products"), "SvcSimpleName", "周末双人锅");
        assertEquals("Projecting", stored.getString("Status"));
        assertEquals("2001", stored.getString("MerchantID"));
        // ShopIds holds only the one shop ticked, as its shop ID.
        assertEquals("[\"2102\"]", stored.getJSONArray("ShopIds").toString());
        assertEquals("11", stored.getString("ClassID"));
        assertEquals("双人火锅套餐", stored.getString("SvcName"));
        assertEquals(138.0, stored.getDouble("Price"), 0.001);
        assertEquals(40, stored.getInt("Stock"));
        // SaleEnd is stored with seconds added to the minute precision the wheel gave; Price is
        // the current price typed, 138, not the original 198.
        assertEquals("2030-06-30 22:00:00", stored.getString("SaleEnd"));
        assertEquals("2030-01-01", stored.getString("KeyVaildDateS"));
        // The ticked any-time box is stored as Yes and the unticked expired box as No.
        assertEquals("Yes", stored.getString("IsAnyTimeReturn"));
        assertEquals("No", stored.getString("IsExpiredReturn"));
        assertEquals(2, stored.getJSONArray("Posters").length());
        assertEquals(stored.getJSONArray("Posters").getString(1), stored.getString("CoverPoster"));
        assertNotNull(server.file(stored.getString("SmlPoster")));
        // list is the record screen's ListView, read again without any reload; it now shows the
        // new product after the seeded one.
        assertEquals(Arrays.asList("单人午市套餐", "周末双人锅"), names(list, "SvcSimpleName"));
    }

    /** A product in development submitted and one deleted; an audited one goes on sale among the merchant's goods, is copied and taken off the shelf. */
    @Test
    public void submitAuditCopyAndTakeProductsOffTheShelf() throws Exception {
        ServiceRecordActivity record = products();
        ListView list = (ListView) record.findViewById(R.id.listView_record);
        // The product row opens a menu in which item 2 submits the product for audit. Its status
        // becomes Auditing and the development tab is left empty.
        tapProduct(record, "单人午市套餐");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppDriver.settle();
        assertEquals("提交成功，请等待审核", toast());
        // The status is read from the server record of the submitted product, ServiceId 3901.
        assertEquals("Auditing", record(records("tools", "products"), "ServiceId", "3901").getString("Status"));
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_noservice).getVisibility());

        // The audit tab lists the product just submitted and a seeded one awaiting audit.
        tab(record, R.id.radio_audit);
        assertEquals(Arrays.asList("单人午市套餐", "鸳鸯锅底券"), names(list, "SvcSimpleName"));
        tapProduct(record, "鸳鸯锅底券");
        // The audited product's detail opens with its name field disabled, and btnModel, the
        // template button in the add flow, is relabelled 操作.
        ServiceBaseInfo detail = driver.screen(ServiceBaseInfo.class);
        assertEquals("老码头鸳鸯锅底代金券", shown(detail, R.id.etAllName));
        assertFalse(detail.findViewById(R.id.etAllName).isEnabled());
        assertEquals("操作", shown(detail, R.id.btnModel));
        detail.findViewById(R.id.btnModel).performClick();
        // The popup's photo entry approves the product. It moves to the merchant goods as OnSale
        // and leaves the tools products, as the next lines check.
        popup().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        AppDriver.settle();
        assertEquals("审核通过，产品已上架", toast());
        assertTrue(detail.isFinishing());
        // The approved product keeps its ServiceId among the merchant goods.
        JSONObject onSale = record(records("merchant", "goods"), "ServiceId", "3902");
        assertEquals("OnSale", onSale.getString("Status"));
        assertNull(record(records("tools", "products"), "ServiceId", "3902"));

        // The sales tab lists the two seeded goods on sale plus the one just approved.
        tab(record, R.id.radio_sales);
        assertEquals(Arrays.asList("双人火锅套餐", "四人火锅套餐", "鸳鸯锅底券"), names(list, "SvcSimpleName"));
        tapProduct(record, "鸳鸯锅底券");
        detail = driver.screen(ServiceBaseInfo.class);
        // For a product on sale, btnModel reads 复制; the copy is confirmed through the custom
        // dialog.
        assertEquals("复制", shown(detail, R.id.btnModel));
        detail.findViewById(R.id.btnModel).performClick();
        dialogButton(R.id.btn_submit);
        assertEquals("复制成功，请在开发中查看", toast());
        // The copy is appended last to the server's products, so the last entry is read. It keeps
        // the full name and starts in development.
        JSONObject copy = records("tools", "products").getJSONObject(records("tools", "products").length() - 1);
        assertEquals("老码头鸳鸯锅底代金券", copy.getString("SvcName"));
        assertEquals("Projecting", copy.getString("Status"));

        // the goods on sale are the merchant's goods: the advert form's goods picker offers the new one
        Activity adverts = tap(tap(driver.screen(MyShareActivity.class), R.id.lv_myTool), R.id.lv_myAdvert);
        Activity goods = tap(tap(adverts, R.id.btnAdd), R.id.btnSelectSvc);
        assertTrue(names((ListView) goods.findViewById(R.id.listView), "SvcName").contains("老码头鸳鸯锅底代金券"));

        // Taking a product off the shelf goes through the three steps of the on-sale product and
        // ends on the poster screen, where btnUnder is visible for it.
        tapProduct(record, "四人火锅套餐");
        Activity price = tap(driver.screen(ServiceBaseInfo.class), R.id.btnVerify);
        assertEquals("238", shown(price, R.id.etPriceNow));
        ServicePosterActivity posters = (ServicePosterActivity) tap(price, R.id.btnVerify);
        // btnUnder, confirmed through the custom dialog, sets the goods record to OffShelf.
        assertEquals(View.VISIBLE, posters.findViewById(R.id.btnUnder).getVisibility());
        posters.findViewById(R.id.btnUnder).performClick();
        dialogButton(R.id.btn_submit);
        assertEquals("下架成功", toast());
        assertEquals("OffShelf", record(records("merchant", "goods"), "ServiceId", "3002").getString("Status"));
        // The off-shelf tab shows a seeded product and the one just taken off.
        tab(record, R.id.radio_offShelf);
        assertEquals(Arrays.asList("夜宵套餐", "四人火锅套餐"), names(list, "SvcSimpleName"));
        // The out-of-line tab holds a rejected product whose detail gives the server's reason.
        tab(record, R.id.radio_outLine);
        tapProduct(record, "免费畅吃");
        assertEquals("原因：标题含有夸大宣传用语", shown(driver.screen(ServiceBaseInfo.class), R.id.txt_reason));

        // Back in development, the copy made above carries the short name; item 1 of its menu
        // deletes it, leaving the tab empty again.
        tab(record, R.id.radio_development);
        tapProduct(record, "鸳鸯锅底券");
        // Item 1 is deletion here, item 2 is submission above, and item 0 is editing in the edit
        // tests.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        assertEquals("删除成功", toast());
        assertEquals(View.VISIBLE, record.findViewById(R.id.layout_noservice).getVisibility());
    }

    /** Editing a product: one in development comes prefilled through the three steps, with its posters, and the change is kept. */
    @Test
    public void editAProductInDevelopment() throws Exception {
        // A real 450×280 JPEG is made so the stored poster can be decoded when the poster step
        // loads it.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(450, 280, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        String old = server.store(jpeg.toByteArray());
        // The product gets that picture as its only poster and as its cover before the list loads,
        // so the poster step has an existing picture to show.
        record(records("tools", "products"), "ServiceId", "3901").put("Posters", new JSONArray().put(old)).put("CoverPoster", old);
        ServiceRecordActivity record = products();
        tapProduct(record, "单人午市套餐");
        // Item 0 of the product's menu opens the edit flow, with the first step filled from the
        // record.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        Activity base = driver.follow(record);
        assertEquals("老码头火锅", shown(base, R.id.etMerchant));
        assertEquals("老码头火锅(珠江新城店),老码头火锅(天河城店)", shown(base, R.id.etShop));
        assertEquals("火锅", shown(base, R.id.etSvcSecondType));
        type(base, R.id.etSimpleName, "午市单人锅");
        Activity price = tap(base, R.id.btnVerify);
        assertEquals("2030-12-31 22:00", shown(price, R.id.etUnderDate));
        assertEquals("59", shown(price, R.id.etPriceOld));
        type(price, R.id.etPriceNow, "35");
        ServicePosterActivity posters = (ServicePosterActivity) tap(price, R.id.btnVerify);
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        // The one existing poster plus the add cell make 2 cells.
        assertEquals(2, grid.getAdapter().getCount());
        // After a second poster is added, cell 1, the new one, is made the cover.
        addPoster(posters);
        grid.performItemClick(null, 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        posters.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("产品修改成功", toast());
        JSONObject stored = record(records("tools", "products"), "ServiceId", "3901");
        assertEquals("午市单人锅", stored.getString("SvcSimpleName"));
        assertEquals(35.0, stored.getDouble("Price"), 0.001);
        // ShopIds keeps both shops the product already had, since the shop pick was not changed.
        assertEquals("[\"2101\",\"2102\"]", stored.getJSONArray("ShopIds").toString());
        // Both posters are saved: the old one first, still fetchable, and the new cover second.
        assertEquals(2, stored.getJSONArray("Posters").length());
        assertTrue(server.file(stored.getJSONArray("Posters").getString(0)).length > 0);
        assertEquals(stored.getJSONArray("Posters").getString(1), stored.getString("CoverPoster"));
    }

    /** The product form's refusals: the steps' empty fields, shops before the merchant, a shelf time within 24 hours, a rebate of 0, no poster or no cover. */
    @Test
    public void productStepsRefuseMissingAndWrongValues() throws Exception {
        Activity base = tap(products(), R.id.add_service);
        // A click on the shop field before a merchant is chosen is refused on the form.
        base.findViewById(R.id.etShop).performClick();
        assertEquals("请先选择所属商户", toast());
        // The first step's refusals follow the form's order: merchant, then shop, then short name,
        // each fixed before the next submit.
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择所属商户", toast());
        pick(base, R.id.etMerchant, "老码头火锅");
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择所属店铺", toast());
        shops(base, "老码头火锅(珠江新城店)");
        pick(base, R.id.etSvcFirstType, "美食");
        popup().dismiss();
        pick(base, R.id.etSvcSecondType, "火锅");
        type(base, R.id.etAllName, "老码头火锅三人套餐");
        base.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入产品简称", toast());
        type(base, R.id.etSimpleName, "三人套餐");
        type(base, R.id.etExplain, "周末通用");
        type(base, R.id.etAbstract, "锅底加十样菜品");
        Activity price = tap(base, R.id.btnVerify);

        price.findViewById(R.id.btnVerify).performClick();
        assertEquals("请选择下架时间", toast());
        // now + 2 hours with the minute set to 0 falls between one and two hours ahead, inside the
        // 24 hours the shelf end must exceed.
        java.util.Calendar soon = java.util.Calendar.getInstance();
        soon.add(java.util.Calendar.HOUR_OF_DAY, 2);
        // Calendar months count from 0 and the month wheel from 1, hence the + 1.
        wheel(price, R.id.etUnderDate, soon.get(java.util.Calendar.YEAR), soon.get(java.util.Calendar.MONTH) + 1,
                soon.get(java.util.Calendar.DAY_OF_MONTH), soon.get(java.util.Calendar.HOUR_OF_DAY), 0);
        // The too-early shelf end is refused as soon as it is picked, and the field is cleared.
        assertEquals("下架时间距离现在不能小于24小时", toast());
        assertEquals("", shown(price, R.id.etUnderDate));
        // A rebate of 0 is refused as it is typed, and the field goes back to 1.
        type(price, R.id.etBackRate, "0");
        assertEquals("您还不是特殊商户，返利比例不能为0", toast());
        assertEquals("1", shown(price, R.id.etBackRate));

        wheel(price, R.id.etUnderDate, 2030, 6, 30, 22, 0);
        type(price, R.id.etPriceOld, "268");
        type(price, R.id.etPriceNow, "188");
        // The validity end is set before its start. The price step lets this pass, and the refusal
        // comes only from the final submit below.
        wheel(price, R.id.etVaildDateS, 2030, 12, 31);
        wheel(price, R.id.etVaildDateE, 2030, 1, 1);
        type(price, R.id.etNumber, "10");
        ServicePosterActivity posters = (ServicePosterActivity) tap(price, R.id.btnVerify);
        // With no poster, the poster step refuses to save.
        posters.findViewById(R.id.btnVerify).performClick();
        assertEquals("请先上传图片", toast());
        // One poster without a cover is refused too; the cover is set on cell 0 next.
        addPoster(posters);
        posters.findViewById(R.id.btnVerify).performClick();
        assertEquals("请先设置某一张图片为封面", toast());
        ((GridView) posters.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // Menu item 0 of a poster cell sets the cover.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With posters and a cover in place, the reversed validity dates are what the save is
        // refused for, read after a settle.
        posters.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("结束日期不能早于开始日期", toast());
        assertFalse(posters.isFinishing());
        // No product was stored: the server's list keeps its seeded length of 4.
        assertEquals(4, records("tools", "products").length());
    }

    /** Editing a product: after the poster before the cover is deleted, the remaining poster set as cover is saved with the product. */
    @Test
    public void aCoverSetAfterDeletingThePosterBeforeTheCoverIsSaved() throws Exception {
        ServiceRecordActivity record = products();
        tapProduct(record, "单人午市套餐");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        Activity price = tap(driver.follow(record), R.id.btnVerify);
        ServicePosterActivity posters = (ServicePosterActivity) tap(price, R.id.btnVerify);
        // Two posters A and B are added to a product that has none in the seeded data.
        addPoster(posters);
        addPoster(posters);
        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        // Cell 1, B, is made the cover.
        grid.performItemClick(null, 1, 1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Menu item 1 deletes cell 0, A, the poster before the cover, so B moves to cell 0.
        grid.performItemClick(null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        // Setting cell 0 as cover again has to pick B, the one remaining poster. The stored
        // Posters must hold only B, and CoverPoster must be that same entry.
        grid.performItemClick(null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        posters.findViewById(R.id.btnVerify).performClick();
        AppDriver.settle();
        assertEquals("产品修改成功", toast());
        JSONObject stored = record(records("tools", "products"), "ServiceId", "3901");
        // One poster left, and it is the cover.
        assertEquals(1, stored.getJSONArray("Posters").length());
        assertEquals(stored.getJSONArray("Posters").getString(0), stored.getString("CoverPoster"));
    }

    // ---- my merchant activities ----------------------------------------------------------------------------------

    /** The fresh tab's merchant activities → 我的活动 (MyActivity). */
    private MyActivity myActivities() {
        driver.login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        // The activities entry sits under the fresh tab, and the screen it opens is followed from
        // main.
        driver.tab(main, R.id.radio_fresh).findViewById(R.id.lv_activity).performClick();
        AppDriver.settle();
        // btnjoin on that screen opens MyActivity, the list of the member's own activities.
        return (MyActivity) tap(driver.follow(main), R.id.btnjoin);
    }

    private static List<String> activityNames(Activity screen) throws JSONException {
        return names((ListView) screen.findViewById(R.id.listView_record), "ActivityName");
    }

    /** Who joined my underway activity; one of them called and texted. */
    @Test
    public void membersOfMyActivityCalledAndTexted() throws Exception {
        MyActivity mine = myActivities();
        ((android.widget.RadioButton) mine.findViewById(R.id.radio_activity_underway)).setChecked(true);
        // The underway tab loads its activities once settled.
        AppDriver.settle();
        // The activity's row opens a menu whose item 0 lists the members who joined.
        tapRow(mine, R.id.listView_record, "ActivityName", "火锅狂欢夜");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        Activity members = driver.follow(mine);
        assertTrue(members instanceof ActivityMembers);
        ListView list = (ListView) members.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("阿明"), names(list, "NickName"));

        // Each member row opens a menu: item 0 dials, and item 1 texts.
        tapRow(members, R.id.listView_record, "NickName", "阿明");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        assertEquals("tel:13800000002", Shadows.shadowOf(members).getNextStartedActivity().getDataString());
        // The SMS intent is the next one started, after the dial intent has been taken from the
        // queue above.
        tapRow(members, R.id.listView_record, "NickName", "阿明");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        assertEquals("smsto:13800000002", Shadows.shadowOf(members).getNextStartedActivity().getDataString());
    }

    /** A merchant activity planned with its price and time steps and posters with a cover shows in my planning tab. */
    @Test
    public void planAMerchantActivityWithPriceTimeAndPosters() throws Exception {
        MyActivity mine = myActivities();
        Activity base = tap(mine, R.id.btnPlanning);
        pick(base, R.id.etMerchant, "老码头火锅");
        pick(base, R.id.etActFirstType, "美食");
        pick(base, R.id.etActSecondType, "火锅");
        type(base, R.id.etActName, "火锅啤酒节");
        type(base, R.id.etActIntrodution, "畅饮精酿啤酒");
        type(base, R.id.etActArrange, "19:00开场，现场乐队");
        type(base, R.id.etActExplain, "需年满18岁");
        Activity price = tap(base, R.id.btnVerify);
        assertTrue(price instanceof ActivityPriceSet);

        // The rebate starts at 1, and a typed 0 is refused at once and reset to 1, as in the
        // product flow.
        assertEquals("1", shown(price, R.id.etBackRate));
        type(price, R.id.etBackRate, "0");
        assertEquals("您还不是特殊商户，返利比例不能为0", toast());
        assertEquals("1", shown(price, R.id.etBackRate));
        type(price, R.id.etPriceOld, "128");
        type(price, R.id.etPriceNow, "88");
        // Prices alone are not enough: the start date is asked for next.
        price.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入开始日期", toast());
        wheel(price, R.id.etVaildDateS, 2030, 7, 1);
        wheel(price, R.id.etVaildDateE, 2030, 7, 31);
        assertEquals("2030-07-31", shown(price, R.id.etVaildDateE));
        ((android.widget.CheckBox) price.findViewById(R.id.cbIsReservation)).setChecked(true);
        Activity times = tap(price, R.id.btnVerify);
        assertTrue(times instanceof ActivityTimeSet);

        // These three dates break both date rules at once: the end falls before the start, and the
        // registration deadline after it.
        wheel(times, R.id.etEndtime, 2030, 7, 13);
        wheel(times, R.id.etDateS, 2030, 7, 12);
        wheel(times, R.id.etDateE, 2030, 7, 11);
        // A time-only field: zeros for the date wheels, then 19 and 0.
        wheel(times, R.id.etTimeS, 0, 0, 0, 19, 0);
        times.findViewById(R.id.btnVerify).performClick();
        assertEquals("请输入结束时间", toast());
        wheel(times, R.id.etTimeE, 0, 0, 0, 23, 0);
        pick(times, R.id.etCity, "广州");
        pick(times, R.id.etArea, "天河区");
        pick(times, R.id.etMerchant, "珠江新城");
        type(times, R.id.etAddress, "花城大道88号老码头火锅");
        type(times, R.id.etPeopleMin, "10");
        type(times, R.id.etPeopleMax, "50");
        type(times, R.id.etOldMin, "18");
        type(times, R.id.etOldMax, "60");
        // The sex field opens an alert list; item 2 ends up stored as an empty Sex.
        times.findViewById(R.id.etSex).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppDriver.settle();
        // the dates' rules: the server refuses an end before the start and a registration deadline after it
        assertEquals(times, tap(times, R.id.btnVerify));
        assertEquals("活动结束日期不能早于开始日期", toast());
        // Fixing the end date leaves only the deadline refusal, and tap again answers the time
        // step itself.
        wheel(times, R.id.etDateE, 2030, 7, 12);
        assertEquals(times, tap(times, R.id.btnVerify));
        assertEquals("报名截止日期不能晚于活动开始日期", toast());
        // Neither refused attempt stored the activity.
        assertNull(record(records("events", "activities"), "ActivityName", "火锅啤酒节"));
        // With the deadline before the start, the step stores the activity and opens the poster
        // screen.
        wheel(times, R.id.etEndtime, 2030, 7, 10);
        Activity posters = tap(times, R.id.btnVerify);
        assertTrue(posters instanceof PublishedActivity);
        JSONObject stored = record(records("events", "activities"), "ActivityName", "火锅啤酒节");
        // The poster screen is started with the new activity's ID, which ties the uploaded posters
        // to it.
        assertEquals(stored.getString("ActivityID"), posters.getIntent().getStringExtra("actId"));
        assertEquals("0", stored.getString("ActivityType"));
        assertEquals("1", stored.getString("Status"));
        assertEquals("2001", stored.getString("MerchantID"));
        assertEquals(88.0, stored.getDouble("Price"), 0.001);
        // Fields come back in the server's own forms: True for the ticked reservation box, and the
        // dates and time as picked.
        assertEquals("True", stored.getString("IsReservation"));
        assertEquals("2030-07-10", stored.getString("RegStopTime"));
        assertEquals("2030-07-12", stored.getString("ActStartDate"));
        assertEquals("23:00", stored.getString("ActEndtTime"));
        // An empty Sex is what the sex list's item 2 stores.
        assertEquals("", stored.getString("Sex"));

        GridView grid = (GridView) posters.findViewById(R.id.noScrollgridview);
        // The last grid cell is the add cell; its menu item 1 starts the album pick.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.settle();
        // The album pick is answered with a 400×300 gallery picture, which the activity poster
        // step accepts.
        AppDriver.answer(posters, new Intent().setData(DeviceMedia.add(400, 300)));
        // Cell 0, the picture just added, is made the cover through menu item 0.
        grid.performItemClick(null, 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        // Submitting uploads the posters and returns to MyActivity, whose list now holds the new
        // activity.
        posters.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("海报上传成功", toast());
        // The screen after the upload is followed from the poster screen.
        Activity after = driver.follow(posters);
        assertTrue(after instanceof MyActivity);
        assertTrue(activityNames(after).contains("火锅啤酒节"));
        // The poster record for the new activity is stored with IsFrontCover set to "1".
        assertEquals("1", record(records("events", "posters"), "ActivityID", stored.getString("ActivityID")).getString("IsFrontCover"));
    }

    // ---- my merchants ------------------------------------------------------------------------------------------------

    /** A merchant of member 10001 in the 完善中 status: only its first step filled, or (complete) every step. */
    private JSONObject projectingMerchant(String name, boolean complete) throws JSONException {
        // The ID depends on the name: the one name gets 2901 and any other name 2902, so the two
        // names used in these tests get separate IDs.
        JSONObject merchant = new JSONObject().put("MerchantID", name.equals("惠家茶餐厅") ? "2901" : "2902").put("AllName", name)
                .put("Abbreviation", "惠家").put("ClassID", "12").put("CityID", "440100").put("MemberId", "10001").put("Status", "Projecting")
                .put("Tel", "02087654321").put("BriefIntro", "港式茶餐厅").put("Logo", complete ? server.store(new byte[] { 1 }) : "")
                .put("BusinessLicense", complete ? "440106000099999" : "").put("BusinessLicensePhoto", "");
        // complete also fills the legal and contact fields and stores a one-byte logo. An
        // incomplete merchant keeps them empty, which the submit check below refuses.
        for (String field : new String[] { "Legal", "OfficialContacts", "OfficialContactsPhone", "OfficialMail" }) {
            merchant.put(field, complete ? "张惠" : "");
        }
        merchant.put("MemberBankCardID", "").put("CloudMenuModelID", "").put("CloudMenuModelName", "").put("ModifyDate", "2025-01-10 10:00:00");
        // Appended to the server's merchants before any screen opens, so 我的商户 lists it on its 完善中
        // tab.
        records("merchant", "merchants").put(merchant);
        return merchant;
    }

    /** My share → 我的商户 (MerchantRecordActivity), on its 完善中 tab. */
    private MerchantRecordActivity myMerchants() {
        return (MerchantRecordActivity) tap(share("13800000001", "123456"), R.id.lv_myMct);
    }

    /** A registration left after its first step goes on from 我的商户 with that step prefilled, saved on the same merchant. */
    @Test
    public void continueAMerchantRegistrationFromItsFirstStep() throws Exception {
        projectingMerchant("惠家茶餐厅", false);
        MerchantRecordActivity records = myMerchants();
        assertEquals(Arrays.asList("惠家茶餐厅"), names((ListView) records.findViewById(R.id.listView_record), "AllName"));
        Activity base = tap(records, R.id.btn_record_merchant);
        assertTrue(base instanceof MerchantBaseInfo);
        assertEquals("惠家茶餐厅", shown(base, R.id.etAllName));
        // The stored class and city IDs show in the first step as names.
        assertEquals("美食", shown(base, R.id.etMerchantType));
        assertEquals("粤菜", shown(base, R.id.etStyle));
        assertEquals("广州", shown(base, R.id.etCity));
        type(base, R.id.etAbstract, "港式茶餐厅，奶茶菠萝包。");
        // Counting the merchants before saving shows that the step updates merchant 2901 rather
        // than adding a new merchant.
        int merchants = records("merchant", "merchants").length();
        Activity business = tap(base, R.id.btnVerify);
        assertTrue(business instanceof BuisnessInfo);
        assertEquals(merchants, records("merchant", "merchants").length());
        assertEquals("港式茶餐厅，奶茶菠萝包。", record(records("merchant", "merchants"), "MerchantID", "2901").getString("BriefIntro"));
    }

    /** A contracted merchant's menu model changed from its details; the menu follows it. */
    @Test
    public void changeMyMerchantsMenuModel() throws Exception {
        MerchantRecordActivity records = myMerchants();
        ((android.widget.RadioButton) records.findViewById(R.id.radio_signed)).setChecked(true);
        AppDriver.settle();
        Activity detail = tapRow(records, R.id.listView_record, "AllName", "老码头火锅");
        assertTrue(detail instanceof MerchantDetailActivity);
        assertEquals("点餐模式", shown(detail, R.id.mctModel));
        // For a contracted merchant, btnVerify, the submit for review, is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btnVerify).getVisibility());
        detail.findViewById(R.id.mctModel).performClick();
        AppDriver.settle();
        // The model field opens a popup whose rootcategory list offers the two menu models.
        ListView models = (ListView) popup().getContentView().findViewById(R.id.rootcategory);
        assertEquals(2, models.getAdapter().getCount());
        // Picking position 1 relabels the field and stores the model on both the merchant and the
        // menu settings.
        models.performItemClick(null, 1, 1);
        AppDriver.settle();
        assertEquals("点餐模式已更换为外卖模式", toast());
        assertEquals("外卖模式(整单菜单，送餐上门)", shown(detail, R.id.mctModel));
        // The merchant's CloudMenuModelID and the menu setting's ModelType both become "2".
        assertEquals("2", record(records("merchant", "merchants"), "MerchantID", "2001").getString("CloudMenuModelID"));
        assertEquals("2", record(records("menu", "settings"), "MerchantID", "2001").getString("ModelType"));
    }

    /** A merchant filled in is submitted for review after the confirm; one missing its licence is refused, then deleted. */
    @Test
    public void submitAndDeleteMerchantsBeingFilledIn() throws Exception {
        projectingMerchant("惠家茶餐厅", true);
        projectingMerchant("惠家甜品", false);
        MerchantRecordActivity records = myMerchants();
        Activity detail = tapRow(records, R.id.listView_record, "AllName", "惠家茶餐厅");
        // The confirm warns that a submitted merchant can no longer be changed. After the positive
        // button, the complete merchant becomes Processing and its detail finishes.
        detail.findViewById(R.id.btnVerify).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交以后商户将不能修改，您确定要提交审核么？", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(detail.isFinishing());
        assertEquals("Processing", record(records("merchant", "merchants"), "MerchantID", "2901").getString("Status"));

        // The incomplete merchant passes the confirm but is refused by the completeness check, and
        // its detail stays open.
        detail = tapRow(records, R.id.listView_record, "AllName", "惠家甜品");
        detail.findViewById(R.id.btnVerify).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("请先完善商户资料", toast());
        // Account type and bank are alert lists opened by a touch in the window.
        AppDriver.touchInWindow(detail.findViewById(R.id.account_type));
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("个人账户", shown(detail, R.id.account_type));
        // Choosing the account type leaves the bank name and branch empty.
        assertEquals("", shown(detail, R.id.bankName));
        assertEquals("", shown(detail, R.id.bank_net));
        AppDriver.touchInWindow(detail.findViewById(R.id.bankName));
        // Bank list item 4 fills the bank name.
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(4);
        assertEquals("中国建设银行", shown(detail, R.id.bankName));
        assertFalse(detail.isFinishing());
        // Delete is confirmed with the positive button, the merchant leaves the server, and the
        // detail finishes.
        detail.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        assertNull(record(records("merchant", "merchants"), "MerchantID", "2902"));
    }

    /** A shop added with the address screen, which keeps the typed address when its search finds nothing. */
    @Test
    public void addAShopThroughTheAddressScreen() throws Exception {
        MerchantRecordActivity records = myMerchants();
        ((android.widget.RadioButton) records.findViewById(R.id.radio_signed)).setChecked(true);
        AppDriver.settle();
        Activity shops = tap(tapRow(records, R.id.listView_record, "AllName", "老码头火锅"), R.id.managerShop);
        AddShop add = (AddShop) tap(shops, R.id.add_shop);
        type(add, R.id.shopName, "老码头火锅(北京路店)");
        pick(add, R.id.city, "广州");
        pick(add, R.id.area, "越秀区");
        pick(add, R.id.towns, "北京路");
        type(add, R.id.shopAddress, "广州市越秀区北京路200号");
        // Tapping the address field opens the address search, and the form is taken through leave
        // while the search screen is in use.
        Activity poi = tap(add, R.id.shopAddress);
        assertTrue(poi instanceof PoiSearchActivity);
        // comeBack after the search's save brings the form back, keeping the typed address since
        // the search found nothing.
        AppDriver.leave(add);
        type(poi, R.id.city, "广州");
        type(poi, R.id.searchkey, "北京路200号");
        poi.findViewById(R.id.btn_search).performClick();
        AppDriver.settle();
        // save finishes the search screen even though its search found nothing.
        poi.findViewById(R.id.save).performClick();
        assertTrue(poi.isFinishing());
        AppDriver.comeBack(add);
        // The typed address survived the round trip through the search screen.
        assertEquals("广州市越秀区北京路200号", shown(add, R.id.shopAddress));
        type(add, R.id.businessInfo, "11:00-23:00");
        type(add, R.id.advisoryTelephone, "02083330099");
        add.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("添加店铺成功", toast());
        JSONObject shop = record(records("merchant", "shops"), "ShopName", "老码头火锅(北京路店)");
        assertEquals("广州市越秀区北京路200号", shop.getString("Address"));
        // The stored district ID follows from the area and town picks.
        assertEquals("44010401", shop.getString("DistrictID"));
    }

    // ---- a web page inside the app -----------------------------------------------------------------------------------

    /** The home tab's bargain page opens inside the app; its menu link opens a restaurant's menu; its share goes to space. */
    @Test
    public void aWebPageInsideTheAppWithItsLinksAndShare() throws Exception {
        NativeActivity home = home("13800000001", "123456");
        home.findViewById(R.id.ivType1).performClick();
        AppDriver.settle();
        AdvertActivity page = (AdvertActivity) driver.follow(driver.screen(MainActivity.class));
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        // The page's WebView first loads the bargain page's address.
        assertEquals("http://m.localdeals.example/tejia/TianTianTeJia.aspx", Shadows.shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();

        // An ordinary page link is taken over, returning true, and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.localdeals.example/tejia/page2.aspx"));
        assertEquals("http://m.localdeals.example/tejia/page2.aspx", Shadows.shadowOf(web).getLastLoadedUrl());
        // A menu link with a merchant ID opens the cloud menu screen for that merchant instead.
        // The merchant ID and two further extras are read from its intent.
        client.shouldOverrideUrlLoading(web, "http://m.localdeals.example/menu.aspx?cityandcitytype=13&merchantid=2002");
        AppDriver.settle();
        Activity menu = driver.follow(page);
        assertTrue(menu instanceof ActivityCloudMenuList);
        assertEquals("2002", menu.getIntent().getStringExtra("merchantId"));
        assertEquals("1", menu.getIntent().getStringExtra("IsZCWaiMai"));
        assertEquals("100", menu.getIntent().getStringExtra("Man"));
        menu.finish();

        // The share popup's space button opens ShareHuihuiSpace with the page's address, and that
        // screen labels the shared item h5.
        page.findViewById(R.id.btnShare).performClick();
        popup().getContentView().findViewById(R.id.btn_huihuifriend).performClick();
        AppDriver.settle();
        Activity space = driver.follow(page);
        assertTrue(space instanceof ShareHuihuiSpace);
        assertEquals("http://m.localdeals.example/tejia/TianTianTeJia.aspx", space.getIntent().getStringExtra("webUrl"));
        // h5 is the label the space screen gives a shared web page.
        assertEquals("h5", shown(space, R.id.goodsDetail));
    }

    /** A menu link of a merchant without a menu toasts the server's refusal and stays. */
    @Test
    public void aMenuLinkOfAMerchantWithoutAMenuIsRefused() throws Exception {
        NativeActivity home = home("13800000001", "123456");
        home.findViewById(R.id.ivType1).performClick();
        AppDriver.settle();
        AdvertActivity page = (AdvertActivity) driver.follow(driver.screen(MainActivity.class));
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        // The same kind of menu link as above, for a merchant with no menu.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.localdeals.example/menu.aspx?cityandcitytype=13&merchantid=2003");
        AppDriver.settle();
        assertEquals("该商户暂未开通点餐", toast());
        // follow answers the page itself, so no menu screen was started.
        assertEquals(page, driver.follow(page));
    }
}
