/*
 * Saves the nickname: a blank trimmed entry only prompts, otherwise UpdateNickNameTask starts with
 * the name followed by three empty strings for the birthday, sex and live address slots.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/** Click listener for nickname save. */
final class NickNameClickListener2 implements View.OnClickListener {

    private final ChangeNickName nickName;

    NickNameClickListener2(ChangeNickName nickName) {
        this.nickName = nickName;
    }

    @Override
    public final void onClick(View v) {
        String name = nickName.nickNameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nickName.showMessage("请输入昵称");
        } else {
            new UpdateNickNameTask(nickName).execute(new String[] {
                    name, "", "", "" });
        }
    }
}
