/*
 * Lists the user's tickets for the selected tab, with pull-to-refresh and load-more. Each load
 * starts TicketListFavTask with the current status and page. Checking the collect radio at the end
 * of onCreate hands the first selection to the tab listener. Leaving via back resets and reloads
 * the TicketListActivity instance fetched in onCreate. A tapped ticket opens TicketDetailActivity
 * by its VouchersID.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.huihui.adapter.TicketAdapter;
import com.example.huihui.layout.SildingFinishLayout;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, LoadListener {

    static String TAG = "MyTicketListActivity";
    XListView listView;
    TicketAdapter adapter;
    Activity activity;
    /**
     * Sent to the load task as its first argument, ahead of the page number.
     */
    String status;
    /**
     * Taken from TicketListActivity.getInstance() in onCreate. onBackPressed dereferences it, so
     * it must be non-null by then.
     */
    TicketListActivity parentList;
    /**
     * Page counter: reset to 1 on refresh and incremented on load-more.
     */
    int page = 1;
    LinearLayout noTicketLayout;
    private RadioGroup radioGroup;
    private RadioButton collectRadio;

    @Override
    public final void onRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        page = 1;
        loadTickets();
    }

    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();
        page++;
        loadTickets();
    }

    public final void loadTickets() {
        new TicketListFavTask(this).execute(new String[] { status, String.valueOf(page) });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed() finishes the activity. It gives no enter animation
        // and slides this screen out to the right.
        this.overridePendingTransition(0, R.anim.base_slide_right_out);

        // 刷新父页面
        parentList.page = 1;
        // The parent's page is set to 1 first, so its reload starts from the first page.
        parentList.loadTickets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MyTicketListActivity.this;

        setContentView(R.layout.my_ticket_list);
        // Unlike the other screens, this one wires its own back button and sliding-finish layout
        // below instead of calling the base helpers.
        initTitleBar();

        parentList = TicketListActivity.getInstance();

        ImageButton btnTopBack = (ImageButton) findViewById(R.id.btnTopBack);
        btnTopBack
                .setOnClickListener(new TicketListBackListener(this));

        SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        mSildingFinishLayout
                .setOnSlidingFinishListener(new TicketListFinishCallback(this));

        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        adapter = new TicketAdapter(this, listView);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        noTicketLayout = (LinearLayout) findViewById(R.id.layout_noticket);

        collectRadio = (RadioButton) findViewById(R.id.radio_collect);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
        radioGroup
                .setOnCheckedChangeListener(new TicketListCheckedListener(this));
        // Checked only after the listener is attached, so the initial selection reaches it.
        collectRadio.setChecked(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            JSONObject ticket = null;
            // Adapter index is the row position minus the list header.
            ticket = (JSONObject) adapter.getItem(position - 1);

            NameValuePair tktId = new BasicNameValuePair("ticketId",
                    ticket.getString("VouchersID"));
            ActivityLauncher.startWithParams(activity, TicketDetailActivity.class,
                    tktId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
