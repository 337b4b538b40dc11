/*
 * Click listener tied to a share popup whose onClick has an empty body, so a click on its view has
 * no effect.
 */
package com.example.huihui.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

        final  SharePopupWindow popup;


        EmptyClickListener(SharePopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public final void onClick(View arg0) {
		}
    }
