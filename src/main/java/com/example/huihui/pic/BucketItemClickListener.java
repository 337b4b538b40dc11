/*
 * Opens ImageGridActivity with the image list of the tapped folder from the activity's buckets,
 * slides it in from the right and closes the folder screen.
 */
package com.example.huihui.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.ui.R;

import java.io.Serializable;

/**
 * 点文件夹：打开这个文件夹的图片
 */
final class BucketItemClickListener implements AdapterView.OnItemClickListener {
	final TestPicActivity activity;

	BucketItemClickListener(TestPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The list is cast to Serializable for the extra, so its runtime type must be serializable
		// or the cast throws.
		intent.putExtra("imagelist", (Serializable) activity.buckets.get(position).imageList);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		// The folder screen is finished, so pressing back in the grid does not return to it.
		activity.finish();
	}
}
