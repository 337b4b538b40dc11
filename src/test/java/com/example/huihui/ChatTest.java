/*
 * These Robolectric tests drive the app's chat features from login to shares: friends' messages
 * are delivered through the chat service with send, a member logs in through AppDriver, and each
 * step clicks a screen, lets it settle and asserts on views, toasts, notifications, the chat
 * manager or the data the server recorded. send stamps every message one minute after the previous
 * one from a shared clock, so the order of send calls fixes the order in which conversations and
 * messages are listed. Helpers such as openConversation, chatFromFriendDetail and longPress click,
 * call AppDriver.settle and then take the next screen from driver.follow on the screen that
 * started it. The server is started before every test and stopped after it, and the static chat
 * screen fields are cleared so no test sees another test's chat.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.activity.BaiduMapActivity;
import com.example.huihui.chat.activity.ChatActivity;
import com.example.huihui.chat.activity.ChatAllHistoryActivity;
import com.example.huihui.chat.activity.ChatHistoryActivity;
import com.example.huihui.chat.activity.ChatShareActivity;
import com.example.huihui.chat.activity.ContextMenu;
import com.example.huihui.chat.activity.DiagnoseActivity;
import com.example.huihui.chat.activity.ForwardMessageActivity;
import com.example.huihui.chat.activity.SendGroupsActivity;
import com.example.huihui.chat.activity.ShareMessageActivity;
import com.example.huihui.chat.activity.ShowBigImage;
import com.example.huihui.chat.activity.ShowNormalFileActivity;
import com.example.huihui.chat.activity.ShowVideoActivity;
import com.example.huihui.chat.activity.VoiceCallActivity;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MctChatActivity;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SetActivity;
import com.example.huihui.ui.ShareHuihuiSpace;
import com.example.huihui.ui.ShareWebActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Started in startServer and stopped in stopServer, so each test has its own; tests read back
     * what the app wrote through server.data().
     */
    private StandInServer server;
    /**
     * Every screen a test reaches comes through this one driver, from the login in loginAs to each
     * driver.follow after a click.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Message times start one hour before now and send adds 60000 ms before each message, so each
     * later send is newer; for example the fourth seeded message is stamped now minus 56 minutes.
     */
    private long clock = System.currentTimeMillis() - 3600000;

    @Before
    public void startServer() throws Exception {
        // Started first, so it is up before the steps below and before any test body runs.
        server = StandInServer.start();
        // the phone has its storage card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new process: no chat screen of an earlier test is open
        ReflectionHelpers.setStaticField(ChatActivity.class, "instance", null);
        // Static fields outlive a test in the same JVM, so both references are cleared; otherwise
        // a ChatActivity from an earlier test would still be seen by the app.
        ReflectionHelpers.setStaticField(ChatActivity.class, "activityInstance", null);
    }

    @After
    public void stopServer() {
        // JUnit runs @After methods even when the test throws, so the server is stopped after
        // every test whether it passed or failed.
        server.stop();
    }

    // ---- the other side: friends' clients sending through the chat service ----

    /** A friend's client sends a message to a member (or group) through the chat service. */
    private EMMessage send(String from, String to, EMMessage.Type type, MessageBody body, String... attributes) throws Exception {
        // The message is built on the friend's side with createSendMessage, then from, receipt,
        // body and time are set before the service delivers it to the member.
        EMMessage message = EMMessage.createSendMessage(type);
        // Attributes come as key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at attributes[i + 1]; for example ("type", "WEB",
        // "title", "x") sets type to WEB and title to x.
        for (int i = 0; i < attributes.length; i += 2) {
            message.setAttribute(attributes[i], attributes[i + 1]);
        }
        message.setFrom(from);
        message.setReceipt(to);
        message.addBody(body);
        // Each message is one minute after the last, which is what puts the newest conversation at
        // row 0 and decides which 20 messages a chat shows first.
        message.setMsgTime(clock += 60000);
        // settle is called before returning, so a caller can assert on the app's screens right
        // after a send.
        EMChatManager.getInstance().deliver(message);
        AppDriver.settle();
        return message;
    }

    private EMMessage text(String from, String to, String text) throws Exception {
        // Shortcut for text messages without attributes; most incoming messages in these tests
        // come through here.
        return send(from, to, EMMessage.Type.TXT, new TextMessageBody(text));
    }

    /** A file on the friend's phone. */
    private static File friendFile(String name, byte[] content) throws Exception {
        // The friend's files go in a friend folder under the app cache; mkdirs returns false
        // without failing when the folder exists, so repeated calls in one test work.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "friend");
        dir.mkdirs();
        File file = new File(dir, name);
        // Files.write creates or truncates the file, so a second call with the same name replaces
        // its content.
        Files.write(file.toPath(), content);
        return file;
    }

    private static File friendPicture() throws Exception {
        // A 64 by 48 bitmap filled with one colour is enough for a picture message; it is
        // compressed as JPEG at quality 90 below.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 80, 40));
        // friendFile creates an empty IMG_1.jpg and its folder; the same path is then overwritten
        // with the JPEG.
        File file = new File(friendFile("IMG_1.jpg", new byte[0]).getPath());
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Closed before returning so the whole JPEG is on disk before the caller builds an
        // ImageMessageBody from it.
        out.close();
        return file;
    }

    /** Conversations between the seed members: 李明 (10002) and 王芳 (10003) have written to 张惠 (10001). */
    private void seedConversations() throws Exception {
        // Three of the four messages are to 10001: two unread from 10002 and one from 10003, so
        // 10001 has two conversations and an unread total of 2 + 1 = 3; the reply from 10001 joins
        // the 10002 conversation without counting as unread.
        text("10002", "10001", "你好，在吗？");
        text("10001", "10002", "在的，什么事？");
        text("10003", "10001", "周末一起去爬山吧");
        // This is the newest send, so the 10002 conversation takes row 0 and shows this text,
        // emoji token included, as its last message.
        text("10002", "10001", "明天一起吃火锅[:)]");
    }

    // ---- the member's side: the app's screens ----

    private MainActivity loginAs(String account, String password) {
        // Logs in with the phone account and password and returns the main screen; the chat
        // identity that results is the member number, as the connection test checks.
        driver.login(account, password);
        return driver.screen(MainActivity.class);
    }

    /** Logs out through Me → settings → exit, and logs in as another member. */
    private MainActivity switchMember(MainActivity main, String account, String password) {
        // The order matters: settings are followed from main after the Me tab's button, and the
        // exit must be confirmed before loginAs can log the next member in on the same device.
        driver.tab(main, R.id.radio_me).findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        SetActivity settings = (SetActivity) driver.follow(main);
        settings.findViewById(R.id.btnExit).performClick();
        AppDriver.settle();
        // The exit asks in an AlertDialog, and only the latest one is taken, so no other
        // AlertDialog may open between the exit click and this line.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        return loginAs(account, password);
    }

    private ListView conversations(MainActivity main) {
        // Some tests call this only for its driver.tab step, which selects the message tab before
        // they switch elsewhere.
        return (ListView) driver.tab(main, R.id.radio_message).findViewById(R.id.list);
    }

    /** Opens the conversation at a row of the message tab. */
    private ChatActivity openConversation(MainActivity main, int position) {
        // The chat is followed from the history screen, the screen that started it, after the
        // click has settled.
        ChatAllHistoryActivity history = (ChatAllHistoryActivity) driver.tab(main, R.id.radio_message);
        ListView list = (ListView) history.findViewById(R.id.list);
        // row builds the view for this position from the adapter, so the click does not need a
        // laid-out child of the list.
        list.performItemClick(row(list, position), position, 0);
        AppDriver.settle();
        return (ChatActivity) driver.follow(history);
    }

    /** The circle tab's friend row (the first friend is at 2, after the headers), then FriendDetail's message button. */
    private ChatActivity chatFromFriendDetail(MainActivity main, int friendRow) {
        // Row positions include the list's header rows, so the first friend is at 2; the friend
        // detail screen is followed from the circle tab, and the chat from the detail screen.
        Activity circle = driver.tab(main, R.id.radio_quanzi);
        ((ListView) circle.findViewById(R.id.list)).performItemClick(null, friendRow, 0);
        AppDriver.settle();
        Activity detail = driver.follow(circle);
        detail.findViewById(R.id.btnMessage).performClick();
        AppDriver.settle();
        return (ChatActivity) driver.follow(detail);
    }

    private static ListView messages(Activity chat) {
        return (ListView) chat.findViewById(R.id.list);
    }

    private static EMMessage message(Activity chat, int position) {
        // Items are EMMessage objects in list order, oldest at 0, as the paging and resend tests
        // show.
        return (EMMessage) messages(chat).getItemAtPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A new row view is built on each call with convertView null, so reads follow the
        // adapter's current data; a view fetched earlier keeps the state it had when built.
        return list.getAdapter().getView(position, null, list);
    }

    private static String badge(MainActivity main) {
        TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
        // An invisible badge reads as an empty string, so a member with no unread messages is
        // compared with "" rather than "0".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Long-presses a message row's content and answers the menu the app opens. */
    private ContextMenu longPress(ChatActivity chat, int position, int contentId) {
        // contentId chooses the view inside the row that gets the long-press, text content or
        // picture; the menu the app opens is a ContextMenu screen followed from the chat.
        row(messages(chat), position).findViewById(contentId).performLongClick();
        AppDriver.settle();
        return (ContextMenu) driver.follow(chat);
    }

    /**
     * The wifi network is set to connected or disconnected and made the active one, then
     * CONNECTIVITY_ACTION is broadcast so the app's receivers react; without the broadcast only
     * later reads of ConnectivityManager would see the change.
     */
    private static void network(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.settle();
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Returns the most recently posted notification, or null when none was posted, which is
        // how tests check that a message was not announced.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static void touch(View view, int action, float y) {
        // x is fixed at 10 and only y varies; a negative y puts the touch above the view, which
        // the voice button takes as a cancel. Down time and event time are equal, so a gesture's
        // length comes only from the looper idling between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
        AppDriver.settle();
    }

    private static Activity startedByApplication(AppDriver driver) throws Exception {
        // For screens started from the application context rather than an activity, as the
        // incoming call broadcast does; the class comes from the intent's component name and the
        // screen is opened with that same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return driver.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    // ---- connection and conversations ----

    @Test
    public void loginConnectsToChatAndLoadsTheConversations() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        // After login the chat service user is the member number 10001, not the phone account.
        assertEquals("10001", EMChatManager.getInstance().getCurrentUser());
        assertTrue(EMChatManager.getInstance().isConnected());
        // Two conversations, 10002 and 10003, and a badge of 2 + 1 = 3 from seedConversations.
        assertEquals(2, EMChatManager.getInstance().getAllConversations().size());
        assertEquals("3", badge(main));
    }

    @Test
    public void chatLoginWithoutNetworkShowsTheFailure() {
        // The network is cut before login, so the chat service login fails with the toast below
        // and stays disconnected.
        network(false);
        loginAs("13800000001", "123456");
        assertEquals("聊天服务登录失败: 网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void messageTabListsConversationsNewestFirstAndOpeningOneClearsItsUnreadCount() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ListView list = conversations(main);
        // Row 0 is 10002 because its last message is the newest; it holds 2 of the 3 unread
        // messages.
        assertEquals(2, list.getCount());
        View first = row(list, 0);
        assertEquals("李明", text(first, R.id.name));
        assertEquals("明天一起吃火锅[:)]", text(first, R.id.message));
        assertEquals("2", text(first, R.id.unread_msg_number));
        assertEquals("王芳", text(row(list, 1), R.id.name));
        assertEquals("1", text(row(list, 1), R.id.unread_msg_number));
        // A new message from 10003 makes its conversation the newest: it moves to row 0 with 2
        // unread, 10002 drops to row 1, and the badge goes from 3 to 4.
        text("10003", "10001", "记得带水");
        assertEquals("王芳", text(row(list, 0), R.id.name));
        assertEquals("2", text(row(list, 0), R.id.unread_msg_number));
        assertEquals("4", badge(main));

        // Row 1 is now 10002; its chat holds 3 messages, the two received and 10001's reply.
        ChatActivity chat = openConversation(main, 1);
        assertEquals("10002", chat.getToUsername());
        assertEquals(3, messages(chat).getCount());
        chat.finish();
        // The asserts below come after main is left and brought back: 10002's row then hides its
        // unread count and the badge is 4 - 2 = 2.
        AppDriver.leave(main);
        AppDriver.comeBack(main);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.unread_msg_number).getVisibility());
        assertEquals("2", badge(main));
    }

    @Test
    public void messageTabSearchBoxFiltersTheConversations() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ListView list = conversations(main);
        EditText query = (EditText) driver.tab(main, R.id.radio_message).findViewById(R.id.query);
        // The filter matches the contact's name: one character keeps 10002's row, and an added
        // character that no name has leaves none.
        query.setText("李");
        AppDriver.settle();
        assertEquals(1, list.getCount());
        assertEquals("李明", text(row(list, 0), R.id.name));
        query.setText("李x");
        AppDriver.settle();
        assertEquals(0, list.getCount());
        // a corrected query, a return from a chat and a stranger's message keep the matching rows
        query.setText("李");
        AppDriver.settle();
        assertEquals(1, list.getCount());
        // The filter must hold after a chat opened from the filtered list is closed and main comes
        // back.
        openConversation(main, 0).finish();
        AppDriver.leave(main);
        AppDriver.comeBack(main);
        assertEquals(1, list.getCount());
        // A message from 10004 adds a conversation that the current query keeps out, so the list
        // still shows only 10002's row.
        text("10004", "10001", "你好");
        assertEquals(1, list.getCount());
        assertEquals("李明", text(row(list, 0), R.id.name));
    }

    @Test
    public void longPressDeletesAConversation() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ListView list = conversations(main);
        // The long-press listener is called directly with a built row for position 1, which is
        // 10003's conversation; it opens a popup whose delete button removes it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_delete).performClick();
        AppDriver.settle();
        assertEquals(1, list.getCount());
        assertEquals("李明", text(row(list, 0), R.id.name));
        // The conversation is gone from the chat manager too, and its 1 unread message leaves the
        // badge at 3 - 1 = 2.
        assertNull(EMChatManager.getInstance().getAllConversations().get("10003"));
        assertEquals("2", badge(main));
    }

    /** The chat history's search, opened by the message tab's search button. */
    private ChatHistoryActivity historySearch(MainActivity main) {
        Activity history = driver.tab(main, R.id.radio_message);
        // Clicking search_clear on the message tab is what starts ChatHistoryActivity, which
        // follow then returns.
        history.findViewById(R.id.search_clear).performClick();
        AppDriver.settle();
        return (ChatHistoryActivity) driver.follow(history);
    }

    @Test
    public void searchOpensTheChatHistoryOfContactsWhereARowOpensItsChat() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ChatHistoryActivity search = historySearch(main);
        ListView list = (ListView) search.findViewById(R.id.list);
        // Without a query the history lists the same two conversations newest first.
        assertEquals(2, list.getCount());
        assertEquals("李明", text(row(list, 0), R.id.name));
        assertEquals("明天一起吃火锅[:)]", text(row(list, 0), R.id.message));
        EditText query = (EditText) search.findViewById(R.id.query);
        query.setText("王");
        AppDriver.settle();
        assertEquals(1, list.getCount());
        assertEquals("王芳", text(row(list, 0), R.id.name));
        // The query also matches the member number, so 10002 finds that conversation; an empty
        // query brings back both rows.
        query.setText("10002");
        AppDriver.settle();
        assertEquals("李明", text(row(list, 0), R.id.name));
        query.setText("");
        AppDriver.settle();
        assertEquals(2, list.getCount());
        list.performItemClick(row(list, 0), 0, 0);
        AppDriver.settle();
        // A row click opens the chat with that contact.
        assertEquals("10002", ((ChatActivity) driver.follow(search)).getToUsername());

        final View first = row(list, 0);
        // The anonymous RoboMenuItem overrides getMenuInfo so onContextItemSelected sees position
        // 0, 10002's row, as the long-pressed one.
        search.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(first, 0, 0);
            }
        });
        // Deleting 10002's conversation removes its 2 unread messages, leaving the badge at 3 - 2
        // = 1.
        assertEquals(1, list.getCount());
        assertNull(EMChatManager.getInstance().getAllConversations().get("10002"));
        assertEquals("1", badge(main));
    }

    /** Back from a chat opened from the search, the history's rows follow the box's text and show the chat's last message. */
    @Test
    public void theChatHistorySearchKeepsItsTextAfterAChat() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ChatHistoryActivity search = historySearch(main);
        ListView list = (ListView) search.findViewById(R.id.list);
        ((EditText) search.findViewById(R.id.query)).setText("李");
        AppDriver.settle();
        // With the query set, the only row is 10002's, and the chat opened from it sends a reply
        // while the search screen is in the background.
        list.performItemClick(row(list, 0), 0, 0);
        AppDriver.settle();
        ChatActivity chat = (ChatActivity) driver.follow(search);
        // The search screen is left before the send, as it would be with a chat on top of it.
        AppDriver.leave(search);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好的");
        chat.findViewById(R.id.btn_send).performClick();
        chat.finish();
        // On coming back the rows still follow the query, one row, and that row now shows the
        // reply as its last message.
        AppDriver.comeBack(search);
        assertEquals(1, list.getCount());
        assertEquals("李明", text(row(list, 0), R.id.name));
        assertEquals("好的", text(row(list, 0), R.id.message));
    }

    // ---- one-to-one chat ----

    @Test
    public void friendDetailOpensTheChatWhereTextAndEmojiGoToTheFriend() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        assertEquals("10002", chat.getToUsername());
        // The chat's title shows the friend's name, read from the decor view.
        assertEquals("李明", text(chat.getWindow().getDecorView(), R.id.name));
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("晚上好");
        // The cursor is put at the end so each emoji click below is added after the typed text.
        input.setSelection(input.length());
        // Once the box holds text, the send button is visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        GridView emoji = (GridView) chat.findViewById(R.id.gridview);
        // Grid item 1 inserts [:D] and item 0 inserts [:)] at the cursor; the last grid item
        // removes the whole emoji token before the cursor rather than one character, leaving [:D].
        emoji.performItemClick(null, 1, 0);
        emoji.performItemClick(null, 0, 0);
        assertEquals("晚上好[:D][:)]", input.getText().toString());
        emoji.performItemClick(null, emoji.getCount() - 1, 0);
        assertEquals("晚上好[:D]", input.getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle();
        assertEquals("", input.getText().toString());
        // The message just sent is the chat's only one, at 0, and it reached SUCCESS; the box is
        // emptied after sending.
        assertEquals(EMMessage.Status.SUCCESS, message(chat, 0).status);

        // A reply that arrives while the chat is open is added to it and counts as read at once,
        // so the unread total stays 0.
        text("10002", "10001", "好久不见");
        assertEquals(2, messages(chat).getCount());
        assertEquals("好久不见", text(row(messages(chat), 1), R.id.tv_chatcontent));
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());

        // The friend logs in on the same device: the conversation with 10001 is newest and its
        // last message is the reply, while the first message inside is the text with its one
        // emoji.
        MainActivity friend = switchMember(main, "13800000002", "654321");
        View row = row(conversations(friend), 0);
        assertEquals("张惠", text(row, R.id.name));
        assertEquals("好久不见", text(row, R.id.message));
        ChatActivity friendChat = openConversation(friend, 0);
        assertEquals("晚上好[:D]", text(row(messages(friendChat), 0), R.id.tv_chatcontent));
    }

    @Test
    public void olderMessagesLoadWhenTheListIsPulledToTheTop() throws Exception {
        // 25 messages a minute apart, so message 1 is the oldest and 25 the newest.
        for (int i = 1; i <= 25; i++) {
            text("10002", "10001", "第" + i + "条");
        }
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        ListView list = messages(chat);
        // The chat first shows the newest 20, messages 6 to 25, so row 0 is message 6.
        assertEquals(20, list.getCount());
        assertEquals("第6条", text(row(list, 0), R.id.tv_chatcontent));
        list.setSelection(0);
        AppDriver.settle();
        // State 0 is SCROLL_STATE_IDLE; with the first item selected this counts as pulling to the
        // top, which loads the older 5 for 20 + 5 = 25 and hides the loading bar afterwards.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        AppDriver.settle();
        assertEquals(25, list.getCount());
        assertEquals("第1条", text(row(list, 0), R.id.tv_chatcontent));
        assertEquals(View.GONE, chat.findViewById(R.id.pb_load_more).getVisibility());
    }

    @Test
    public void aMessageThatFailedWithoutNetworkIsSentAgainFromItsMark() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        // The network goes off after the chat is open, so the send itself fails, shows the toast
        // and marks the row.
        network(false);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到请回复");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle();
        assertEquals(EMMessage.Status.FAIL, message(chat, 0).status);
        assertEquals("发送失败连接聊天服务器失败", ShadowToast.getTextOfLatestToast());
        // The row's failure mark is kept as a view and clicked after the network returns, since
        // row would build a fresh one.
        View failed = row(messages(chat), 0).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, failed.getVisibility());

        network(true);
        // Clicking the mark sends again: the list then has 2 messages, with a successful copy of
        // the same text at 1.
        failed.performClick();
        AppDriver.settle();
        assertEquals(2, messages(chat).getCount());
        assertEquals(EMMessage.Status.SUCCESS, message(chat, 1).status);
        assertEquals("收到请回复", ((TextMessageBody) message(chat, 1).getBody()).getMessage());
    }

    @Test
    public void aMessageWhileElsewhereShowsOnTheTabBadgeAndInTheBackgroundAsANotificationThatOpensTheChat() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        // The message tab is opened once and then the native tab is selected, so the next message
        // arrives while another tab is shown.
        conversations(main);
        driver.tab(main, R.id.radio_native);
        text("10002", "10001", "到了吗");
        // While the app is in front the message only raises the badge from 3 to 4 and posts no
        // notification.
        assertEquals("4", badge(main));
        assertNull(notification());

        // After leaving, a message posts a notification whose text counts only what came in the
        // background, 1 contact and 1 message, and whose ticker shows the sender and the text with
        // the emoji token replaced by a word.
        AppDriver.leave(main);
        text("10002", "10001", "我在门口[:D]");
        Notification notification = notification();
        assertEquals("诲诲", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有1个联系人给你发过来1条新消息", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("李明:我在门口[表情]", notification.tickerText.toString());
        // The notification's content intent opens the chat with 10002, and opening it sets that
        // conversation's unread count to 0.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ChatActivity chat = (ChatActivity) driver.open(ChatActivity.class, open);
        assertEquals("10002", chat.getToUsername());
        assertEquals(0, EMChatManager.getInstance().getConversation("10002").getUnreadMsgCount());
    }

    // ---- voice and pictures ----

    @Test
    public void holdingTheVoiceButtonRecordsAndSendsAVoiceMessage() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recording_container).getVisibility());
        // Idling the main looper for 3 seconds between down and up is the recording time; it comes
        // out as a length of 3 and the row text 3''.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(speak, MotionEvent.ACTION_UP, 5);
        assertEquals(1, messages(chat).getCount());
        EMMessage voice = message(chat, 0);
        assertEquals(EMMessage.Type.VOICE, voice.getType());
        assertEquals(3, ((VoiceMessageBody) voice.getBody()).getLength());
        assertEquals(EMMessage.Status.SUCCESS, voice.status);
        assertEquals("[语音] 3''", text(row(messages(chat), 0), R.id.tv_chatcontent));
    }

    @Test
    public void aTooShortCancelledOrCardlessRecordingSendsNothing() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = chat.findViewById(R.id.btn_press_to_speak);
        // Down then up with no time between is too short, and a toast says so instead of sending.
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        touch(speak, MotionEvent.ACTION_UP, 5);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        touch(speak, MotionEvent.ACTION_DOWN, 5);
        // After 2 seconds the finger moves to y = -40, above the button, where the hint changes to
        // release-to-cancel; releasing there discards the recording.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        touch(speak, MotionEvent.ACTION_MOVE, -40);
        assertEquals(chat.getString(R.string.release_to_cancel), text(chat.getWindow().getDecorView(), R.id.recording_hint));
        touch(speak, MotionEvent.ACTION_UP, -40);

        // With the storage card removed, pressing the button shows a toast and records nothing;
        // the count of 0 below covers all three attempts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        touch(speak, MotionEvent.ACTION_DOWN, 5);
        assertEquals("发送语音需要sdcard支持！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, messages(chat).getCount());
    }

    @Test
    public void aPictureFromTheAlbumReachesTheFriendWhoSeesItFullSizeAndSavesIt() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        chat.findViewById(R.id.btn_picture).performClick();
        // The album's answer is a 320 by 240 picture from DeviceMedia; the image message it
        // produces reaches SUCCESS.
        AppDriver.answer(chat, new Intent().setData(DeviceMedia.add(320, 240)));
        EMMessage picture = message(chat, 0);
        assertEquals(EMMessage.Type.IMAGE, picture.getType());
        assertEquals(EMMessage.Status.SUCCESS, picture.status);

        // The friend logs in on the same device, opens the chat and clicks the picture;
        // ShowBigImage keeps the bitmap it shows in a static field, which must have the full width
        // of 320.
        MainActivity friend = switchMember(main, "13800000002", "654321");
        ChatActivity friendChat = openConversation(friend, 0);
        row(messages(friendChat), 0).findViewById(R.id.iv_sendPicture).performClick();
        AppDriver.settle();
        ShowBigImage big = (ShowBigImage) driver.follow(friendChat);
        Bitmap shown = ShowBigImage.shownBitmap;
        assertEquals(320, shown.getWidth());
        // Long-pressing the big picture opens a popup; after its btnDelete button is clicked the
        // toast names a folder under ShowBigImage.CACHE_DIR plus /chat.
        big.findViewById(R.id.image).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDelete).performClick();
        AppDriver.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至" + ShowBigImage.CACHE_DIR + "/chat"));
    }

    // ---- received video, file and location ----

    @Test
    public void aReceivedVideoIsDownloadedAndPlayed() throws Exception {
        // The size given to the body is video.length, the UTF-8 byte count, not the number of
        // characters.
        byte[] video = "视频内容".getBytes("UTF-8");
        send("10002", "10001", EMMessage.Type.VIDEO, new VideoMessageBody(friendFile("旅行.mp4", video), null, 8, video.length));
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        row(messages(chat), 0).findViewById(R.id.tv_chatcontent).performClick();
        AppDriver.settle();
        // ShowVideoActivity starts a viewer with ACTION_VIEW and type video/mp4 and finishes; the
        // file the intent points to must hold exactly the bytes the friend sent.
        ShowVideoActivity player = (ShowVideoActivity) driver.follow(chat);
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertTrue(Arrays.equals(video, Files.readAllBytes(new File(play.getData().getPath()).toPath())));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aReceivedFileIsDownloadedAndOpened() throws Exception {
        byte[] menu = "%PDF-1.4 菜单".getBytes("UTF-8");
        // The row shows the file name after a prefix; a click leads to ShowNormalFileActivity,
        // which hands the downloaded file to a viewer as application/pdf with the sent bytes.
        send("10002", "10001", EMMessage.Type.FILE, new FileMessageBody(friendFile("菜单.pdf", menu)));
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        View content = row(messages(chat), 0).findViewById(R.id.tv_chatcontent);
        assertEquals("[文件] 菜单.pdf", ((TextView) content).getText().toString());
        content.performClick();
        AppDriver.settle();
        ShowNormalFileActivity opener = (ShowNormalFileActivity) driver.follow(chat);
        Intent open = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(Arrays.equals(menu, Files.readAllBytes(new File(open.getData().getPath()).toPath())));
    }

    @Test
    public void aReceivedLocationOpensTheMapScreenWithItsAddress() throws Exception {
        // Address, latitude and longitude are sent; the map screen shows the address with the
        // coordinates in brackets and hides its send button for a received location.
        send("10002", "10001", EMMessage.Type.LOCATION, new LocationMessageBody("广州市天河区体育西路101号", 23.135, 113.321));
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        View content = row(messages(chat), 0).findViewById(R.id.tv_chatcontent);
        assertEquals("[位置] 广州市天河区体育西路101号", ((TextView) content).getText().toString());
        content.performClick();
        AppDriver.settle();
        BaiduMapActivity map = (BaiduMapActivity) driver.follow(chat);
        assertEquals("广州市天河区体育西路101号 (23.135, 113.321)", text(map.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(View.GONE, map.findViewById(R.id.btn_location_send).getVisibility());
    }

    @Test
    public void myLocationIsSentWithItsAddress() throws Exception {
        // The device position and the geocoder's answer for it are set before login; the address
        // sent joins the five parts with no separators.
        AppDriver.position(23.1365, 113.3210);
        DeviceGeocoder.add(23.1365, 113.3210, "广东省", "广州市", "天河区", "体育西路", "101号");
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        chat.findViewById(R.id.btn_location).performClick();
        AppDriver.settle();
        BaiduMapActivity map = (BaiduMapActivity) driver.follow(chat);
        // The map screen's send button must be enabled before it is clicked.
        assertTrue(map.findViewById(R.id.btn_location_send).isEnabled());
        map.findViewById(R.id.btn_location_send).performClick();
        // returnResult hands the map screen's result back to the chat, which sends the location;
        // the chat manager's last message for 10002 carries its body.
        AppDriver.returnResult(map, chat);
        LocationMessageBody sent = (LocationMessageBody) EMChatManager.getInstance().getConversation("10002").getLastMessage().getBody();
        assertEquals("广东省广州市天河区体育西路101号", sent.getAddress());
        // Latitude is compared within 0.00001, enough for the four-decimal value set above.
        assertEquals(23.1365, sent.getLatitude(), 0.00001);
        assertEquals("[位置] 广东省广州市天河区体育西路101号", text(row(messages(chat), 0), R.id.tv_chatcontent));
    }

    // ---- a message's menu ----

    @Test
    public void aTextMessagesMenuCopiesAndDeletesIt() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        // Row 2 is the newest of the three messages in 10002's chat; copy puts its text, emoji
        // token as typed, on the clipboard.
        ContextMenu menu = longPress(chat, 2, R.id.tv_chatcontent);
        menu.findViewById(R.id.btn_copy).performClick();
        AppDriver.returnResult(menu, chat);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天一起吃火锅[:)]", clipboard.getText().toString());

        // Deleting row 0 removes the oldest message, so 10001's reply moves to row 0 and 3 - 1 = 2
        // remain.
        menu = longPress(chat, 0, R.id.tv_chatcontent);
        menu.findViewById(R.id.btn_delete).performClick();
        AppDriver.returnResult(menu, chat);
        assertEquals(2, messages(chat).getCount());
        assertEquals("在的，什么事？", text(row(messages(chat), 0), R.id.tv_chatcontent));
    }

    @Test
    public void aForwardedMessageGoesToThePickedFriendsChat() throws Exception {
        seedConversations();
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = chatFromFriendDetail(main, 2);
        // The forward button hands its result to the chat, which starts ForwardMessageActivity;
        // row 1 of its friend list is 10003.
        ContextMenu menu = longPress(chat, 2, R.id.tv_chatcontent);
        menu.findViewById(R.id.btn_forward).performClick();
        AppDriver.returnResult(menu, chat);
        ForwardMessageActivity picker = (ForwardMessageActivity) driver.follow(chat);
        ListView friends = (ListView) picker.findViewById(R.id.list);
        friends.performItemClick(null, 1, 0);
        AppDriver.settle();
        Activity confirm = driver.follow(picker);
        // A confirm screen names the picked friend, and OK returns its result to the picker.
        assertEquals("确认转发给 王芳？", text(confirm.getWindow().getDecorView(), R.id.alert_message));
        confirm.findViewById(R.id.btn_ok).performClick();
        AppDriver.returnResult(confirm, picker);
        // The original chat is finished, and the picker starts a chat with 10003 whose last
        // message is the forwarded text, sent successfully.
        assertTrue(chat.isFinishing());
        ChatActivity forwarded = (ChatActivity) driver.follow(picker);
        assertEquals("10003", forwarded.getToUsername());
        EMMessage sent = message(forwarded, messages(forwarded).getCount() - 1);
        assertEquals("明天一起吃火锅[:)]", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
    }

    @Test
    public void aPicturesMenuOpensItFullSizeAndDownloadsIt() throws Exception {
        // A picture received from 10002; long-pressing the picture view opens a menu with open and
        // download buttons.
        send("10002", "10001", EMMessage.Type.IMAGE, new ImageMessageBody(friendPicture()));
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        ContextMenu menu = longPress(chat, 0, R.id.iv_sendPicture);
        menu.findViewById(R.id.btn_open).performClick();
        AppDriver.returnResult(menu, chat);
        // The open button leads to ShowBigImage started from the chat.
        assertTrue(driver.follow(chat) instanceof ShowBigImage);

        menu = longPress(chat, 0, R.id.iv_sendPicture);
        menu.findViewById(R.id.btn_download).performClick();
        AppDriver.returnResult(menu, chat);
        // The download button stores the picture at the body's local URL, which the toast names
        // and which must then exist.
        String local = ((ImageMessageBody) message(chat, 0).getBody()).getLocalUrl();
        assertEquals("文件已下载至" + local, ShadowToast.getTextOfLatestToast());
        assertTrue(new File(local).exists());
    }

    // ---- connection, conflict, notification options ----

    @Test
    public void losingTheNetworkShowsTheErrorBarUntilItComesBack() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // The message tab's error bar follows the connectivity broadcasts: shown with its text
        // while the network is off, gone once it is back.
        Activity history = driver.tab(main, R.id.radio_message);
        network(false);
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_error_item).getVisibility());
        assertEquals("当前网络不可用，请检查网络设置", text(history.getWindow().getDecorView(), R.id.tv_connect_errormsg));
        network(true);
        assertEquals(View.GONE, history.findViewById(R.id.rl_error_item).getVisibility());
    }

    @Test
    public void loggedInElsewhereOffersReLogin() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // reportConflict signals that the account is in use elsewhere; the app disconnects and
        // shows a dialog with its own title view.
        EMChatManager.getInstance().reportConflict();
        AppDriver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertFalse(EMChatManager.getInstance().isConnected());
        // Submitting logs back in to chat as 10001, and the password the application holds
        // afterwards must equal ChatRoomPassword in the server's settings data.
        dialog.findViewById(R.id.btn_submit).performClick();
        AppDriver.settle();
        assertFalse(dialog.isShowing());
        assertTrue(EMChatManager.getInstance().isConnected());
        assertEquals("10001", EMChatManager.getInstance().getCurrentUser());
        assertEquals(server.data().getJSONObject("settings").getString("ChatRoomPassword"), HuihuiApplication.getPassword());
    }

    @Test
    public void loggedInElsewhereExitsToTheLoginScreen() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        EMChatManager.getInstance().reportConflict();
        AppDriver.settle();
        // Cancel finishes main, starts LoginActivity next and leaves chat disconnected.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppDriver.settle();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(EMChatManager.getInstance().isConnected());
    }

    @Test
    public void theNotificationSwitchesDecideWhetherAndHowANewMessageIsAnnounced() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        driver.tab(main, R.id.radio_me).findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        SetActivity settings = (SetActivity) driver.follow(main);
        // Turning notifications off hides the sound switch, and with the settings screen left a
        // new message posts nothing.
        settings.findViewById(R.id.rl_switch_notification).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_switch_sound).getVisibility());
        AppDriver.leave(settings);
        text("10002", "10001", "在吗");
        assertNull(notification());

        AppDriver.comeBack(settings);
        // Notifications back on and sound off, then leaving: the notification's defaults lack
        // DEFAULT_SOUND but keep DEFAULT_VIBRATE, each flag tested by its own bitwise and.
        settings.findViewById(R.id.rl_switch_notification).performClick();
        settings.findViewById(R.id.rl_switch_sound).performClick();
        AppDriver.leave(settings);
        text("10002", "10001", "在吗？");
        Notification notification = notification();
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults & Notification.DEFAULT_VIBRATE);
    }

    // ---- voice call, diagnosis ----

    @Test
    public void anIncomingVoiceCallOpensTheCallScreenWhichWaitsForTheCallState() throws Exception {
        loginAs("13800000001", "123456");
        Application application = RuntimeEnvironment.getApplication();
        // The incoming call broadcast names the caller in the from extra; the call screen is
        // started from the application, so startedByApplication fetches it.
        application.sendBroadcast(new Intent(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction()).putExtra("from", "10002"));
        AppDriver.settle();
        VoiceCallActivity call = (VoiceCallActivity) startedByApplication(driver);
        assertEquals("李明", text(call.getWindow().getDecorView(), R.id.tv_nick));
        // The call screen shows the caller's name and a connecting state, and the hang-up button
        // finishes it.
        assertEquals("正在连接对方...", text(call.getWindow().getDecorView(), R.id.tv_call_state));
        call.findViewById(R.id.btn_hangup_call).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void theDiagnosisScreenUploadsTheLogOnlyWhileConnected() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        Activity history = driver.tab(main, R.id.radio_message);
        // btnAdd opens a popup whose diagnose button starts DiagnoseActivity from the message tab.
        history.findViewById(R.id.btnAdd).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_diagnose).performClick();
        AppDriver.settle();
        DiagnoseActivity diagnose = (DiagnoseActivity) driver.follow(history);
        diagnose.findViewById(R.id.button_uploadlog).performClick();
        AppDriver.settle();
        assertEquals("日志上传成功", ShadowToast.getTextOfLatestToast());
        // With the network off, the same upload button reports failure in a toast.
        network(false);
        diagnose.findViewById(R.id.button_uploadlog).performClick();
        AppDriver.settle();
        assertEquals("log上传失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- shares ----

    /** A link in a friend's message opens ChatShareActivity, the screen the phone finds for the app's link. */
    private ChatShareActivity sharedPage(MainActivity main) throws Exception {
        // The address in the message becomes a URLSpan with the app's own scheme and the address
        // in a uid parameter; clicking it starts an intent that the package manager resolves to
        // ChatShareActivity.
        text("10002", "10001", "这家店不错 www.example.com/shop");
        ChatActivity chat = openConversation(main, 0);
        TextView content = (TextView) row(messages(chat), 0).findViewById(R.id.tv_chatcontent);
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("com.huihui.paike://message_private_url/?uid=www.example.com/shop", links[0].getURL());
        links[0].onClick(content);
        Intent link = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatShareActivity.class.getName(),
                chat.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ChatShareActivity page = driver.open(ChatShareActivity.class, link);
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
        assertEquals("http://www.example.com/shop", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "老码头火锅");
        return page;
    }

    private static View sharePopup(ChatShareActivity page) {
        // Each call clicks the share button again and returns the newest popup's content, so one
        // share can follow another that was cancelled.
        page.findViewById(R.id.btnShare).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A link's page shared into the member's space heads his feed; QQ and WeChat shares are cancelled. */
    @Test
    public void aLinkInAChatOpensTheSharePageWhoseQqAndWeChatSharesAreCancelledAndItIsSharedIntoSpace() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatShareActivity page = sharedPage(main);
        assertEquals("老码头火锅", text(page.getWindow().getDecorView(), R.id.txtTitle));
        View popup = sharePopup(page);
        // The first share button closes the popup and the second leaves the page as the current
        // screen, so neither starts a new screen.
        popup.findViewById(R.id.btn_qqShare).performClick();
        AppDriver.settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        sharePopup(page).findViewById(R.id.btn_weixinShare).performClick();
        AppDriver.settle();
        assertEquals(page, driver.follow(page));
        // Sharing into the member's space opens ShareHuihuiSpace with the web address and the page
        // title.
        sharePopup(page).findViewById(R.id.btn_huihuifriend).performClick();
        AppDriver.settle();
        ShareHuihuiSpace space = (ShareHuihuiSpace) driver.follow(page);
        assertEquals("http://www.example.com/shop", space.getIntent().getStringExtra("webUrl"));
        assertEquals("老码头火锅", text(space.getWindow().getDecorView(), R.id.goodsDetail));
        ((EditText) space.findViewById(R.id.etSaySome)).setText("这家火锅值得一试");
        // Posting toasts success, finishes the screen and adds a post ending the server's space
        // posts with the shared address.
        space.findViewById(R.id.btnShare).performClick();
        AppDriver.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(space.isFinishing());
        JSONArray posts = server.data().getJSONObject("space").getJSONArray("posts");
        assertEquals("http://www.example.com/shop", posts.getJSONObject(posts.length() - 1).getString("WebUrl"));

        // The feed's first item after its header rows is the share, with the comment and the page
        // title.
        driver.tab(main, R.id.radio_me).findViewById(R.id.lv_myPicture).performClick();
        AppDriver.settle();
        ListView feed = (ListView) driver.follow(main).findViewById(R.id.listView_record);
        View top = row(feed, feed.getHeaderViewsCount());
        assertEquals("分享了", text(top, R.id.type));
        assertEquals("这家火锅值得一试", text(top, R.id.content));
        assertEquals("老码头火锅", text(top, R.id.goodsDetail));
    }

    @Test
    public void aSharedLinkIsSentToAFriendAfterConfirming() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // Both tabs are opened first, so the friends and conversations are loaded before the
        // share.
        conversations(main);
        driver.tab(main, R.id.radio_quanzi);
        ChatShareActivity page = sharedPage(main);
        sharePopup(page).findViewById(R.id.btn_huihuiShare).performClick();
        AppDriver.settle();
        // The share picker lists friends; row 1 is 10003, and a confirm screen asks before the
        // card is sent.
        ShareMessageActivity share = (ShareMessageActivity) driver.follow(page);
        ((ListView) share.findViewById(R.id.list)).performItemClick(null, 1, 0);
        AppDriver.settle();
        Activity confirm = driver.follow(share);
        assertEquals("确定要发送信息？", text(confirm.getWindow().getDecorView(), R.id.alert_message));
        confirm.findViewById(R.id.btn_ok).performClick();
        AppDriver.returnResult(confirm, share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // The card is a text message whose attributes carry the address as shareString and the
        // page title as title.
        EMMessage card = EMChatManager.getInstance().getConversation("10003").getLastMessage();
        assertEquals("[链接]", ((TextMessageBody) card.getBody()).getMessage());
        assertEquals("http://www.example.com/shop", card.getStringAttribute("shareString", ""));
        assertEquals("老码头火锅", card.getStringAttribute("title", ""));
        assertEquals(EMMessage.Status.SUCCESS, card.status);
    }

    @Test
    public void aSharedLinkIsSentToAGroupAfterConfirming() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // A private group with 10002 and 10003 is created first, so the group list shows it at row
        // 0.
        EMGroup group = EMGroupManager.getInstance().createPrivateGroup("周末爬山群", "", new String[] { "10002", "10003" });
        conversations(main);
        driver.tab(main, R.id.radio_quanzi);
        ChatShareActivity page = sharedPage(main);
        sharePopup(page).findViewById(R.id.btn_huihuiShare).performClick();
        AppDriver.settle();
        ShareMessageActivity share = (ShareMessageActivity) driver.follow(page);
        // btnSend on the share picker opens the list of groups instead of friends.
        share.findViewById(R.id.btnSend).performClick();
        AppDriver.settle();
        SendGroupsActivity groups = (SendGroupsActivity) driver.follow(share);
        ListView list = (ListView) groups.findViewById(R.id.list);
        assertEquals("周末爬山群", text(row(list, 0), R.id.name));
        list.performItemClick(null, 0, 0);
        AppDriver.settle();
        Activity confirm = driver.follow(groups);
        confirm.findViewById(R.id.btn_ok).performClick();
        AppDriver.returnResult(confirm, groups);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The card lands in the group's conversation, marked GroupChat, and is sent successfully.
        EMMessage card = EMChatManager.getInstance().getConversation(group.getGroupId()).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, card.getChatType());
        assertEquals("[链接]", ((TextMessageBody) card.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, card.status);
    }

    /** Sharing goods to a friend after a password login: the friends are in the picker, and the goods card reaches the friend with the goods' name. */
    @Test
    public void aGoodsItemSharedToAFriendReachesHisChatAsACardWithItsName() throws Exception {
        // goodsDetail reaches a goods item by account, city, category and item name; the share
        // popup's friend button opens a picker listing 2 friends.
        MerchantGoodsDetail detail = driver.goodsDetail("13800000001", "123456", "广州", "火锅", "老码头火锅双人套餐（含锅底和8样菜品）");
        detail.findViewById(R.id.btnShare).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_huihuiShare).performClick();
        AppDriver.settle();
        ShareMessageActivity share = (ShareMessageActivity) driver.follow(detail);
        ListView friends = (ListView) share.findViewById(R.id.list);
        assertEquals(2, friends.getCount());
        friends.performItemClick(null, 0, 0);
        AppDriver.settle();
        Activity confirm = driver.follow(share);
        confirm.findViewById(R.id.btn_ok).performClick();
        AppDriver.returnResult(confirm, share);

        // Picker row 0 is the friend with account 13800000002, who sees the card in the first row
        // of the newest conversation.
        MainActivity friend = switchMember(driver.screen(MainActivity.class), "13800000002", "654321");
        assertEquals("[产品] 双人火锅套餐", text(row(messages(openConversation(friend, 0)), 0), R.id.tv_chatcontent));
    }

    @Test
    public void aReceivedLinkCardOpensTheWebPageAndAProductCardTheGoodsDetail() throws Exception {
        // Cards are text messages told apart by the type attribute: WEB carries shareString and
        // title, PRO carries the product, shop and m_FromDPId values.
        send("10002", "10001", EMMessage.Type.TXT, new TextMessageBody("[链接]"), "type", "WEB", "title", "周末特惠",
                "coverphoto", "", "shareString", "http://www.example.com/sale");
        send("10002", "10001", EMMessage.Type.TXT, new TextMessageBody("[产品]"), "type", "PRO", "title", "鸳鸯锅套餐",
                "coverphoto", "", "m_productId", "3001", "merchatShopId", "2101", "m_FromDPId", "2");
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        View linkCard = row(messages(chat), 0).findViewById(R.id.tv_chatcontent);
        // A WEB card shows its prefix and title, and a click starts ShareWebActivity with url and
        // title extras.
        assertEquals("[链接] 周末特惠", ((TextView) linkCard).getText().toString());
        linkCard.performClick();
        AppDriver.settle();
        ShareWebActivity web = (ShareWebActivity) driver.follow(chat);
        assertEquals("http://www.example.com/sale", web.getIntent().getStringExtra("url"));
        assertEquals("周末特惠", web.getIntent().getStringExtra("title"));

        // A PRO card starts MerchantGoodsDetail with the product and shop ids from its attributes
        // and an infokey extra of 1.
        row(messages(chat), 1).findViewById(R.id.tv_chatcontent).performClick();
        AppDriver.settle();
        Intent goods = shadowOf(chat).getNextStartedActivity();
        assertEquals(MerchantGoodsDetail.class.getName(), goods.getComponent().getClassName());
        assertEquals("3001", goods.getStringExtra("merchantGoodsId"));
        assertEquals("2101", goods.getStringExtra("merchantShopId"));
        assertEquals("1", goods.getStringExtra("infokey"));
    }

    // ---- merchants ----

    /** Me → 会员卡 → add a card → a card's row (of the cards a member who holds none can claim) → the card's merchant row. */
    private Activity merchantChatFromACard(MainActivity main, int cardRow) {
        // Each step is followed from the screen that started it: Me tab, my cards, the list of
        // cards to add, the chosen card, then its merchant row.
        driver.tab(main, R.id.radio_me).findViewById(R.id.lv_myVIPCard).performClick();
        AppDriver.settle();
        Activity myCards = driver.follow(main);
        myCards.findViewById(R.id.btnAdd).performClick();
        AppDriver.settle();
        Activity cards = driver.follow(myCards);
        ((ListView) cards.findViewById(R.id.listView)).performItemClick(null, cardRow, 0);
        AppDriver.settle();
        Activity card = driver.follow(cards);
        card.findViewById(R.id.lv_mct).performClick();
        AppDriver.settle();
        return driver.follow(card);
    }

    @Test
    public void aMembershipCardsMerchantRowOpensTheMerchantChatWhoseMessagesGoToTheMerchantsMember() throws Exception {
        MainActivity main = loginAs("13800000003", "111111");
        // Member 10003 opens card row 1's merchant chat, which shows the merchant's name and
        // address and sends to the merchant's member 10001.
        MctChatActivity chat = (MctChatActivity) merchantChatFromACard(main, 1);
        assertEquals("老码头火锅(珠江新城店)", text(chat.getWindow().getDecorView(), R.id.name));
        assertEquals("广州市天河区花城大道88号", text(chat.getWindow().getDecorView(), R.id.tv_merchant_address));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("今晚还有包间吗？");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle();
        EMMessage sent = message(chat, 0);
        assertEquals("10001", sent.getTo());
        assertEquals(EMMessage.Status.SUCCESS, sent.status);

        // 10001, logged in on the same device, sees the question as the newest conversation's last
        // message.
        MainActivity merchant = switchMember(main, "13800000001", "123456");
        assertEquals("今晚还有包间吗？", text(row(conversations(merchant), 0), R.id.message));
    }

    @Test
    public void aMerchantWithoutAChatMemberIsRefused() throws Exception {
        MainActivity main = loginAs("13800000003", "111111");
        // Card row 3's merchant has no chat member, so only a toast follows.
        merchantChatFromACard(main, 3);
        assertEquals("该商户暂未开通在线咨询", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectedVouchersMerchantRowOpensTheMerchantChat() throws Exception {
        MainActivity main = loginAs("13800000002", "654321");
        // The voucher path: the native tab's ivType5 icon, my tickets, row 1 of the collected
        // list, then the voucher's merchant row.
        driver.tab(main, R.id.radio_native).findViewById(R.id.ivType5).performClick();
        AppDriver.settle();
        Activity tickets = driver.follow(main);
        tickets.findViewById(R.id.btnMyTicket).performClick();
        AppDriver.settle();
        Activity mine = driver.follow(tickets);
        ((ListView) mine.findViewById(R.id.listView_record)).performItemClick(null, 1, 0);
        AppDriver.settle();
        Activity voucher = driver.follow(mine);
        assertEquals("老码头火锅50元代金券", text(voucher.getWindow().getDecorView(), R.id.ticketName));
        voucher.findViewById(R.id.lv_mct).performClick();
        AppDriver.settle();
        MctChatActivity chat = (MctChatActivity) driver.follow(voucher);
        assertEquals("老码头火锅(珠江新城店)", text(chat.getWindow().getDecorView(), R.id.name));
    }

    /** A take-away order of merchant 2001 (老码头火锅) sent by member 10002 to the merchant's member 10001. */
    private void takeAwayOrder() throws Exception {
        // A MENU card with isWaimai 1; its shop, contact, phone, time and menu attributes fill the
        // row and its call and allot buttons.
        send("10002", "10001", EMMessage.Type.TXT, new TextMessageBody("[订单]"), "type", "MENU", "isWaimai", "1", "OrderNO", "5001",
                "isMact", "0", "LinkName", "李明", "shopPhone", "020-38880001", "menuTime", "2026-05-01 18:30", "menuPhone", "13800000002",
                "shopName", "老码头火锅(天河店)", "menuTitle", "毛肚  2份\n鸭肠  1份");
    }

    @Test
    public void aTakeAwayOrderMessageCallsTheCustomer() throws Exception {
        takeAwayOrder();
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        View row = row(messages(chat), 0);
        // The row text is menuTitle, then shopName, LinkName and menuPhone separated by spaces,
        // then menuTime, each on its own line.
        assertEquals("毛肚  2份\n鸭肠  1份\n老码头火锅(天河店) 李明 13800000002\n2026-05-01 18:30", text(row, R.id.tv_chatcontent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_order).getVisibility());
        // The call button asks in a dialog titled with menuPhone; confirming starts ACTION_CALL on
        // tel: plus that number.
        row.findViewById(R.id.btn_call).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13800000002", ((TextView) call.findViewById(R.id.title)).getText().toString());
        call.findViewById(R.id.btn_submit).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** The merchant's member allots the order to one of his merchant's shops. */
    @Test
    public void aTakeAwayOrderIsAllottedToAShopPickedFromTheManagedMerchantsShops() throws Exception {
        takeAwayOrder();
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = openConversation(main, 0);
        // btn_allot opens a titled shop picker with 2 shops; picking row 1 closes it, toasts that
        // shop's name, and the server's first takeaway order records shop 2102.
        row(messages(chat), 0).findViewById(R.id.btn_allot).performClick();
        AppDriver.settle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择门店", shadowOf(picker).getTitle().toString());
        ListView shops = (ListView) shadowOf(picker).getView();
        assertEquals(2, shops.getAdapter().getCount());
        assertEquals("老码头火锅(天河城店)", text(row(shops, 1), R.id.text1));
        shops.performItemClick(row(shops, 1), 1, 1);
        AppDriver.settle();
        assertFalse(picker.isShowing());
        assertEquals("订单已分配给老码头火锅(天河城店)", ShadowToast.getTextOfLatestToast());
        assertEquals("2102", server.data().getJSONObject("chat").getJSONArray("takeawayOrders").getJSONObject(0).getString("MerchantShopID"));
    }
}
