/*
 * Closes the share popup it was built with each time the view it listens to is clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

        final  SharePopupWindow popup;


        DismissClickListener2(SharePopupWindow popup) {
            this.popup = popup;
        }

        @Override
		public final void onClick(View arg0) {
			popup.dismiss();
		}
    }
