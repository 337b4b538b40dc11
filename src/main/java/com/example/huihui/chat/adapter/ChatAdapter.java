/*
 * Backs the chat screen's list with the chat SDK's conversation for one user or group id; count
 * and items are read straight from it. getView inflates a sent or received row and shows a time
 * header and, for received messages, the sender's profile. It then fills a type-specific body with
 * its click listeners. Sent messages still in CREATE state are sent the first time their row is
 * drawn, with a type-chosen callback that updates that row. goodsId and merchantList hold state
 * for the order-assignment dialog.
 */
package com.example.huihui.chat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.easemob.util.LatLng;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.utils.SmileUtils;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;

import java.io.File;
import java.util.Date;

/**
 * 聊天界面的消息列表：文字（含表情、分享卡片、订单）、图片、语音、视频、位置、文件；
 * 自己发出还没发送的消息在显示时发送，失败的可以重发
 */
public class ChatAdapter extends BaseAdapter {
	public final Activity activity;
	final Context context;
	private final String username;
	private final EMMessage.ChatType chatType;
	private final EMConversation conversation;
	private final ImUserDao userDao;
	/** 正在分配的订单号 */
	String goodsId;
	/** 分配订单时选择的门店 */
	SearchResultAdapter merchantList;

	public ChatAdapter(Activity activity, String username, int chatType) {
		this.activity = activity;
		this.context = activity;
		this.username = username;
		// Only the value 2 selects group chat; any other int means one-to-one chat.
		this.chatType = chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
		this.conversation = EMChatManager.getInstance().getConversation(username);
		this.userDao = new ImUserDao(activity);
	}

	public EMMessage getMessageAt(int position) {
		return conversation.getMessage(position);
	}

	/** 会话有新消息后重新显示，并清掉未读数 */
	public void refresh() {
		// The unread count is cleared on every refresh, so new messages count as read once the
		// list redraws.
		conversation.resetUnreadMsgCount();
		notifyDataSetChanged();
	}

	/** 发一条文字消息给当前会话 */
	public static void resendText(ChatAdapter adapter, String text) {
		// The new message stays in CREATE status and addressed to the current username; the send
		// itself happens when getView draws its row.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(adapter.chatType);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(adapter.username);
		adapter.conversation.addMessage(message);
		adapter.refresh();
	}

	static void updateSendStatus(ChatAdapter adapter, EMMessage message, ConversationViewHolder holder) {
		// Status updates are posted to the UI thread because views may only be changed there.
		adapter.activity.runOnUiThread(new MessageStatusRunnable(adapter, message, holder));
	}

