/*
 * Starts a PraiseTask for a dynamic's like button.
 */
package com.example.huihui.adapter;

import android.view.View;

//点赞
final class PraiseClickListener implements View.OnClickListener {

	final DynamicAdapter2 owner;
	
	private final int position;
	private final String dynamicId;
	
	PraiseClickListener(DynamicAdapter2 owner, int position, String dynamicId){
		this.owner = owner;
		this.position = position;
		this.dynamicId = dynamicId;
	}
	
	@Override
	public final void onClick(View v) {
		// Records the row on the adapter's shared pageNumber before the task starts, as the
		// comment flow does; a later tap on another row replaces it.
		owner.pageNumber = position;
		//execute参数为doInBackground方法接收的参数
		new PraiseTask(owner).execute(new String[] { dynamicId });
	}

}
