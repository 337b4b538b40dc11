/*
 * Gathers the ids of ticked cart rows from OrderAdapter2's parallel static lists into one
 * comma-joined string and hands it to CartCheckoutTask. If nothing is ticked, it shows a prompt
 * instead.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.adapter.OrderAdapter2;

final class CartCheckoutClickListener implements View.OnClickListener {

        CartCheckoutClickListener(ShopCar car) {
            this.car = car;
        }
        
        @Override
        public final void onClick(View v) {
            car.cartInfo = "";
            // selectedIds and selectedStates share indexes, one entry per row. Rows with an empty
            // id are skipped even when ticked. Example: ids [7, 9, 12] with ticks [true, false,
            // true] build "7,12,".
            for (int i = 0; i < OrderAdapter2.selectedIds.size(); i++) {
                if (OrderAdapter2.selectedIds.get(i).equals("") || !OrderAdapter2.selectedStates.get(i).booleanValue()) {
                    continue;
                }
                ShopCar shopcar = car;
                shopcar.cartInfo = (new StringBuilder(String.valueOf(shopcar.cartInfo))).append(
                        OrderAdapter2.selectedIds.get(i)).append(",").toString();
            }

            if (car.cartInfo.equals("")) {
                car.showMessage("请选择商品");
            } else {
                // Cutting at the last comma drops the trailing separator, so "7,12," is sent as
                // "7,12".
                new CartCheckoutTask(car).execute(new String[] {
                    car.cartInfo.substring(0, car.cartInfo.lastIndexOf(","))
                });
            }
        }

        private ShopCar car;
    }
