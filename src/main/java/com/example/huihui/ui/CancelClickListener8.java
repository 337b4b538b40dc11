/*
 * Closes the seat edit/delete popup without doing anything else when the cancel button is tapped.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener8 implements View.OnClickListener{
	final MenuItemPopup2 popup;
	CancelClickListener8(MenuItemPopup2 menuItemPopup2) {
          
		          this.popup= menuItemPopup2;
         
	}

	public void onClick(View v) {

        popup.dismiss();

   }

}
