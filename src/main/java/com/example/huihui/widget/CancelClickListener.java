/*
 * Click handler that asks the user to confirm cancelling in a dialog on the owning fragment's
 * activity. The dialog's listener carries out the cancel.
 */
package com.example.huihui.widget;

import android.view.View;

import com.example.huihui.util.DialogHelper;

final class CancelClickListener implements View.OnClickListener
{
  final PaymentFragment fragment;

  CancelClickListener(PaymentFragment owner)
  {
    this.fragment = owner;
  }

  public final void onClick(View view)
  {
    DialogHelper.showConfirm(this.fragment.activity, "提示", "确定取消？", new CancelConfirmListener(this));
  }
}
