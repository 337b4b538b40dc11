/*
 * Click handler that reads the advert's AppMctIndexID from advertObject and passes it to
 * PublishAdvert.showDeleteDialog; if the key is missing, the JSONException only prints a stack
 * trace and no dialog opens.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;

final class AdvertIndexClickListener implements View.OnClickListener  {

	final PublishAdvert advert;

	AdvertIndexClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View view) {
		try {
			PublishAdvert.showDeleteDialog(advert, advert.advertObject.getString("AppMctIndexID"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
