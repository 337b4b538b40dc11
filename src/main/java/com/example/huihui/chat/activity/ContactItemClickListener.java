/*
 * Makes a tap anywhere on a contact row toggle that row's checkbox. The toggle fires the
 * checkbox's change listener, and that listener stores the new state in the adapter.
 */
package com.example.huihui.chat.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.example.huihui.ui.R;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPickContactsActivity activity;
    
    ContactItemClickListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
        cb.toggle();
    }

}
