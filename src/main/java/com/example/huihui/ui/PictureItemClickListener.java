/*
 * Opens HotelPhoto when a thumbnail is tapped. It passes the tapped position as "ID" along with
 * the picture list of ActivityHotelPicture, and slides the new screen in from the right.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.R;

final class PictureItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	PictureItemClickListener(ActivityHotelPicture picture) {
		this.picture = picture;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		Intent intent = new Intent(picture.activity, HotelPhoto.class);
		intent.putExtra("ID", i);
		intent.putExtra("picList", picture.picListJson);
		picture.activity.startActivity(intent);
		picture.activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	final ActivityHotelPicture picture;
}
