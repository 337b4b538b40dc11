/*
 * Chat screen with a merchant or one of its service staff, with a merchant profile panel above the
 * message list. It starts on the conversation named by chatId, then switches to the merchant
 * member's conversation once the merchant details arrive. Input-mode buttons, the emoji grid,
 * voice recording and the three chat broadcasts all feed the same conversation and ChatAdapter.
 * The receivers and group listener registered in onCreate are removed in onDestroy.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.example.huihui.chat.adapter.ChatAdapter;
import com.example.huihui.chat.adapter.ExpressionAdapter;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.utils.SmileUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * 和商户或商户客服聊天：上方是商户资料（可展开收起，进店铺、商品、详情），下方和普通聊天一样。
 * 额外参数 merchantShopId；infokey "0" 和商户本人聊，"1" 和客服 userId 聊
 */
public class MctChatActivity extends BaseActivity implements View.OnClickListener {
	static String TAG = "MctChatActivity";
	Activity context = this;
	Activity activity = this;
	String merchantId;
	String merchantShopId;
	String merchantMemberId;
	JSONObject merchantJson;
	JSONObject merchantInfo;
	/** "0" 商户本人，"1" 客服 */
	String sourceFlag;
	ImUserDao userInfoStore;

	/**
	 * Conversation id. It is empty unless infokey is "1", and showMerchantInfo replaces it with
	 * merchantMemberId.
	 */
	String chatId;
	int chatType = 1;
	EMConversation conversation;
	ChatAdapter chatAdapter;
	ListView listView;
	/**
	 * loading and hasMore are flags for paging older messages; the static helpers below reset them
	 * for other classes.
	 */
	boolean loading;
	boolean hasMore = true;
	ProgressBar loadingView;

	View inputBar;
	EditText messageInput;
	Button addButton;
	Button sendButton;
	/** 表情和更多功能的面板 */
	View emojiPanel, voiceButton;
	/** 表情按钮：没选中和选中 */
	View textInputView, textInputLayout, voiceInputView, sendAreaLayout;
	/** 表情格子和更多功能按钮 */
	View attachPanel, moreFunctionPanel, extraPanel;
	/** 语音模式时才显示的"切换到键盘"按钮 */
	View expressionLayout;
	private View voiceModeButton, pressToSpeakButton;
	View collapsedPanel, expandedPanel;

	ImageView imageView;
	Drawable[] drawables;
	PowerManager.WakeLock wakeLock;
	RelativeLayout recordingLayout;
	TextView recordHintText;
	VoiceRecorder voiceRecorder;

