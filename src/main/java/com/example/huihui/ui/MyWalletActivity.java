/*
 * Wallet screen that shows the balance string passed in the launching intent. Taps on the card
 * row, grade row, recharge button and pay button go to four separate listeners, and each listener
 * is given this activity. Nothing is fetched or computed here, so the balance appears exactly as
 * the caller formatted it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyWalletActivity extends com.example.huihui.ui.BaseActivity {
    private static String TAG = "MyWalletActivity";
    private LinearLayout cardLayout;
    private Button rechargeButton;
    private Button payButton;
    private LinearLayout gradeLayout;
    private TextView balanceView;
    private String money;
    Activity activity = this;
    /**
     * Package-visible, unlike the private fields above, so other classes in this package that are
     * handed this activity can read it.
     */
    String realAuStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_wallet);
        this.initTitleBar();
        this.initBackButton();
        this.initHomeButton();

        money = getIntent().getStringExtra("money");

        // Stored as received and not read again in this class.
        realAuStatus= getIntent().getStringExtra("realAuStatus");

        cardLayout = (LinearLayout) this.findViewById(R.id.lv_myCard);
        gradeLayout = (LinearLayout) this.findViewById(R.id.lv_myGrade);
        rechargeButton = (Button) this.findViewById(R.id.btnRecharge);
        payButton = (Button) this.findViewById(R.id.btnPay);
        balanceView = (TextView) this.findViewById(R.id.myBalance);
        // A missing money extra passes null here, which leaves the balance text empty.
        balanceView.setText(money);
        cardLayout.setOnClickListener(new WalletCardClickListener(this));
        gradeLayout.setOnClickListener(new WalletGradeClickListener(this));
        rechargeButton.setOnClickListener(new WalletRechargeClickListener(this));
        payButton.setOnClickListener(new WalletPayClickListener(this));
    }

}
