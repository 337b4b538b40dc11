package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.huihui.adapter.CategoryAdapter;

public final class AgentLevelPopup extends PopupWindow {
    View contentView;
    final ApplyAgentNow activity;

    public AgentLevelPopup(ApplyAgentNow activity, Activity context) {
        super(context);
        this.activity = activity;
        contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popup_model, null);
        activity.agentListView = (ListView) contentView.findViewById(R.id.rootcategory);
        activity.agentHelper = new CategoryAdapter(activity.activity, activity.agentNames);
        activity.agentListView.setAdapter(activity.agentHelper);
        activity.agentHelper.notifyDataSetChanged();
        activity.agentListView.setOnItemClickListener(new AgentLevelItemClickListener(this));
        setContentView(contentView);
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop2);
        // Semi-transparent black background
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        contentView.setOnTouchListener(new AgentLevelPopupTouchListener(this));
    }
}
