/*
 * Confirmation callback that looks up the selected payment record's id and starts a background
 * cancel request for it.
 */
package com.example.huihui.widget;

import android.content.DialogInterface;

import org.json.JSONException;

final class CancelConfirmListener
  implements DialogInterface.OnClickListener
{
  final CancelClickListener cancelListener;

  CancelConfirmListener(CancelClickListener listener)
  {
    this.cancelListener = listener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // Reads the record at the fragment's current index. A missing record or key throws
      // JSONException, so no task starts and the error is only printed.
      String recordId = this.cancelListener.fragment.records.getJSONObject(this.cancelListener.fragment.index).getString("cashRegisterRecordId");
      new CancelPaymentTask(this.cancelListener.fragment, (byte)0).execute(new String[] { recordId });
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
