/*
 * In detail mode the service status decides between the action popup and the copy confirmation; in
 * any other mode it loads template keys for the selected first-level class, or shows a prompt when
 * none is selected. A null type or status counts as no match.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

final class ServiceActionClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;

	ServiceActionClickListener(ServiceBaseInfo baseinfo) {
		this.base = baseinfo;
	}

	@Override
	public void onClick(View v) {
		// in detail mode an auditing service shows the action popup
		if(base.type != null && base.type.equals("detail")){
			if(base.status != null && base.status.equals("SVCAuditing")){
				base.classSelectPopup = new ServiceActionPopup(
						base, base.activity,"0");
				base.classSelectPopup.showAtLocation((View) base.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			}else{
				ServiceBaseInfo.showCopyConfirmDialog(base);
			}

		}else{
			if(base.classParentId != null && !base.classParentId.equals("")){
				new LoadTemplateKeyValueTask(base).execute(new String[] { base.classParentId });
			}else{
				base.showMessage("请先产品一级类别");
			}
		}
	}
}
