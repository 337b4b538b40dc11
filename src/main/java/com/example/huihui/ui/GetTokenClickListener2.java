/*
 * On click, opens the GetToken screen through ActivityLauncher, starting it from the activity held
 * by the PanicBuyingGoods instance passed in.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class GetTokenClickListener2 implements View.OnClickListener {

        final PanicBuyingGoods goods;

        GetTokenClickListener2(PanicBuyingGoods goods) {
            this.goods = goods;
        }

        @Override
        public final void onClick(View v) {
            ActivityLauncher.start(goods.activity, GetToken.class);
        }
    }
