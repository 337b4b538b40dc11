/*
 * Dialog button handler whose only effect is dismissing the dialog, whichever button was pressed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class SearchPhoneDismissListener implements DialogInterface.OnClickListener
{
    final SearchPhone phone;

    SearchPhoneDismissListener(SearchPhone searchPhone)
    {
        this.phone = searchPhone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
