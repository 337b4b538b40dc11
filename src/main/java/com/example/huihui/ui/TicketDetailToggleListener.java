/*
 * Toggles the member list panel on the same detail screen. detail.isSelected tracks whether
 * memListPanel is shown, and memPicture switches between price_up when hidden and price_below when
 * shown. The flag is separate from the shop panel's, so the two panels open and close
 * independently.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;

final class TicketDetailToggleListener implements View.OnClickListener {
	TicketDetailToggleListener(MyTicketDetail myTicketDetail) {
		detail = myTicketDetail;
	}

	public final void onClick(View view) {
		if (detail.isSelected) {
			detail.isSelected = false;
			detail.memPicture.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.price_up));
			detail.memListPanel.setVisibility(View.GONE);
		} else {
			detail.isSelected = true;
			detail.memPicture.setBackgroundDrawable(detail.getResources().getDrawable(R.drawable.price_below));
			detail.memListPanel.setVisibility(View.VISIBLE);
			try {
				// A missing "VoucherMctShopList" key is only printed; the panel has already been
				// made visible.
				detail.ticket.getJSONArray("VoucherMctShopList");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final MyTicketDetail detail;
}
