/*
 * Limits a text field's input to two digits after the decimal point, by trimming the Editable
 * after each change.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalLimitWatcher implements TextWatcher {
    
	final UnionpayRecharge recharge;
    
    DecimalLimitWatcher(UnionpayRecharge recharge) {
        this.recharge = recharge;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String tmpStr = s.toString();
        int loc = tmpStr.indexOf(".");
        // Runs only when a dot exists past index 0.
        if (loc > 0) {
            // 小数点后最多保留两位
            if (tmpStr.length() - loc - 1> 2) {
                // Deletes the one character at loc+3, the third decimal. For example, "12.345" has
                // loc 2 and three decimals, so index 5 is deleted, leaving "12.34".
                s.delete(loc + 3, loc + 4);
            }
        }
    }
}
