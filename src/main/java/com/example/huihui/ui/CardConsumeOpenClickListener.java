/*
 * Opens the consumption record list for the card shown in MyCardDetail and passes its record id as
 * the "recordId" launch parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CardConsumeOpenClickListener implements View.OnClickListener
{
	final MyCardDetail detail;
	
	CardConsumeOpenClickListener(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}
	
	@Override
	public final void onClick(View consumeOpenView)
	{
		// recordId is read at click time, so the launch uses whichever card the detail screen
		// holds when tapped.
		BasicNameValuePair recordIdParam	= new BasicNameValuePair("recordId" , this.detail.recordId);
		ActivityLauncher.startWithParams(this.detail.activity, MyCardConsumeList.class, new NameValuePair[]{recordIdParam});
	}
}
