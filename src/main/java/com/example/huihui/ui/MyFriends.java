/*
 * Shows the friend list next to a letter side bar and opens a friend's detail page on a tap.
 * onCreate gives the side bar its overlay text view and a SectionSelectListener, attaches a newly
 * created SortAdapter to the list, and starts LoadFriendInviteListTask to load the data. A tap
 * reads the tapped SortModel's id and passes it to FriendDetail as friendId.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortAdapter;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 朋友列表
 *
 */
public class MyFriends extends BaseActivity implements AdapterView.OnItemClickListener {
    static String TAG = "MyFriends";
    Activity context = this;

    ListView listView;
    LinearLayout noFriendLayout;
    FrameLayout friendsPanel;
    // 好友的信息
    JSONArray friendsArray;

    private SideBar sideBar;
    private TextView dialogText;
    SortAdapter adapter;
    CharacterParser characterParser;
    List<SortModel> friendList = new ArrayList<SortModel>();
    PinyinComparator sortHelper;
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_friends);
        initTitleBar();
        initBackButton();
        initHomeButton();

        // The parser, the PinyinComparator and friendList are set up here but not used elsewhere
        // in this class.
        characterParser = CharacterParser.getInstance();

        noFriendLayout = (LinearLayout) findViewById(R.id.layout_nofriend);
        friendsPanel = (FrameLayout) findViewById(R.id.fl_myFreiends);
        sortHelper = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setOverlayView(dialogText);
        listView = (ListView) findViewById(R.id.listView);
        sideBar.setOnTouchingLetterChangedListener(new SectionSelectListener(this));
        adapter = new SortAdapter(this);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

        // The adapter is created with no data; this task is started to load the friends.
        new LoadFriendInviteListTask(this).execute("");
    }

    // ==========点添加好友进入好友详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the adapter index, since this list gets no header view.
        SortModel model = (SortModel) adapter.getItem(position);
        String friendId = model.getId();
        NameValuePair friendInfo = new BasicNameValuePair("friendId", friendId);
        // The friend id travels to FriendDetail as a name-value pair named friendId.
        ActivityLauncher.startWithParams(context, FriendDetail.class, new NameValuePair[] { friendInfo });
    }
}
