/*
 * Copies one VIP price field into the shared vipPriceArray. On every text change, the current text
 * is stored as "vipPrice" in the entry at the position fixed at construction. If the array has no
 * entry at that position, the JSONException is only printed.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;

final class VipPriceTextWatcher
    implements TextWatcher
{
    final MyCloudMenuAdd menuAdd;
    /**
     * Index into vipPriceArray; it never changes for this watcher.
     */
    private final int position;

    VipPriceTextWatcher(MyCloudMenuAdd owner, int itemPosition)
    {
        this.menuAdd = owner;
        this.position = itemPosition;
    }

    public final void afterTextChanged(Editable text)
    {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        try
        {
            this.menuAdd.vipPriceArray.getJSONObject(this.position).put("vipPrice", text);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
