/*
 * Full-screen popup that lists the menu models held in the detail activity's selectedList. The
 * constructor inflates the layout and stores the list view and a new CategoryAdapter back on the
 * activity. It wires item taps to ModelItemClickListener and taps above the panel to
 * ModelPopupTouchListener. It then sets size, focus, animation and a translucent background.
 * selectedList must be filled before construction.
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

public final class ModelPopupWindow extends PopupWindow {

	/**
	 * Kept so ModelPopupTouchListener can find the ll_popup panel to measure its top.
	 */
	View contentView;

	public ModelPopupWindow(final MerchantDetailActivity merchantDetailActivity, Activity context) {
		super(context);
		detailActivity = merchantDetailActivity;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_model, null);
		
		merchantDetailActivity.listView = (ListView)contentView.findViewById(R.id.rootcategory);
		merchantDetailActivity.menuModelAdapter = new CategoryAdapter(merchantDetailActivity.activity, merchantDetailActivity.selectedList);
		merchantDetailActivity.listView.setAdapter(merchantDetailActivity.menuModelAdapter);
		// Refreshes the adapter right after binding, so the list shows the current labels.
		merchantDetailActivity.menuModelAdapter.notifyDataSetChanged();
		merchantDetailActivity.listView.setOnItemClickListener(new ModelItemClickListener(this));
		
		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimTop2);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new ModelPopupTouchListener(this));
	}

	final MerchantDetailActivity detailActivity;
}
