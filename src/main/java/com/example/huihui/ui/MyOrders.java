/*
 * Lists the signed-in user's orders with pull-to-refresh and load-more. The tab group's listener
 * reacts when the no-pay radio is checked in onResume. Refresh and load-more adjust the page
 * counter and start OrderListLoadTask with this activity and the user id. A tapped row opens the
 * goods detail screen for that order's service and shop. cancel starts CancelOrderTask for one
 * order id.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.adapter.OrderAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrders extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
    static String TAG = "MyOrders";
    String userId;
    Activity activity;
    XListView listView;
    OrderAdapter adapter;
    /**
     * Paging counter: reset to 1 on refresh and increased by one on each load-more. The load task
     * is given this activity, through which it can read the counter.
     */
    int page = 1;
    TextView noTranText;
    private RadioGroup radioGroup;
    private RadioButton noPayRadio;

    public final void loadOrders() {
        // The task's only string argument is userId.
        new OrderListLoadTask(this, (byte) 0).execute(new String[] { userId });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MyOrders.this;
        setContentView(R.layout.my_orders);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        adapter = new OrderAdapter(this);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        noTranText = (TextView) findViewById(R.id.txt_notran);
        noPayRadio=(RadioButton) findViewById(R.id.radio_no_pay);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
        // The listener is attached before any radio is checked. The first check made in onResume
        // therefore reaches it.
        radioGroup.setOnCheckedChangeListener(new MyOrdersCheckedChangeListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject order = null;
            // Adapter index is position minus one because of the list header row. Position 1 gives
            // adapter item 0.
            order = (JSONObject) adapter.getItem(position - 1);
            NameValuePair merGoodsId = new BasicNameValuePair("merchantGoodsId",
                    order.getString("ServiceId"));
            NameValuePair merShopId = new BasicNameValuePair("merchantShopId",
                    order.getString("MerchantShopID"));
            // The detail screen receives the goods id, the shop id and an infokey of "1".
            NameValuePair infoKey = new BasicNameValuePair("infokey", "1");
            ActivityLauncher.startWithParams(activity,
                    MerchantGoodsDetail.class, merGoodsId, merShopId, infoKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消订单
     */
    public void cancel(String orderId) {
        // Takes the order id as the task's single argument.
        new CancelOrderTask(this, (byte) 0).execute(new String[] { orderId });
    }

    @Override
    public final void onRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        page = 1;
        loadOrders();
    }

    @Override
    public final void onLoadMore() {
        // The footer spinner is cleared before the next page is requested, just as refresh clears
        // both indicators first.
        listView.finishLoadMore();
        page++;
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking an already checked radio fires no change event, so the check is cleared first:
        // the tab listener loads the no-pay tab again on every resume (after paying, for one).
        radioGroup.clearCheck();
        noPayRadio.setChecked(true);
    }

}
