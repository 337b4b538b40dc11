/*
 * Closes MenuItemPopup2 when a touch is released above its button panel.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.R;

final class OutsideTouchListener4 implements View.OnTouchListener{

            final MenuItemPopup2 popup;
			OutsideTouchListener4(MenuItemPopup2 menuItemPopup2) {
                   popup = menuItemPopup2;
            }

            @Override

            public boolean onTouch(View v, MotionEvent event) {



                   // The panel's top and event.getY() are both measured in menuView's coordinates.
                   // A release at y 200 with the panel top at 600 therefore counts as outside.
                   int height = popup.menuView.findViewById(R.id.ll_popup).getTop();

                   int y= (int) event.getY();

                   if(event.getAction()==MotionEvent.ACTION_UP){

                        if(y<height){

                             popup.dismiss();

                        }

                   }               

                   // Returning true consumes every touch that reaches menuView, including presses
                   // and moves that dismiss nothing.
                   return true;

            }
     }
