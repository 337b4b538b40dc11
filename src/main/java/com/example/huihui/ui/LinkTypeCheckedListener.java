/*
 * Keeps the advert's link inputs matched to the chosen link type: the service row shows only for
 * the service option, the web field only for the web option, and the menu option hides both.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.RadioGroup;

final class LinkTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final PublishAdvert advert;

	LinkTypeCheckedListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other ID, such as -1 when the group is cleared, leaves visibility as it was.
		switch (checkedId) {
			case R.id.radio_svc:
				advert.svcLayout.setVisibility(View.VISIBLE);
				advert.webInput.setVisibility(View.GONE);
				break;
			case R.id.radio_web:
				advert.svcLayout.setVisibility(View.GONE);
				advert.webInput.setVisibility(View.VISIBLE);
				break;
			case R.id.radio_menu:
				advert.svcLayout.setVisibility(View.GONE);
				advert.webInput.setVisibility(View.GONE);
				break;
		}

	}

}
