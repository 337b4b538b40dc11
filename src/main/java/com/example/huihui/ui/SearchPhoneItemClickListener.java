/*
 * Acts on a search row's button according to the entry type captured when the row was bound.
 */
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

    SearchPhoneItemClickListener(SearchPhoneAdapter phoneAdapter, String userType, String memberId, String name, String phone)
    {
        this.adapter = phoneAdapter;
        this.type = userType;
        this.otmemId = memberId;
        this.nickName = name;
        this.phoneNumber = phone;
    }

    @Override
    public final void onClick(View view)
    {
        // Type 1 opens the screen's friend-request message dialog for the OtmemId. Type 3 opens
        // the invite screen from the parent activity with name and phone as parameters. Types 2, 4
        // and any other value do nothing.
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
