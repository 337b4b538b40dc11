/*
 * Caches the five text views of one menu order row.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class MenuOrderHolder
{
    TextView phone;
    TextView time;
    TextView peopleNum;
    TextView code;
    TextView price;
}
