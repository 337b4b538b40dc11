/*
 * Click handler that calls confirmDelete on the shop detail screen, whichever view was clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

        ReloadClickListener(ShopDetailActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onClick(View v) {
            activity.confirmDelete();
        }

        private ShopDetailActivity activity;

    }
