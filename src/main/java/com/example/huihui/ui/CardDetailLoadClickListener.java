/*
 * On click, starts a new CardDetailTask for the detail's vipCardId; a fresh task is built each
 * time because an AsyncTask can run only once.
 */
package com.example.huihui.ui;

import android.view.View;

final class CardDetailLoadClickListener implements View.OnClickListener {
  final SelectVIPCardDetail detail;


  CardDetailLoadClickListener(SelectVIPCardDetail detail) {
    this.detail = detail;
  }

  @Override
  public final void onClick(View v) {
    CardDetailTask task = new CardDetailTask(detail, (byte) 0);
    task.execute(detail.vipCardId);
  }
}
