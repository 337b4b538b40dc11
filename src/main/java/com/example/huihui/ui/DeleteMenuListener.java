/*
 * Delete button of MenuItemPopup2. It starts a DeleteSeatTask on the popup's seat-management
 * screen, with the seat code as its only argument, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class DeleteMenuListener implements View.OnClickListener{
	final MenuItemPopup2 popup;
	private final String menuId;
	
	DeleteMenuListener(MenuItemPopup2 menuItemPopup2,String menuId) {
           
		            popup = menuItemPopup2;
		            this.menuId = menuId;
		        
	}

	@Override
	public void onClick(View v) {
	   
		new DeleteSeatTask(popup.seatManage,(byte)0).execute(new String[]{menuId});
		popup.dismiss();
		
	}

}
