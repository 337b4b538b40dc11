/*
 * Toggles the shop list panel of SelectVIPCardDetail between shown and gone, swapping the arrow
 * icon to match.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.R;

final class DetailToggleClickListener implements View.OnClickListener {
  final SelectVIPCardDetail detail;

  DetailToggleClickListener(SelectVIPCardDetail detail) {
    this.detail = detail;
  }

  @Override
  public final void onClick(View v) {
    // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is opened.
    if (detail.shopListPanel.getVisibility() == View.VISIBLE) {
      detail.shopListPanel.setVisibility(View.GONE);
      detail.pictureView.setImageResource(R.drawable.price_below);
    } else {
      detail.shopListPanel.setVisibility(View.VISIBLE);
      detail.pictureView.setImageResource(R.drawable.price_up);
    }
  }
}