	/** 分配订单：列出门店，点一个就把订单分给它 */
	void showMerchatPicker(JSONArray shops) {
		ListView listView = new ListView(activity);
		Dialog dialog = new AlertDialog.Builder(activity).setTitle("请选择门店").setView(listView).create();
		// The adapter is kept in a field of this ChatAdapter, which MerchantItemClickListener also
		// receives along with the dialog.
		merchantList = new SearchResultAdapter(this, activity, shops, (byte) 0);
		listView.setAdapter(merchantList);
		listView.setOnItemClickListener(new MerchantItemClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	@Override
	public EMMessage getItem(int position) {
		return conversation.getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		boolean sent = message.direct == EMMessage.Direct.SEND;
		// Each call inflates a new row of the matching layout, so sent and received rows never
		// share a view.
		View view = LayoutInflater.from(context).inflate(sent ? R.layout.row_sent_message : R.layout.row_received_message, null);
		ConversationViewHolder holder = new ConversationViewHolder();
		holder.timeView = (TextView) view.findViewById(R.id.timestamp);
		holder.avatarView = (ImageView) view.findViewById(R.id.iv_userhead);
		holder.titleView = (TextView) view.findViewById(R.id.tv_userid);
		holder.messageView = (TextView) view.findViewById(R.id.tv_chatcontent);
		holder.thumbnailView = (ImageView) view.findViewById(R.id.iv_sendPicture);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
		holder.statusIconView = (ImageView) view.findViewById(R.id.msg_status);
		holder.nameView = (TextView) view.findViewById(R.id.percentage);
		holder.actionLayout = (LinearLayout) view.findViewById(R.id.ll_order);
		holder.actionButton = (Button) view.findViewById(R.id.btn_allot);

		EMMessage previous = position > 0 ? getItem(position - 1) : null;
		// A time header shows on the first row and whenever more than 60000 ms passed since the
		// previous message; for example, messages 59 s apart share one header, while a message 61
		// s after the previous one gets its own.
		if (previous == null || message.getMsgTime() - previous.getMsgTime() > 60000) {
			holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		if (!sent) {
			ConfigBean user = userDao.getByJid(message.getFrom());
			// A profile without a name falls back to the sender id, so the click listener below
			// always gets a name.
			if (user.getName() == null) {
				user.setName(message.getFrom());
			}
			ImageLoader2.getInstance(context).displayImage(holder.avatarView, user.getPath(), R.drawable.invite_reg_no_photo);
			holder.avatarView.setOnClickListener(new FriendDetailClickListener(this, user));
			// folderId holds the display name in these profiles; without it, the sender id is
			// shown.
			holder.titleView.setText(user.getFolderId() != null ? user.getFolderId() : message.getFrom());
		}

		// Each media type shows a short label with its own click listener; TXT and any unlisted
		// type fall to showText.
		switch (message.getType()) {
		case IMAGE:
			showImage(message, holder, position);
			break;
		case VOICE:
			VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
			holder.messageView.setText("[语音] " + voice.getLength() + "''");
			holder.messageView.setOnClickListener(new AudioPlayerManager(this, message));
			break;
		case VIDEO:
			holder.messageView.setText("[视频]");
			holder.messageView.setOnClickListener(new VideoClickListener(this, message));
			break;
		case LOCATION:
			LocationMessageBody location = (LocationMessageBody) message.getBody();
			holder.messageView.setText("[位置] " + location.getAddress());
			holder.messageView.setOnClickListener(new LocationClickListener(this,
					new LatLng(location.getLatitude(), location.getLongitude()), location.getAddress()));
			break;
		case FILE:
			holder.messageView.setText("[文件] " + ((FileMessageBody) message.getBody()).getFileName());
			holder.messageView.setOnClickListener(new FileClickListener(this, message));
			break;
		default:
			showText(message, holder, position);
			break;
		}

		if (sent) {
			if (message.status == EMMessage.Status.CREATE) {
				// The status moves to INPROGRESS before sendMessage, so redrawing the row does not
				// send the same message again.
				message.status = EMMessage.Status.INPROGRESS;
				EMChatManager.getInstance().sendMessage(message, callbackFor(message, holder));
			}
			// The spinner shows while INPROGRESS and the status icon only on FAIL; any other
			// status hides both.
			holder.progressBar.setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
			holder.statusIconView.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
			// Plain text (no "type" attribute) retries from its text alone; cards, orders and
			// media go to ResendClickListener with their position.
			if (message.getType() == EMMessage.Type.TXT && message.getStringAttribute("type", "").equals("")) {
				holder.statusIconView.setOnClickListener(new TextRetryClickListener(this,
						((TextMessageBody) message.getBody()).getMessage()));
			} else {
				holder.statusIconView.setOnClickListener(new ResendClickListener(this, position, message));
			}
		}
		return view;
	}

	/**
	 * Images use ImageSendCallback, videos and files UploadProgressCallback, and every other type
	 * SendResultCallback; each gets the holder of the row that started the send.
	 */
	private EMCallBack callbackFor(EMMessage message, ConversationViewHolder holder) {
		switch (message.getType()) {
		case IMAGE:
			return new ImageSendCallback(this, holder);
		case VIDEO:
		case FILE:
			return new UploadProgressCallback(this, message, holder);
		default:
			return new SendResultCallback(this, message, holder);
		}
	}

	private void showImage(EMMessage message, ConversationViewHolder holder, int position) {
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		// A null local URL becomes an empty path, whose File does not exist, so the remote
		// thumbnail is loaded instead.
		String path = body.getLocalUrl() == null ? "" : body.getLocalUrl();
		holder.messageView.setVisibility(View.GONE);
		holder.thumbnailView.setVisibility(View.VISIBLE);
		if (new File(path).exists()) {
			// Local images are decoded scaled to 160x160, not at full size.
			holder.thumbnailView.setImageBitmap(ImageUtils.decodeScaleImage(path, 160, 160));
		} else {
			ImageLoader2.getInstance(context).displayImage(holder.thumbnailView, body.getThumbnailUrl(), R.drawable.invite_reg_no_photo);
		}
		holder.thumbnailView.setOnClickListener(new ImageClickListener(this, path, message, body.getRemoteUrl()));
		holder.thumbnailView.setOnLongClickListener(new ImageLongClickListener(this, position));
	}

	private void showText(EMMessage message, ConversationViewHolder holder, int position) {
		String text = ((TextMessageBody) message.getBody()).getMessage();
		String type = message.getStringAttribute("type", "");
		// The "type" attribute picks the layout: PRO or WEB is a share card, MENU an order, and
		// anything else plain text with smileys.
		if (type.equals("PRO") || type.equals("WEB")) {
			// 分享卡片：标题，点开商品或网页
			String title = message.getStringAttribute("title", "");
			holder.messageView.setText(text + " " + title);
			holder.messageView.setOnClickListener(new ProductShareClickListener(this, type, message,
					message.getStringAttribute("coverphoto", ""), title));
		} else if (type.equals("MENU")) {
			// 订单消息：订单内容，商户可以把订单分给门店，或给下单人打电话
			holder.messageView.setText(message.getStringAttribute("menuTitle", "") + "\n" + message.getStringAttribute("shopName", "")
					+ " " + message.getStringAttribute("LinkName", "") + " " + message.getStringAttribute("menuPhone", "")
					+ "\n" + message.getStringAttribute("menuTime", ""));
			holder.actionLayout.setVisibility(View.VISIBLE);
			// The allot button carries the order's OrderNO, or an empty string if the attribute is
			// missing.
			holder.actionButton.setOnClickListener(new ReloadClickListener(this, message.getStringAttribute("OrderNO", "")));
			holder.actionLayout.findViewById(R.id.btn_call).setOnClickListener(
					new CallDialogListener(this, message.getStringAttribute("menuPhone", "")));
		} else {
			holder.messageView.setText(SmileUtils.getSmiledText(context, text), TextView.BufferType.SPANNABLE);
			// 文字里的网址点开后在应用的分享网页里打开
			Linkify.addLinks(holder.messageView, Patterns.WEB_URL, "com.huihui.paike://message_private_url/?uid=");
			holder.messageView.setOnLongClickListener(new TextLongClickListener(this, position));
		}
	}

	/** 订单消息的拨打按钮：确认后拨号 */
	static final class CallDialogListener implements View.OnClickListener {
		private final ChatAdapter adapter;
		private final String phone;

		CallDialogListener(ChatAdapter adapter, String phone) {
			this.adapter = adapter;
			this.phone = phone;
		}

		@Override
		public void onClick(View v) {
			// Each click builds a new dialog showing the number; confirm goes to CallClickListener
			// and cancel to DismissClickListener, both holding this dialog.
			View layout = LayoutInflater.from(adapter.activity).inflate(R.layout.chat_call_dialog, null);
			Dialog dialog = new AlertDialog.Builder(adapter.activity).setView(layout).create();
			((TextView) layout.findViewById(R.id.title)).setText(phone);
			layout.findViewById(R.id.btn_submit).setOnClickListener(new CallClickListener(adapter, dialog, phone));
			layout.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(adapter, dialog));
			dialog.show();
		}
	}
}
