/*
 * Click handler for the cover area of a member's dynamics page. It opens the photo picker popup
 * only when the page belongs to the signed-in member.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.config.AppKeys;

/**
 * 弹出选择图片菜单的点击事件
 */
final class CoverPhotoClickListener implements View.OnClickListener {
	public CoverPhotoClickListener(final OtherDynamic dynamic) {
		super();
        this.dynamic = dynamic;
	}
	
	@Override
	public void onClick(final View v) {
		// Compares the stored signed-in member id with the page's member id. equals is called on
		// the page's id, so that id must be non-null.
		String memberId = dynamic.readString(AppKeys.memberIdKey);
		// 只有自己才能够上传图片
		if (this.dynamic.memberId.equals(memberId)) {
            // The popup is kept in a field of the page and anchored to the bottom centre of the
            // page's main view, with no offset.
            this.dynamic.dynamicInfoLoader = new PhotoPickerPopup(this.dynamic,
                    this.dynamic.activity);
            this.dynamic.dynamicInfoLoader.showAtLocation((View) this.dynamic.findViewById(R.id.main),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

    private final OtherDynamic dynamic;
}
