/*
 * When its button becomes checked, hides the page's password input and unchecks huihuiCheckBox; an
 * uncheck event changes nothing. ShowPasswordCheckListener does the opposite, showing the input
 * and unchecking yinlianCheckBox.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.CompoundButton;

final class HidePasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

        final PanicBuyingNow page;

        HidePasswordCheckListener(PanicBuyingNow page) {
            this.page = page;
        }
        
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                page.passwordInput.setVisibility(View.GONE);
                page.huihuiCheckBox.setChecked(false);
            }
        }

    }
