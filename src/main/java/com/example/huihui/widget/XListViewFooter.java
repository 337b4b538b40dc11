/*
 * Footer view for XListView that inflates a layout holding a hint text and a progress bar and
 * switches between them by state. Callers can also collapse or restore the content height and
 * adjust its bottom margin, which getBottomMargin reads back. initView runs in the constructor
 * before any other method, since every method uses the views it looks up.
 */
package com.example.huihui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.ui.R;

public final class XListViewFooter extends LinearLayout {
	private View contentView;
	private View progressBar;
	private TextView hintView;
	private Context context;

	public XListViewFooter(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * 获取bottomMargin
	 * 
	 * @return
	 */
	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
	}

	/**
	 * @param state
	 *            1 = ready, 2 = loading, anything else = normal
	 */
	public void setState(int state) {
		// Both indicators are hidden first so each branch below turns on exactly one. Ready and
		// any unrecognised value show the hint, and loading shows only the progress bar.
		this.hintView.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			this.hintView.setVisibility(View.VISIBLE);
			this.hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			this.progressBar.setVisibility(View.VISIBLE);
		} else {
			this.hintView.setVisibility(View.VISIBLE);
			this.hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// Negative values are ignored, leaving the previous margin in place; zero is applied.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
		lp.bottomMargin = height;
		this.contentView.setLayoutParams(lp);
	}

	/**
	 * collapses the content to zero height
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
		lp.height = 0;
		this.contentView.setLayoutParams(lp);
	}

	/**
	 * lets the content wrap its own height again
	 */
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		this.contentView.setLayoutParams(lp);
	}

	private void initView() {
		// Inflated without a parent, so its layout params are set explicitly after addView.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		this.contentView = moreView.findViewById(R.id.xlistview_footer_content);
		this.progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		this.hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
