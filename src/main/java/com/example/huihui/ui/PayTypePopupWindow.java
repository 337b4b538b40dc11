/*
 * Builds the full-screen pay-type chooser for SelectPayType. It inflates popup_model, refills the
 * shared payTypes list, binds it through a new CategoryAdapter to the activity's listView, and
 * attaches the row-click and outside-touch listeners that close the window.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.huihui.adapter.CategoryAdapter;

public final class PayTypePopupWindow extends PopupWindow {
	
	final SelectPayType payType;

	public PayTypePopupWindow(SelectPayType payType, Activity activity) {
		super(activity);
		
		this.payType = payType;

		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popupView = layoutInflater.inflate(R.layout.popup_model, null);

		// 绑定控件
		payType.listView = (ListView) this.popupView.findViewById(R.id.rootcategory);

		// 给listView加上适配器
		payType.payTypes.clear();
		// The list was just cleared, so repeated opens, each building a new window, still leave
		// exactly one entry.
		payType.payTypes.add("微信支付");
		payType.payConfig = new CategoryAdapter(payType.activity, payType.payTypes);

		// 设置支付方式列表的适配器
		payType.listView.setAdapter(payType.payConfig);
		payType.payConfig.notifyDataSetChanged();

		payType.listView.setOnItemClickListener(new PayTypePopupItemClickListener(this));

		setContentView(this.popupView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimTop2);
		// 0xb0000000 is black with alpha 0xb0, i.e. 176 of 255, darkening the screen behind the
		// panel.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.popupView.setOnTouchListener(new PayTypePopupTouchListener(this));
	}

	/**
	 * Inflated layout root; assigned in the constructor before the touch listener that reads it is
	 * attached.
	 */
	View popupView;
}
