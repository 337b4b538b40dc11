/*
 * Bottom popup with edit, delete and cancel buttons for one entry of MyCloudMenuList. The
 * constructor inflates the layout, relabels two buttons and wires each button to a listener. Each
 * listener holds this popup together with the entry's type, menu class id and menu text, and uses
 * them to reach back through menuList and to dismiss the popup. A touch listener on the content
 * view closes the popup when a tap ends above the button area.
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

/**
 * 编辑/删除菜单列表
 */
public final class MenuItemPopup extends PopupWindow {
    /**
     * Kept as a field so that OutsideTouchListener can look up ll_popup when it decides whether a
     * tap fell outside.
     */
    View contentView; // 布局

    /**
     * The owning list, through which the edit and delete listeners reach its dialog, tasks,
     * current value and activity.
     */
    final MyCloudMenuList menuList;

    @SuppressWarnings("deprecation")
    public MenuItemPopup(MyCloudMenuList menuList, Activity activity, String type, String menuClassId, String menu) {
        super(activity);
        this.menuList = menuList;

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 获取自定义布局文件的视图
        contentView = layoutInflater.inflate(R.layout.item_menu_windows, null);

        // 为各个按钮设置监听器
        Button editButton = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        editButton.setText("编辑");
        Button deleteButton = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        deleteButton.setText("删除");
        Button cancelButton = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);

        editButton.setOnClickListener(new MenuEditListener(this, type, menuClassId, menu));
        deleteButton.setOnClickListener(new MenuDeleteListener(this, type, menuClassId));
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }
}
