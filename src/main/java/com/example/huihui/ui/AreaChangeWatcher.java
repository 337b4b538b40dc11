/*
 * Clears the town field on the shop detail screen when the area field's final text differs from
 * the area saved before the last pick. This stops a town from an earlier area from staying in
 * place.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class AreaChangeWatcher implements TextWatcher {

        AreaChangeWatcher(ShopDetailActivity activity) {
            this.activity = activity;
        }
        @Override
        public final void afterTextChanged(Editable s) {
            // Nothing is cleared while previousArea is null, or when the text is set back to the
            // same area.
            if (activity.previousArea != null && !s.toString().equals(activity.previousArea)) {
                activity.townsEdit.setText("");
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }


        private ShopDetailActivity activity;

    }
