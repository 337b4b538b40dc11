/*
 * Bottom popup that lets the user pick a report reason for a dynamic on PinglunDynamic. Four
 * reason buttons each get a ReportReasonNListener fixed to a code from "0" to "3", all sharing the
 * same id and type. Cancel closes the popup, and a release above ll_popup also closes it through
 * ReportOutsideTouchListener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

public final class ReportPopup extends PopupWindow {
   View popupView;
   final PinglunDynamic dynamic;

   public ReportPopup(PinglunDynamic dynamic, final Activity activity, final String id, final String type) {
      super(activity);
      this.dynamic = dynamic;
      LayoutInflater inflater = (LayoutInflater) activity
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated without a parent, so setWidth and setHeight below set the popup's size.
      this.popupView = inflater.inflate(R.layout.jubao_item_popupwindows, null);
      Button btnGugao = (Button) this.popupView.findViewById(R.id.btnGugao);
      Button btnZapian = (Button) this.popupView.findViewById(R.id.btnZapian);
      Button btnZaoyao = (Button) this.popupView.findViewById(R.id.btnZaoyao);
      Button btnBaoli = (Button) this.popupView.findViewById(R.id.btnBaoli);
      Button btnCancel = (Button) this.popupView.findViewById(R.id.btnCancel);
      // btnGugao sends "0", btnZapian "1", btnZaoyao "2" and btnBaoli "3"; changing a binding
      // changes the code sent.
      btnGugao.setOnClickListener(new ReportReason0Listener(this, id, type));
      btnZapian.setOnClickListener(new ReportReason1Listener(this, id, type));
      btnZaoyao.setOnClickListener(new ReportReason2Listener(this, id, type));
      btnBaoli.setOnClickListener(new ReportReason3Listener(this, id, type));
      btnCancel.setOnClickListener(new ReportCancelListener(this));
      // 设置弹出窗体的View
      this.setContentView(this.popupView);
      // 设置弹出窗体的宽
      this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      // 设置弹出窗体的高
      this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // 设置弹出窗体可点击
      this.setFocusable(true);
      // 设置弹出窗体动画效果
      this.setAnimationStyle(R.style.AnimBottom);
      // 设置弹出窗体的背景
      this.setBackgroundDrawable(new ColorDrawable(-1342177280));
      this.popupView.setOnTouchListener(new ReportOutsideTouchListener(this));
   }

}
