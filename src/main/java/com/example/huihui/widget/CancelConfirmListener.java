package com.example.huihui.widget;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelConfirmListener
  implements DialogInterface.OnClickListener
{
  final CancelClickListener cancelListener;

  CancelConfirmListener(CancelClickListener paramCancelClickListener)
  {
    this.cancelListener = paramCancelClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      JSONObject localJSONObject = this.cancelListener.fragment.records.getJSONObject(this.cancelListener.fragment.index);
      String str = localJSONObject.getString("cashRegisterRecordId");
      new CancelPaymentTask(this.cancelListener.fragment, (byte)0).execute(new String[] { str });
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
