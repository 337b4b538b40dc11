/*
 * Shows the goods tied to one membership card. It parses the card JSON passed in the launching
 * intent and keeps its merchant id and seat-selection flag. It then looks up the expandable list,
 * builds its adapter and finds the empty-state layout. Only after that does it start a background
 * order-list task for the merchant and wire the order button. The fields are package-visible and
 * are all set before the task is started.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVipGoods extends com.example.huihui.ui.BaseActivity {
    Activity activity = this;
    GoodsExpandableAdapter cardAdapter;
    JSONArray cardArray;
    private String cardInfo;
    private String merchantId;
    ExpandableListView cardListView;
    private Button orderButton;
    LinearLayout noGoodsLayout;
    String isSelectSeat;
    JSONObject cardInfoJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_card_goods);
        this.initTitleBar();
        this.initBackButton();
        this.initHomeButton();

        cardInfo = getIntent().getStringExtra("cardInfo");
        try {
            // If the text isn't valid JSON or a key is absent, the exception is only printed. The
            // fields it didn't reach stay null, and the steps below still run.
            cardInfoJson = new JSONObject(cardInfo);
            merchantId = cardInfoJson.getString("merchantId");
            isSelectSeat = cardInfoJson.getString("IsSelectSeat");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        cardListView = (ExpandableListView) this.findViewById(R.id.expandablelist);
        // The adapter gets this activity twice, once as the context and once through the activity
        // field that points at the same object.
        cardAdapter =  new GoodsExpandableAdapter(this, activity);
        noGoodsLayout = (LinearLayout) this.findViewById(R.id.layout_nocardGoods);

        // The merchant id is the task's single parameter. It is null when parsing failed above.
        new OrderListTask(this,(byte)0).execute(new String[] { merchantId });
        orderButton = (Button) this.findViewById(R.id.btnOrder);
        orderButton.setOnClickListener(new GoodsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
