/*
 * Drives the circle and Me tab screens end to end under Robolectric. Each test logs in through
 * AppDriver and moves from tab to screen by clicking views and following the activities the app
 * starts. It then checks what the views show and what StandInServer and EMContactManager hold
 * afterwards. A new StandInServer is started before each test and stopped after it. The helpers
 * share the driver and server fields and call AppDriver.settle() between a click and any read of
 * what that click caused.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.example.huihui.chat.activity.ChatActivity;

import com.example.huihui.chat.activity.GroupsActivity;
import com.example.huihui.chat.activity.NewFriendsMsgActivity;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.ActivityAgency;
import com.example.huihui.ui.ActivityPhoneCopy;
import com.example.huihui.ui.ApplyAgentNow;
import com.example.huihui.ui.ApplyCodeNow;
import com.example.huihui.ui.ApplyDelay;
import com.example.huihui.ui.ApplyPubInvCode;
import com.example.huihui.ui.AddFriendActivity;
import com.example.huihui.ui.FriendDetail;
import com.example.huihui.ui.Invite;
import com.example.huihui.ui.InviteActivity;
import com.example.huihui.ui.InviteFirendActivity;
import com.example.huihui.ui.InviteRecordActivity;
import com.example.huihui.ui.InviteResultActivity;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MyAreaActivity;
import com.example.huihui.ui.MyCode;
import com.example.huihui.ui.MyFriends;
import com.example.huihui.ui.MyShareActivity;
import com.example.huihui.ui.MyInviteFriend;
import com.example.huihui.ui.NewFriends;
import com.example.huihui.ui.OtherDynamic;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SearchNumber;
import com.example.huihui.ui.SearchPhone;
import com.example.huihui.ui.SearchResult;
import com.example.huihui.ui.SetActivity;

import org.json.JSONArray;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import com.zxing.activity.CaptureActivity;

import stubserver.StandInServer;

/**
 * The circle area's jobs through the real screens from the circle and Me tabs, against the server
 * stand-in and the chat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Replaced in startServer before every test. serverFriends, invite, publicCode and the tests
     * read server.data() from it to see what the app's requests changed on the server side.
     */
    private StandInServer server;
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own driver
     * and its own logged-in state.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        // Starting per test means each test begins from the server's seeded data, so deletions,
        // invitations and applications made by one test never reach another.
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when the test failed, so a failing test still releases the server
        // before the next one starts.
        server.stop();
    }

    /** Logs in and answers the circle tab, its parent set as the framework sets it. */
    private Activity circle(String account, String password) {
        // Every circle-based test begins here, so each one logs in afresh under the given account.
        driver.login(account, password);
        MainActivity main = driver.screen(MainActivity.class);
        // The circle screen is an activity hosted as a tab of MainActivity, not a screen started
        // on its own.
        Activity circle = driver.tab(main, R.id.radio_quanzi);
        // Screens started from a tab may be started by its host rather than by the tab. Without
        // this parent, the fallback in tap would have nothing to follow and would return the
        // circle tab itself.
        Shadows.shadowOf(circle).setParent(main);
        return circle;
    }

    /** Taps a view and follows what the app opens, from the screen or from its parent (a tab's host). */
    private Activity tap(Activity screen, View view) {
        // The click only queues the app's reaction. settle lets it run before follow looks for a
        // started activity.
        view.performClick();
        AppDriver.settle();
        Activity next = driver.follow(screen);
        // When follow finds nothing new on the screen itself, the start is looked for on its
        // parent. Example: the circle tab's header rows start their screens through MainActivity,
        // so follow(circle) returns circle and the parent is followed instead. A screen with no
        // parent is returned as follow gave it.
        return next == screen && screen.getParent() != null ? driver.follow(screen.getParent()) : next;
    }

    /**
     * The id must be in this screen's own layout. Otherwise findViewById yields null and the click
     * inside tap fails with a NullPointerException.
     */
    private Activity tap(Activity screen, int viewId) {
        return tap(screen, screen.findViewById(viewId));
    }

    /** A view of the circle tab's header (a row of its list). */
    private static View header(Activity circle, int id) {
        // The shortcuts live in the list's header rows, not in the activity's layout, so they are
        // found through the list adapter.
        ListView list = (ListView) circle.findViewById(R.id.list);
        // Headers take the adapter's first getHeaderViewsCount positions, so only those positions
        // are searched. Data rows are never inspected.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            // Each header row is taken from the adapter and searched for the id. The first header
            // holding it wins.
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Failing with the id, rather than returning null, makes a missing shortcut fail here
        // instead of as a null click later.
        throw new AssertionError("no header view " + id);
    }

    /** The names the circle tab lists, in order. */
    private static List<String> friends(Activity circle) {
        // Reads the adapter, not the visible child views, so rows that are not laid out are still
        // counted.
        ListView list = (ListView) circle.findViewById(R.id.list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The instanceof filter drops header positions and any other non-friend item. A member
            // with no friends yields an empty list.
            if (item instanceof SortModel) {
                names.add(((SortModel) item).getName());
            }
        }
        return names;
    }

    /** Touches a letter of a side bar. */
    private static void touchLetter(SideBar bar, String letter) {
        // Aims at the middle of the letter's band, assuming the bar splits its height evenly
        // across SideBar.LETTERS. Example: if LETTERS held 27 entries and the bar were 270 pixels
        // high, a letter at index 3 gives y = 3.5 × 270 / 27 = 35. A letter not in LETTERS gives
        // index -1 and a y above the bar.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        // Both events share one down time, forming a single gesture of a down followed by an up at
        // x = 1.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }


    /** Logs out through Me → settings → exit, and answers the circle tab of another member. */
    private Activity switchTo(String account, String password) {
        MainActivity main = driver.screen(MainActivity.class);
        // Opens the settings screen from the Me tab's settings button. MainActivity is followed
        // because the tab's start goes through its host.
        driver.tab(main, R.id.radio_me).findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        SetActivity settings = (SetActivity) driver.follow(main);
        settings.findViewById(R.id.btnExit).performClick();
        AppDriver.settle();
        // Exit asks for confirmation. Only the positive button logs out, and then circle can log
        // the other member in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        return circle(account, password);
    }

    /** Taps the circle tab's row of a friend and answers what it opens. */
    private Activity friendRow(Activity circle, String name) {
        // Clicks by adapter position with no row view and id 0, the same call path a tap on the
        // row takes through the list's item click listener.
        ListView list = (ListView) circle.findViewById(R.id.list);
        list.performItemClick(null, rowOf(list, name), 0);
        AppDriver.settle();
        return driver.follow(circle);
    }

    /** Long-presses a friend's row of the circle tab and confirms the delete popup. */
    private static void deleteFriend(Activity circle, String name) {
        ListView list = (ListView) circle.findViewById(R.id.list);
        // Invokes the list's long-click listener directly with the adapter position. Such a
        // listener is expected to be set, so a list without one fails here with a
        // NullPointerException.
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, name), 0);
        // The delete popup is shown through the application, so the latest popup window is read
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnDelete).performClick();
        AppDriver.settle();
    }

    /**
     * Positions count the header rows too, so the index fits performItemClick and the listeners,
     * which receive adapter positions. The first row with that name wins.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SortModel && ((SortModel) item).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The member's friends as the server keeps them. */
    private List<String> serverFriends(String memberId) throws Exception {
        List<String> ids = new ArrayList<String>();
        // Each entry of the server's friends array is one directed pair, so only the rows whose
        // memberId matches are collected. The reverse pairs are left to a separate call with the
        // friend's id.
        JSONArray friends = server.data().getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            if (friends.getJSONObject(i).getString("memberId").equals(memberId)) {
                // Ids keep the server's stored order, which is why tests compare them to ordered
                // lists.
                ids.add(friends.getJSONObject(i).getString("friendId"));
            }
        }
        return ids;
    }

    private static String text(Activity screen, int id) {
        // The cast to TextView also covers EditText and Button, since both extend it.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        AppDriver.settle();
    }

    /** The request dialog's text field, filled, and its confirm button tapped. */
    private static void answerRequest(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Checking the title first makes a test fail right away if some other dialog opened in
        // place of the request prompt.
        assertEquals("请输入请求消息", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(message);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** The screen the message tab's menu opens with "add friend". */
    private Activity addFriend() {
        MainActivity main = driver.screen(MainActivity.class);
        Activity history = driver.tab(main, R.id.radio_message);
        // The add button on the message tab opens a popup menu rather than a screen, so the menu
        // is read from the application's latest popup window.
        history.findViewById(R.id.btnAdd).performClick();
        AppDriver.settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_add_friend).performClick();
        AppDriver.settle();
        // The add-friend screen is started from the history tab, so that tab is the one followed.
        return driver.follow(history);
    }

    /** The phone-contacts friends screen: message tab menu, add friend, by phone; SearchPhone in its host. */
    private SearchPhone searchPhone() {
        Activity add = addFriend();
        assertTrue(add instanceof AddFriendActivity);
        // The by-phone row starts a host activity rather than SearchPhone directly.
        add.findViewById(R.id.lv_searchPhone).performClick();
        AppDriver.settle();
        Activity host = driver.follow(add);
        // The host must be an ActivityGroup holding its child under the id "searchPhone".
        // Otherwise the cast fails or null comes back.
        return (SearchPhone) ((android.app.ActivityGroup) host).getLocalActivityManager().getActivity("searchPhone");
    }


    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text the rows of a list show in a view, in order. */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // Skips header and footer rows. Example: with 1 header, 3 data rows and 0 footers, the
        // adapter count is 4 and i runs from 1 to 3. Index 0 of the result is therefore the first
        // data row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built anew by getView with no view to reuse, so its text reflects the
            // adapter's data at the moment of the call.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A row of a list, made as the list makes it. */
    private static View row(ListView list, int position) {
        // Unlike column, the position is the raw adapter position, so headers must be counted in
        // by the caller. Every call builds a new view, so a click must go to the view returned by
        // the same call that is then checked.
        return list.getAdapter().getView(position, null, list);
    }

    /** The chat-style alert the app opened with its message. */
    private String alertMessage(Activity screen) {
        // The alert is an activity from the chat package, not an android.app.AlertDialog.
        // getNextStartedActivity takes the intent off Robolectric's queue, so each alert can be
        // read only once.
        Intent alert = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.example.huihui.chat.activity.AlertDialog.class.getName(), alert.getComponent().getClassName());
        return alert.getStringExtra("msg");
    }

    /** The member's invitations as the server keeps them. */
    private JSONObject invite(String phone) throws Exception {
        // Invitations sit under the server's circle data, one object per invited phone record.
        JSONArray invites = server.data().getJSONObject("circle").getJSONArray("invites");
        JSONObject found = null;
        for (int i = 0; i < invites.length(); i++) {
            // The loop does not stop at a match, so if a phone appears more than once the later
            // entry is returned. null means no record.
            if (invites.getJSONObject(i).getString("phone").equals(phone)) {
                found = invites.getJSONObject(i);
            }
        }
        return found;
    }

    private JSONObject publicCode(String memberId) throws Exception {
        // Unlike invite, the first record for the member is returned. A member with none gives
        // null, which one test asserts.
        JSONArray codes = server.data().getJSONObject("circle").getJSONArray("publicCodes");
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getJSONObject(i).getString("memberId").equals(memberId)) {
                return codes.getJSONObject(i);
            }
        }
        return null;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip. If nothing was copied the primary
        // clip is null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The member's code screen: Me tab, the avatar, "my code". */
    private MyCode myCode(String account, String password) {
        driver.login(account, password);
        MainActivity main = driver.screen(MainActivity.class);
        // The Me tab's avatar opens the member's profile, started through MainActivity, which is
        // therefore the screen followed.
        driver.tab(main, R.id.radio_me).findViewById(R.id.iv_logo).performClick();
        AppDriver.settle();
        Activity profile = driver.follow(main);
        // The cast holds only if the profile's code row opens MyCode.
        return (MyCode) tap(profile, R.id.lv_mycode);
    }

    /** The search by number: types it and taps search. */
    private Activity searchNumber(Activity circle, String number) {
        // The search shortcut is a header row of the circle tab, so the screen is reached through
        // tap's parent fallback.
        Activity search = tap(circle, header(circle, R.id.lv_searchNumber));
        type(search, R.id.txtNumber, number);
        // Returns whatever the search button opens, such as a result list. When the app shows a
        // dialog instead, tap returns the search screen itself.
        return tap(search, R.id.btnSearch);
    }

    /** The circle tab lists the member's friends A–Z, the letter bar jumps to a letter, each shortcut opens its screen. */
    @Test
    public void theCircleTabListsFriendsAToZWithItsShortcuts() {
        Activity circle = circle("13800000001", "123456");
        // The friends come in the adapter's sorted order, not the server's stored order.
        assertEquals(Arrays.asList("李明", "王芳"), friends(circle));
        ListView list = (ListView) circle.findViewById(R.id.list);
        // Touching a letter should move the list's selection to the first friend under that
        // letter, which is then checked by reading the item at the selected position.
        touchLetter((SideBar) circle.findViewById(R.id.sidebar), "W");
        assertEquals("王芳", ((SortModel) list.getItemAtPosition(list.getSelectedItemPosition())).getName());

        // Each shortcut is tapped from the same circle tab, and its screen is found through
        // MainActivity by tap's fallback.
        assertTrue(tap(circle, header(circle, R.id.lv_newFriends)) instanceof NewFriendsMsgActivity);
        assertTrue(tap(circle, header(circle, R.id.lv_groups)) instanceof GroupsActivity);
        assertTrue(tap(circle, header(circle, R.id.lv_myArea)) instanceof MyAreaActivity);
        assertTrue(tap(circle, header(circle, R.id.lv_invite)) instanceof MyInviteFriend);
        assertTrue(tap(circle, header(circle, R.id.lv_searchNumber)) instanceof SearchNumber);
        assertTrue(tap(circle, header(circle, R.id.lv_phoneCopy)) instanceof ActivityPhoneCopy);
    }

    /** A friend deleted from the circle tab leaves the chat contacts and the server's friends, on both sides. */
    @Test
    public void deletingAFriendRemovesHimOnBothSides() throws Exception {
        // a fresh app: the seed's friends are chat contacts from the start
        Activity circle = circle("13800000002", "654321");
        // One delete must change the screen's list, the server's pairs and the chat contacts, so
        // all three are checked after it.
        deleteFriend(circle, "张惠");
        assertTrue(friends(circle).isEmpty());
        assertTrue(serverFriends("10002").isEmpty());
        assertTrue(EMContactManager.getInstance().getContactUserNames().isEmpty());

        // Logs out and in as the removed friend, to show the deletion reached the other side as
        // well: the remaining friend stays in all three places.
        Activity other = switchTo("13800000001", "123456");
        assertEquals(Arrays.asList("王芳"), friends(other));
        assertEquals(Arrays.asList("10003"), serverFriends("10001"));
        assertEquals(Arrays.asList("10003"), EMContactManager.getInstance().getContactUserNames());
    }

    /** A friend's profile shows his details, calls and texts his phone, opens the chat and his posts. */
    @Test
    public void aFriendsProfileCallsTextsChatsAndShowsHisPosts() {
        // Opens the profile by tapping the friend's row in the circle list.
        Activity detail = friendRow(circle("13800000001", "123456"), "李明");
        assertTrue(detail instanceof FriendDetail);
        assertEquals("阿明", text(detail, R.id.nickName));
        assertEquals("13800000002", text(detail, R.id.account));
        assertEquals("深圳市南山区", text(detail, R.id.address));
        assertEquals("1", text(detail, R.id.fans));
        // The add button is hidden because the profile belongs to someone who is already a friend.
        assertEquals(View.GONE, detail.findViewById(R.id.btnAdd).getVisibility());

        detail.findViewById(R.id.btnPhone).performClick();
        // Calling asks first, with the phone number as the dialog's message. Only the positive
        // button starts the call intent.
        assertEquals("13800000002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        detail.findViewById(R.id.btnSms).performClick();
        // SMS has no confirmation, so the intent is there right after the click without a settle.
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString());

        // The chat screen must be opened for this friend's id, read back through getToUsername.
        ChatActivity chat = (ChatActivity) tap(detail, R.id.btnMessage);
        assertEquals("10002", chat.getToUsername());
        Activity posts = tap(detail, R.id.lvFriendCircle);
        assertTrue(posts instanceof OtherDynamic);
        // The posts screen receives the friend's member id as an extra.
        assertEquals("10002", posts.getIntent().getStringExtra("memberId"));
    }

    /**
     * A member among the phone's contacts is sent a friend request, which waits for him (his accepting it on
     * 申请与通知 is checked in GroupsTest).
     */
    @Test
    public void aFriendRequestGoesToAMemberAmongThePhonesContacts() throws Exception {
        // The contact is added before the screen loads, so SearchPhone finds it when it reads the
        // phone's contacts.
        DeviceContacts.add("赵敏", "13800000004");
        circle("13800000001", "123456");
        SearchPhone contacts = searchPhone();
        ListView list = (ListView) contacts.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        AppDriver.settle();
        // SearchPhone runs inside its ActivityGroup host, so the profile start is looked for on
        // that parent.
        Activity detail = driver.follow(contacts.getParent());
        assertTrue(detail instanceof FriendDetail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnAdd).getVisibility());
        detail.findViewById(R.id.btnAdd).performClick();
        answerRequest("我是张惠");
        assertEquals("发送请求成功,等待对方验证", ShadowToast.getTextOfLatestToast());
        // Each waiting invitation is a pair of sender id and message, kept for its recipient until
        // accepted.
        List<String[]> waiting = EMContactManager.getInstance().getInvitationsTo("10004");
        assertEquals("10001", waiting.get(0)[0]);
        assertEquals("我是张惠", waiting.get(0)[1]);
        // Sending a request leaves the server's friend pairs untouched. They only change once the
        // request is accepted.
        assertTrue(serverFriends("10004").isEmpty());
    }

    /** The phone's contacts as friends, members to add, numbers invited and numbers to invite; a member is asked from the list. */
    @Test
    public void thePhonesContactsShowFriendsMembersAndNumbersToInvite() throws Exception {
        DeviceContacts.add("王芳", "13800000003");
        DeviceContacts.add("赵敏", "13800000004");
        DeviceContacts.add("赵云", "13900000001");
        DeviceContacts.add("周七", "13900000008");
        circle("13800000001", "123456");
        SearchPhone contacts = searchPhone();
        ListView list = (ListView) contacts.findViewById(R.id.listView);
        // The names shown in the list can differ from the names given to DeviceContacts.
        assertEquals(Arrays.asList("小王", "小赵", "赵云", "周七"), column(list, R.id.txtName));
        // The first row has no option button, since that contact is already a friend.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnOption).getVisibility());
        // subList(1, 4) takes the three rows after the friend's row: a member to add, a number
        // already invited and a number to invite.
        assertEquals(Arrays.asList("添加", "已邀请", "邀请"), column(list, R.id.btnOption).subList(1, 4));

        // The member row's button opens the same request prompt as the profile's add button.
        row(list, 1).findViewById(R.id.btnOption).performClick();
        answerRequest("我是张惠");
        assertEquals("发送请求成功,等待对方验证", ShadowToast.getTextOfLatestToast());
        assertEquals("我是张惠", EMContactManager.getInstance().getInvitationsTo("10004").get(0)[1]);

        // The invite row's button starts the invitation screen through the host, hence following
        // the parent.
        row(list, 3).findViewById(R.id.btnOption).performClick();
        AppDriver.settle();
        Activity invite = driver.follow(contacts.getParent());
        assertTrue(invite instanceof InviteActivity);
        assertEquals("13900000008", invite.getIntent().getStringExtra("phone"));
    }

    /** A friend request's refusals: a request to oneself, and to a member who is a chat contact already. */
    @Test
    public void aRequestToOneselfOrToAContactIsRefused() throws Exception {
        DeviceContacts.add("赵敏", "13800000004");
        Activity circle = circle("13800000001", "123456");
        // Searching the member's own number lists him as a result with an option button.
        SearchResult result = (SearchResult) searchNumber(circle, "13800000001");
        ListView list = (ListView) result.findViewById(R.id.listView);
        row(list, 0).findViewById(R.id.btnOption).performClick();
        answerRequest("你好");
        // A request to oneself is refused with a chat-style alert, read by alertMessage.
        assertEquals("不能添加自己", alertMessage(result));

        SearchPhone contacts = searchPhone();
        ((ListView) contacts.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        AppDriver.settle();
        Activity detail = driver.follow(contacts.getParent());
        detail.findViewById(R.id.btnAdd).performClick();
        answerRequest("我是张惠");
        // the request was accepted on the other phone while this profile was open
        EMContactManager.getInstance().agree("10004", "10001");
        AppDriver.settle();
        detail.findViewById(R.id.btnAdd).performClick();
        answerRequest("我是张惠");
        // The second request is refused because the recipient is now a chat contact.
        assertEquals("此用户已是你的好友", alertMessage(detail));
    }

    /** A number of no member offers the invitation, sent by SMS from the result screen or copied. */
    @Test
    public void aNumberOfNoMemberIsInvitedBySms() throws Exception {
        Activity circle = circle("13800000001", "123456");
        // A member's number opens a result list with his row.
        Activity found = searchNumber(circle, "13800000004");
        assertEquals(Arrays.asList("小赵"), column((ListView) found.findViewById(R.id.listView), R.id.txtName));

        // driver.screen returns the search screen that is already open, so a second number is
        // searched from it.
        Activity search = driver.screen(SearchNumber.class);
        type(search, R.id.txtNumber, "13900000009");
        search.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle();
        // A number of no member gets a dialog instead of a result screen. Its positive button
        // opens the invitation form.
        assertEquals("您搜索的号码不是星河的会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Activity form = driver.follow(search);
        assertTrue(form instanceof InviteFirendActivity);
        // The form is prefilled with the searched number.
        assertEquals("13900000009", text(form, R.id.txtPhone));
        type(form, R.id.txtName, "钱七");
        form.findViewById(R.id.btnSelectSex).performClick();
        AlertDialog sexes = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem(0) chooses the dialog's first list entry.
        shadowOf(sexes).clickOnItem(0);
        AppDriver.settle();
        assertEquals("男", text(form, R.id.txtSex));
        InviteResultActivity done = (InviteResultActivity) tap(form, R.id.btnSubmit);
        JSONObject invite = invite("13900000009");
        // The server stores the sex as a word, not the text the form shows.
        assertEquals("Male", invite.getString("sex"));
        assertEquals("Invitation", invite.getString("status"));
        String message = text(done, R.id.labInfo);
        // The result message must carry the invite code the server created for this invitation.
        assertTrue(message.contains(invite.getString("inviteCode")));

        done.findViewById(R.id.btnSendSMS).performClick();
        Intent sms = shadowOf(done).getNextStartedActivity();
        assertEquals("smsto:13900000009", sms.getDataString());
        // The SMS goes to the invited number with the result message as its body.
        assertEquals(message, sms.getStringExtra("sms_body"));
        done.findViewById(R.id.btnCopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying puts the same result message on the clipboard.
        assertEquals(message, clipboard());
    }

    /** The invitation form's checks: name, sex, phone and a well-formed number on the phone; a member's number by the server. */
    @Test
    public void anInvitationNeedsNameSexAndAMobileNumberOfNoMember() throws Exception {
        Activity circle = circle("13800000001", "123456");
        MyInviteFriend mine = (MyInviteFriend) tap(circle, header(circle, R.id.lv_invite));
        ListView list = (ListView) mine.findViewById(R.id.listView);
        // Tapping the first invitation row opens the form filled from that record.
        list.performItemClick(null, 0, 0);
        AppDriver.settle();
        Activity form = driver.follow(mine);
        assertEquals("吴敏", text(form, R.id.txtName));
        assertEquals("女", text(form, R.id.txtSex));
        // Each case is name, sex, phone and the expected toast. All three fields are set for every
        // case, so no value is carried over from the case before.
        String[][] cases = { { "", "女", "13900000006", "请输入姓名" }, { "吴敏", "", "13900000006", "请选择性别" },
                { "吴敏", "女", "", "请输入电话号码" }, { "吴敏", "女", "1390000", "请输入正确的手机号码" },
                { "吴敏", "女", "13800000002", "该手机号已是惠惠会员" } };
        for (String[] c : cases) {
            type(form, R.id.txtName, c[0]);
            type(form, R.id.txtSex, c[1]);
            type(form, R.id.txtPhone, c[2]);
            // The form's own checks run first. The last case passes them and is refused by the
            // server, whose reply also arrives as a toast.
            form.findViewById(R.id.btnSubmit).performClick();
            AppDriver.settle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No refused case may add an invitation, so the server's invites array must hold exactly 7
        // entries.
        assertEquals(7, server.data().getJSONObject("circle").getJSONArray("invites").length());
    }

    /** My SMS invitations, pending or expired; a pending one shows its message, an expired one is sent again. */
    @Test
    public void mySmsInvitationsShowTheMessageOrAreSentAgain() throws Exception {
        Activity circle = circle("13800000001", "123456");
        MyInviteFriend mine = (MyInviteFriend) tap(circle, header(circle, R.id.lv_invite));
        ListView list = (ListView) mine.findViewById(R.id.listView);
        // Rows come in the adapter's order, with the expired invitation before the pending one.
        assertEquals(Arrays.asList("吴敏", "赵云"), column(list, R.id.realName));
        assertEquals(Arrays.asList("已过期", "邀请中"), column(list, R.id.status));
        // Position 1 is the pending row. It opens the result screen with the message already sent.
        list.performItemClick(null, 1, 1);
        AppDriver.settle();
        Activity result = driver.follow(mine);
        assertTrue(result instanceof InviteResultActivity);
        assertTrue(text(result, R.id.labInfo).contains("HY10001"));

        // Position 0 is the expired row. It opens the form again, filled with that invitation's
        // number.
        list.performItemClick(null, 0, 0);
        AppDriver.settle();
        Activity again = driver.follow(mine);
        assertEquals("13900000006", text(again, R.id.txtPhone));
        assertTrue(tap(again, R.id.btnSubmit) instanceof InviteResultActivity);
        // Submitting again sets the server record's status back to the pending value.
        assertEquals("Invitation", invite("13900000006").getString("status"));
    }

    /** New friends: a member who joined by my invitation is accepted, a member among my contacts is added. */
    @Test
    public void newFriendsAreAcceptedAndAdded() throws Exception {
        // Adding the contact makes that member show up on the new friends list as someone to add.
        DeviceContacts.add("小赵", "13800000004");
        Activity circle = circle("13800000002", "654321");
        Activity requests = tap(circle, header(circle, R.id.lv_newFriends));
        // NewFriends is opened from the requests screen's new members row.
        NewFriends news = (NewFriends) tap(requests, R.id.lv_newMembers);
        ListView list = (ListView) news.findViewById(R.id.listView);
        assertEquals(Arrays.asList("小王", "小赵"), column(list, R.id.txtNickName));
        // A member who joined by this member's invitation gets an accept button. A member among
        // the contacts gets an add button.
        assertEquals(Arrays.asList("同意", "添加"), column(list, R.id.btnOption));
        assertEquals("来自城与城会员：王芳", ((TextView) row(list, 0).findViewById(R.id.txtRealName)).getText().toString());
        row(list, 0).findViewById(R.id.btnOption).performClick();
        AppDriver.settle();
        // Accepting removes that row, so the add button is then at row 0.
        assertEquals(Arrays.asList("小赵"), column(list, R.id.txtNickName));
        row(list, 0).findViewById(R.id.btnOption).performClick();
        AppDriver.settle();
        // Once both rows are handled, the empty state is shown.
        assertEquals(View.VISIBLE, news.findViewById(R.id.layout_noNewFriends).getVisibility());
        // Both actions added friend pairs on the server, kept in stored order.
        assertEquals(Arrays.asList("10001", "10003", "10004"), serverFriends("10002"));
        // Adding also made the reverse pair for the other member.
        assertTrue(serverFriends("10004").contains("10002"));
    }

    /** The friends who joined by my invitations, A–Z with the letter bar; a row opens the profile. */
    @Test
    public void myJoinedFriendsAToZOpenTheirProfile() {
        Activity circle = circle("13800000001", "123456");
        MyFriends mine = (MyFriends) tap(circle, header(circle, R.id.lv_myFriends));
        ListView list = (ListView) mine.findViewById(R.id.listView);
        assertEquals(Arrays.asList("李明", "赵敏"), column(list, R.id.realName));
        // The side bar's id is used as the layout spells it.
        touchLetter((SideBar) mine.findViewById(R.id.sidrbar), "Z");
        // The selection moves to the first friend under the touched letter, which here is position
        // 1.
        assertEquals(1, list.getSelectedItemPosition());
        list.performItemClick(null, 1, 1);
        AppDriver.settle();
        Activity detail = driver.follow(mine);
        // The profile receives the friend's member id as an extra.
        assertEquals("10004", detail.getIntent().getStringExtra("friendId"));
        assertEquals("小赵", text(detail, R.id.nickName));
    }

    /** Invitation records, joined and pending; a pending one shows its message, an expired one invites again. */
    @Test
    public void invitationRecordsJoinedAndPending() throws Exception {
        Activity circle = circle("13800000001", "123456");
        InviteRecordActivity records = (InviteRecordActivity) tap(circle, header(circle, R.id.lv_inviteRecord));
        ListView list = (ListView) records.findViewById(R.id.listView_record);
        assertEquals(Arrays.asList("小赵", "阿明"), column(list, R.id.invite_nickname));
        assertEquals(Arrays.asList("赵敏", "李明"), column(list, R.id.invite_name));
        // The status column puts a fixed label before each status value.
        assertEquals(Arrays.asList("状态：冻结", "状态：正常"), column(list, R.id.invite_status));

        // The other radio button swaps the same list over to the invitation records.
        records.findViewById(R.id.radio_expenditure).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("吴敏", "赵云"), column(list, R.id.invite_nickname));
        assertEquals(Arrays.asList("已过期", "邀请中"), column(list, R.id.invite_name));
        // row takes raw positions, so the header count is added to reach the second data row, the
        // pending one.
        View pending = row(list, list.getHeaderViewsCount() + 1);
        assertEquals("查看", ((Button) pending.findViewById(R.id.btn_look)).getText().toString());
        Activity result = tap(records, pending.findViewById(R.id.btn_look));
        assertTrue(text(result, R.id.labInfo).contains("HY10001"));
        // The expired row's button opens a new invitation instead of the result.
        assertTrue(tap(records, row(list, list.getHeaderViewsCount()).findViewById(R.id.btn_look)) instanceof InviteActivity);
        // The list's own invite button also opens the invitation screen.
        assertTrue(tap(records, R.id.btn_record_invite) instanceof InviteActivity);
    }

    /** An agent shares his public invite code: the QR shows, the link copies, QQ and WeChat answer nothing. */
    @Test
    public void anAgentSharesHisPublicInviteCode() throws Exception {
        Activity circle = circle("13800000001", "123456");
        Activity records = tap(circle, header(circle, R.id.lv_inviteRecord));
        // The share row is started from the records screen and opens the member's public code
        // screen.
        InviteActivity share = (InviteActivity) tap(records, R.id.record_invite);
        assertEquals(View.VISIBLE, share.findViewById(R.id.lv_share).getVisibility());
        // The QR image is set as the view's background, so a non-null background means a code was
        // drawn.
        assertTrue(((ImageView) share.findViewById(R.id.pubCode)).getBackground() != null);
        share.findViewById(R.id.btnCopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copied text must name a file that StandInServer serves with some content.
        assertTrue(server.file(clipboard()).length > 0);

        share.findViewById(R.id.btnShare).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Every share button is clicked in turn on the same popup.
        for (int button : new int[] { R.id.btn_qqShare, R.id.btn_zoomShare, R.id.btn_weixinShare, R.id.btn_friendShare }) {
            popup.getContentView().findViewById(button).performClick();
            AppDriver.settle();
        }
        // After the share buttons the popup is closed, while the share screen stays open.
        assertFalse(popup.isShowing());
        assertFalse(share.isFinishing());
    }

    /** A member who is no agent has no public code to share: his own code screen opens instead. */
    @Test
    public void aMemberWithoutPublicCodeGetsHisOwnCode() {
        Activity circle = circle("13800000003", "111111");
        Activity records = tap(circle, header(circle, R.id.lv_inviteRecord));
        // A member with no public code is sent to his own code screen.
        assertTrue(tap(records, R.id.record_invite) instanceof MyCode);
        // The public code screen finishes itself on the way there.
        assertTrue(driver.screen(InviteActivity.class).isFinishing());
    }

    /** Registering with a code, the scan button opens the scanner, which finds nothing: the code form stays. */
    @Test
    public void theScannerFindsNoInviteCode() {
        // LoginActivity is opened with an empty intent, as a start from the launcher would be.
        LoginActivity login = driver.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.register).performClick();
        Invite invite = (Invite) driver.follow(login);
        // The scan button starts the capture screen with an extra, checked without opening it
        // first.
        invite.findViewById(R.id.btnScanPublic).performClick();
        Intent scan = shadowOf(invite).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("102", scan.getStringExtra("infoKey"));
        // The scanner is opened with the very intent the app built.
        Activity scanner = driver.open(CaptureActivity.class, scan);
        // The capture screen finishes on its own, while the code form stays open.
        assertTrue(scanner.isFinishing());
        assertFalse(invite.isFinishing());
    }

    /** An agent with a passed code applies to enlarge and extend it; the code waits for review. */
    @Test
    public void anAgentEnlargesAndExtendsHisCode() throws Exception {
        MyCode code = myCode("13800000001", "123456");
        ApplyDelay delay = (ApplyDelay) tap(code, R.id.btnApply);
        // The screen shows the agent's current code and its status before any change.
        assertEquals("GK10001", text(delay, R.id.public_code));
        assertEquals("已通过", text(delay, R.id.codeStatus));
        type(delay, R.id.maxInvNum, "300");
        type(delay, R.id.description, "扩大到越秀区");
        // The date field is opened by a touch that AppDriver sends into the window, not by a
        // click.
        AppDriver.touchInWindow(delay.findViewById(R.id.vaildDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so the month saved on the server is one higher
        // than the value passed here.
        picker.updateDate(2030, 5, 30);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        delay.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = publicCode("10001");
        // Each field of the form is saved under the server's own key names.
        assertEquals(300, stored.getInt("maxInvitedNumber"));
        assertEquals("扩大到越秀区", stored.getString("descript"));
        assertEquals("2030-06-30", stored.getString("expirationDate"));
        // The code goes back to a pending status until it is reviewed.
        assertEquals("PublicInviteCodePending", stored.getString("status"));
    }

    /** An agent whose code was returned reads the public code page and applies for it again. */
    @Test
    public void anAgentWithAReturnedCodeAppliesAgain() throws Exception {
        MyCode code = myCode("13800000004", "444444");
        // The button's text shows the returned status of the agent's code.
        assertEquals("已退回", ((Button) code.findViewById(R.id.btnPublic)).getText().toString());
        ApplyPubInvCode page = (ApplyPubInvCode) tap(code, R.id.btnPublic);
        // The page is loaded as HTML with loadDataWithBaseURL, so the shadow's last loaded data is
        // searched for the price line.
        assertTrue(Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("二级代理：3000元"));
        ApplyCodeNow apply = (ApplyCodeNow) tap(page, R.id.btnApplyCode);
        type(apply, R.id.maxInvNum, "100");
        type(apply, R.id.description, "海珠区高校推广");
        apply.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // Applying again succeeds and stores the new number and a pending status.
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = publicCode("10004");
        assertEquals(100, stored.getInt("maxInvitedNumber"));
        assertEquals("PublicInviteCodePending", stored.getString("status"));
    }

    /** A code application's checks: the number is asked for; a date before today and a member who is no agent are refused. */
    @Test
    public void aCodeApplicationNeedsANumberAFutureDateAndAnAgent() throws Exception {
        MyCode code = myCode("13800000003", "111111");
        ApplyPubInvCode page = (ApplyPubInvCode) tap(code, R.id.btnPublic);
        ApplyCodeNow apply = (ApplyCodeNow) tap(page, R.id.btnApplyCode);
        type(apply, R.id.description, "推广");
        // Submitting with no number is refused before any date is picked. No settle is needed
        // because the form checks it on the spot.
        apply.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入邀请的最大人数", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.maxInvNum, "100");
        AppDriver.touchInWindow(apply.findViewById(R.id.vaildDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 0 is the first month, as the field's text then shows.
        picker.updateDate(2020, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // The form accepts a date before today and shows it. The refusal that follows comes from
        // the server.
        assertEquals("2020-01-01", text(apply, R.id.vaildDate));
        apply.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        // The server refuses a member who is no agent, and no public code is stored for him.
        assertEquals("您还不是代理商，请先申请成为代理商", ShadowToast.getTextOfLatestToast());
        assertEquals(null, publicCode("10003"));
    }

    // a member applying to become an agent of a level: see BuyTest's agent fee test, which goes on to pay for it.

    /** Applying to become an agent: an agent already is refused. */
    @Test
    public void anAgentCannotApplyAgain() throws Exception {
        MyCode code = myCode("13800000004", "444444");
        // Two taps in a row: the public code page, then its apply-for-agent button.
        ApplyAgentNow apply = (ApplyAgentNow) tap(tap(code, R.id.btnPublic), R.id.btnApplyNow);
        apply.findViewById(R.id.btnSelectAgent).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.rootcategory)).performItemClick(null, 0, 0);
        apply.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle();
        assertEquals("您已是代理商", ShadowToast.getTextOfLatestToast());
        // The refused application must not be stored on the server.
        assertEquals(0, server.data().getJSONObject("circle").getJSONArray("agentApplications").length());
    }

    /** My share hub opens the agency tree: the agents under me, and theirs. */
    @Test
    public void myShareHubShowsMyAgencyTree() {
        driver.login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        Activity me = driver.tab(main, R.id.radio_me);
        // The Me tab is given MainActivity as its parent, as circle does for the circle tab, so
        // tap can follow the hub.
        Shadows.shadowOf(me).setParent(main);
        MyShareActivity share = (MyShareActivity) tap(me, R.id.lv_myShare);
        // Opening the hub must have sent this request, which is logged in server.requests.
        assertTrue(server.requests.contains("/HuiHuiApple/MemberMerchantList_1_0.ashx"));
        ActivityAgency agency = (ActivityAgency) tap(share, R.id.lv_Agency);
        ExpandableListView tree = (ExpandableListView) agency.findViewById(R.id.expandablelist);
        // The tree has one group for the agent directly under the member.
        assertEquals(1, tree.getExpandableListAdapter().getGroupCount());
        // The group view is built by the adapter with no view to reuse, expanded, so its texts
        // reflect the adapter's data.
        View group = tree.getExpandableListAdapter().getGroupView(0, true, null, tree);
        assertEquals("阿明", ((TextView) group.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) group.findViewById(R.id.count)).getText().toString());
        assertEquals("已结算", ((TextView) group.findViewById(R.id.isJieSuan)).getText().toString());
        // The group's first child is the agent one level further down, with its own settlement
        // state.
        View child = tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
        assertEquals("小赵", ((TextView) child.findViewById(R.id.name)).getText().toString());
        assertEquals("未结算", ((TextView) child.findViewById(R.id.isJieSuan)).getText().toString());
    }
}
