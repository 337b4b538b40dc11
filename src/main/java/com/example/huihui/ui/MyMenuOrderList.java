/*
 * Lists the current shop's menu orders in a pull-to-refresh list and opens a detail popup for a
 * tapped order. onCreate reads the shop, merchant and mode extras and sets up the list and the
 * filter radio group. It then fixes orderType: "1" when ModelType is "2", "0" when IsZCWaiMai is
 * "0", and otherwise a dialog that cannot be dismissed by back or outside taps lets the user pick
 * delivery or appointment orders. loadOrders shows a wait dialog and starts MenuOrderFetchTask, so
 * orderType must be set before the first refresh or tab change reaches it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.adapter.MenuOrderAdapter;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMenuOrderList extends BaseActivity implements AdapterView.OnItemClickListener,
        LoadListener {
    static String TAG = "MyMenuOrderList";
    String shopId;
    String merchantId;
    /**
     * Sent to the fetch task as its second argument.
     */
    String userId;
    XListView listView;
    MenuOrderAdapter adapter;
    Activity activity = MyMenuOrderList.this;
    LinearLayout noOrderLayout;
    private RadioGroup radioGroup;
    private RadioButton hasPayRadio;

    JSONArray orders;

    /**
     * Holds "0" or "1" once onCreate or the dialog has chosen. loadOrders calls equals on it, so
     * it must not be null when a load starts.
     */
    String orderType;

    private String isZcWaiMai;

    private String modelType;

    String isSelectSeat;

    private MenuOrderDetailPopup orderPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_order);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        // These extras are compared with equals in onCreate, so ModelType must always be present,
        // and IsZCWaiMai must be present whenever ModelType is not "2".
        shopId = getIntent().getStringExtra("shopId");
        merchantId = getIntent().getStringExtra("merchantId");
        isZcWaiMai = getIntent().getStringExtra("IsZCWaiMai");
        modelType = getIntent().getStringExtra("ModelType");
        isSelectSeat = getIntent().getStringExtra("IsSelectSeat");

        listView = (XListView) findViewById(R.id.listView_record);
        // Only pull-to-refresh is turned on, which is why onLoadMore can stay empty.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(true);
        adapter = new MenuOrderAdapter(activity);
        listView.setRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        noOrderLayout = (LinearLayout) findViewById(R.id.layout_noorder);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
        radioGroup.setOnCheckedChangeListener(new OrderFilterRadioListener(this));
        hasPayRadio = (RadioButton) findViewById(R.id.radio_has_pay);

        // ModelType "2" wins over IsZCWaiMai. It goes straight to order type "1" and never asks.
        if (modelType.equals("2")) {
            orderType = "1";
            selectHasPayTab();
            // Returning here keeps the IsZCWaiMai check below from overriding the type just
            // chosen.
            return;
        }

        if (isZcWaiMai.equals("0")) {
            orderType = "0";
            selectHasPayTab();
        } else {
            // 询问显示那种订单
            if (!activity.isFinishing()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(
                        R.layout.context_service_dialog, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog alertDialog = builder.create();
                // With cancel turned off, the dialog closes only through its two icons or its
                // cancel button.
                alertDialog.setCancelable(false);
                alertDialog.show();

                // The custom layout replaces the dialog window's content only after show(), once
                // the window exists. The views below are looked up in that inflated layout.
                alertDialog.getWindow().setContentView(view);

                TextView title = (TextView) view.findViewById(R.id.title);
                TextView txtDeliverGoods = (TextView) view.findViewById(R.id.txtDeliverGoods);
                TextView txtOrder = (TextView) view.findViewById(R.id.txtOrder);
                ImageView ivDeliverGoods = (ImageView) view.findViewById(R.id.ivDeliverGoods);
                ImageView ivOrder = (ImageView) view
                        .findViewById(R.id.ivOrder);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

                title.setText("选择订单类型");
                txtDeliverGoods.setText("外卖订单");
                txtOrder.setText("预约订单");

                // Each click listener gets the dialog as well as the activity, so it can close the
                // dialog after acting.
                ivDeliverGoods.setOnClickListener(new PayStatusYesClickListener(this, alertDialog));

                ivOrder.setOnClickListener(new PayStatusNoClickListener(this, alertDialog));

                btn_cancel.setOnClickListener(new DialogCancelClickListener(this, alertDialog));
            }
        }
    }

    /***
     * 选择已支付订单
     */

    public final void selectHasPayTab() {
        hasPayRadio.setChecked(true); // 派发点击事件
    }

    /**
     * 加载订单
     */
    public final void loadOrders() {
        // The wait dialog is shown before the task starts, so it covers the whole fetch.
        DialogHelper.show2(activity, activity.getString(R.string.message_title_tip),
                activity.getString(R.string.message_wait_load_data));
        // Only type "0" scopes the query to this shop's id. Any other type sends an empty shop id
        // in that slot.
        if (orderType.equals("0")) {
            new MenuOrderFetchTask(this, (byte) 0).execute(new String[] { shopId, userId, orderType });
        } else {
            new MenuOrderFetchTask(this, (byte) 0).execute(new String[] { "", userId, orderType });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row positions count the list's leading header row, so the adapter index is one less.
            // A tap on position 1 reads adapter item 0.
            JSONObject order = (JSONObject) adapter.getItem(position - 1);
            // The popup gets the order's CloudMenuOrderID and the same adapter index.
            orderPopup = new MenuOrderDetailPopup(this, activity, order.getString("CloudMenuOrderID"), position - 1);
            orderPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRefresh() {
        // The pull indicator is closed at once rather than when the data arrives. The wait dialog
        // from loadOrders covers the actual fetch.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        loadOrders();
    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
