/*
 * Lists the user's keys of one type in a pull-to-refresh list, with radio buttons choosing the
 * type. keyType starts as AppKeys.serviceKey, and loadKeys sends it to MyKeyListTask; refresh
 * reloads the whole list, since no page number is kept. A tap opens MyKeyInfoActivity, or
 * OtherKeyDetail for AppKeys.otherKey, and passes the whole key record as JSON text under the name
 * keyInfo.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.adapter.KeyListAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的key值
 * 
 */
public class MyKeyActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
    static String TAG = "MyKeyActivity";
    Activity context = this;
    /**
     * Single argument of MyKeyListTask; this list keeps no page counter.
     */
    String keyType = AppKeys.serviceKey;

    LinearLayout noKeyLayout;
    TextView noKeyText;
    Button noKeyButton;

    KeyListAdapter keyAdapter;
    XListView listView;
    private RadioGroup statusGroup;
    private RadioButton resourceRadio;
    RadioButton activityRadio, rushRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_keys);
        initTitleBar();
        initBackButton();
        initHomeButton();
        listView = (XListView) findViewById(R.id.listView_record);
        // Pull-up loading is off, matching the empty onLoadMore below.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(true);
        keyAdapter = new KeyListAdapter(context);
        listView.setRefreshListener(this);
        listView.setAdapter(keyAdapter);
        listView.setOnItemClickListener(this);

        // 没有KEY时的页面
        noKeyLayout = (LinearLayout) findViewById(R.id.layout_nokey);

        statusGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
        statusGroup.setOnCheckedChangeListener(new KeyTypeRadioListener(this));
        resourceRadio = (RadioButton) findViewById(R.id.radio_key_resouce);
        activityRadio = (RadioButton) findViewById(R.id.radio_key_activity);
        rushRadio = (RadioButton) findViewById(R.id.radio_key_rush);

        noKeyButton = (Button) findViewById(R.id.btnNokey);
        noKeyText = (TextView) findViewById(R.id.txtNo);
        noKeyButton.setOnClickListener(new KeyBackClickListener(this));
        // Checked after the group listener is attached, so KeyTypeRadioListener receives the
        // initial selection.
        resourceRadio.setChecked(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position minus 1 is used as the adapter index, so list position 1 maps to adapter item
        // 0.
        JSONObject keyInfo = (JSONObject) keyAdapter.getItem(position - 1);
        try {
            // Every key type except AppKeys.otherKey goes to MyKeyInfoActivity, which reads the
            // same keyInfo extra; a record without keyType throws, and the tap ends after the
            // stack trace.
            if (!keyInfo.getString("keyType").equals(AppKeys.otherKey)) {
                NameValuePair keyParam = new BasicNameValuePair("keyInfo", keyInfo.toString());
                ActivityLauncher.startWithParams(context, MyKeyInfoActivity.class, new NameValuePair[] { keyParam });
            } else {
                NameValuePair keyParam = new BasicNameValuePair("keyInfo", keyInfo.toString());
                ActivityLauncher.startWithParams(context, OtherKeyDetail.class, new NameValuePair[] { keyParam });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        // Reloads all keys of the current keyType, with no page to reset.
        loadKeys();
    }

    /**
     * 上拉加载
     */
    @Override
    public final void onLoadMore() {
    }

    public final void loadKeys() {
        new MyKeyListTask(this).execute(keyType);
    }
}
