/*
 * Ticks or unticks every cart row at once by setting each entry of OrderAdapter2.selectedStates to
 * the box's new state, then redraws the list so the row checkboxes follow.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

import com.example.huihui.adapter.OrderAdapter2;

final class CartSelectAllListener implements CompoundButton.OnCheckedChangeListener {

        CartSelectAllListener(ShopCar car) {
            this.car = car;
        }
        
        @Override
        public final void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            int i = 0;
            // Only selectedStates changes here; selectedIds and the running total are left as they
            // are. An empty list just triggers a redraw.
            if (isChecked) {
                while (i < OrderAdapter2.selectedStates.size()) {
                    OrderAdapter2.selectedStates.set(i, true);
                    i++;
                }
                car.cartAdapter.notifyDataSetChanged();
                return;
            }
            for (int j = 0; j < OrderAdapter2.selectedStates.size(); j++) {
                OrderAdapter2.selectedStates.set(j, false);
            }

            car.cartAdapter.notifyDataSetChanged();
        }

        private ShopCar car;

    }
