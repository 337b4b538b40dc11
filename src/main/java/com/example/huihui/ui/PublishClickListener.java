/*
 * Prepares and submits the draft posters: each bitmap gets small and middle copies saved as JPEG
 * files, plus its original path and a cover flag, and the lists go to SubmitPosterTask once a
 * cover exists.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.example.huihui.pic.DynamicDraft;

final class PublishClickListener implements View.OnClickListener {
	
	final PublishedActivity activity;
	
	PublishClickListener(final PublishedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Cleared first so the rebuilt lists line up with bitmap indexes, which SubmitPosterTask
		// reads by the same index.
		DynamicDraft.bigPaths.clear();
		DynamicDraft.middlePaths.clear();
		DynamicDraft.smallPaths.clear();
		DynamicDraft.frontCoverFlags.clear();
		for (int i = 0; i < DynamicDraft.bitmaps.size(); i++) {
			Bitmap mBitmap = DynamicDraft.bitmaps.get(i);
			Bitmap small = activity.zoomImage(mBitmap, 65, 105);
			// Files are named by index, e.g. bitmap 0 is saved as smallImagePath followed by
			// 0.jpg.
			activity.saveMyBitmap(small, activity.smallImagePath + i + ".jpg");
			DynamicDraft.smallPaths.add(activity.smallImagePath + i + ".jpg");
			Bitmap middle = activity.zoomImage(mBitmap, 139, 223);
			activity.saveMyBitmap(middle, activity.middleImagePath + i + ".jpg");
			DynamicDraft.middlePaths.add(activity.middleImagePath + i + ".jpg");
			DynamicDraft.bigPaths.add(DynamicDraft.paths.get(i));
			if (DynamicDraft.coverFlags.elementAt(i)) {
				DynamicDraft.frontCoverFlags.add("1");
			} else {
				DynamicDraft.frontCoverFlags.add("0");
			}
			if (DynamicDraft.frontCoverFlags.get(i).equals("1")) {
				activity.imageSelected = true;
			}
		}
		// With no bitmaps the loop did nothing, so the empty case is caught here before any
		// request.
		if (DynamicDraft.bitmaps.size() == 0) {
			activity.showMessage("请先上传图片");
		} else if (!activity.imageSelected) {
			activity.showMessage("请先设置某一张图片为封面");
		} else {
			SubmitPosterTask task = new SubmitPosterTask(activity);
			task.execute(new String[]{activity.actId});
		}
	}

}
