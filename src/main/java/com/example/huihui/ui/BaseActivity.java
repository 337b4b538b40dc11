/*
 * Base screen that other screens extend. Subclasses call the init methods after setContentView,
 * because each one looks up its title bar view by id and does nothing if the layout lacks it. It
 * also wraps toasts, a progress dialog kept in DialogHelper, and reading and writing keys of the
 * saved user info.
 */
package com.example.huihui.ui;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.example.huihui.layout.SildingFinishLayout;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 所有界面的基类：标题栏的返回和首页按钮、滑动关闭、提示和用户信息的保存
 */
public class BaseActivity extends FragmentActivity {

	/** 标题栏：进入界面时不弹出软键盘 */
	public void initTitleBar() {
		// Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/** 返回按钮：收起软键盘并关闭界面 */
	public void initBackButton() {
		View back = findViewById(R.id.btnTopBack);
		if (back != null) {
			back.setOnClickListener(new HideKeyboardFinishListener(this));
		}
	}

	/** 首页按钮：回到主界面 */
	public void initHomeButton() {
		View home = findViewById(R.id.btnTopHome);
		if (home != null) {
			home.setOnClickListener(new HomeClickListener(this));
		}
	}

	/** 向右滑动关闭界面 */
	public void initSlidingFinish() {
		SildingFinishLayout layout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		if (layout != null) {
			layout.setOnSlidingFinishListener(new FinishActivityListener(this));
		}
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a view attached to this window, because its window token identifies the window
		// whose keyboard is hidden.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showMessage(String message) {
		ToastUtil.show(this, message);
	}

	public void showProgressDialog(String title, String message) {
		DialogHelper.show2(this, title, message);
	}

	public static void dismissProgressDialog() {
		DialogHelper.dismiss();
	}

	public void openActivity(Class<?> cls) {
		ActivityLauncher.start(this, cls);
	}

	/** 保存到用户信息（userinfo），与 UserInfoPrefs 读取的是同一处 */
	public void saveString(String key, String value) {
		UserInfoPrefs.saveUserInfo(this, key, value);
	}

	public String readString(String key) {
		return UserInfoPrefs.getUserInfo(this, key);
	}

	public void saveLong(String key, long value) {
		// Stored as decimal text, so 1500 becomes "1500"; read it back with readString and parse
		// it.
		UserInfoPrefs.saveUserInfo(this, key, String.valueOf(value));
	}
}
