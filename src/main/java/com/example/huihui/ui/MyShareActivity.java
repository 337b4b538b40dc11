/*
 * Shows the share centre: a set of rows for merchants, services, users, tickets, membership cards,
 * tools and agency. Each row gets a click listener holding this activity. onCreate also starts
 * MerchantListTask with one empty-string argument. showJoinMerchantDialog reuses the
 * card-transaction dialog layout to tell a non-merchant to register first, and passes the dialog
 * to its two button listeners.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyShareActivity extends BaseActivity {

    static String TAG = "MyShareActivity";
    Activity activity;
    /**
     * Text to share, kept on the activity so other objects holding it can reach it.
     */
    String shareText;
    ItemPopupWindow shareTask;
    /**
     * Boxed and starting as null. Unboxing it before it is assigned throws NullPointerException.
     */
    Boolean merchantFlag = null;
    private LinearLayout myMctLayout;
    private LinearLayout userLayout;
    private LinearLayout mySvcLayout;
    private LinearLayout ticketLayout;
    private LinearLayout vipCardLayout;
    private LinearLayout toolLayout;
    private LinearLayout agencyLayout;

    public MyShareActivity(){
        activity = MyShareActivity.this;
    }

    /**
     * 提示用户还不是商户，需先入驻
     */
    static void showJoinMerchantDialog(MyShareActivity shareActivity) {
        // No dialog is shown if the activity is already finishing.
        if (!shareActivity.activity.isFinishing()) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(shareActivity)
                    .inflate(R.layout.context_card_transcation_dialog, null);

            Dialog dialog = new AlertDialog.Builder(shareActivity.activity).create();
            // Not cancelable: the user must answer with one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();

            // Content is swapped in after show(), once the dialog window exists.
            dialog.getWindow().setContentView(layout);

            TextView title = (TextView) layout.findViewById(R.id.title);
            TextView alertMct = (TextView) layout.findViewById(R.id.alert_mct);
            TextView alertShop = (TextView) layout.findViewById(R.id.alert_shop);
            TextView alertMoney = (TextView) layout.findViewById(R.id.alert_money);
            layout.findViewById(R.id.view);
            Button btnSubmit = (Button) layout.findViewById(R.id.btn_submit);
            Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);

            title.setText("您还不是商户，请先入驻");
            // The three transaction detail lines are hidden so only the title and the two buttons
            // remain.
            alertMct.setVisibility(View.GONE);
            alertShop.setVisibility(View.GONE);
            alertMoney.setVisibility(View.GONE);
            btnCancel.setText("取消");
            btnSubmit.setText("确定");

            // Both listeners get the dialog so they can dismiss it. Confirm goes on to merchant
            // registration and cancel just closes the dialog.
            btnSubmit.setOnClickListener(new OpenMerchantRecordDialogListener(shareActivity, dialog));
            btnCancel.setOnClickListener(new DismissDialogClickListener(shareActivity, dialog));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        myMctLayout = (LinearLayout) findViewById(R.id.lv_myMct);
        mySvcLayout = (LinearLayout) findViewById(R.id.lv_mySvc);

        userLayout = (LinearLayout) findViewById(R.id.lv_myUser);

        agencyLayout=(LinearLayout) findViewById(R.id.lv_Agency);

        ticketLayout = (LinearLayout) findViewById(R.id.lv_myTicket);

        vipCardLayout=(LinearLayout) findViewById(R.id.lv_myVIPCard);

        toolLayout = (LinearLayout) findViewById(R.id.lv_myTool);

        // Started before the row listeners are attached. The task receives this activity, which
        // lets it update activity state.
        new MerchantListTask(this).execute(new String[]{""});

        myMctLayout
                .setOnClickListener(new OpenMerchantRecordClickListener(this));

        // The service row opens a share popup rather than a new screen.
        mySvcLayout.setOnClickListener(new ShowSharePopupClickListener(this));

        ticketLayout.setOnClickListener(new OpenPublishTicketListClickListener(this));
        vipCardLayout.setOnClickListener(new OpenMyCardPublishClickListener(this));
        userLayout.setOnClickListener(new OpenMyUsersClickListener(this));
        toolLayout.setOnClickListener(new OpenMyToolClickListener(this));
        agencyLayout.setOnClickListener(new OpenAgencyClickListener(this));
    }
}
