package com.example.huihui.ui;

import com.easemob.chat.EMContactManager;

final class SearchPhoneAddRunnable implements Runnable
{
    final SearchPhone phone;
    private final String userName;
    private final String remark;

    SearchPhoneAddRunnable(SearchPhone paramSearchPhone, String paramString1, String paramString2)
    {
        this.phone = paramSearchPhone;
        this.userName = paramString1;
        this.remark = paramString2;
    }
    
    @Override
    public final void run() {
        try {
            EMContactManager.getInstance().addContact(this.userName, this.remark);
            this.phone.runOnUiThread(new SearchPhoneAddSuccessRunnable(this));
        } catch (Exception e) {
            this.phone.runOnUiThread(new SearchPhoneAddFailureRunnable(this, e));
        }
    }
}
