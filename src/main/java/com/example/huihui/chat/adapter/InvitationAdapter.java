/*
 * Shows friend requests, group join requests and accepted notices as list rows. getView fills a
 * cached holder from the item and from the sender's entry in ImUserDao, then sets the button from
 * the item's status. For a pending item the button gets an AcceptClickListener with the row's
 * holder and item. accept shows a progress dialog and runs AcceptRunnable on a new thread. The
 * context, ConversationDao and ImUserDao are created once in the constructor and shared by every
 * row.
 */
package com.example.huihui.chat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.chat.db.ConversationDao;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.chat.domain.InvitationItem;
import com.example.huihui.chat.domain.InvitationStatus;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.util.List;

/**
 * 申请与通知：好友请求、入群申请和对方已同意的通知；请求和申请可以点同意
 */
public class InvitationAdapter extends ArrayAdapter<InvitationItem> {
	static String TAG = "InvitationAdapter";
	final Context context;
	final ConversationDao inviteDao;
	final ImUserDao userDao;
	/** 正在同意的请求、它的按钮和发请求的人 */
	InvitationItem invitation;
	Button acceptButton;
	String username;

	public InvitationAdapter(Context context, int resource, List<InvitationItem> items) {
		super(context, resource, items);
		this.context = context;
		this.inviteDao = new ConversationDao(context);
		this.userDao = new ImUserDao(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// The holder is created on first inflation and stored as the view's tag, so recycled rows
		// skip the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_invite_msg, null);
			holder = new ItemViewHolder((byte) 0);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			holder.actionButton = (Button) convertView.findViewById(R.id.user_state);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_groupName);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		InvitationItem item = getItem(position);
		ConfigBean user = userDao.getByJid(item.getFrom());
		// Uses getFolderId as the display name when it is set, and the sender id from the item
		// otherwise.
		holder.nameView.setText(user.getFolderId() != null ? user.getFolderId() : item.getFrom());
		ImageLoader2.getInstance(context).displayImage(holder.avatarView, user.getPath(), R.drawable.invite_reg_no_photo);
		holder.messageView.setText(item.getReason());
		// The group name row shows only for items with a group id; friend items hide it.
		if (item.getGroupId() != null) {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.statusText.setText(item.getGroupName());
		} else {
			holder.actionLayout.setVisibility(View.GONE);
		}
		// A recycled row may still carry an invisible button or an old listener from its previous
		// item, so both are reset before the status decides the new state.
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.actionButton.setOnClickListener(null);
		// BEINVITEED and BEAPPLYED still wait for an answer, so only these two get an enabled "同意"
		// button.
		if (item.getStatus() == InvitationStatus.BEINVITEED || item.getStatus() == InvitationStatus.BEAPPLYED) {
			holder.actionButton.setText("同意");
			holder.actionButton.setEnabled(true);
			holder.actionButton.setOnClickListener(new AcceptClickListener(this, holder, item));
			// A null or empty reason is replaced by a default line: the group name for a join
			// request, or a friend-request line otherwise.
			if (item.getReason() == null || item.getReason().length() == 0) {
				holder.messageView.setText(item.getGroupId() != null ? "申请加入群：" + item.getGroupName() : "请求加你为好友");
			}
		} else if (item.getStatus() == InvitationStatus.BEAGREED) {
			holder.actionButton.setVisibility(View.INVISIBLE);
			holder.messageView.setText("已同意你的好友请求");
		} else {
			holder.actionButton.setText("已同意");
			holder.actionButton.setEnabled(false);
		}
		return convertView;
	}

	/** 同意好友请求或入群申请 */
	void accept(Button button, InvitationItem item) {
		// The dialog cannot be dismissed by touching outside it. It is passed to AcceptRunnable
		// together with the item and button, and the work runs on a separate thread, off the UI
		// thread.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在同意...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new Thread(new AcceptRunnable(this, item, dialog, button)).start();
	}
}
