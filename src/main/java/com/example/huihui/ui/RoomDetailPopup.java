/*
 * Builds a bottom popup that shows one room's name, size, occupancy, bed width, floor, price and
 * picture from a room JSON object. The close icon and touches above the panel dismiss it through
 * PopupCloseListener and PopupTouchListener9. The book button hands the room to
 * RoomBookClickListener2, which writes to the same ActivityHotelDetail kept in hotel.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomDetailPopup extends PopupWindow {
	public RoomDetailPopup(ActivityHotelDetail detail, Activity context,
			JSONObject objectRoom) {
		super(context);
		hotel = detail;
		LinearLayout.LayoutParams layoutParams;
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = mLayoutInflater.inflate(
				R.layout.activity_hotel_room_detail, null);

		TextView room = (TextView) contentView.findViewById(R.id.room);
		TextView area = (TextView) contentView.findViewById(R.id.area);
		TextView people = (TextView) contentView.findViewById(R.id.people);
		TextView bedWidth = (TextView) contentView.findViewById(R.id.bedWidth);
		TextView floor = (TextView) contentView.findViewById(R.id.floor);
		TextView price = (TextView) contentView.findViewById(R.id.price);
		ImageView close = (ImageView) contentView.findViewById(R.id.ivClose);
		ImageView picture = (ImageView) contentView
				.findViewById(R.id.ivPicture);
		Button submit = (Button) contentView.findViewById(R.id.btnSubmit);
		// A missing key stops setup at that point, so listeners set later may not be attached; the
		// window setup below still runs.
		try {
			// 房间名称
			room.setText(objectRoom.getString("RoomTypeName"));
			area.setText(objectRoom.getString("RoomSize") + "m\u00b2");
			people.setText(objectRoom.getString("StandardOccupancy") + "人");
			bedWidth.setText(objectRoom.getString("Size") + "米");
			floor.setText(objectRoom.getString("Floor") + "层");
			price.setText(String.format("\uffe5%.2f",
					objectRoom.getDouble("ListPrice")));
			picture.setScaleType(ImageView.ScaleType.FIT_XY);
			final String strUrl = objectRoom.getString("ImgUrl");

			WindowManager windowManager = (WindowManager) hotel.activity
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			// The picture height is the screen width less 40 px divided by 1.33, so a 720 px
			// screen gives (720-40)/1.33 = 511 px.
			int screenWidth = dm.widthPixels-40;

			layoutParams = (LinearLayout.LayoutParams) picture
					.getLayoutParams();
			layoutParams.height = (int) (screenWidth / 1.33);
			picture.setLayoutParams(layoutParams);

			picture.setScaleType(ImageView.ScaleType.FIT_XY);

			// An empty image URL keeps the layout's own picture and makes no load request.
			if (!strUrl.equals("")) {
				ImageLoader2.getInstance(hotel.activity).displayImage(picture, strUrl,
						R.drawable.invite_reg_no_photo);
			}

			close.setOnClickListener(new PopupCloseListener(this));

			// 设置房间button事件
			String TmpStr = objectRoom.getString("HotelRoomCode");
			final String strRoomCode = TmpStr;

			submit.setOnClickListener(new RoomBookClickListener2(this,
					strRoomCode, objectRoom));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置一个ColorDrawable为透明背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		// 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new PopupTouchListener9(this));

	}

	final ActivityHotelDetail hotel;
	/**
	 * Kept as a field so PopupTouchListener9 can find the panel inside it.
	 */
	View contentView;
}
