/*
 * Maps each of the four key-type radio buttons in MyKeyActivity to its AppKeys constant, stores
 * that constant in keyType, and calls loadKeys. Ids outside the four cases are ignored, leaving
 * keyType and the list unchanged.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.config.AppKeys;

final class KeyTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MyKeyActivity activity;

    KeyTypeRadioListener(MyKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId){
		case R.id.radio_key_resouce:
			this.activity.keyType = AppKeys.serviceKey;
			this.activity.loadKeys();
			break;
		case R.id.radio_key_activity:
			this.activity.keyType = AppKeys.activityKey;
			this.activity.loadKeys();
			break;
		case R.id.radio_key_rush:
			this.activity.keyType = AppKeys.panicBuyGoodsKey;
			this.activity.loadKeys();
			break;
		case R.id.radio_key_other:
		    this.activity.keyType = AppKeys.otherKey;
			this.activity.loadKeys();
			break;
		}
    }
}
