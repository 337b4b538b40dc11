/*
 * Circle page: header shortcuts plus a friend list sorted by letter, with tap to open a friend and
 * long-press to delete. The last-running instance is kept in a static field for other classes to
 * call refresh on. Phone contacts are compared with the text saved under Contact; a change is
 * saved and ContactCount is set. Content observers on the main-thread handler react to changes and
 * are unregistered in onDestroy.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.domain.User;
import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortAdapter;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页：新朋友、群聊、我的地区、邀请好友、按号码找人、通讯录复制，下面是按字母排序的好友（长按删除）。
 * 手机通讯录有变化时重新同步，存在 Contact / ContactCount
 */
public class QuanZiActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	static String TAG = "QuanZiActivity";
	/**
	 * Set in onCreate and cleared in onDestroy, but only if it still points to this instance, so a
	 * newer page is not lost.
	 */
	private static QuanZiActivity instance;
	Activity activity = this;
	Handler handler;
	ImUserDao friendDao;
	List<SortModel> friendList = new ArrayList<SortModel>();
	PinyinComparator pinyinComparator = new PinyinComparator();
	CharacterParser characterParser = CharacterParser.getInstance();
	SortAdapter friendAdapter;
	XListView listView;
	CallLogObserver callLogObserver;
	ActivityChangeObserver contactsObserver;
	/** 上次同步的通讯录 */
	String contactsText;
	private TextView unreadView;

	public static QuanZiActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi);
		instance = this;
		friendDao = new ImUserDao(this);
		// An unchanged address book is detected by comparing against this saved text.
		contactsText = UserInfoPrefs.getUserInfo(this, "Contact");
		new Thread(new HandlerThreadRunnable(this)).start();
		Handler mainHandler = new Handler();
		// Both observers post to the handler created here, so their callbacks run on the main
		// thread.
		callLogObserver = new CallLogObserver(this, mainHandler);
		contactsObserver = new ActivityChangeObserver(this, mainHandler);

		View header = LayoutInflater.from(this).inflate(R.layout.quanzi_header, null);
		header.findViewById(R.id.lv_newFriends).setOnClickListener(new NewFriendsClickListener(this));
		header.findViewById(R.id.lv_groups).setOnClickListener(new GroupsClickListener(this));
		header.findViewById(R.id.lv_myArea).setOnClickListener(new MyAreaClickListener(this));
		header.findViewById(R.id.lv_invite).setOnClickListener(new InviteFriendClickListener(this));
		header.findViewById(R.id.lv_searchNumber).setOnClickListener(new SearchNumberClickListener(this));
		header.findViewById(R.id.lv_phoneCopy).setOnClickListener(new PhoneCopyClickListener(this));
		header.findViewById(R.id.lv_myFriends).setOnClickListener(new OpenMyFriendsListener(this));
		header.findViewById(R.id.lv_inviteRecord).setOnClickListener(new OpenInviteRecordListener(this));
		unreadView = (TextView) header.findViewById(R.id.unread_msg_number);

		listView = (XListView) findViewById(R.id.list);
		// The header adds rows above the friends, so list positions include it. That is why the
		// item handlers check the item type.
		listView.addHeaderView(header);
		friendAdapter = new SortAdapter(this);
		listView.setAdapter(friendAdapter);
		// Pull-to-load is off because the whole friend list is fetched at once.
		listView.setPullLoadEnabled(false);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		((SideBar) findViewById(R.id.sidebar)).setOnTouchingLetterChangedListener(new SectionScrollListener2(this));
		refresh();
	}

	/** 重新取好友，刷新新朋友的未读数 */
	public void refresh() {
		refreshFriends();
		refreshUnreadCount();
	}

	void refreshFriends() {
		new MemberJoinedListTask(this).execute();
	}

	void refreshUnreadCount() {
		User user = HuihuiApplication.getContactList() == null ? null
				: HuihuiApplication.getContactList().get("item_new_friends");
		// Missing contact list or entry counts as 0. INVISIBLE keeps the badge's space in the
		// header.
		int count = user == null ? 0 : user.getUnreadMsgCount();
		unreadView.setText(String.valueOf(count));
		unreadView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/** 读手机通讯录，"名字:号码" 用逗号连起来；和上次不同就存下并标记 ContactCount 为 "1" */
	void syncContacts() {
		StringBuilder contacts = new StringBuilder();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (contacts.length() > 0) {
					contacts.append(",");
				}
				// Spaces are stripped from numbers, e.g. name Li with number "123 45" becomes
				// "Li:12345", and entries are joined by commas.
				contacts.append(cursor.getString(0)).append(":").append(cursor.getString(1).replace(" ", ""));
			}
			cursor.close();
		}
		String text = contacts.toString();
		// Prefs are written only when the text differs from the last sync, so an unchanged address
		// book leaves ContactCount as it was.
		if (!text.equals(contactsText)) {
			contactsText = text;
			UserInfoPrefs.saveUserInfo(this, "Contact", text);
			UserInfoPrefs.saveUserInfo(this, "ContactCount", "1");
		}
	}

	/** 删除好友：先在聊天服务器上删，再通知服务器 */
	void deleteContact(String userName) {
		// The dialog cannot be closed by touching outside, and it is handed to the worker thread.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在删除...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new Thread(new DeleteContactRunnable(this, userName, dialog)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Header rows give non-SortModel items and are ignored.
		if (item instanceof SortModel) {
			ActivityLauncher.startWithParams(this, FriendDetail.class,
					new NameValuePair[] { new BasicNameValuePair("friendId", ((SortModel) item).getId()) });
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Returning false for header rows leaves the long press unhandled, so no delete popup
		// appears.
		if (!(item instanceof SortModel)) {
			return false;
		}
		// The popup gets the friend's id and is anchored at the bottom center of the main layout.
		new DeletePopupWindow(this, this, ((SortModel) item).getId()).showAtLocation((View) findViewById(R.id.main),
				android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(contactsObserver);
		if (instance == this) {
			instance = null;
		}
	}
}
