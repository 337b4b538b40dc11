/*
 * Switches the PayMainActivity tab host to the tab that matches the checked radio button.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

final class PayTabCheckListener implements RadioGroup.OnCheckedChangeListener {

        final PayMainActivity activity;

        PayTabCheckListener(PayMainActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // radio_wait switches to payTabTag and also calls showNoPaymentFragment;
            // radio_transfer only switches to transferTabTag; any other id is ignored.
            switch (checkedId) {
                case R.id.radio_wait:
                	activity.tabHost.setCurrentTabByTag(activity.payTabTag);
                	PayMainActivity.showNoPaymentFragment(activity);
                	break;
                case R.id.radio_transfer:
                	activity.tabHost.setCurrentTabByTag(activity.transferTabTag);
                	break;
            }
        }

    }
