/*
 * On a comment tap, records the row position and a picture-count bucket on the adapter, then
 * builds and shows a new CommentPopupWindow. The popup's constructor and the later CommentTask
 * both read those two fields.
 */
package com.example.huihui.adapter;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.ui.R;

import org.json.JSONArray;

final class CommentPopupClickListener implements View.OnClickListener {

	final DynamicAdapter2 owner;
	
	private final JSONArray picArray;
	private final String dynamicId;
	private final int position;
	CommentPopupClickListener(DynamicAdapter2 owner, int position, JSONArray picArray, String dynamicId){
		this.owner = owner;
		this.position = position;
		this.picArray = picArray;
		this.dynamicId = dynamicId;
	}
	
	@Override
	public final void onClick(View v) {

		// pageNumber must be set before the popup is built, because the popup's constructor
		// scrolls the list using it.
		owner.pageNumber = position;
		// Bucket rule: null or empty gives 0, one picture gives 1, two give 2, and anything more
		// gives 3. For example, five pictures give 3.
		if(picArray == null || picArray.length() == 0){ //其他类型
			owner.pageCount = 0;
		}else if(picArray.length() == 1){ //标识下面是单图片
			owner.pageCount = 1;
		}else if(picArray.length() == 2){ //标识下面是两张图片
			owner.pageCount = 2;
		}else{
			owner.pageCount = 3;
		}
		//实例化评论弹窗
		owner.callback =  new CommentPopupWindow(owner, owner.activity, dynamicId);
		//设置popupWindow的显示位置，此处是在手机屏幕底部且水平居中
		owner.callback.showAtLocation((View) owner.activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

}
