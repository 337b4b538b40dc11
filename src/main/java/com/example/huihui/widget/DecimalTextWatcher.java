package com.example.huihui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalTextWatcher
  implements TextWatcher
{
  final TransferAccountsFragment fragment;

  DecimalTextWatcher(TransferAccountsFragment paramTransferAccountsFragment)
  {
    this.fragment = paramTransferAccountsFragment;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    String str = paramEditable.toString();
    int i = str.indexOf(".");
    if ((i > 0) && (2 < -1 + (-i + str.length())))
    {
      int j = i + 3;
      int k = 1 + (i + 3);
      paramEditable.delete(j, k);
    }
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
