/*
 * Limits typed text to at most two characters after the decimal point by trimming the excess as
 * the text changes.
 */
package com.example.huihui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalTextWatcher
  implements TextWatcher
{
  final TransferAccountsFragment fragment;

  DecimalTextWatcher(TransferAccountsFragment transferFragment)
  {
    this.fragment = transferFragment;
  }

  public final void afterTextChanged(Editable editable)
  {
    String text = editable.toString();
    int dot = text.indexOf(".");
    // Trims only when a dot exists past the first position and more than two chars follow it. For
    // example, "12.345" gives dot 2 and 6-2-1=3 > 2, so index 5 is removed, leaving "12.34".
    if ((dot > 0) && (2 < -1 + (-dot + text.length())))
    {
      editable.delete(dot + 3, 1 + (dot + 3));
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
