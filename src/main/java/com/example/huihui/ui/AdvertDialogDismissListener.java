/*
 * Click handler that only dismisses the album popup it was built with and leaves the advert screen
 * unchanged.
 */
package com.example.huihui.ui;

import android.view.View;

final class AdvertDialogDismissListener implements View.OnClickListener {
    final AlbumPopupWindow dialog;

    AdvertDialogDismissListener(AlbumPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
