package com.example.huihui.adapter;

import android.widget.TextView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
final class ServiceHolder {
	TextView svcName; // 服务项目名称
	TextView svcStatus;//服务项目状态
	TextView svcPrice; // 服务项目价格
	TextView svcDate; // 服务项目日期
}