	private NewMessageReceiver2 newMessageReceiver;
	private MessageAckReceiver ackReceiver;
	private MessageDeliveredReceiver deliveredReceiver;
	private GroupRemovalListener groupListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mct_chat);
		initTitleBar();
		initBackButton();
		userInfoStore = new ImUserDao(this);
		merchantShopId = getIntent().getStringExtra("merchantShopId");
		sourceFlag = getIntent().getStringExtra("infokey");
		// For any infokey other than "1" the first conversation is bound with an empty id, until
		// showMerchantInfo switches to the merchant.
		chatId = "1".equals(sourceFlag) ? getIntent().getStringExtra("userId") : "";

		listView = (ListView) findViewById(R.id.list);
		loadingView = (ProgressBar) findViewById(R.id.pb_load_more);
		// Called before the scroll and touch listeners are set, so listView already has an adapter
		// when they first run.
		bindConversation();
		listView.setOnScrollListener(new ChatScrollListener(this, (byte) 0));
		listView.setOnTouchListener(new ChatTouchListener(this));

		inputBar = findViewById(R.id.edittext_layout);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		messageInput.setOnFocusChangeListener(new InputBarFocusListener(this));
		messageInput.setOnClickListener(new InputModeClickListener(this));
		messageInput.addTextChangedListener(new InputTextWatcher(this));
		addButton = (Button) findViewById(R.id.btn_more);
		sendButton = (Button) findViewById(R.id.btn_send);
		// Each of these statements puts one view into two fields, so each pair of names refers to
		// the same widget.
		emojiPanel = voiceButton = findViewById(R.id.more);
		textInputView = textInputLayout = findViewById(R.id.iv_emoticons_normal);
		voiceInputView = sendAreaLayout = findViewById(R.id.iv_emoticons_checked);
		attachPanel = moreFunctionPanel = findViewById(R.id.ll_face_container);
		extraPanel = findViewById(R.id.ll_btn_container);
		expressionLayout = findViewById(R.id.btn_set_mode_keyboard);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		// These six buttons share onClick below, which tells them apart by reference.
		for (View v : new View[] { addButton, sendButton, textInputView, voiceInputView, expressionLayout, voiceModeButton }) {
			v.setOnClickListener(this);
		}
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, SmileUtils.size());
		GridView expressionGrid = (GridView) findViewById(R.id.gridview);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new ExpressionGridClickListener(this, expressionAdapter));

		imageView = (ImageView) findViewById(R.id.mic_image);
		// The record animation has a single frame here.
		drawables = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01) };
		recordingLayout = (RelativeLayout) findViewById(R.id.recording_container);
		recordHintText = (TextView) findViewById(R.id.recording_hint);
		voiceRecorder = new VoiceRecorder(new ImageFrameHandler(this));
		// The dim wake lock is created here but not acquired in this file.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "huihui:mctchat");
		pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		collapsedPanel = findViewById(R.id.ll_merchant_collapsed);
		expandedPanel = findViewById(R.id.ll_merchant_expanded);
		collapsedPanel.setOnClickListener(new ExpandPanelClickListener(this));
		findViewById(R.id.btn_collapse).setOnClickListener(new CollapsePanelClickListener(this));
		findViewById(R.id.btn_shop).setOnClickListener(new ShopClickListener(this));
		findViewById(R.id.btn_goods).setOnClickListener(new MerchantGoodsClickListener3(this));
		findViewById(R.id.btn_merchant_detail).setOnClickListener(new MerchantDetailClickListener(this));

		// The same filter helper is used for the new-message, ack and delivery-ack broadcasts, so
		// all three receivers get priority 5.
		newMessageReceiver = new NewMessageReceiver2(this, (byte) 0);
		registerReceiver(newMessageReceiver, filter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
		ackReceiver = new MessageAckReceiver(this);
		registerReceiver(ackReceiver, filter(EMChatManager.getInstance().getAckMessageBroadcastAction()));
		deliveredReceiver = new MessageDeliveredReceiver(this);
		registerReceiver(deliveredReceiver, filter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction()));

		groupListener = new GroupRemovalListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		// Loads the merchant for merchantShopId. When it finishes, showMerchantInfo can rebind the
		// list to the merchant's conversation.
		new MerchantDetailTask(this, (byte) 0).execute(new String[] { merchantShopId });
		// With infokey "1", the staff user's details are also fetched for the id in chatId.
		if ("1".equals(sourceFlag)) {
			new ChatUserDetailTask3(this, (byte) 0).execute(new String[] { chatId });
		}
	}

	/**
	 * Priority only affects ordered broadcasts: receivers with a higher priority run first and may
	 * abort the broadcast for the rest.
	 */
	private static IntentFilter filter(String action) {
		IntentFilter filter = new IntentFilter(action);
		filter.setPriority(5);
		return filter;
	}

	/**
	 * Each call fetches the conversation for the current chatId and builds a fresh adapter,
	 * replacing any earlier one. It then scrolls to the newest message.
	 */
	private void bindConversation() {
		conversation = EMChatManager.getInstance().getConversation(chatId);
		chatAdapter = new ChatAdapter(this, chatId, chatType);
		listView.setAdapter(chatAdapter);
		chatAdapter.refresh();
		listView.setSelection(listView.getCount() - 1);
	}

	/** 商户资料到了：显示在上方，和商户本人聊时换到他的会话 */
	void showMerchantInfo() {
		// Uses merchantJson as it is at call time. merchantMemberId must be set as well, because
		// chatId is switched to it whatever sourceFlag is.
		merchantInfo = merchantJson;
		((TextView) findViewById(R.id.name)).setText(merchantJson.optString("ShopName"));
		((TextView) findViewById(R.id.tv_merchant_address)).setText(merchantJson.optString("Address"));
		chatId = merchantMemberId;
		bindConversation();
	}

	static void markNoMoreMessages(MctChatActivity activity) {
		activity.hasMore = false;
	}

	static void onMessagesLoaded(MctChatActivity activity) {
		activity.loading = false;
	}

	/**
	 * A voice file that no longer exists is dropped silently. length must be an integer string,
	 * since anything else throws NumberFormatException from parseInt.
	 */
	static void sendVoiceMessage(MctChatActivity activity, String filePath, String length) {
		if (!new File(filePath).exists()) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
		// The receipt is the chatId at send time, so a message sent before showMerchantInfo runs
		// goes to the earlier conversation.
		message.setReceipt(activity.chatId);
		activity.conversation.addMessage(message);
		activity.chatAdapter.refresh();
		activity.listView.setSelection(activity.listView.getCount() - 1);
	}

	/**
	 * Only hides the keyboard if some view has focus, because the window token comes from that
	 * view.
	 */
	void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			String text = messageInput.getText().toString();
			// Empty input is ignored. Whitespace-only text has a nonzero length and is still sent.
			if (text.length() > 0) {
				ChatAdapter.resendText(chatAdapter, text);
				messageInput.setText("");
				listView.setSelection(listView.getCount() - 1);
			}
		} else if (v == addButton) {
			hideKeyboard();
			// The panels open unless extraPanel is already visible, so a second tap closes them.
			// The emoji grid is hidden in either case.
			boolean open = extraPanel.getVisibility() != View.VISIBLE;
			emojiPanel.setVisibility(open ? View.VISIBLE : View.GONE);
			extraPanel.setVisibility(open ? View.VISIBLE : View.GONE);
			attachPanel.setVisibility(View.GONE);
		} else if (v == textInputView || v == voiceInputView) {
			// The normal emoticon view opens the grid and the checked one closes it. Swapping
			// their visibility keeps exactly one of the two shown.
			boolean open = v == textInputView;
			hideKeyboard();
			emojiPanel.setVisibility(open ? View.VISIBLE : View.GONE);
			attachPanel.setVisibility(open ? View.VISIBLE : View.GONE);
			extraPanel.setVisibility(View.GONE);
			textInputView.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
			voiceInputView.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		} else {
			boolean voice = v == voiceModeButton;
			hideKeyboard();
			voiceModeButton.setVisibility(voice ? View.GONE : View.VISIBLE);
			expressionLayout.setVisibility(voice ? View.VISIBLE : View.GONE);
			pressToSpeakButton.setVisibility(voice ? View.VISIBLE : View.GONE);
			// In voice mode the text bar is hidden and the press-to-speak button takes its place.
			inputBar.setVisibility(voice ? View.GONE : View.VISIBLE);
			emojiPanel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws messages that arrived while the screen was paused.
		chatAdapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the registrations in onCreate. Receivers registered on an activity must be
		// unregistered before it is destroyed.
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveredReceiver);
		EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
	}
}
