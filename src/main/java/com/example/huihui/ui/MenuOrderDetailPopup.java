/*
 * Popup that lists the line items of one menu order and offers pay and cancel buttons for it. The
 * constructor inflates the layout and fixes the list to half the screen height. It shows or hides
 * both buttons together based on the owning list's userId. It then fills the adapter from the
 * DetailList of the order at the given position in menuOrderList.orders. The pay, cancel and touch
 * listeners all reach back through this popup to menuOrderList and contentView.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.huihui.adapter.MenuOrderDetailAdapter;

import org.json.JSONException;

public final class MenuOrderDetailPopup extends PopupWindow {
    final MyMenuOrderList menuOrderList;
    private Button payButton;
    private MenuOrderDetailAdapter detailAdapter;
    private Button cancelButton;
    private ListView detailListView;

    View contentView;

    public MenuOrderDetailPopup(MyMenuOrderList list, Activity activity, String orderId, int position) {
        super(activity);
        this.menuOrderList = list;
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_menu_order_detail_list, null);
        this.detailListView = (ListView) this.contentView.findViewById(R.id.listView);
        this.payButton = (Button) this.contentView.findViewById(R.id.btnPay);
        this.cancelButton = (Button) this.contentView.findViewById(R.id.btnCancle);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Half the display height in pixels, e.g. 960 on a 1920-pixel-tall screen, so longer
        // orders scroll inside the list.
        int height = dm.heightPixels / 2;
        // The cast needs the list's parent in the layout to be a LinearLayout, or a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.detailListView.getLayoutParams();
        params.height = height;
        this.detailListView.setLayoutParams(params);
        // Both buttons are visible only when userId is exactly "0"; any other value hides both.
        if (this.menuOrderList.userId.equals("0")) {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.payButton.setVisibility(View.VISIBLE);
        } else {
            this.cancelButton.setVisibility(View.GONE);
            this.payButton.setVisibility(View.GONE);
        }
        this.detailAdapter = new MenuOrderDetailAdapter(activity);
        this.detailListView.setAdapter(this.detailAdapter);
        try {
            // position must index an existing order. An out-of-range index or a missing DetailList
            // is caught here, and the adapter is then left without items set.
            this.detailAdapter.setItems(this.menuOrderList.orders.getJSONObject(position).getJSONArray("DetailList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.payButton.setOnClickListener(new PayMenuOrderClickListener(this, orderId));
        this.cancelButton.setOnClickListener(new CancelMenuOrderClickListener(this, orderId));
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.contentView.setOnTouchListener(new PopupTouchDismissListener(this));
    }
}
