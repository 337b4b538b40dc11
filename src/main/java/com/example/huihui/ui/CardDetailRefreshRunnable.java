/*
 * Runs a RefreshQrCodeTask for the card's record id, then reposts itself on detail.handler,
 * repeating every 60 seconds while it stays queued.
 */
package com.example.huihui.ui;

final class CardDetailRefreshRunnable implements Runnable
{
	final MyCardDetail detail;

	CardDetailRefreshRunnable(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}

	@Override
	public final void run()
	{
		new RefreshQrCodeTask(this.detail).execute(new String[]{detail.recordId});
		detail.handler.postDelayed(this, (long)60 * 1000);
	}
}
