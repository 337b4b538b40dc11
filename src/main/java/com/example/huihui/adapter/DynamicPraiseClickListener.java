/*
 * Click handler for a row's praise icon. It stores the row's position in owner.praisePosition,
 * which PraiseTask later reads, then runs a new PraiseTask with the dynamic id.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class DynamicPraiseClickListener implements OnClickListener {
	private final String dynamicId;
	private final int position;
	final DynamicDetailActivity owner;

	DynamicPraiseClickListener(DynamicDetailActivity dynamicDetailActivity,
			int position, String dynamicId) {
		this.owner = dynamicDetailActivity;
		this.position = position;
		this.dynamicId = dynamicId;
	}

	public void onClick(View v) {

		owner.praisePosition = position;
		PraiseTask praise = new PraiseTask(owner);
		praise.execute(new String[] { dynamicId });
	}
}
