/*
 * Mirrors one grade row's check box into the screen's gradeIdList. Checking adds the row's
 * VIPCardGradeID, and unchecking removes every copy of that ID. The list is logged after each
 * change.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class GradeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GradeListAdapter adapter;
    private final JSONObject gradeItem;

    GradeCheckListener(GradeListAdapter adapter, JSONObject gradeItem) {
        this.adapter = adapter;
        this.gradeItem = gradeItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	try {
    		if(isChecked) {
        		// add does not check for duplicates; GradeListAdapter detaches this listener
        		// before calling setChecked, so rebinding a row does not add the ID again.
        		adapter.menu.gradeIdList.add(gradeItem.getString("VIPCardGradeID"));
        	} else {
        		// Removing through the iterator avoids ConcurrentModificationException and clears
        		// duplicates in one pass.
        		for (Iterator<String> iterator=adapter.menu.gradeIdList.iterator();iterator.hasNext();) {  
    				String str = iterator.next();
    				if (str.equals(gradeItem.getString("VIPCardGradeID"))) {
    					iterator.remove();
    				}
    			}
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	Log.d(MyCloudMenuAdd.TAG, "list:"+adapter.menu.gradeIdList);
    }
}
