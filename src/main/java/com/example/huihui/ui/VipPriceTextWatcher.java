package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;

final class VipPriceTextWatcher
    implements TextWatcher
{
    final MyCloudMenuAdd menuAdd;
    private final int position;

    VipPriceTextWatcher(MyCloudMenuAdd paramMyCloudMenuAdd, int paramInt)
    {
        this.menuAdd = paramMyCloudMenuAdd;
        this.position = paramInt;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        try
        {
            this.menuAdd.vipPriceArray.getJSONObject(this.position).put("vipPrice", paramCharSequence);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
