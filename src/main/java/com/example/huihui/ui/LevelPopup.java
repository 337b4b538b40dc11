/*
 * Builds a full-screen popup that lists grade names for the account detail screen. The constructor
 * inflates the layout and creates a GradeListAdapter over detail.gradeNames. It stores both the
 * list view and the adapter back on the ActivityAccountDetail, so the screen and
 * VipGradeItemClickListener work on the same objects. Item taps go to VipGradeItemClickListener,
 * and touches on the content go to PopupTouchDismissListener3; both get this popup.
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

import com.example.huihui.R;
import com.example.huihui.adapter.CategoryAdapter;
import com.example.huihui.adapter.GradeListAdapter;

public final class LevelPopup extends PopupWindow {

	View contentView;
	final ActivityAccountDetail detail;
	
	public LevelPopup(ActivityAccountDetail detail1,Activity activity) {
		super(activity);
		this.detail= detail1;
		LayoutInflater inflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = inflater.inflate(R.layout.popup_level,null);
		
		detail.gradeListView=(ListView)contentView.findViewById(R.id.rootcategory);
		// CategoryAdapter.selectedPosition is a shared static, and building this popup always
		// resets it to -1.
		CategoryAdapter.selectedPosition =-1;
		detail.gradeAdapter = new GradeListAdapter(detail.activity, detail.gradeNames); 
		 detail.gradeListView.setAdapter(detail.gradeAdapter);
		 // The list is filled from detail.gradeNames as it stands when the popup is created.
		 detail.gradeAdapter.notifyDataSetChanged();
		 detail.gradeListView.setOnItemClickListener(new VipGradeItemClickListener(this));
		 
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// A focusable popup takes key and touch input while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom2);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new PopupTouchDismissListener3(this));
	}

}
