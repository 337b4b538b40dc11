/*
 * Base screen for picking one friend. The list comes from GroupPickContactsActivity.loadFriends
 * and is shown through a SortAdapter. A row tap passes through onItemClick(AdapterView, ...), then
 * onContactItemClick(position), then onItemClick(position), so a subclass can override either
 * hook.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.huihui.sortlistview.SortAdapter;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 选一个好友（分享、转发用）：点一行交给子类的 onContactItemClick / onItemClick
 */
public class PickContactNoCheckboxActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	protected SortAdapter contactAdapter;
	protected ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact_no_checkbox);
		initTitleBar();
		initBackButton();
		listView = (ListView) findViewById(R.id.list);
		contactAdapter = new SortAdapter(this);
		contactAdapter.updateList(GroupPickContactsActivity.loadFriends(this));
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onContactItemClick(position);
	}

	protected void onContactItemClick(int position) {
		onItemClick(position);
	}

	/**
	 * Empty by default, so without an override a tap has no effect.
	 */
	protected void onItemClick(int position) {
	}
}
