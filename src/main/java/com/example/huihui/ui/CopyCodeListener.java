/*
 * Click handler that asks MyCode to copy its code and then shows a success toast in the same
 * activity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

final class CopyCodeListener implements View.OnClickListener {

    final MyCode code;

    CopyCodeListener(MyCode code) {
        this.code = code;
    }

    /*
     * 复制
	 */

    @Override
    public final void onClick(View v) {
        code.copyCode();

        ToastUtil.show(code.activity, "复制成功");
    }
}
