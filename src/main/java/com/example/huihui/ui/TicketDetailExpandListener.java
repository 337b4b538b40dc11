/*
 * Toggles the shop list panel of a ticket detail screen. Each click flips detail.isExpanded, swaps
 * the shopPicture arrow between price_up when collapsed and price_below when expanded, and hides
 * or shows shopListPanel.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;

final class TicketDetailExpandListener implements View.OnClickListener {
	TicketDetailExpandListener(MyTicketDetail myTicketDetail) {
		detail = myTicketDetail;
	}

	public final void onClick(View view) {
		if (detail.isExpanded) {
			detail.isExpanded = false;
			detail.shopPicture.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.price_up));
			detail.shopListPanel.setVisibility(View.GONE);
			return;
		}
		detail.isExpanded = true;
		detail.shopPicture.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.price_below));
		detail.shopListPanel.setVisibility(View.VISIBLE);
		try {
			// If the ticket has no "VoucherMctShopList" key, the error is only printed and the
			// panel stays shown.
			detail.ticket.getJSONArray("VoucherMctShopList");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final MyTicketDetail detail;
}
