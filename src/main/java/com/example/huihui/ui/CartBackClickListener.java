/*
 * Closes the cart screen and switches MainActivity's static tab host and radio button back to the
 * tab_native tab. Those static fields must already be set when the click happens.
 */
package com.example.huihui.ui;

import android.view.View;

final class CartBackClickListener implements View.OnClickListener {

        CartBackClickListener(ShopCar car) {
            this.car = car;
        }
        
        @Override
        public final void onClick(View v) {
            car.finish();
            MainActivity.nativeRadio.setChecked(true);
            MainActivity.tabHost.setCurrentTabByTag("tab_native");
        }

        private ShopCar car;

    }
