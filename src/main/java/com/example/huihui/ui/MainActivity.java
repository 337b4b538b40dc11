package com.example.huihui.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.HanziToPinyin.Token;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.activity.ChatAllHistoryActivity;
import com.example.huihui.chat.db.ConversationDao;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.db.UserDao;
import com.example.huihui.chat.domain.InvitationItem;
import com.example.huihui.chat.domain.User;
import com.example.huihui.config.AppKeys;
import com.example.huihui.data.CityDao;
import com.example.huihui.util.ExitMainApplication;
import com.example.huihui.util.LogPrefs;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends TabActivity {

	TextView unreadAddressView;
	QuanZiActivity quanziActivity;
	ChatAllHistoryActivity chatHistoryActivity;
	int quanziMode;
	public static TabHost tabHost;
	public static RadioButton nativeRadio, messageRadio, quanziRadio,freshRadio,meRadio;
	static String logTag = "MainActivity";
	Context context = this;

	private static MainActivity instance = null;
	protected ProgressDialog progressDialog = null;
	ImUserDao conversationAdapter;

	private NewMessageReceiver newMessageReceiver;

	private boolean paused = false;

	private BroadcastReceiver ackReceiver = new ChatMessageReceiver(this);
	private BroadcastReceiver cmdReceiver = new CmdMessageReceiver(this);

	String pendingCity;
	String pendingCategory;
	String pendingLocation;

	MediaPlayer appointmentSound;
	MediaPlayer takeoutSound;
	ConversationDao friendRequestHandler;
	CityDao preferences;
	UserDao contactHandler;

	private Intent messageIntent;
	private Intent quanziIntent;
	private Intent nativeIntent;
	private Intent freshIntent;
	private Intent meIntent;
	private TextView unreadMessageView;
	
	private ImageView unreadFreshView;
	private ImageView unreadMeView;

	private LinearLayout radioLayout;
	private int bgRed, bgGreen, bgBlue;
	private String currentUserId;

	private boolean conflictShown;

	Dialog conflictDialog;

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ExitMainApplication.getInstance().addActivity(this);
		// Publishes this instance through getInstance() so static helpers and other screens can
		// reach it.
		instance = this;
		conversationAdapter = new ImUserDao(this);
		LogPrefs.logText = LogPrefs.readLogText(getApplicationContext());
		currentUserId = UserInfoPrefs.getUserInfo(MainActivity.this, AppKeys.memberIdKey);
		radioLayout = (LinearLayout) findViewById(R.id.main_radio);
		String tripValue = AppKeys.tripleValueKey;
		// The key must hold at least three comma-separated integers, each 0–255; fewer parts or a
		// non-number throws here. Example: "255, 120, 0" gives Color.rgb(255, 120, 0).
		String[] triValue = tripValue.trim().split(",");
		bgRed = Integer.parseInt(triValue[0].trim());
		bgGreen = Integer.parseInt(triValue[1].trim());
		bgBlue = Integer.parseInt(triValue[2].trim());
		radioLayout.setBackgroundColor(Color.rgb(bgRed, bgGreen, bgBlue));
		
		messageRadio = (RadioButton) findViewById(R.id.radio_message);
		nativeRadio = (RadioButton) findViewById(R.id.radio_native);
		freshRadio = (RadioButton)findViewById(R.id.radio_fresh);
		quanziRadio = (RadioButton)findViewById(R.id.radio_quanzi);
		meRadio = (RadioButton)findViewById(R.id.radio_me);
		unreadMessageView = (TextView) findViewById(R.id.unread_msg_number);
		unreadAddressView = (TextView) findViewById(R.id.unread_address_number);
		unreadFreshView = (ImageView)findViewById(R.id.unread_fresh);
		unreadMeView = (ImageView)findViewById(R.id.unread_me);
		messageRadio.setOnCheckedChangeListener(new MessageTabCheckListener(
				MainActivity.this));
		nativeRadio.setOnCheckedChangeListener(new NativeTabCheckListener(
				MainActivity.this));
		freshRadio.setOnCheckedChangeListener(new FreshTabCheckListener(
				MainActivity.this));
		quanziRadio.setOnCheckedChangeListener(new QuanziTabCheckListener(MainActivity.this));
		meRadio.setOnCheckedChangeListener(new MeTabCheckListener(
				MainActivity.this));
		preferences =  new CityDao(this);
		Map<String, String> values = preferences.getVersions();
		String cityv = values.get("city");
		String categoryv = values.get("category");
		// A missing stored version is sent as "-1", for city and for category alike.
		if (cityv == null) {
			cityv = "-1";
		}
		if (categoryv == null) {
			categoryv = "-1";
		}
		new MerchantVersionTask(this, (byte) 0).execute(new String[] { cityv,categoryv });
		// intents for tab contents
		messageIntent = new Intent(this, ChatAllHistoryActivity.class);
		quanziIntent = new Intent(this, QuanZiActivity.class);
		nativeIntent = new Intent(this, NativeActivity.class);
		freshIntent = new Intent(this, FreshActivity.class);
		meIntent = new Intent(MainActivity.this, MeActivity.class);

		tabHost = getTabHost();

		// adding the tabs into tab-host

		tabHost.addTab(createTabSpec("tab_message", R.string.main_tab_message,
				messageIntent));
		
		// Tabs are added in a fixed order, so their indices stay stable: message 0, quanzi 1,
		// native 2, fresh 3, me 4.
		tabHost.addTab(createTabSpec("tab_quanzi", R.string.main_tab_quanzi,
				quanziIntent));

		tabHost.addTab(createTabSpec("tab_native", R.string.main_tab_native,
				nativeIntent));
		
		tabHost.addTab(createTabSpec("tab_fresh", R.string.main_tab_fresh,
				freshIntent));

		tabHost.addTab(createTabSpec("tab_me", R.string.main_tab_me,
				meIntent));
		// set default tab
		nativeRadio.setChecked(true);
		friendRequestHandler = new ConversationDao(this);
		contactHandler = new UserDao(MainActivity.this);
		quanziActivity = QuanZiActivity.getInstance();
		chatHistoryActivity = ChatAllHistoryActivity.getInstance();
		appointmentSound = MediaPlayer.create(this, R.raw.yuyue);
		takeoutSound = MediaPlayer.create(this, R.raw.waimai);

		// 注册一个新消息广播接收器
		newMessageReceiver = new NewMessageReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// All three filters use the same priority, 3, so these receivers are ranked the same
		// against other receivers of the same ordered broadcasts.
		intentFilter.setPriority(3);
		registerReceiver(newMessageReceiver, intentFilter);

		IntentFilter ackMessageIntentFilter = new IntentFilter(
				EMChatManager.getInstance()
						.getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(ackReceiver, ackMessageIntentFilter);
		
		//注册透传消息广播接收者
		IntentFilter cmdMessageIntentFilter = new IntentFilter(
				EMChatManager.getInstance()
						.getCmdMessageBroadcastAction());
		cmdMessageIntentFilter.setPriority(3);
		registerReceiver(cmdReceiver, cmdMessageIntentFilter);

		// 注册一个联系人的监听
		EMContactManager.getInstance().setContactListener(
				new ContactChangeListener(this, (byte) 0));
		// 注册一个连接监听
		EMChatManager.getInstance().addConnectionListener(
				new ConnectionStateListener(this, (byte) 0));
		// 注册一个群聊变动
		EMGroupManager.getInstance().addGroupChangeListener(
				new GroupChangeListener2(this, (byte) 0));
		// Called last, only once every receiver and listener above is registered.
		EMChat.getInstance().setAppInited();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed, so nothing below ever sees it; only the first ACTION_DOWN,
		// not repeats or ACTION_UP, sends the task to the background instead of finishing it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 返回键只在首次按下时把app切到后台
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				moveTaskToBack(false);
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 单击返回键时，让app不销毁，后台运行
			moveTaskToBack(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// conflictShown is set by showConflictDialog and never cleared here, so a repeated
		// "conflict" intent shows the dialog only once.
		if (intent.getBooleanExtra("conflict", false) && !conflictShown) {
			showConflictDialog();
		}
	}

	private TabHost.TabSpec createTabSpec(String tag, int title_string,
			Intent intent) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(title_string)).setContent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!paused) {
			updateUnreadMessageCount();
			refreshUi();
			EMChatManager.getInstance().activityResumed();

		}
	}
	
	/**
	 * Returns the most recently created MainActivity, or null before the first onCreate.
	 */
	public static MainActivity getInstance() {
		if (instance != null) {
			return instance;
		}
		return null;
	}

	public static int getNewFriendsCount() {
		int count = 0;
		// Returns 0 when the contact list has no "item_new_friends" entry.
		if (HuihuiApplication.getInstance().getContactList()
				.get("item_new_friends") != null) {
			count = ((User) HuihuiApplication.getInstance().getContactList()
					.get("item_new_friends")).getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * 刷新页面
	 */
	final void refreshUi() {
		// Posted to the UI thread, so receivers and SDK callbacks can call this from any thread.
		runOnUiThread(new UnreadBadgeUpdater(this));
	}

	/**
	 * 保存新的好友请求，增加新朋友未读数并提醒
	 */
	static void notifyNewInvite(MainActivity activity, InvitationItem request) {
		activity.quanziActivity = QuanZiActivity.getInstance();
		activity.friendRequestHandler.save(request);
		User user = (User) HuihuiApplication.getInstance().getContactList()
				.get("item_new_friends");
		if (user.getUnreadMsgCount() == 0) {
			user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
		}
		EMNotifier.getInstance(activity.getApplicationContext()).notifyOnNewMsg();
		activity.refreshUi();
		// The circle page is refreshed in place only while quanziMode is 1.
		if (activity.quanziMode == 1) {
			activity.quanziActivity.refresh();
		}
	}

	/**
	 * 显示会员卡充值、消费及云菜单消费的提醒dialog，info为逗号分隔的字段，最后一项为类型
	 */
	static void showCardTransactionDialog(MainActivity activity, String info) {
		if (!activity.isFinishing()) {
			LinearLayout dialogParent = (LinearLayout) LayoutInflater.from(activity)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setCancelable(false);
			// The dialog is shown before its content is replaced, because AlertDialog builds its
			// own layout when first shown and would overwrite earlier content.
			dialog.show();
			dialog.getWindow().setContentView(dialogParent);
			TextView titleView = (TextView) dialogParent.findViewById(R.id.title);
			TextView merchantView = (TextView) dialogParent.findViewById(R.id.alert_mct);
			TextView shopView = (TextView) dialogParent.findViewById(R.id.alert_shop);
			TextView moneyView = (TextView) dialogParent.findViewById(R.id.alert_money);
			View divider = dialogParent.findViewById(R.id.view);
			Button submitButton = (Button) dialogParent.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) dialogParent.findViewById(R.id.btn_cancel);
			String[] fields = info.split(",");
			// For card-1 and card-2, fields[1] is the merchant, fields[2] the shop and fields[3]
			// the amount. card-1 keeps only the confirm button.
			if (fields[fields.length - 1].equals("card-1")) {
				merchantView.setText("您在" + fields[1]);
				shopView.setText("(" + fields[2] + ")");
				cancelButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				submitButton.setText("确认");
				titleView.setText("会员卡充值提醒");
				moneyView.setText("充值" + fields[3] + "元");
			} else if (fields[fields.length - 1].equals("card-2")) {
				merchantView.setText("您在" + fields[1]);
				shopView.setText("(" + fields[2] + ")");
				cancelButton.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				submitButton.setText("支付");
				cancelButton.setText("取消");
				titleView.setText("会员卡消费提醒");
				moneyView.setText("共消费" + fields[3] + "元");
			} else if (fields[fields.length - 1].equals("card-3")) {
				// card-3 reads the merchant from fields[0] and the shop from fields[1], and
				// fields[3] is a "|"-separated goods list. Example: "a|b" becomes "\na\nb", one
				// line each.
				merchantView.setText("您在" + fields[0]);
				shopView.setText("(" + fields[1] + ")");
				cancelButton.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				String[] goods = fields[3].split("\\|");
				String goodsText = "";
				for (int i = 0; i < goods.length; i++) {
					goodsText = goodsText + "\n" + goods[i];
					Log.d(logTag, "goods:" + goods[i]);
				}
				Log.d(logTag, "info:" + goodsText);
				cancelButton.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				submitButton.setText("支付");
				cancelButton.setText("取消");
				titleView.setText("云菜单消费提醒");
				moneyView.setText("消费了" + goodsText);
			}
			// Listeners are attached whatever the type; an unknown type keeps the layout's default
			// texts.
			submitButton.setOnClickListener(new CardDialogClickListener(activity, fields, dialog));
			cancelButton.setOnClickListener(new DismissClickListener6(activity, dialog));
		}
	}

	/**
	 * 根据逗号分隔的订单信息生成订单消息并发送给fields[9]对应的用户
	 */
	static void sendOrderMessage(MainActivity activity, String info) {
		Log.d(logTag, "aaaaaaaaaaaaaaaa");
		String[] fields = info.split(",");
		EMConversation conversation = EMChatManager.getInstance().getConversation(fields[9]);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setAttribute("type", "MENU");
		message.setAttribute("isWaimai", fields[0]);
		message.setAttribute("OrderNO", fields[1]);
		message.setAttribute("isMact", "0");
		message.setAttribute("LinkName", fields[3]);
		message.setAttribute("shopPhone", fields[6]);
		message.setAttribute("menuTime", fields[2]);
		message.setAttribute("menuPhone", fields[4]);
		message.setAttribute("shopName", fields[5]);
		// Dishes are "name*qty" joined by "|". Example: "A*2|B*1" gives "A  2份\nB  1份", and the
		// last line has no trailing newline. Each dish needs a "*".
		String[] dishes = fields[7].split("\\|");
		String menuTitle = "";
		for (int i = 0; i < dishes.length; i++) {
			String[] dish = dishes[i].split("\\*");
			if (i < dishes.length - 1) {
				menuTitle = menuTitle + dish[0] + "  " + dish[1] + "份\n";
			} else {
				menuTitle = menuTitle + dish[0] + "  " + dish[1] + "份";
			}
		}
		message.setAttribute("menuTitle", menuTitle);
		Log.d(logTag, "bbbbbbbbbbbbbbbbbbbb");
		message.addBody(new TextMessageBody("[订单]"));
		message.setReceipt(fields[9]);
		// Added to the local conversation before sending, so the order appears in the chat history
		// at once.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new NoOpChatCallback(activity));
	}

	/**
	 * 显示帐号在别处登录dialog
	 */
	final void showConflictDialog() {
		// The flag is set and the user logged out before the finishing check, so logout happens
		// even when no dialog can be shown.
		conflictShown = true;
		HuihuiApplication.getInstance().logout(null);

		if (!MainActivity.this.isFinishing()) {
			LinearLayout dialogParent =(LinearLayout) LayoutInflater
					.from(MainActivity.this).inflate(R.layout.context_dialog, null);
			AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
			// Kept so onDestroy can dismiss it and not leak the window.
			conflictDialog = dialog;
			conflictDialog.setCancelable(false);
			conflictDialog.show();
			conflictDialog.getWindow().setContentView(dialogParent);
			TextView tv = (TextView)dialogParent.findViewById(R.id.title);
			TextView tv1 = (TextView)dialogParent.findViewById(R.id.alert_message);
			Button b1 = (Button)dialogParent.findViewById(R.id.btn_submit);
			Button b2 = (Button)dialogParent.findViewById(R.id.btn_cancel);
			tv.setText("下线通知");
			tv1.setText("您的账号在另一台设备上登录，如非本人操作，则密码可能已泄露，建议修改密码");
			b1.setText("重新登录");
			b2.setText("退出");
			
			View.OnClickListener logoutListener = new LogoutClickListener(MainActivity.this);
			
			b1.setOnClickListener(new ChatLoginClickListener(MainActivity.this));
			b2.setOnClickListener(logoutListener);

		}

	}

	/**
	 * update unread message count
	 */
	public final void updateUnreadMessageCount() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		if (count > 0) {
			unreadMessageView.setText(String.valueOf(count));
			unreadMessageView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the tab bar layout.
			unreadMessageView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 根据用户名生成联系人，并设置昵称首字母作为header
	 * 
	 * @param username
	 * @return
	 */
	static User buildContactUser(String username) {
		User chatUser = new User();
		chatUser.setUsername(username);
		String nick = null;
		// An empty nick falls back to the username.
		if (!TextUtils.isEmpty(chatUser.getNick()))
			nick = chatUser.getNick();
		else
			nick = chatUser.getUsername();
		if (username.equals("item_new_friends")) {
			chatUser.setHeader("");
		} else {
			if (Character.isDigit(nick.charAt(0))) {
				chatUser.setHeader("#");
			} else {
				ArrayList<Token> tokens = HanziToPinyin.getInstance()
						.get(nick.substring(0, 1));
				Token token = tokens.get(0);
				String letter = token.target.substring(0, 1).toUpperCase();
				char header = letter.toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					letter = "#";
				}
				chatUser.setHeader(letter);
			}
		}
		return chatUser;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws for a receiver that isn't registered; the catch keeps teardown
		// going so the dialog below is still dismissed.
		try {
			unregisterReceiver(newMessageReceiver);
			unregisterReceiver(ackReceiver);
			unregisterReceiver(cmdReceiver);
		} catch (Exception e) {
		}
		if (conflictDialog != null) {
			conflictDialog.dismiss();
			conflictDialog = null;
		}
	}

}
