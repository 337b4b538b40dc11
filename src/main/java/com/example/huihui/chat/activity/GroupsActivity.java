/*
 * Lists the user's chat groups from the chat SDK's group manager and offers a
 * search-by-group-number button. The list has a title row, one row per group and a final "new
 * group" row. Row clicks go to GroupItemClickListener and list touches to
 * HideKeyboardTouchListener2, both holding this activity. The adapter is rebuilt in onResume so
 * that groups changed on other screens show on return. A static instance points at the live
 * activity between onCreate and onDestroy.
 */
package com.example.huihui.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.util.List;

/**
 * 我的群聊：上面按群号查找群；列表第一行是标题，中间每行一个群（点开群聊），最后一行新建群聊
 */
public class GroupsActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so other code finds it null once this screen is
	 * destroyed.
	 */
	public static GroupsActivity instance;
	GroupsAdapter adapter;
	InputMethodManager inputMethodManager;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_groups);
		initTitleBar();
		initBackButton();
		instance = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		listView = (ListView) findViewById(R.id.list);
		adapter = new GroupsAdapter(this, EMGroupManager.getInstance().getAllGroups());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener2(this));
		findViewById(R.id.btn_search_group).setOnClickListener(new GroupSearchClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh adapter over the current group list replaces the previous one; on first start
		// both onCreate and onResume run, so the list is built twice.
		adapter = new GroupsAdapter(this, EMGroupManager.getInstance().getAllGroups());
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/** 行数是群数加 2；getItem(i) 是第 i 个群，显示在第 i+1 行 */
	static final class GroupsAdapter extends BaseAdapter {
		private final Context context;
		private final List<EMGroup> groups;

		GroupsAdapter(Context context, List<EMGroup> groups) {
			this.context = context;
			this.groups = groups;
		}

		@Override
		public int getCount() {
			// Two extra rows: position 0 is the title and position groups.size()+1 is the
			// new-group row. With 3 groups getCount is 5: title at 0, groups at 1 to 3, new-group
			// at 4.
			return groups.size() + 2;
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Only position 0, the title, is unclickable; the group rows and the new-group row all
			// accept clicks.
			return position > 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(context).inflate(R.layout.row_group, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			if (position == 0) {
				name.setText("我的群聊");
			} else if (position == getCount() - 1) {
				name.setText("新建群聊");
			} else {
				name.setText(groups.get(position - 1).getGroupName());
			}
			return view;
		}
	}
}
