/*
 * Builds a bottom popup with edit, delete and cancel buttons for one seat on the seat-management
 * screen. It reuses a layout whose buttons carry camera and photo ids and relabels them as edit
 * and delete. Each button listener receives this popup, so it can reach seatManage and dismiss the
 * popup afterwards. OutsideTouchListener4 reads the menuView field to close the popup when a touch
 * ends above the button panel.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.huihui.R;

public final class MenuItemPopup2 extends PopupWindow {
	
	  View menuView;
	  /**
	   * The seat-management screen that the edit and delete listeners act on.
	   */
	  final ActivityMenuSeatManage seatManage;
	  
      public MenuItemPopup2(ActivityMenuSeatManage seatManage1,Activity context,String seatCode,String seatName){
    	  super(context);
    	  seatManage= seatManage1;
    	  LayoutInflater inflater =(LayoutInflater) context

	               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

          menuView = inflater.inflate(R.layout.item_menu_windows, null);

          Button btnCamera = (Button) menuView

	               .findViewById(R.id.item_popupwindows_camera);
          
          btnCamera.setText("编辑");
          
          Button btnPhoto = (Button) menuView

	               .findViewById(R.id.item_popupwindows_Photo);
          btnPhoto.setText("删除");
          
          Button btnCancel = (Button) menuView
          
	               .findViewById(R.id.item_popupwindows_cancel);

          // seatCode goes to both listeners as their menuId; only the edit listener also gets
          // seatName.
          btnCamera.setOnClickListener(new EditMenuListener(this,seatCode,seatName));
          btnPhoto.setOnClickListener(new DeleteMenuListener(this,seatCode));
          
          btnCancel.setOnClickListener(new CancelClickListener8(this));

          this.setContentView(menuView);
          
          // The popup spans the full width but only wraps its content in height, and it slides
          // with the AnimBottom style.
          this.setWidth(LayoutParams.MATCH_PARENT);

          this.setHeight(LayoutParams.WRAP_CONTENT);

          this.setFocusable(true);//只有弹出框存在，其余选项不可用

          this.setAnimationStyle(R.style.AnimBottom);

          ColorDrawable dw = new ColorDrawable(0xb0000000);

          this.setBackgroundDrawable(dw);

          menuView.setOnTouchListener(new OutsideTouchListener4(this));
    	  
      }
}
