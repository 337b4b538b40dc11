/*
 * Shows the password input when its button is checked and unchecks yinlianCheckBox, and hides the
 * input again when the button is unchecked; PayButtonClickListener reads the input only when
 * huihuiCheckBox is checked.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class ShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

        final PanicBuyingNow page;

        ShowPasswordCheckListener(PanicBuyingNow page) {
            this.page = page;
        }
        
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                page.passwordInput.setVisibility(View.VISIBLE);
                page.yinlianCheckBox.setChecked(false);
            } else {
                page.passwordInput.setVisibility(View.GONE);
            }
        }

    }
