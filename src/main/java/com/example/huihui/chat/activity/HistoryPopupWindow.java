/*
 * A small drop-down menu with add-friend, groups and diagnose buttons. Every button sends its
 * click to onClick, which starts the matching screen with a slide-in transition and then dismisses
 * the popup. The first constructor argument is not stored; only the activity is used to inflate
 * the layout and start screens.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.huihui.ui.AddFriendActivity;
import com.example.huihui.ui.R;

/**
 * 消息页右上角的菜单：添加朋友、群聊、诊断
 */
final class HistoryPopupWindow extends PopupWindow implements View.OnClickListener {
	private final Activity activity;

	@SuppressWarnings("deprecation")
	HistoryPopupWindow(ChatAllHistoryActivity historyActivity, Activity activity) {
		super(activity);
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.history_menu_popup, null);
		view.findViewById(R.id.btn_add_friend).setOnClickListener(this);
		view.findViewById(R.id.btn_groups).setOnClickListener(this);
		view.findViewById(R.id.btn_diagnose).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Colour 0 is fully transparent, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		// Any id other than add-friend or diagnose falls through to GroupsActivity, which is the
		// groups button's case.
		Class<?> target = v.getId() == R.id.btn_add_friend ? AddFriendActivity.class
				: v.getId() == R.id.btn_diagnose ? DiagnoseActivity.class : GroupsActivity.class;
		activity.startActivity(new Intent(activity, target));
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		dismiss();
	}
}
