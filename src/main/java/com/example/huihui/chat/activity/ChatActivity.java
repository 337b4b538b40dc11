/*
 * Runs the one-to-one or group chat screen. onCreate resolves the peer id from userId or groupId,
 * builds the list through ChatAdapter, and registers three broadcast receivers and, for groups, a
 * group listener. If forward_msg_id was passed, it forwards that message last. Outgoing messages
 * go through send, which tags group chat, sets the receiver, appends the message to the local
 * conversation and refreshes the list. Helper listeners in this package reach back through
 * package-private fields. onActivityResult dispatches by request code, and onDestroy undoes the
 * registrations.
 */
package com.example.huihui.chat.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.VoiceRecorder;
import com.example.huihui.chat.adapter.ChatAdapter;
import com.example.huihui.chat.adapter.ExpressionAdapter;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.utils.SmileUtils;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 单聊和群聊界面：文字、表情、语音、图片、位置，下拉加载更早的消息，长按消息复制、删除、转发、打开、下载
 * 额外参数：userId；群聊时 chatType=2 和 groupId；转发时 forward_msg_id
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate. onDestroy clears them only while they still point to this instance, so an
	 * older screen finishing does not wipe a newer one.
	 */
	public static ChatActivity instance;
	public static ChatActivity activityInstance;
	/**
	 * Request codes passed to startActivityForResult. onActivityResult treats any code from 5 to
	 * 14 as a resend confirmation, so new codes must stay outside that range.
	 */
	static final int REQUEST_CONTEXT_MENU = 3;
	static final int REQUEST_LOCATION = 1;
	static final int REQUEST_GROUP_DETAIL = 2;
	static final int REQUEST_LOCAL_PICTURE = 4;

	/**
	 * Holds a user id in single chat or a group id in group chat, and is also the key of the
	 * conversation.
	 */
	String toChatUsername;
	/** 1 单聊，2 群聊 */
	int chatType;
	EMConversation conversation;
	ChatAdapter adapter;
	ListView listView;
	/**
	 * isLoading and haveMoreData gate loading older messages. onLoadMoreFinished clears isLoading,
	 * and markNoMoreMessages clears haveMoreData.
	 */
	boolean isLoading;
	boolean haveMoreData = true;
	ProgressBar loadMoreProgress;

	View inputBar;
	Button moreButton;
	Button sendButton;
	View morePanel;
	ImageView emoticonsNormalButton;
	ImageView emoticonsCheckedButton;
	LinearLayout emojiContainer;
	LinearLayout buttonContainer;
	Button keyboardModeButton;
	private Button voiceModeButton;
	private View pressToSpeakButton;
	EditText messageEditText;

	ImageView micImage;
	Drawable[] micImages;
	PowerManager.WakeLock wakeLock;
	RelativeLayout recordingContainer;
	TextView recordingHint;
	VoiceRecorder voiceRecorder;

	private NewMessageReceiver newMessageReceiver;
	private MessageAckReceiver ackReceiver;
	private MessageDeliveryReceiver deliveryReceiver;
	private GroupRemoveListener groupListener;

	public String getToUsername() {
		return toChatUsername;
	}

	public String getChatUserId() {
		return toChatUsername;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initTitleBar();
		initBackButton();
		instance = this;
		activityInstance = this;

		// Falls back to 1, so an intent with only userId opens a single chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		TextView nameView = (TextView) findViewById(R.id.name);
		if (chatType == 1) {
			toChatUsername = getIntent().getStringExtra("userId");
			// The friend's folder id is shown as the title, falling back to the raw id when it is
			// null.
			String name = new ImUserDao(this).getByJid(toChatUsername).getFolderId();
			nameView.setText(name != null ? name : toChatUsername);
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			nameView.setText(group != null ? group.getGroupName() : toChatUsername);
			View groupButton = findViewById(R.id.container_to_group);
			groupButton.setVisibility(View.VISIBLE);
			groupButton.setOnClickListener(this);
			// The group listener is created only for group chat, which is why onDestroy checks it
			// for null before removing it.
			groupListener = new GroupRemoveListener(this);
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		}
		// The conversation is keyed by the same id in both modes.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);

		listView = (ListView) findViewById(R.id.list);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		adapter = new ChatAdapter(this, toChatUsername, chatType);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LoadMoreScrollListener(this, (byte) 0));
		listView.setOnTouchListener(new ResetPanelsTouchListener(this));
		adapter.refresh();
		// After the first refresh, the list jumps to the last item so the newest message is
		// visible.
		listView.setSelection(listView.getCount() - 1);

		inputBar = findViewById(R.id.edittext_layout);
		messageEditText = (EditText) findViewById(R.id.et_sendmessage);
		messageEditText.setOnFocusChangeListener(new InputFocusListener(this));
		messageEditText.setOnClickListener(new ToTextModeClickListener(this));
		messageEditText.addTextChangedListener(new InputTextWatcher(this));
		moreButton = (Button) findViewById(R.id.btn_more);
		sendButton = (Button) findViewById(R.id.btn_send);
		morePanel = findViewById(R.id.more);
		emoticonsNormalButton = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsCheckedButton = (ImageView) findViewById(R.id.iv_emoticons_checked);
		emojiContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		keyboardModeButton = (Button) findViewById(R.id.btn_set_mode_keyboard);
		voiceModeButton = (Button) findViewById(R.id.btn_set_mode_voice);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		// All of these buttons share this activity's onClick, which tells them apart by view id.
		for (View v : new View[] { moreButton, sendButton, emoticonsNormalButton, emoticonsCheckedButton,
				keyboardModeButton, voiceModeButton, findViewById(R.id.btn_location), findViewById(R.id.btn_picture) }) {
			v.setOnClickListener(this);
		}
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, SmileUtils.size());
		GridView expressionGrid = (GridView) findViewById(R.id.gridview);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new SmileItemClickListener(this, expressionAdapter));

		micImage = (ImageView) findViewById(R.id.mic_image);
		// Only one recording frame is loaded, so micImages holds a single drawable.
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01) };
		recordingContainer = (RelativeLayout) findViewById(R.id.recording_container);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		voiceRecorder = new VoiceRecorder(new DrawableSwitchHandler(this));
		// A dimmed-screen wake lock, created here and meant to keep the screen on while recording.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "huihui:chat");
		pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		newMessageReceiver = new NewMessageReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// All three receivers use ordered-broadcast priority 5. Receivers registered with a higher
		// priority get these broadcasts first.
		filter.setPriority(5);
		registerReceiver(newMessageReceiver, filter);
		ackReceiver = new MessageAckReceiver(this);
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter);
		deliveryReceiver = new MessageDeliveryReceiver(this);
		IntentFilter deliveryFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
		deliveryFilter.setPriority(5);
		registerReceiver(deliveryReceiver, deliveryFilter);

		// Forwarding runs last because send needs conversation, adapter and listView to be set up
		// already.
		String forwardId = getIntent().getStringExtra("forward_msg_id");
		if (forwardId != null) {
			forward(forwardId);
		}
	}

	/** 转发：把原消息的内容作为新消息发给当前会话 */
	private void forward(String msgId) {
		EMMessage original = EMChatManager.getInstance().getMessage(msgId);
		// If the message id is unknown, forwarding is skipped without any notice.
		if (original == null) {
			return;
		}
		// The copy keeps the original type and reuses its body object, so it is sent to the
		// current chat with the same content.
		EMMessage message = EMMessage.createSendMessage(original.getType());
		message.addBody(original.getBody());
		send(message);
	}

	void send(EMMessage message) {
		// The group tag is set only for chatType 2, so every other value sends as single chat.
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(toChatUsername);
		// send only appends the message to the local conversation and refreshes the list.
		conversation.addMessage(message);
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
	}

	/** 发送相册里选的图片：从相册的地址查出文件路径 */
	void sendPicture(Uri uri) {
		// The URI path is a fallback for when the media query returns no row, for example with a
		// plain file URI.
		String path = uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// Whichever path is chosen, the file must exist on disk or a toast is shown and nothing is
		// sent.
		if (path == null || !new File(path).exists()) {
			Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(path)));
		send(message);
	}

	void sendVoice(String filePath, String length) {
		// A missing recording is dropped without notice.
		if (!new File(filePath).exists()) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		// length must be a decimal string. For example, "5" becomes 5, and anything non-numeric
		// makes Integer.parseInt throw.
		message.addBody(new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
		send(message);
	}

	/** 下载消息的文件到它的本地地址，完成后提示 */
	private void download(FileMessageBody body) {
		Map<String, String> headers = new HashMap<String, String>();
		// The request is authorised with the SDK access token, and a share secret is added only
		// when the body has one.
		headers.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
		if (!TextUtils.isEmpty(body.getSecret())) {
			headers.put("share-secret", body.getSecret());
		}
		headers.put("Accept", "application/octet-stream");
		final HttpFileManager manager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
		final String remoteUrl = body.getRemoteUrl();
		final String localUrl = body.getLocalUrl();
		final Map<String, String> requestHeaders = headers;
		// The download runs on a new thread to keep network work off the UI thread. The result is
		// reported through MessageDownloadCallback with the target path.
		new Thread(new Runnable() {
			@Override
			public void run() {
				manager.downloadFile(remoteUrl, localUrl, EMChatConfig.getInstance().APPKEY, requestHeaders,
						new MessageDownloadCallback(ChatActivity.this, localUrl));
			}
		}).start();
	}

	void markNoMoreMessages() {
		haveMoreData = false;
	}

	void onLoadMoreFinished() {
		isLoading = false;
	}

	void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when no view has focus, because there is no window token to hide the
		// keyboard from.
		if (getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			String text = messageEditText.getText().toString();
			// Empty text is ignored. Non-empty text is sent through ChatAdapter.resendText and the
			// box is cleared.
			if (text.length() > 0) {
				ChatAdapter.resendText(adapter, text);
				messageEditText.setText("");
				listView.setSelection(listView.getCount() - 1);
			}
		} else if (id == R.id.btn_more) {
			hideKeyboard();
			// The panel closes only when both the panel and the button row are visible. If the
			// emoji grid is open (panel visible, button row gone), open is true and the panel
			// switches to the button row.
			boolean open = morePanel.getVisibility() != View.VISIBLE || buttonContainer.getVisibility() != View.VISIBLE;
			morePanel.setVisibility(open ? View.VISIBLE : View.GONE);
			buttonContainer.setVisibility(open ? View.VISIBLE : View.GONE);
			emojiContainer.setVisibility(View.GONE);
		} else if (id == R.id.iv_emoticons_normal || id == R.id.iv_emoticons_checked) {
			// The normal icon opens the emoji grid and the checked icon closes it. The two icons
			// swap visibility so only one shows at a time.
			boolean open = id == R.id.iv_emoticons_normal;
			hideKeyboard();
			morePanel.setVisibility(open ? View.VISIBLE : View.GONE);
			emojiContainer.setVisibility(open ? View.VISIBLE : View.GONE);
			buttonContainer.setVisibility(View.GONE);
			emoticonsNormalButton.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
			emoticonsCheckedButton.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		} else if (id == R.id.btn_set_mode_voice || id == R.id.btn_set_mode_keyboard) {
			// Voice mode hides the text bar and shows the press-to-speak button. Keyboard mode
			// reverses this, and both close the bottom panel.
			boolean voice = id == R.id.btn_set_mode_voice;
			hideKeyboard();
			voiceModeButton.setVisibility(voice ? View.GONE : View.VISIBLE);
			keyboardModeButton.setVisibility(voice ? View.VISIBLE : View.GONE);
			pressToSpeakButton.setVisibility(voice ? View.VISIBLE : View.GONE);
			inputBar.setVisibility(voice ? View.GONE : View.VISIBLE);
			morePanel.setVisibility(View.GONE);
		} else if (id == R.id.btn_location) {
			startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_LOCATION);
		} else if (id == R.id.btn_picture) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_LOCAL_PICTURE);
		} else if (id == R.id.container_to_group) {
			startActivityForResult(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername),
					REQUEST_GROUP_DETAIL);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The context menu returns the chosen action as resultCode: 1 copy text, 2 delete, 3
		// forward, 4 open image, 5 download file. Codes 1 and 4 act only on the matching message
		// type.
		if (requestCode == REQUEST_CONTEXT_MENU && data != null) {
			// The position defaults to -1 when the menu returned none.
			EMMessage message = adapter.getMessageAt(data.getIntExtra("position", -1));
			if (resultCode == 1 && message.getType() == EMMessage.Type.TXT) {
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
						.setText(((TextMessageBody) message.getBody()).getMessage());
			} else if (resultCode == 2) {
				conversation.removeMessage(message.getMsgId());
				adapter.refresh();
			} else if (resultCode == 3) {
				startActivity(new Intent(this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId()));
			} else if (resultCode == 4 && message.getType() == EMMessage.Type.IMAGE) {
				// 打开：和点图片一样看大图
				ImageMessageBody body = (ImageMessageBody) message.getBody();
				Intent intent = new Intent(this, ShowBigImage.class);
				// The local copy is preferred. Otherwise the viewer gets the remote path and
				// secret so it can fetch the image.
				if (body.getLocalUrl() != null && new File(body.getLocalUrl()).exists()) {
					intent.putExtra("uri", Uri.fromFile(new File(body.getLocalUrl())));
				} else {
					intent.putExtra("secret", body.getSecret()).putExtra("remotepath", body.getRemoteUrl());
				}
				startActivity(intent);
			} else if (resultCode == 5 && message.getBody() instanceof FileMessageBody) {
				// 下载：把文件存到消息的本地地址
				download((FileMessageBody) message.getBody());
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_LOCAL_PICTURE && data != null && data.getData() != null) {
			sendPicture(data.getData());
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATION) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
			message.addBody(new LocationMessageBody(data.getStringExtra("address"),
					data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
			send(message);
		} else if (resultCode == RESULT_OK && requestCode >= 5 && requestCode <= 14) {
			// 重发：确认后把失败的消息重新标成待发送
			EMMessage message = adapter.getMessageAt(data.getIntExtra("position", -1));
			message.status = EMMessage.Status.CREATE;
			adapter.refresh();
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_GROUP_DETAIL) {
			// An OK result from the group details screen closes the chat as well.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on each resume shows messages that arrived while another screen was in front.
		adapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The three receivers registered in onCreate are unregistered here.
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveryReceiver);
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
		if (instance == this) {
			instance = null;
			activityInstance = null;
		}
	}
}
