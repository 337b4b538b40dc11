package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

final class SearchPhoneItemClickListener implements View.OnClickListener
{
    final SearchPhoneAdapter adapter;
    private final String type;
    private final String otmemId;
    private final String nickName;
    private final String phoneNumber;

    SearchPhoneItemClickListener(SearchPhoneAdapter paramSearchPhoneAdapter, String paramString1, String paramString2, String paramString3, String paramString4)
    {
        this.adapter = paramSearchPhoneAdapter;
        this.type = paramString1;
        this.otmemId = paramString2;
        this.nickName = paramString3;
        this.phoneNumber = paramString4;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (this.type.equals("1"))
        {
           this.adapter.phone.showRequestMessageDialog(this.otmemId);
        }
        else if (this.type.equals("3"))
        {
        	BasicNameValuePair namepair= new BasicNameValuePair("name", this.nickName);
        	BasicNameValuePair phonepair= new BasicNameValuePair("phone", this.phoneNumber);
            ActivityLauncher.startWithParams(this.adapter.phone.activity.getParent(), InviteActivity.class,namepair,phonepair);
        }
    }
}
