/*
 * Edit button of MenuItemPopup2. It opens the seat-name dialog on the seat-management screen,
 * passing mode "1" and the current seat name, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

 final class EditMenuListener implements View.OnClickListener{
	
	 final MenuItemPopup2 popup;
	 private final String menuId;
	 private final String menuName;
	 
     EditMenuListener(MenuItemPopup2 popup1,String menuId, String menuName){
    	 
    	 popup = popup1;
    	 this.menuId = menuId;
    	 this.menuName = menuName;
     }
	@Override
	public void onClick(View v) {
		
		
		ActivityMenuSeatManage.showSeatNameDialog(popup.seatManage, "1", menuName);
		popup.dismiss();
	}

}
