/*
 * Lets a tap on a shop row toggle its checkbox. The checkbox then fires its own ShopCheckListener,
 * which updates the selection lists.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CheckBox;

final class ShopRowClickListener implements View.OnClickListener {
  private final CheckBox checkBox;

  final ShopListAdapter adapter;

  ShopRowClickListener(ShopListAdapter adapter, CheckBox checkBox) {
    this.adapter = adapter;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(View v) {
    if (!checkBox.isChecked()) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
  }
}
