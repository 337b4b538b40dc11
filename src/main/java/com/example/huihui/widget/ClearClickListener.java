/*
 * Click handler that runs the fragment's confirmTransfer step and then empties the account and
 * amount inputs.
 */
package com.example.huihui.widget;

import android.view.View;

final class ClearClickListener
  implements View.OnClickListener
{
  final TransferAccountsFragment fragment;

  ClearClickListener(TransferAccountsFragment transferFragment)
  {
    this.fragment = transferFragment;
  }

  public final void onClick(View view)
  {
    TransferAccountsFragment.confirmTransfer(this.fragment);
    // Clearing comes after confirmTransfer, so the inputs still hold the entered values during
    // that call.
    this.fragment.accountInput.setText("");
    this.fragment.moneyInput.setText("");
  }
}
