/*
 * Save button of the ticket screen. When infoKey is 0, it checks seven fields in order, shows a
 * message for the first empty one and stops; if all are filled, it starts VoucherAddTask. For any
 * other infoKey, it starts VoucherDeleteTask with the loaded ticket's VouchersID.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;

final class TicketSaveClickListener implements View.OnClickListener {
    final PublishTicket ticket;

    TicketSaveClickListener(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 validates and adds; every other infoKey value deletes the ticket held in
        // ticketObject.
        if (this.ticket.infoKey.equals("0")) {
            // Values are trimmed, so a field holding only spaces counts as empty.
            String title = this.ticket.titleInput.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                this.ticket.showMessage("请填写券券标题");
                return;
            }
            String detail = this.ticket.detailInput.getText().toString().trim();
            if (TextUtils.isEmpty(detail)) {
                this.ticket.showMessage("请填写券券的详细说明");
                return;
            }
            String startDate = this.ticket.validDateInput.getText().toString().trim();
            if (TextUtils.isEmpty(startDate)) {
                this.ticket.showMessage("请选择券券的生效时间");
                return;
            }
            String endDate = this.ticket.validEndInput.getText().toString().trim();
            if (TextUtils.isEmpty(endDate)) {
                this.ticket.showMessage("请选择券券的失效时间");
                return;
            }
            String shops = this.ticket.shopInput.getText().toString().trim();
            if (TextUtils.isEmpty(shops)) {
                this.ticket.showMessage("请选择券券可适用店铺");
                return;
            }
            String total = this.ticket.totalInput.getText().toString().trim();
            if (TextUtils.isEmpty(total)) {
                this.ticket.showMessage("请填写券券可以使用的总份数");
                return;
            }
            String perUser = this.ticket.eachNumberInput.getText().toString().trim();
            if (TextUtils.isEmpty(perUser)) {
                this.ticket.showMessage("请填写每个用户可使用的券券份数");
                return;
            }
            // The order must match VoucherAddTask's args indices. The shopId chosen earlier, not
            // the shops text, is sent as the shop ids, and the trailing 0 becomes the voucherId.
            new VoucherAddTask(this.ticket, (byte) 0).execute(new String[]{title, detail, startDate, endDate, this.ticket.shopId, total, perUser, "0"});
            return;
        }
        try {
            // If ticketObject has no VouchersID, the exception is only printed and no task starts.
            new VoucherDeleteTask(this.ticket, (byte) 0).execute(new String[]{this.ticket.ticketObject.getString("VouchersID")});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
