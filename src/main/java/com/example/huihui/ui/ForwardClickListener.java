/*
 * Reads the typed forward text and starts a ForwardDynamicTask with the dynamic id, the forward
 * source and the content, in the order the task reads them as params 0 to 2.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class ForwardClickListener implements OnClickListener
{
	ForwardClickListener(ForwardDynamic dynamic)
	{
		this.dynamic = dynamic;
	}
	
	@Override
	public void onClick(View v)
	{
		// get forward content
		String content = dynamic.contentEdit.getText().toString();
		
		// send forward request
		new ForwardDynamicTask(dynamic).execute(dynamic.dynamicId, dynamic.forwardSource, content);
	}
	
	final ForwardDynamic dynamic;
}
