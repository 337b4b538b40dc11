/*
 * Shows a friend's profile and offers call, SMS, chat, add-friend and friend-circle actions.
 * onCreate reads friendId from the intent, wires each button to its listener and starts
 * FriendDetailLoadTask for that id. The helpers here are called from those listeners and dialogs.
 * showRequestDialog collects a request message for AddFriendDialogListener, and addContact checks
 * the target before sending the request on a background thread. showCallDialog asks before
 * calling, and sendSms opens a messaging app for phoneNumber.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.ImUserDao;

/**
 * 好友个人中心
 */
public class FriendDetail extends BaseActivity {

	static String TAG = "FriendDetail";
	String friendId;//好友是谁
	Activity activity = this;
	TextView nickNameView;//昵称
	TextView levelView;//会员等级
	TextView accountView;//账户名字
	TextView fansView;//粉丝名字
	TextView payAttentionView;//关注名字
	TextView emailView;//邮箱
	TextView addressView;//地址
	TextView birthdayView;//年龄生日
	ImageView avatarImage;//头像
	ImageView sexImage;//性别
	Button addButton;//添加
	private ImageButton phoneButton;//打电话
	private ImageButton smsButton;//发短信
	private Button messageButton;//信件
	private LinearLayout friendCircleLayout;//好友圈
	/**
	 * sendSms reads this field to address the message.
	 */
	String phoneNumber;
	String friendName;//好友名字
	String friendNick;//好友昵称
	ProgressDialog requestDialog;
	ImUserDao chatDb;
	
	//给好友手机号发短信
	static void sendSms(FriendDetail detail){
		// The smsto: scheme with ACTION_SENDTO opens a messaging app with the number filled in,
		// and the user still sends the message there.
		Uri uri = Uri.parse("smsto:" + detail.phoneNumber);
		detail.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
		detail.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	//显示加好友对话框
	public final void showRequestDialog(final String friendName){
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		// The confirm listener reads the typed text from this EditText and also gets the target
		// name.
		final EditText info=new EditText(activity);
		builder.setTitle("请输入请求消息");
		builder.setView(info);
		builder.setPositiveButton("确认", new AddFriendDialogListener(this, info, friendName));
		builder.setNegativeButton("取消", new CancelDialogListener4(this));
		builder.create().show();
	}
	//添加好友
	public void addContact(final String tousername,final String message){
		// Two guards run before any request: the target must not be the logged-in user, and must
		// not already be a key in the cached contact list. Each guard shows a message screen and
		// returns.
		if(HuihuiApplication.getInstance().getUsername().equals(tousername)){
			startActivity(new Intent(this, com.example.huihui.chat.activity.AlertDialog.class).putExtra("msg", "不能添加自己"));
			return;
		}
		if(HuihuiApplication.getInstance().getContactList().containsKey(tousername)){ 
		    //提示已在好友列表中，无需添加
			startActivity(new Intent(this, com.example.huihui.chat.activity.AlertDialog.class).putExtra("msg", "此用户已是你的好友"));
			return;
		}
		// The dialog is stored in a field rather than a local, so it stays reachable after this
		// method returns.
		requestDialog = new ProgressDialog(this);
		requestDialog.setMessage("正在发送请求...");
		// Touching outside does not close it, so the dialog stays up while the request thread
		// runs.
		requestDialog.setCanceledOnTouchOutside(false);
		requestDialog.show();
		// The request runs off the main thread, so the screen keeps responding while it is sent.
		new Thread(new AddContactRunnable(this, tousername, message)).start();
	}
	//显示在线电话弹出框
	public final void showCallDialog(final String phoneNumber){

		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		
		// The number itself is the dialog body, and the call only happens after the user taps the
		// positive button.
		builder.setMessage(phoneNumber);
		builder.setTitle("提示");
		builder.setPositiveButton("呼叫", new FriendDetailCallDialogListener(this, phoneNumber));
		builder.setNegativeButton("取消", new DismissDialogListener8(this));
		builder.create().show();
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_detail);
		initTitleBar();
		initBackButton();
		initTitleBar();
		
		chatDb = new ImUserDao(this);
		
		friendId = this.getIntent().getStringExtra("friendId");
		
		avatarImage = (ImageView) findViewById(R.id.iv_logo);
		sexImage = (ImageView) findViewById(R.id.iv_sex);
		nickNameView = (TextView) findViewById(R.id.nickName);
		levelView = (TextView) findViewById(R.id.level);
		accountView = (TextView) findViewById(R.id.account);
		emailView = (TextView) findViewById(R.id.email);
		addressView = (TextView) findViewById(R.id.address);
		birthdayView = (TextView) findViewById(R.id.birthday);
		fansView = (TextView) findViewById(R.id.fans);
		payAttentionView = (TextView) findViewById(R.id.payAttention);
		phoneButton = (ImageButton) findViewById(R.id.btnPhone);
		smsButton = (ImageButton) findViewById(R.id.btnSms);
		messageButton = (Button) findViewById(R.id.btnMessage);
		addButton = (Button) findViewById(R.id.btnAdd);
		friendCircleLayout = (LinearLayout) findViewById(R.id.lvFriendCircle);
		
		phoneButton.setOnClickListener(new FriendDetailPhoneListener(this));
		smsButton.setOnClickListener(new FriendDetailRefreshListener(this));
		messageButton.setOnClickListener(new FriendDetailChatListener(this));
		addButton.setOnClickListener(new FriendDetailCommandListener(this));
		friendCircleLayout.setOnClickListener(new FriendDetailDynamicListener(this));

		//加载好友信息
		new FriendDetailLoadTask(this).execute(new String[] { friendId });

	}
	
}
