/*
 * Clears the area and town fields on the shop detail screen when the city text differs from the
 * city saved before the last pick, since both fields depend on the city.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class CityChangeWatcher implements TextWatcher {

        CityChangeWatcher(ShopDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Nothing is cleared while previousCity is null, or when the text equals it again.
            if (activity.previousCity != null && !s.toString().equals(activity.previousCity)) {
                activity.areaEdit.setText("");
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
