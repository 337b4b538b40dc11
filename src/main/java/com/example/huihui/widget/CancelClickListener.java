package com.example.huihui.widget;

import android.view.View;

import com.example.huihui.util.DialogHelper;

final class CancelClickListener implements View.OnClickListener
{
  final PaymentFragment fragment;

  CancelClickListener(PaymentFragment paramPaymentFragment)
  {
    this.fragment = paramPaymentFragment;
  }

  public final void onClick(View paramView)
  {
    DialogHelper.showConfirm(this.fragment.activity, "提示", "确定取消？", new CancelConfirmListener(this));
  }
}
