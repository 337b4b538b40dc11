/*
 * Lists the tickets the user has published, page by page, with pull-to-refresh and load-more. Each
 * load starts PublishTicketListLoadTask with the current page number. onResume always goes back to
 * page 1 and reloads. Tapping a ticket sends its whole JSON to PublishTicket for editing. The
 * publish button opens a separate listener that holds this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.PublishTicketAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyPublishTicketList extends BaseActivity implements
        AdapterView.OnItemClickListener, LoadListener {

    Activity activity = MyPublishTicketList.this;
    XListView listView;
    PublishTicketAdapter adapter;
    /**
     * Layout for the empty state, kept as a field so other code holding this activity can show or
     * hide it.
     */
    LinearLayout noTicketLayout;
    private Button publishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket_list);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        noTicketLayout = (LinearLayout) findViewById(R.id.layout_noticket);

        publishButton = (Button) findViewById(R.id.btnPublish);
        publishButton.setOnClickListener(new PublishTicketClickListener(this));

        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        adapter = new PublishTicketAdapter(this);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        // The list view starts disabled.
        listView.setEnabled(false);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject ticket = null;
        // Adapter index is the row position minus the header row.
        ticket = (JSONObject) adapter.getItem(position - 1);
        NameValuePair mytkt = new BasicNameValuePair("ticket",
                ticket.toString());
        NameValuePair infokey = new BasicNameValuePair("infokey", "1");
        ActivityLauncher.startWithParams(activity, PublishTicket.class, mytkt,
                infokey);
    }

    @Override
    public final void onRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        // Refresh always restarts from the first page.
        page = 1;
        loadTickets();
    }

    /**
     * Page counter: 1 after refresh or resume, plus one on each load-more.
     */
    int page = 1;

    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();
        page++;
        loadTickets();
    }

    private void loadTickets() {
        // The page number is the only argument, sent as a decimal string.
        new PublishTicketListLoadTask(this, (byte) 0).execute(new String[] { String.valueOf(page) });
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume() and resets to page 1, so a resume after a load-more
        // reloads the list from the first page.
        page = 1;
        // onCreate starts no load, so this call also loads the list the first time the screen
        // opens.
        loadTickets();
        super.onResume();
    }
}
