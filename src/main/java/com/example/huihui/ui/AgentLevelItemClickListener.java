/*
 * Handles a tap on an agent-level row: stores the position, the level's DaiLiLevelID and the row
 * text on ApplyAgentNow, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

import org.json.JSONException;

final class AgentLevelItemClickListener implements AdapterView.OnItemClickListener {
    final AgentLevelPopup popup;

    AgentLevelItemClickListener(AgentLevelPopup popup) {
        this.popup = popup;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        try {
            popup.activity.selectedIndex = position;
            CategoryAdapter.selectedPosition = position;
            // agentArray and agentNames are filled in the same order, so one position indexes
            // both; if this lookup throws, the popup stays open.
            String s = popup.activity.agentArray.getJSONObject(position).getString("DaiLiLevelID");
            popup.activity.selectedAgent = s;
            CharSequence Levelname = (CharSequence) popup.activity.agentNames.get(position);
            popup.activity.agentEdit.setText(Levelname);
            popup.dismiss();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
