/*
 * Handles confirmation of the add-friend dialog. If the local chat store already holds a named
 * record, the contact is added at once. Otherwise SearchResultUserTask first fetches the user's
 * details.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.example.huihui.model2.ConfigBean;

final class SearchResultAddListener implements DialogInterface.OnClickListener
{
    final SearchResult result;
    private final String name;
    private final EditText remarkInput;

    SearchResultAddListener(SearchResult searchResult, String contactName, EditText remarkEdit)
    {
        this.result = searchResult;
        this.name = contactName;
        this.remarkInput = remarkEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // These pending fields must be set before the task starts, because its onPostExecute reads
        // them from the screen instead of taking them as arguments.
        this.result.pendingName = this.name;
        this.result.pendingRemark = this.remarkInput.getText().toString().trim();
        ConfigBean userBean = this.result.chatStore.getByJid(this.name);
        if ((userBean.getName() == null) || (userBean.getName().equals("")))
        {
        	SearchResultUserTask userTask = new SearchResultUserTask(this.result, (byte) 0);
            userTask.execute(new String[] { this.name });
        }
        else
        {
            this.result.addContact(this.name, this.result.pendingRemark);
        }
    }
}
