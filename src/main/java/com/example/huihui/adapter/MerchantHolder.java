package com.example.huihui.adapter;

import android.widget.TextView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
final class MerchantHolder {
	TextView shopName; // 商家名称
	TextView shopPhone; // 商家电话
	TextView shopOpeningTime;//商家营业时间
	TextView shopDate; // 商家日期
}
