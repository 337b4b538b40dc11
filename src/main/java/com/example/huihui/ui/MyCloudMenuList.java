/*
 * Shows a two-pane menu manager: root menu classes on the left list and the menu items of a chosen
 * class on the right list. Each list has a footer with an add button, and clicks, long clicks and
 * the settings button are handled by separate listener classes that call back into this screen.
 * The root list loads at start through MenuClassListTask, and loadChildCategories fetches a
 * class's items with MenuListLoader. A static reference lets other code reach the live screen, and
 * onDestroy clears it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.CloudMenuAdapter;
import com.example.huihui.adapter.MyCloudClassAdapter;

import org.json.JSONArray;

public class MyCloudMenuList extends BaseActivity{
	
	static String TAG="MyCloudMenuList";
	/**
	 * Holds the most recently created screen; onCreate sets it and onDestroy clears it.
	 */
	private static MyCloudMenuList instance=null;
	Activity activity;
	
	private ListView rootCategoryList;
	private ListView childCategoryList;
	
	MyCloudClassAdapter rootAdapter;
	JSONArray rootItems = new JSONArray();
	
	CloudMenuAdapter childAdapter;
	JSONArray childItems=new JSONArray();
	
	MenuItemPopup categoryMenuHelper;
		
	Boolean enabled = true;
	
	private View rootFooterView;
	private View childFooterView;
	private Button addClassButton;
	private Button addMenuButton;
	private Button setButton;
	String currentName;
	String currentValue;
	public MyCloudMenuList() {
		activity=this;
	}
	/**
	 * Returns the most recently created list screen, or null when no such screen is alive.
	 */
	public static MyCloudMenuList getInstance()
	{
		if(instance!=null)
		{
			return instance;
		}
		else
		{
			return null;
		}
	}

	// 类别名称对话框，type为"0"时新增，否则编辑
	void showClassNameDialog(String type, String classId, String className) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.context_edittext_dialog, null);
		Dialog dialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so back or outside taps do not close it; it closes only through its
		// buttons' listeners.
		dialog.setCancelable(false);
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the empty AlertDialog content.
		dialog.show();
		// 允许输入框获取焦点并弹出软键盘
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.getWindow().setContentView(layout);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		EditText nameEdit = (EditText) layout.findViewById(R.id.etMoney);
		Button submitButton = (Button) layout.findViewById(R.id.btn_submit);
		Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
		if (type.equals("0")) {
			titleView.setText("增加类别名称");
			submitButton.setText("增加");
		} else {
			titleView.setText("编辑类别名称");
			nameEdit.setText(className);
			submitButton.setText("修改");
		}
		cancelButton.setText("取消");
		submitButton.setOnClickListener(new MenuClassDialogConfirmListener(this, nameEdit, type, classId, dialog));
		cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
	}

	/**
	 * Starts a fresh background load for each call, so results come back after this method
	 * returns; classId is passed as the task's only argument.
	 */
	public final void loadChildCategories(String classId) {
		new MenuListLoader(this).execute(new String[] {classId});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.my_cloud_menu);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// Set here so that getInstance() returns this screen until it is destroyed.
		instance=this;
		rootFooterView = LayoutInflater.from(this).inflate(R.layout.my_cloud_menu_class_bottom, null);		
		childFooterView = LayoutInflater.from(this).inflate(R.layout.my_cloud_menu_bottom, null);
		addClassButton=(Button) rootFooterView.findViewById(R.id.btnClassMenuAdd);
		addClassButton.setOnClickListener(new MenuListAddClickListener(this));		
		addMenuButton=(Button) childFooterView.findViewById(R.id.btnMenuAdd);
		addMenuButton.setOnClickListener(new MenuAddClickListener(this));				
		setButton=(Button) findViewById(R.id.btnSet);
		setButton.setOnClickListener(new MenuSetClickListener(this));
			
		rootCategoryList=(ListView) this.findViewById(R.id.rootcategory);
		rootAdapter = new MyCloudClassAdapter(activity);
		
		// Footers go in before setAdapter because older Android versions reject addFooterView once
		// an adapter is set.
		rootCategoryList.addFooterView(rootFooterView);// 类菜单添加底部
		rootCategoryList.setAdapter(rootAdapter); // 根栏目列表
		
		childCategoryList=(ListView) this.findViewById(R.id.childcategory);
		childAdapter = new CloudMenuAdapter(activity);				
		childCategoryList.addFooterView(childFooterView);// 菜单添加底部
		childCategoryList.setAdapter(childAdapter); // 子栏目列表
		
		
		rootCategoryList.setOnItemClickListener(new MenuClassItemClickListener(this));
		rootCategoryList.setOnItemLongClickListener(new MenuClassItemLongClickListener(this));
		childCategoryList.setOnItemClickListener(new MenuItemClickListener(this));
		
		// The root classes load asynchronously with an empty argument; the child list stays empty
		// until loadChildCategories runs.
		new MenuClassListTask(this).execute(new String[] {""});
	}
	@Override
	public void onResume() {
		super.onResume();		
	}
	@Override
	public void onDestroy() {
		// Cleared only if it still points here, so destroying an older screen does not drop the
		// reference to a newer one.
		if(instance==this)
		{
			instance=null;
		}
		super.onDestroy();
	}
	
}
