/*
 * Lists flash-sale goods in a pull-to-refresh list and starts one load task on creation. Tapping a
 * row opens PanicBuyGoodsDetail, passing the row's PanicBuyGoodID as merchantGoodsId. Refresh
 * closes the list's indicators and sets pageNumber back to 1. Load-more closes its indicator and
 * increments pageNumber.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PanicBuyingGoods extends com.example.huihui.ui.BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
    Activity activity = this;
    XListView listView;
    com.example.huihui.adapter.PanicBuyingGoodsAdapter goodsAdapter;
    /**
     * Starts at 1; refresh resets it to 1 and each load-more adds one.
     */
    int pageNumber = 1;
    LinearLayout emptyLayout;
    private JSONObject selectedGoods;
    private Button buyButton;

    @Override
    public final void onRefresh() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        pageNumber = 1;
    }

    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();
        pageNumber++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.panic_buying_goods);
        this.initTitleBar();
        this.initBackButton();
        this.initHomeButton();
        emptyLayout = (LinearLayout) this.findViewById(R.id.layout_noPanicGoods);
        // The button found by btnToken is handed to a token click listener together with this
        // activity.
        buyButton = (Button) this.findViewById(R.id.btnToken);
        buyButton.setOnClickListener(new GetTokenClickListener2(this));
        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        goodsAdapter = new com.example.huihui.adapter.PanicBuyingGoodsAdapter(this);
        listView.setRefreshListener(this);
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(this);
        // Started with no parameters. The page counter is not passed to it here.
        new LoadGoodsListTask(this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row positions are treated as one ahead of adapter items, so tapping row 1 reads item
            // 0.
            selectedGoods = (JSONObject) goodsAdapter.getItem(position - 1);
            BasicNameValuePair merchantGoodsId = new BasicNameValuePair("merchantGoodsId", selectedGoods.getString("PanicBuyGoodID"));
            // The id is sent under the name merchantGoodsId, the same name PanicBuyGoodsDetail
            // reads from its intent.
            ActivityLauncher.startWithParams(activity, PanicBuyGoodsDetail.class, new NameValuePair[]{merchantGoodsId});
        } catch (JSONException e) {
            // A row without PanicBuyGoodID is only printed, and no screen is opened.
            e.printStackTrace();
        }
    }
}
