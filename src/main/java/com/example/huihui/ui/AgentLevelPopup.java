/*
 * Builds a full-screen, focusable popup listing the agent levels of ApplyAgentNow. It puts its
 * list view and a CategoryAdapter over agentNames onto the activity, sends row taps to
 * AgentLevelItemClickListener and content touches to AgentLevelPopupTouchListener; the rows are
 * whatever agentNames holds when the popup is built.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.huihui.adapter.CategoryAdapter;

public final class AgentLevelPopup extends PopupWindow {
    View contentView;
    final ApplyAgentNow activity;

    public AgentLevelPopup(ApplyAgentNow activity, Activity context) {
        super(context);
        this.activity = activity;
        // Inflated with no parent, so the size comes from setWidth and setHeight below, not from
        // the layout root.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_model, null);
        activity.agentListView = (ListView) contentView.findViewById(R.id.rootcategory);
        activity.agentHelper = new CategoryAdapter(activity.activity, activity.agentNames);
        activity.agentListView.setAdapter(activity.agentHelper);
        activity.agentHelper.notifyDataSetChanged();
        activity.agentListView.setOnItemClickListener(new AgentLevelItemClickListener(this));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop2);
        // Semi-transparent black background
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        contentView.setOnTouchListener(new AgentLevelPopupTouchListener(this));
    }
}
