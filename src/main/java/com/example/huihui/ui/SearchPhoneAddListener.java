/*
 * Handles confirmation of the add-friend dialog. If the local chat store already holds a named
 * record, the contact is added at once. Otherwise SearchPhoneUserTask first fetches the user's
 * details.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.example.huihui.model2.ConfigBean;

final class SearchPhoneAddListener implements DialogInterface.OnClickListener
{
    final SearchPhone phone;
    private final String name;
    private final EditText remarkInput;

    SearchPhoneAddListener(SearchPhone searchPhone, String contactName, EditText input)
    {
        this.phone = searchPhone;
        this.name = contactName;
        this.remarkInput = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // These pending fields must be set before the task starts, because its onPostExecute reads
        // them from the screen instead of taking them as arguments.
        this.phone.pendingName = this.name;
        this.phone.pendingRemark = this.remarkInput.getText().toString().trim();
        
        ConfigBean userBean = this.phone.chatStore.getByJid(this.name);
        if ((userBean.getName() == null) || (userBean.getName().equals("")))
        {
        	SearchPhoneUserTask task = new SearchPhoneUserTask(this.phone, (byte) 0);
        	task.execute(new String[] { this.name });
        }
        else
        {
        	this.phone.addContact(this.name, this.phone.pendingRemark);
        }
    }
}
