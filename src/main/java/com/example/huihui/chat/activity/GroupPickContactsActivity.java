/*
 * Lets the user pick friends to add to a group. onCreate records the group's current member ids,
 * sets up the list, item clicks and letter sidebar, and starts RefreshContactsTask.
 * refreshContacts loads the friends, sorted by pinyin, into the adapter. Save collects checked
 * rows that are not already members and returns them as newmembers with RESULT_OK.
 */
package com.example.huihui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 给群加人：好友按字母排序，已在群里的灰色不可选，选好后返回 newmembers。额外参数 groupId
 */
public class GroupPickContactsActivity extends BaseActivity implements View.OnClickListener {
	ContactPickAdapter adapter;
	ListView listView;
	/** 已在群里的成员 */
	List<String> selectedIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);
		initTitleBar();
		initBackButton();
		EMGroup group = EMGroupManager.getInstance().getGroup(getIntent().getStringExtra("groupId"));
		// If the group is not found locally, no one counts as a member.
		if (group != null) {
			selectedIds.addAll(group.getMembers());
		}
		listView = (ListView) findViewById(R.id.list);
		adapter = new ContactPickAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		((SideBar) findViewById(R.id.sidebar)).setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		findViewById(R.id.btnSave).setOnClickListener(this);
		new RefreshContactsTask(this, (byte) 0).execute();
	}

	void refreshContacts() {
		adapter.setContacts(loadFriends(this));
	}

	/** 本地保存的好友，按名字拼音首字母排序 */
	static List<SortModel> loadFriends(Context context) {
		List<SortModel> contacts = new ArrayList<SortModel>();
		for (ConfigBean friend : new ImUserDao(context).getFriends()) {
			SortModel model = new SortModel();
			// The friend's name is used as the id. The display name prefers a non-empty folder id
			// and falls back to the name.
			model.setId(friend.getName());
			String name = friend.getFolderId() != null && friend.getFolderId().length() > 0 ? friend.getFolderId() : friend.getName();
			model.setName(name);
			model.setPhotoUrl(friend.getPath());
			String letter = CharacterParser.getInstance().getSpelling(name).toUpperCase();
			// The sort letter is the first pinyin letter in upper case when it is A to Z,
			// otherwise "#". For example, 张三 gives Z and "123" gives #.
			model.setSortLetter(letter.length() > 0 && letter.substring(0, 1).matches("[A-Z]") ? letter.substring(0, 1) : "#");
			contacts.add(model);
		}
		Collections.sort(contacts, new PinyinComparator());
		return contacts;
	}

	@Override
	public void onClick(View v) {
		List<String> members = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			String id = ((SortModel) adapter.getItem(i)).getId();
			// checkedStates is indexed by adapter position, so it must stay in step with the list
			// the adapter holds.
			if (adapter.checkedStates[i] && !selectedIds.contains(id)) {
				members.add(id);
			}
		}
		// With nothing new selected, an empty array is still returned with RESULT_OK.
		setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[members.size()])));
		finish();
	}
}
