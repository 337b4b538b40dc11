/*
 * Opens the photo menu of MyDynamic: each click builds a new DynamicPhotoPopup, keeps it in
 * headerData and shows it bottom-centred over the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class DynamicMenuClickListener implements View.OnClickListener {
	final MyDynamic dynamic;

	DynamicMenuClickListener(MyDynamic myDynamic) {
		dynamic = myDynamic;
	}

	@Override
	public final void onClick(View v) {
		dynamic.headerData = new DynamicPhotoPopup(dynamic, dynamic.context);
		dynamic.headerData
				.showAtLocation((View) dynamic.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
