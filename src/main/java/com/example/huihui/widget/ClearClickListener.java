package com.example.huihui.widget;

import android.view.View;

final class ClearClickListener
  implements View.OnClickListener
{
  final TransferAccountsFragment fragment;

  ClearClickListener(TransferAccountsFragment paramTransferAccountsFragment)
  {
    this.fragment = paramTransferAccountsFragment;
  }

  public final void onClick(View paramView)
  {
    TransferAccountsFragment.confirmTransfer(this.fragment);
    this.fragment.accountInput.setText("");
    this.fragment.moneyInput.setText("");
  }
}
