/*
 * Handles taps on the share grid. The trailing add tile opens the photo-source popup. Any photo
 * cell opens PhotoActivity at that index.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.pic.PhotoActivity;

final class ShareGridItemClickListener implements AdapterView.OnItemClickListener {
	final ShareDynamic shareActivity;
	ShareGridItemClickListener(ShareDynamic shareActivity){
		this.shareActivity = shareActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Position equal to bitmaps.size() is the add tile, matching PublishedPhotoAdapter's
		// layout. The new popup is stored in sharePopup and anchored to the bottom of the main
		// view.
		if (position == DynamicDraft.bitmaps.size()) {
			shareActivity.sharePopup = new SharePopupWindow2(shareActivity, shareActivity.activity);
			shareActivity.sharePopup.showAtLocation((View) shareActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			Intent intent = new Intent(shareActivity.activity, PhotoActivity.class);
			// The grid position is passed as the "ID" extra, which is also the bitmap's index in
			// DynamicDraft.bitmaps.
			intent.putExtra("ID", position);
			shareActivity.startActivity(intent);
			shareActivity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}
}
