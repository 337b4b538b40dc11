/*
 * Submit handler for the evaluation form. It reads the trimmed comment text and shows a message if
 * that text is empty. Otherwise it sends the merchant id, the text and the star rating to the
 * server through a MerchantCommentTask.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class EvaluateSubmitListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String mess = evaluate.evaluateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mess)) {
        	evaluate.showMessage("\u8bf7\u8f93\u5165\u60f3\u8bf4\u7684\u5185\u5bb9");
        } else {
            // The cast drops the fraction, so a 3.5-star rating is sent as 3.
            int rank = (int)evaluate.rankBar.getRating();
            MerchantCommentTask task = new MerchantCommentTask(evaluate, (byte) 0);
            String params[] = new String[]{evaluate.merchantId, mess, rank + ""};
            task.execute(params);
        }
    }

    EvaluateSubmitListener(MerchantEvaluate merchantEvaluate) {
    	evaluate = merchantEvaluate;
    }

    final MerchantEvaluate evaluate;
}
