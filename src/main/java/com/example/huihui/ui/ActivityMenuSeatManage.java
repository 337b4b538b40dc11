/*
 * Shows a shop's seats or rooms in a grid and lets the user add or rename them. onCreate reads the
 * shop id from the Intent, removes the grid's selection highlight, creates the adapter and
 * item-click listener, shows a wait dialog and then starts SeatListTask for that shop.
 * showSeatNameDialog opens a modal dialog with a text input. It hands the input, the seat id and
 * the dialog to SeatSaveClickListener, which is created the same way for both adding and editing.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.util.DialogHelper;

import org.json.JSONArray;

public class ActivityMenuSeatManage extends BaseActivity{
	Activity activity = this;
	String shopId;
	GridView seatGrid;
	static String logTag = "ActivityMenuSeatManage";
	/**
	 * Starts as an empty array rather than null, so code that reads it before the list loads sees
	 * zero seats.
	 */
	JSONArray seatList = new JSONArray();
	SeatAdapter seatAdapter;
	MenuItemPopup2 listAdapter;
	String currentSeat;

	// seatId "0" opens the dialog for adding a new seat, otherwise for editing seatName
	static void showSeatNameDialog(ActivityMenuSeatManage manage, String seatId, String seatName) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(manage).inflate(R.layout.context_edittext_dialog, null);
		Dialog dialog = new AlertDialog.Builder(manage).create();
		dialog.setCancelable(false);
		dialog.show();
		// Clearing these window flags lets the dialog's EditText take focus and open the soft
		// keyboard, which an AlertDialog window can otherwise block; the next line asks for the
		// keyboard to be shown.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.getWindow().setContentView(layout);
		TextView titleView = (TextView) layout.findViewById(R.id.title);
		// The field with id etMoney is used here as the seat name input.
		EditText nameInput = (EditText) layout.findViewById(R.id.etMoney);
		Button submit = (Button) layout.findViewById(R.id.btn_submit);
		Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
		// seatId must not be null, because equals is called on it; in edit mode the current name
		// is prefilled so the user changes it rather than retyping it.
		if (seatId.equals("0")) {
			titleView.setText("增加座位包厢名称");
			submit.setText("增加");
		} else {
			titleView.setText("编辑座位包厢名称");
			nameInput.setText(seatName);
			submit.setText("修改");
		}
		cancel.setText("取消");
		submit.setOnClickListener(new SeatSaveClickListener(manage, nameInput, seatId, dialog));
		cancel.setOnClickListener(new DialogDismissClickListener3(manage, dialog));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_seat_manage);
		initTitleBar();
		initBackButton();
		initHomeButton();
		shopId = getIntent().getStringExtra("shopId");
		
		seatGrid = ((GridView) findViewById(R.id.noScrollgridview));

		// A ColorDrawable of 0 is fully transparent, which removes the grid's default highlight on
		// tapped items.
		seatGrid.setSelector(new ColorDrawable(0));
		seatAdapter = new SeatAdapter(this,this);
		seatGrid.setOnItemClickListener(new SeatItemClickListener(this));
		

		
		// The wait dialog is shown before the task starts, so it is visible for the whole load.
		DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_data));
		new SeatListTask(this, (byte) 0).execute(new String[]{shopId});
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
