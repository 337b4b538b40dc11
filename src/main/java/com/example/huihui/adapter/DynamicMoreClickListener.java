/*
 * Click handler for a row's comment icon. It records the row's position and a capped comment count
 * on the adapter, then shows a CommentPopup for the dynamic id at the bottom centre of the view
 * with id main.
 */
package com.example.huihui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.ui.R;

import org.json.JSONArray;

final class DynamicMoreClickListener implements OnClickListener {
	private final int position;
	private final JSONArray comments;
	private final String dynamicId;
	final DynamicDetailActivity owner;

	DynamicMoreClickListener(DynamicDetailActivity dynamicDetailActivity,
			int position, JSONArray comments, String dynamicId) {
		this.owner = dynamicDetailActivity;
		this.position = position;
		this.comments = comments;
		this.dynamicId = dynamicId;
	}

	public void onClick(View v) {
		owner.praisePosition = position;

		// 记录已有评论条数，最多记为3
		if (comments == null || comments.length() == 0) {
			owner.commentCount = 0;
		} else if (comments.length() == 1) {
			owner.commentCount = 1;
		} else if (comments.length() == 2) {
			owner.commentCount = 2;
		} else {
			owner.commentCount = 3;
		}

		// 显示评论框
		owner.popup = new CommentPopup(owner, owner.activity, dynamicId);
		owner.popup.showAtLocation((View) owner.activity.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
