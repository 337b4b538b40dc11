/*
 * Handles the card detail popup menu. It closes the popup first. Position 0 toggles the card's
 * pinned state and position 1 deletes the card, each through a new task given the record id, and
 * any other position only closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击菜单项监听器
 *
 */
final class CardDetailMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final MyCardDetail detail;
	
	CardDetailMenuItemClickListener(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The popup may be null; when present it is closed before any task starts.
		if(this.detail.popupWindow != null)
		{
			this.detail.popupWindow.dismiss();
		}
		
		if(position == 0)
		{
			// When isTopFlag is "1" the cancel task runs; any other value, including null, runs
			// the set task.
			if("1".equals(this.detail.isTopFlag))
			{
				new CancelTopCardTask(this.detail).execute(new String[]{this.detail.recordId});
			}
			else
			{
				new SetTopCardTask(this.detail).execute(new String[]{this.detail.recordId});
			}
		}
		else if(position == 1)
		{
			new DeleteCardTask(this.detail).execute(new String[]{this.detail.recordId});
		}
	}
}
