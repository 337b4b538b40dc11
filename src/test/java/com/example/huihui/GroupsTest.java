/*
 * Robolectric tests that drive the app's group screens: groups, group chat, member details,
 * joining or applying, and application and friend notices. The member under test works through
 * real screens reached from MainActivity. Every other member acts directly through the shared
 * EMGroupManager, EMChatManager or EMContactManager singletons. Each test starts a fresh server,
 * clears the app's static screen and database references, and seeds two groups. After each UI
 * action, AppDriver.settle runs pending work. driver.follow then picks up the screen that action
 * started, and AppDriver.returnResult hands a closing screen's result back to its opener.
 */
package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.example.huihui.chat.activity.ChatActivity;
import com.example.huihui.chat.db.ChatDatabaseHelper;
import com.example.huihui.chat.activity.ExitGroupDialog;
import com.example.huihui.chat.activity.GroupDetailsActivity;
import com.example.huihui.chat.activity.GroupPickContactsActivity;
import com.example.huihui.chat.activity.GroupSimpleDetailActivity;
import com.example.huihui.chat.activity.GroupsActivity;
import com.example.huihui.chat.activity.NewFriendsMsgActivity;
import com.example.huihui.chat.activity.NewGroupActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;
import com.example.huihui.ui.SetActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/**
 * Member ids map to logins: 10001 is 13800000001/123456, 10002 is 13800000002/654321, and 10003 is
 * 13800000003/111111; 10004 only ever acts from the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * A new server is started per test and stopped after it; tests read its request paths and its
     * stored data.
     */
    private StandInServer server;
    /**
     * Keeps track of the screens each action opens, so follow can return the one started from a
     * given screen.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The same singleton the app's screens read, so a call made here as another member is what the
     * app sees as that member's action.
     */
    private final EMGroupManager groups = EMGroupManager.getInstance();
    /** 周末爬山群: open, owned by 李明 (10002), with 张惠 (10001) in it. */
    private EMGroup hiking;
    /** 吃货联盟: members only, owned by 张惠 (10001), with 李明 in it; 王芳 (10003) has applied. */
    private EMGroup foodies;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // a new process: no chat or group screen of an earlier test is open, no database of it is kept open
        ReflectionHelpers.setStaticField(ChatDatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(ChatActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(ChatActivity.class, "activityInstance", null);
        ReflectionHelpers.setStaticField(GroupDetailsActivity.class, "instance", null);
        // Runs after the reset, so each test begins with the same two groups: hiking (10002,
        // 10001) and foodies (10001, 10002), plus 10003's pending application to foodies.
        seedGroups();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ---- the other side: the other members' clients ----

    /** The seed groups of the seed members, made by their owners' clients, and 王芳's pending application. */
    private void seedGroups() throws Exception {
        // The last argument false leaves the group open, which the join test confirms: 10003 joins
        // it without approval. foodies passes true, and joins to it become applications.
        hiking = groups.actAs("10002", () -> groups.createPublicGroup("周末爬山群", "每周六早上七点白云山南门集合", new String[0], false));
        // The raw actAs is used where the created group must be kept; the settle inside as() then
        // also covers the creation above.
        as("10001", () -> groups.joinGroup(hiking.getGroupId()));
        foodies = groups.actAs("10001", () -> groups.createPublicGroup("吃货联盟", "广州美食探店", new String[] { "10002" }, true));
        as("10003", () -> groups.applyJoinToGroup(foodies.getGroupId(), "我是王芳，想一起探店"));
    }

    /** Another member's client makes a group call. */
    private void as(String member, Call call) throws Exception {
        // actAs returns its callable's result, so a void call is wrapped to return null.
        groups.actAs(member, () -> {
            call.run();
            return null;
        });
        // Lets the app react before the caller asserts; for example, the removal test checks the
        // toast and the finishing chat straight after as().
        AppDriver.settle();
    }

    /**
     * Unlike Runnable, this interface lets the lambdas passed to as() throw checked exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    // ---- the member's side: the app's screens ----

    private MainActivity loginAs(String account, String password) {
        driver.login(account, password);
        // The new main screen must be used from here on; a caller keeping the old MainActivity
        // would query a logged-out screen.
        return driver.screen(MainActivity.class);
    }

    /** Logs out through Me → settings → exit, and logs in as another member. */
    private MainActivity switchMember(MainActivity main, String account, String password) {
        driver.tab(main, R.id.radio_me).findViewById(R.id.btnSet).performClick();
        AppDriver.settle();
        SetActivity settings = (SetActivity) driver.follow(main);
        settings.findViewById(R.id.btnExit).performClick();
        AppDriver.settle();
        // Logging out asks for confirmation in an AlertDialog, and only its positive button logs
        // out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // The returned MainActivity replaces the caller's reference, as the loop in the group
        // message test does with main.
        return loginAs(account, password);
    }

    /** A view of the circle tab's header (新朋友, 群聊, ...). */
    private View circleHeader(MainActivity main) {
        ListView list = (ListView) driver.tab(main, R.id.radio_quanzi).findViewById(R.id.list);
        // after the list's own pull header
        return list.getAdapter().getView(1, null, list);
    }

    /** The circle tab → 群聊. */
    private GroupsActivity myGroups(MainActivity main) {
        // Opens the groups screen from the circle tab's header row; the header has no screen of
        // its own.
        circleHeader(main).findViewById(R.id.lv_groups).performClick();
        AppDriver.settle();
        return (GroupsActivity) driver.follow(main);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    private static View row(ListView list, int position) {
        // Passes no recycled view, so each call inflates a fresh row view that is not attached to
        // the list. Clicks on that view still run its listeners, and tests read the same view
        // again after clicking it.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searching from the decor view finds ids anywhere in the window, including the title bar.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The group names the groups screen lists, between its title row and its 新建群聊 row. */
    private static String[] listedGroups(GroupsActivity screen) {
        ListView list = list(screen);
        // Position 0 is the title row and the last position is the new-group row. With two groups
        // the count is 4: names come from rows 1 and 2, and row 3 is the new-group row.
        String[] names = new String[list.getCount() - 2];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(row(list, i + 1), R.id.name);
        }
        return names;
    }

    /** The screen went to the back and comes to the front again (a screen it opened closed). */
    private static void backTo(Activity screen) {
        // Sending the screen back and bringing it forward reruns the code that runs when it
        // returns, which is what the listedGroups checks after backTo depend on.
        AppDriver.leave(screen);
        AppDriver.comeBack(screen);
    }

    /** The circle tab → 群聊 → a group's row: its chat. */
    private ChatActivity groupChat(MainActivity main, String name) {
        GroupsActivity screen = myGroups(main);
        // The +1 skips the title row, so for the second listed group the index is 1 and the
        // position is 2. A name not listed gives -1 + 1 = 0, the title row.
        int position = Arrays.asList(listedGroups(screen)).indexOf(name) + 1;
        list(screen).performItemClick(row(list(screen), position), position, 0);
        AppDriver.settle();
        return (ChatActivity) driver.follow(screen);
    }

    /** The message tab's row of a conversation, by the name it shows. */
    private View conversation(MainActivity main, String name) {
        ListView list = list(driver.tab(main, R.id.radio_message));
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built afresh by row(), so the matching row is built once more for the
            // return.
            if (text(row(list, i), R.id.name).equals(name)) {
                return row(list, i);
            }
        }
        // Failing with the name makes a missing conversation clear in the test report.
        throw new AssertionError("no conversation " + name);
    }

    /** The group chat's details button. */
    private GroupDetailsActivity details(ChatActivity chat) {
        // This button on the group chat opens GroupDetailsActivity for that group.
        chat.findViewById(R.id.container_to_group).performClick();
        AppDriver.settle();
        return (GroupDetailsActivity) driver.follow(chat);
    }

    private static GridView grid(GroupDetailsActivity details) {
        return (GridView) details.findViewById(R.id.gridview);
    }

    /** The names in the member grid, without its add and remove cells. */
    private static String[] memberNames(GroupDetailsActivity details) {
        GridView grid = grid(details);
        // The last two cells are the add and remove buttons. With three members the count is 5,
        // names come from cells 0 to 2, and cells 3 and 4 are the add and remove cells.
        String[] names = new String[grid.getCount() - 2];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(cell(details, i), R.id.name);
        }
        return names;
    }

    private static View cell(GroupDetailsActivity details, int position) {
        return grid(details).getAdapter().getView(position, null, grid(details));
    }

    // ---- my groups and a new group ----

    @Test
    public void myGroupsListTheMembersGroupsAndARowOpensTheGroupChat() throws Exception {
        // 10003's new private group includes only 10002, so it must not appear in 10001's list.
        as("10003", () -> groups.createPrivateGroup("读书会", "", new String[] { "10002" }));
        MainActivity main = loginAs("13800000001", "123456");
        GroupsActivity screen = myGroups(main);
        assertEquals(Arrays.asList("周末爬山群", "吃货联盟"), Arrays.asList(listedGroups(screen)));
        assertEquals("我的群聊", text(row(list(screen), 0), R.id.name));
        assertEquals("新建群聊", text(row(list(screen), 3), R.id.name));
        // Position 2 is the second group, foodies, because row 0 is the title row.
        list(screen).performItemClick(row(list(screen), 2), 2, 0);
        AppDriver.settle();
        ChatActivity chat = (ChatActivity) driver.follow(screen);
        // A group chat's recipient is the group id rather than a member id.
        assertEquals(foodies.getGroupId(), chat.getToUsername());
        assertEquals("吃货联盟", text(chat, R.id.name));
    }

    @Test
    public void aNewGroupIsCreatedWithTheFriendsPickedAndShowsInMyGroups() {
        MainActivity main = loginAs("13800000001", "123456");
        GroupsActivity screen = myGroups(main);
        // With two groups, row 3 is the new-group row.
        list(screen).performItemClick(row(list(screen), 3), 3, 0);
        AppDriver.settle();
        NewGroupActivity create = (NewGroupActivity) driver.follow(screen);
        create.findViewById(R.id.btnSave).performClick();
        // Checked without settle, because the empty-name toast is shown straight from the click.
        assertEquals("群组名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("羽毛球小分队");
        ((EditText) create.findViewById(R.id.edit_group_introduction)).setText("周三晚上天河体育中心");
        create.findViewById(R.id.btnSave).performClick();
        AppDriver.settle();
        GroupPickContactsActivity picker = (GroupPickContactsActivity) driver.follow(create);
        ListView friends = list(picker);
        // 10001's friends are 10002 and 10003, listed in that order; ticking row 1 picks 10003.
        assertEquals(2, friends.getCount());
        assertEquals("李明", text(row(friends, 0), R.id.realName));
        assertEquals("王芳", text(row(friends, 1), R.id.realName));
        friends.performItemClick(row(friends, 1), 1, 0);
        picker.findViewById(R.id.btnSave).performClick();
        // The results pass back one screen at a time: the picker's goes to the new-group screen,
        // and its result goes to the groups screen.
        AppDriver.returnResult(picker, create);
        AppDriver.returnResult(create, screen);
        backTo(screen);
        assertEquals(Arrays.asList("周末爬山群", "吃货联盟", "羽毛球小分队"), Arrays.asList(listedGroups(screen)));
        // The manager lists the new group after the two seed groups, at index 2.
        EMGroup created = groups.getAllGroups().get(2);
        assertEquals("10001", created.getOwner());
        // Members are the owner followed by the friends picked: 10001 and 10003.
        assertEquals(Arrays.asList("10001", "10003"), created.getMembers());
        assertEquals("周三晚上天河体育中心", created.getDescription());
    }

    // ---- group chat ----

    @Test
    public void aGroupMessageReachesEveryMembersConversation() throws Exception {
        // 10003 joins so that hiking has three members, each of whom is checked in the loop below.
        as("10003", () -> groups.joinGroup(hiking.getGroupId()));
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = groupChat(main, "周末爬山群");
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("周六几点集合？");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle();
        // The sent message is the chat's first item, and after settle it has reached SUCCESS.
        EMMessage sent = (EMMessage) list(chat).getItemAtPosition(0);
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());

        // Builds the reply as 10002's client would send it to the group id. Delivering it makes it
        // arrive at the app as an incoming group message.
        EMMessage answer = EMMessage.createSendMessage(EMMessage.Type.TXT);
        answer.setChatType(EMMessage.ChatType.GroupChat);
        answer.setFrom("10002");
        answer.setReceipt(hiking.getGroupId());
        answer.addBody(new TextMessageBody("七点，南门见"));
        EMChatManager.getInstance().deliver(answer);
        AppDriver.settle();
        // The open chat shows the reply under the sent message without being reopened.
        assertEquals(2, list(chat).getCount());
        assertEquals("七点，南门见", text(row(list(chat), 1), R.id.tv_chatcontent));

        // Logs in as 10003 and then as 10002. For each, the conversation row shows the last
        // message, the reply, and their chat starts with 10001's question.
        for (String[] member : new String[][] { { "13800000003", "111111" }, { "13800000002", "654321" } }) {
            // main is reassigned so that the next switch logs out from the current main screen.
            main = switchMember(main, member[0], member[1]);
            View conversation = conversation(main, "周末爬山群");
            assertEquals("七点，南门见", text(conversation, R.id.message));
            ChatActivity theirs = groupChat(main, "周末爬山群");
            assertEquals("周六几点集合？", text(row(list(theirs), 0), R.id.tv_chatcontent));
        }
    }

    @Test
    public void theOpenGroupChatClosesWhenTheMemberIsRemovedOrTheGroupDissolved() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = groupChat(main, "周末爬山群");
        // The owner removes 10001 while 10001's chat with the group is open.
        as("10002", () -> groups.removeUserFromGroup(hiking.getGroupId(), "10001"));
        assertEquals("你被群创建者从此群中移除", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        // The group is also dropped from the manager's list of 10001's groups.
        assertFalse(groups.getAllGroups().contains(hiking));

        // 10001 is added back so that the chat, and this time the details over it, can be open
        // when the group is dissolved.
        as("10002", () -> groups.addUsersToGroup(hiking.getGroupId(), new String[] { "10001" }));
        chat = groupChat(main, "周末爬山群");
        GroupDetailsActivity details = details(chat);
        as("10002", () -> groups.exitAndDeleteGroup(hiking.getGroupId()));
        assertEquals("当前群聊已被群创建者解散", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        // Dissolving closes the details screen as well as the chat beneath it.
        assertTrue(details.isFinishing());
        assertNull(groups.getGroup(hiking.getGroupId()));
    }

    // ---- group details ----

    @Test
    public void detailsShowTheTitleTheMembersNamesAndTheButtonsOfAMemberOrTheOwner() throws Exception {
        // 10003 joins, so the title count and the member grid show three members.
        as("10003", () -> groups.joinGroup(hiking.getGroupId()));
        MainActivity main = loginAs("13800000001", "123456");
        GroupDetailsActivity details = details(groupChat(main, "周末爬山群"));
        // Member names shown in the grid are fetched from this server path.
        assertTrue(server.requests.contains("/api/GetMemberDetail.ashx"));
        assertEquals("周末爬山群(3人)", text(details, R.id.group_name));
        assertEquals(Arrays.asList("李明", "张惠", "王芳"), Arrays.asList(memberNames(details)));
        // 10001 is a plain member of hiking, so exit shows and dissolve is hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_exit_grp).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_exitdel_grp).getVisibility());
        // Three members put the add cell at 3 and the remove cell at 4; a non-owner gets add but
        // no remove.
        assertEquals(View.VISIBLE, cell(details, 3).getVisibility());
        assertEquals(View.INVISIBLE, cell(details, 4).getVisibility());

        // foodies is owned by 10001 and has two members, so cell 2 is add and cell 3 is the
        // owner's remove cell.
        details = details(groupChat(main, "吃货联盟"));
        assertEquals("吃货联盟(2人)", text(details, R.id.group_name));
        assertEquals(Arrays.asList("张惠", "李明"), Arrays.asList(memberNames(details)));
        assertEquals(View.GONE, details.findViewById(R.id.btn_exit_grp).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_exitdel_grp).getVisibility());
        assertEquals(View.VISIBLE, cell(details, 3).getVisibility());
    }

    /** The member grid's add cell, then the picker with a friend ticked. */
    private void addMember(GroupDetailsActivity details, String name) {
        GridView grid = grid(details);
        // The add cell is always second from last, before the remove cell.
        cell(details, grid.getCount() - 2).findViewById(R.id.button_avatar).performClick();
        AppDriver.settle();
        GroupPickContactsActivity picker = (GroupPickContactsActivity) driver.follow(details);
        ListView friends = list(picker);
        for (int i = 0; i < friends.getCount(); i++) {
            View row = row(friends, i);
            if (text(row, R.id.realName).equals(name)) {
                // Every row whose name matches is ticked; a name with no row ticks nothing.
                friends.performItemClick(row, i, 0);
            }
        }
        picker.findViewById(R.id.btnSave).performClick();
        // The picker is not settled after save; passing its result to details is what adds the
        // members.
        AppDriver.returnResult(picker, details);
    }

    @Test
    public void theOwnerAddsPickedFriendsAndAMemberInvitesThem() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        GroupDetailsActivity details = details(groupChat(main, "吃货联盟"));
        // Cell 2 is the add cell of the two-member foodies group.
        cell(details, 2).findViewById(R.id.button_avatar).performClick();
        AppDriver.settle();
        GroupPickContactsActivity picker = (GroupPickContactsActivity) driver.follow(details);
        View member = row(list(picker), 0);
        assertEquals("李明", text(member, R.id.realName));
        // Current members are listed ticked and disabled, so they cannot be picked a second time;
        // friends outside the group stay enabled.
        assertTrue(((CheckBox) member.findViewById(R.id.checkbox)).isChecked());
        assertFalse(member.findViewById(R.id.checkbox).isEnabled());
        assertTrue(row(list(picker), 1).findViewById(R.id.checkbox).isEnabled());
        // Closing the picker without a result leaves the group unchanged.
        picker.finish();

        addMember(details, "王芳");
        assertEquals("吃货联盟(3人)", text(details, R.id.group_name));
        assertEquals(Arrays.asList("张惠", "李明", "王芳"), Arrays.asList(memberNames(details)));

        // 10001 is not hiking's owner, yet adding a friend still works there, as an invitation.
        details = details(groupChat(main, "周末爬山群"));
        addMember(details, "王芳");
        assertEquals("周末爬山群(3人)", text(details, R.id.group_name));
        // New members follow the owner and the earlier joiner: 10002, then 10001, then 10003.
        assertEquals(Arrays.asList("10002", "10001", "10003"), hiking.getMembers());
    }

    @Test
    public void theOwnerRemovesAMemberButNotHimselfNorWithoutNetwork() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        GroupDetailsActivity details = details(groupChat(main, "吃货联盟"));
        // The remove cell switches the grid into delete mode: a delete badge shows on the member
        // cells, and the remove cell itself hides.
        cell(details, 3).findViewById(R.id.button_avatar).performClick();
        assertEquals(View.VISIBLE, cell(details, 0).findViewById(R.id.badge_delete).getVisibility());
        assertEquals(View.INVISIBLE, cell(details, 3).getVisibility());

        // Cell 0 is 10001, the owner, whose own removal is refused on a separate alert screen.
        cell(details, 0).findViewById(R.id.button_avatar).performClick();
        AppDriver.settle();
        Activity refusal = driver.follow(details);
        assertEquals("不能删除自己", text(refusal, R.id.alert_message));
        refusal.finish();

        // With the network off, the removal is refused by toast and the group keeps both of its
        // members.
        network(false);
        cell(details, 1).findViewById(R.id.button_avatar).performClick();
        AppDriver.settle();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(2, foodies.getAffiliationsCount());

        network(true);
        // With the network back, cell 1, 10002, is removed and only the owner is left.
        cell(details, 1).findViewById(R.id.button_avatar).performClick();
        AppDriver.settle();
        assertEquals("吃货联盟(1人)", text(details, R.id.group_name));
        assertEquals(Arrays.asList("张惠"), Arrays.asList(memberNames(details)));
        assertEquals(Arrays.asList("10001"), foodies.getMembers());
    }

    private static void network(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a wifi NetworkInfo that is either connected or disconnected.
        NetworkInfo wifi = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // Sets both the per-type info and the active info, so code that checks either one sees the
        // same state.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        // The broadcast notifies listening receivers of the change; settle then lets them run.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.settle();
    }

    @Test
    public void clearingTheHistoryAfterTheConfirmEmptiesTheGroupChat() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        ChatActivity chat = groupChat(main, "吃货联盟");
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("今晚去哪家？");
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.settle();
        GroupDetailsActivity details = details(chat);
        // Clearing asks first on a confirm screen; history is only cleared once its ok result
        // reaches the details screen.
        details.findViewById(R.id.clear_all_history).performClick();
        AppDriver.settle();
        Activity confirm = driver.follow(details);
        assertEquals("确定清空此群的聊天记录吗？", text(confirm, R.id.alert_message));
        confirm.findViewById(R.id.btn_ok).performClick();
        AppDriver.returnResult(confirm, details);
        // The group's stored conversation is emptied as well, not only the list on screen.
        assertEquals(0, EMChatManager.getInstance().getConversation(foodies.getGroupId()).getMsgCount());
        details.finish();
        // The chat is brought back to the front so it reloads from the emptied conversation.
        backTo(chat);
        assertEquals(0, list(chat).getCount());
    }

    /** The details' exit or dissolve button, then the dialog's confirm. */
    private ExitGroupDialog leave(GroupDetailsActivity details, int button) {
        details.findViewById(button).performClick();
        AppDriver.settle();
        // Returns the dialog unconfirmed; callers click its button and hand its result back to the
        // details screen.
        ExitGroupDialog dialog = (ExitGroupDialog) driver.follow(details);
        return dialog;
    }

    @Test
    public void leavingOrDissolvingTakesTheGroupOutOfMyGroupsAndClosesItsChat() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // This groups screen stays open beneath. groupChat opens a second groups screen on top of
        // it, and this one is brought back to check the list.
        GroupsActivity screen = myGroups(main);
        ChatActivity chat = groupChat(main, "周末爬山群");
        GroupDetailsActivity details = details(chat);
        ExitGroupDialog dialog = leave(details, R.id.btn_exit_grp);
        assertEquals("退出后将不再接收此群聊消息", text(dialog, R.id.tv_text));
        dialog.findViewById(R.id.btn_exit).performClick();
        // The dialog's result closes both the details screen and the chat.
        AppDriver.returnResult(dialog, details);
        assertTrue(details.isFinishing());
        assertTrue(chat.isFinishing());
        assertFalse(hiking.getMembers().contains("10001"));
        backTo(screen);
        assertEquals(Arrays.asList("吃货联盟"), Arrays.asList(listedGroups(screen)));

        chat = groupChat(main, "吃货联盟");
        details = details(chat);
        // foodies is owned by 10001, so the dissolve button is used instead of exit.
        dialog = leave(details, R.id.btn_exitdel_grp);
        assertEquals("解散后群成员将不再接收此群聊消息", text(dialog, R.id.tv_text));
        dialog.findViewById(R.id.btn_exit).performClick();
        AppDriver.returnResult(dialog, details);
        assertTrue(chat.isFinishing());
        assertNull(groups.getGroup(foodies.getGroupId()));
        backTo(screen);
        // With no groups left, the list has only its title and new-group rows, so no names are
        // read.
        assertEquals(0, listedGroups(screen).length);
    }

    // ---- looking at a group, joining or applying ----

    /** 群聊 → the search by group number: the group's page. */
    private GroupSimpleDetailActivity findGroup(GroupsActivity screen, String groupId) {
        ((EditText) screen.findViewById(R.id.query)).setText(groupId);
        // Searches by the group id typed in the query field and opens the group's page.
        screen.findViewById(R.id.btn_search_group).performClick();
        AppDriver.settle();
        return (GroupSimpleDetailActivity) driver.follow(screen);
    }

    /** The join button, a reason in its dialog, and the dialog's confirm. */
    private static void join(GroupSimpleDetailActivity page, String reason) {
        // The join button opens an AlertDialog whose view is an EditText for the reason.
        page.findViewById(R.id.btn_add_to_group).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(reason);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
    }

    @Test
    public void aGroupFoundByItsNumberIsJoinedWhenOpenAndAppliedToWhenMembersOnly() throws Exception {
        MainActivity main = loginAs("13800000003", "111111");
        GroupsActivity screen = myGroups(main);
        GroupSimpleDetailActivity page = findGroup(screen, hiking.getGroupId());
        assertEquals("周末爬山群", text(page, R.id.name));
        assertEquals("李明", text(page, R.id.tv_admin));
        assertEquals("每周六早上七点白云山南门集合", text(page, R.id.tv_introduction));
        assertTrue(page.findViewById(R.id.btn_add_to_group).isEnabled());
        // hiking is open, so an empty reason still joins directly, and the join button then
        // disables.
        join(page, "");
        assertEquals("加入群聊成功", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.btn_add_to_group).isEnabled());
        assertTrue(hiking.getMembers().contains("10003"));
        backTo(screen);
        assertEquals(Arrays.asList("周末爬山群"), Arrays.asList(listedGroups(screen)));

        page = findGroup(screen, foodies.getGroupId());
        assertEquals("张惠", text(page, R.id.tv_admin));
        // foodies is members-only, so the reason goes out as an application and 10003 does not
        // become a member.
        join(page, "我也爱吃火锅");
        assertEquals("发送请求成功，等待群主同意", ShadowToast.getTextOfLatestToast());
        assertFalse(foodies.getMembers().contains("10003"));

        // An unknown id gives an error toast and no page.
        findGroup(screen, "123");
        assertEquals("获取群聊信息失败: group 123 not found", ShadowToast.getTextOfLatestToast());

        main = switchMember(main, "13800000001", "123456");
        ListView applications = list(newFriends(main));
        // 10001 sees two applications: the seeded one and 10003's new one at row 1.
        assertEquals(2, applications.getCount());
        assertEquals("我也爱吃火锅", text(row(applications, 1), R.id.message));
    }

    // ---- applications and notices ----

    /** The circle tab → 申请与通知. */
    private NewFriendsMsgActivity newFriends(MainActivity main) {
        Activity circle = driver.tab(main, R.id.radio_quanzi);
        circleHeader(main).findViewById(R.id.lv_newFriends).performClick();
        AppDriver.settle();
        // The notices screen is started from the circle tab's activity, not from main, so it is
        // followed from there.
        return (NewFriendsMsgActivity) driver.follow(circle);
    }

    @Test
    public void aGroupApplicationShowsWithTheBadgeAndAcceptingItMakesTheMember() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // The seeded application from 10003 counts as one unread notice, on both main's tab badge
        // and the circle header.
        assertEquals("1", text(main, R.id.unread_address_number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_address_number).getVisibility());
        assertEquals("1", text(circleHeader(main), R.id.unread_msg_number));
        NewFriendsMsgActivity screen = newFriends(main);
        View application = row(list(screen), 0);
        assertEquals("王芳", text(application, R.id.name));
        assertEquals("我是王芳，想一起探店", text(application, R.id.message));
        assertEquals("吃货联盟", text(application, R.id.tv_groupName));
        assertEquals("同意", text(application, R.id.user_state));
        // Clicking the accept button accepts at once, with no confirm step.
        application.findViewById(R.id.user_state).performClick();
        AppDriver.settle();
        assertEquals("已同意", text(application, R.id.user_state));
        assertFalse(application.findViewById(R.id.user_state).isEnabled());
        assertTrue(foodies.getMembers().contains("10003"));
        // A freshly opened notices screen still shows the application as accepted, so the state is
        // kept beyond the clicked row.
        assertEquals("已同意", text(row(list(newFriends(main)), 0), R.id.user_state));
    }

    /** A friend request from another member's client, accepted on 申请与通知: the friendship is made on both sides. */
    @Test
    public void aFriendRequestIsAcceptedAndMakesTheFriendshipOnBothSides() throws Exception {
        // 10004's request is made before login, so it must show when 10001 logs in.
        EMContactManager.getInstance().invite("10004", "10001", "我是赵敏，加个好友");
        MainActivity main = loginAs("13800000001", "123456");
        ListView notices = list(newFriends(main));
        int position = 0;
        // The request's row is found by its message, since the seeded group application also sits
        // in this list.
        while (!"我是赵敏，加个好友".equals(text(row(notices, position), R.id.message))) {
            position++;
        }
        View request = row(notices, position);
        assertEquals("同意", text(request, R.id.user_state));
        request.findViewById(R.id.user_state).performClick();
        AppDriver.settle();
        assertEquals("已同意", text(request, R.id.user_state));
        assertFalse(request.findViewById(R.id.user_state).isEnabled());
        // The server stores the friendship both ways: 10004's only friend is 10001, and 10001's
        // friends now include 10004.
        assertEquals(Arrays.asList("10001"), serverFriends("10004"));
        assertTrue(serverFriends("10001").contains("10004"));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains("10004"));
        // Accepting removes the pending invitation on the contact manager's side.
        assertTrue(EMContactManager.getInstance().getInvitationsTo("10001").isEmpty());
        assertEquals("已同意", text(row(list(newFriends(main)), position), R.id.user_state));
    }

    /** A member who wrote first, so is kept on the phone, sends a friend request; once accepted she is a friend to pick. */
    @Test
    public void aFriendRequestFromAMemberWhoWroteFirstIsAcceptedAndSheShowsAmongTheFriendsToPick() throws Exception {
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.setFrom("10004");
        hello.setReceipt("10001");
        hello.addBody(new TextMessageBody("你好，我是赵敏"));
        // 10004 writes first, so her conversation exists, and shows her name, before the request
        // is accepted.
        EMChatManager.getInstance().deliver(hello);
        EMContactManager.getInstance().invite("10004", "10001", "我是赵敏，加个好友");
        MainActivity main = loginAs("13800000001", "123456");
        assertEquals("你好，我是赵敏", text(conversation(main, "赵敏"), R.id.message));
        ListView notices = list(newFriends(main));
        int position = 0;
        while (!"我是赵敏，加个好友".equals(text(row(notices, position), R.id.message))) {
            position++;
        }
        row(notices, position).findViewById(R.id.user_state).performClick();
        AppDriver.settle();

        GroupsActivity screen = myGroups(main);
        list(screen).performItemClick(row(list(screen), 3), 3, 0);
        AppDriver.settle();
        NewGroupActivity create = (NewGroupActivity) driver.follow(screen);
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("羽毛球小分队");
        create.findViewById(R.id.btnSave).performClick();
        AppDriver.settle();
        ListView friends = list((GroupPickContactsActivity) driver.follow(create));
        // After accepting, the picker lists three friends, with 10004 added as row 2.
        assertEquals(3, friends.getCount());
        assertEquals("赵敏", text(row(friends, 2), R.id.realName));
    }

    /** The member's friends as the server keeps them. */
    private List<String> serverFriends(String memberId) throws Exception {
        List<String> ids = new ArrayList<String>();
        // Friendships are kept as memberId and friendId pairs; only pairs whose memberId matches
        // are collected, in the array's order.
        JSONArray friends = server.data().getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            if (friends.getJSONObject(i).getString("memberId").equals(memberId)) {
                ids.add(friends.getJSONObject(i).getString("friendId"));
            }
        }
        return ids;
    }

    @Test
    public void groupEventsShowNoticesInTheConversationsAndRefreshMyGroups() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        // The raw actAs is used to keep the group, so it needs its own settle. 10002 creates a
        // private group with 10001 in it, which 10001 sees as an invitation.
        EMGroup basketball = groups.actAs("10002", () -> groups.createPrivateGroup("篮球群", "", new String[] { "10001" }));
        AppDriver.settle();
        // 10003 creates a members-only group, 10001 applies, and 10003 accepts, which gives 10001
        // an acceptance notice.
        EMGroup reading = groups.actAs("10003", () -> groups.createPublicGroup("读书会", "", new String[0], true));
        as("10001", () -> groups.applyJoinToGroup(reading.getGroupId(), "想参加"));
        as("10003", () -> groups.acceptApplication("10001", reading.getGroupId()));
        assertEquals("李明邀请你加入了群聊", text(conversation(main, "篮球群"), R.id.message));
        assertEquals("王芳同意了你的群聊申请", text(conversation(main, "读书会"), R.id.message));
        // The two notices above are the two unread messages.
        assertEquals("2", text(main, R.id.unread_msg_number));

        GroupsActivity screen = myGroups(main);
        // The groups screen is reported as the top task, and the list is checked after the
        // dissolution without a backTo.
        inFront(screen);
        as("10002", () -> groups.exitAndDeleteGroup(basketball.getGroupId()));
        // The dissolved group is gone and the accepted group is listed, all without reopening the
        // screen.
        assertEquals(Arrays.asList("周末爬山群", "吃货联盟", "读书会"), Arrays.asList(listedGroups(screen)));
    }

    /**
     * Notices at login: what happened while the member was away shows, each notice with its own member: two members' groups,
     * one member's two groups, and a group of a member who wrote to him.
     */
    @Test
    public void groupNoticesFromWhileAwayShowAtLoginEachWithItsMember() throws Exception {
        // All of these happen before 10003 logs in: two groups from 10002 and 10004, and a second
        // group from 10004.
        groups.actAs("10002", () -> groups.createPrivateGroup("篮球群", "", new String[] { "10003" }));
        groups.actAs("10004", () -> groups.createPrivateGroup("读书会", "", new String[] { "10003" }));
        groups.actAs("10004", () -> groups.createPrivateGroup("羽毛球群", "", new String[] { "10003" }));
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.setFrom("10001");
        hello.setReceipt("10003");
        hello.addBody(new TextMessageBody("拉你进火锅群了"));
        // 10001 writes to 10003 before inviting, so 10003 already has a conversation with 10001 at
        // login.
        EMChatManager.getInstance().deliver(hello);
        groups.actAs("10001", () -> groups.createPrivateGroup("火锅群", "", new String[] { "10003" }));
        MainActivity main = loginAs("13800000003", "111111");
        // Each notice names its own group's creator, even when one creator has two groups.
        assertEquals("李明邀请你加入了群聊", text(conversation(main, "篮球群"), R.id.message));
        assertEquals("赵敏邀请你加入了群聊", text(conversation(main, "读书会"), R.id.message));
        assertEquals("赵敏邀请你加入了群聊", text(conversation(main, "羽毛球群"), R.id.message));
        assertEquals("张惠邀请你加入了群聊", text(conversation(main, "火锅群"), R.id.message));
    }

    /** The phone's task list has the screen on top. */
    private static void inFront(Activity screen) {
        // Builds a single running task whose top activity is the given screen and sets it as the
        // shadow ActivityManager's only task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }
}
