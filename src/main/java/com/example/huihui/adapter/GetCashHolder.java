/*
 * Caches a cash row's five text views as GetCashAdapter's row tag.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class GetCashHolder {
    TextView amount;
    TextView status;
    TextView bank;
    TextView date;
    TextView bankCode;

    GetCashHolder() {
    }
}
