/*
 * Share-button handler on MyCode: each click builds a new SharePopup, stores it in shareHelper and
 * shows it centred over the view with id main.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

final class ShareButtonListener implements View.OnClickListener {

    final MyCode code;

    ShareButtonListener(MyCode code) {
        this.code = code;
    }

	/*
     * 分享
	 */

    @Override
    public final void onClick(View v) {
        code.shareHelper = new SharePopup(code, code.activity);
        // 显示窗口
        code.shareHelper.showAtLocation((View) code.findViewById(R.id.main), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }
}
