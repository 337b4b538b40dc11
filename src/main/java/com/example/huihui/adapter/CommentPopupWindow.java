/*
 * Bottom comment popup for a dynamics row. The constructor scrolls the list to the tapped row,
 * inflates the edit layout, wires the send button to SendClickListener, and routes touches to
 * PopupTouchListener2 for the outside-tap check. It relies on owner.pageNumber having been set by
 * the click listener that creates it.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.huihui.ui.R;

public final class CommentPopupWindow extends PopupWindow { 
	
	 /**
	  * Kept as a field so that PopupTouchListener2 can find ll_popup inside it when deciding
	  * whether a touch fell above the input panel.
	  */
	 View contentView;
	 final DynamicAdapter2 owner;
     /**
      * Scrolls with setSelection(pageNumber + 2), the same offset CommentTask applies when it
      * later looks up the row's child view.
      */
     public CommentPopupWindow(DynamicAdapter2 owner, Activity context, String dynamicId) { 
         super(context); 
         this.owner = owner;
         //设置软键盘模式
         context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
         //滚动到点击的item
         owner.listView.setSelection(owner.pageNumber + 2);
         LayoutInflater inflater= (LayoutInflater)context
    		        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
         // Inflated with no parent, so the popup's size comes from the setWidth and setHeight
         // calls below.
         contentView=inflater.inflate(R.layout.edit_popupwindows, null);
         EditText content3 = (EditText)contentView.findViewById(R.id.et_content);   
         Button send = (Button)contentView.findViewById(R.id.btnSend);
         // The send listener gets the EditText and this dynamic's ID, and reads the text only when
         // tapped.
         send.setOnClickListener(new SendClickListener(this, content3, dynamicId, context));
         //设置弹出窗体的View 
         this.setContentView(contentView); 
         //设置弹出窗体的宽 
         this.setWidth(ViewGroup.LayoutParams.FILL_PARENT); 
         //设置弹出窗体的高 
         this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
         //设置弹出窗体可点击 
         this.setFocusable(true); 
         //设置弹出窗体动画效果 
         this.setAnimationStyle(R.style.AnimBottom); 
         //实例化一个ColorDrawable颜色为透明 
         ColorDrawable dw = new ColorDrawable(0x000000); 
         //设置弹出窗体的背景 
         this.setBackgroundDrawable(dw); 
         //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
         contentView.setOnTouchListener(new PopupTouchListener2(this, context));
         //输入框可获取焦点
         content3.setFocusable(true);
         

     } 
 }
