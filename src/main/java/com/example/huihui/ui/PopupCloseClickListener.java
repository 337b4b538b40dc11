/*
 * Click handler that dismisses the SharePopupWindow3 it was built with.
 */
package com.example.huihui.ui;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {

        PopupCloseClickListener(SharePopupWindow3 popup) {
            this.popup = popup;
        }
        
        @Override
        public final void onClick(View v) {
            popup.dismiss();
        }
        
        private SharePopupWindow3 popup;

    }
