/*
 * Opens SelectVIPCardListActivity from MyCardList when the bound view is clicked, passing the
 * extra infokey "0" through ActivityLauncher.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CardSelectClickListener implements View.OnClickListener {

	final MyCardList cardList;

	CardSelectClickListener(MyCardList cardList) {
		this.cardList = cardList;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startWithParams(cardList.activity, SelectVIPCardListActivity.class, new NameValuePair[] { 
						new BasicNameValuePair("infokey", "0") });

	}

}
