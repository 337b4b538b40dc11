/*
 * Shows the tools menu with two rows, advertising and customer service. Each row gets a click
 * listener that holds this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class MyToolActivity extends BaseActivity {
    private static String TAG = "MyToolActivity";

    private LinearLayout advertLayout;

    private LinearLayout customServiceLayout;

    Activity activity;

    /**
     * The activity reference is set at construction, so it is ready before onCreate runs.
     */
    public MyToolActivity(){
        activity = MyToolActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tool);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        advertLayout = (LinearLayout) findViewById(R.id.lv_myAdvert);
        advertLayout.setOnClickListener(new ToolAdvertClickListener(this));

        customServiceLayout = (LinearLayout) findViewById(R.id.lv_customService);
        customServiceLayout.setOnClickListener(new ToolServiceClickListener(this));
    }
}
