/*
 * Records a row checkbox's state in the adapter's checkedStates slot for the row index captured at
 * construction, so that getView can restore the state after views are recycled.
 */
package com.example.huihui.chat.activity;

import android.widget.CompoundButton;

final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    final ContactPickAdapter adapter;
    
    ContactCheckListener(ContactPickAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.checkedStates[position] = isChecked;
    }
}
