/*
 * Click handler that chooses a screen from the fields of MyCode. When userCode is set, it opens
 * ApplyDelay and passes those fields as named parameters. When userCode is null, it opens
 * ApplyPubInvCode with no parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CodeActionListener implements View.OnClickListener {

    final MyCode code;

    CodeActionListener(MyCode code) {
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        // A null userCode sends the user to ApplyPubInvCode, and the other fields are then not
        // read.
        if (code.userCode != null) {
            NameValuePair codeSubStatusParam = new BasicNameValuePair("codeStatus", code.userCode);
            NameValuePair pubCodeParam = new BasicNameValuePair("pubCode", code.userPhone);
            NameValuePair pubCodeIdParam = new BasicNameValuePair("pubCodeId", code.userAddress);
            NameValuePair invCodeStatusParam = new BasicNameValuePair("invMember", code.avatarUrl);

            // The reason parameter is added only when userToken is non-null, so ApplyDelay
            // receives either four or five parameters.
            if (code.userToken != null) {
                NameValuePair registTimeParam = new BasicNameValuePair("reason", code.userToken);

                ActivityLauncher.startWithParams(code.activity, ApplyDelay.class,
                        new NameValuePair[]{codeSubStatusParam, pubCodeParam, pubCodeIdParam, invCodeStatusParam, registTimeParam});
            } else {
                ActivityLauncher.startWithParams(code.activity, ApplyDelay.class,
                        new NameValuePair[]{codeSubStatusParam, pubCodeParam, pubCodeIdParam, invCodeStatusParam});
            }
        } else {
            ActivityLauncher.start(code.activity, ApplyPubInvCode.class);
        }
    }
}
