/*
 * Opens the date picker for a ticket's start date. It marks etVaildDateS as active, with type Date
 * and pattern yy.MM.dd, so DatePickConfirmListener fills validDateInput.
 */
package com.example.huihui.ui;

import android.view.View;

final class StartDateClickListener implements View.OnClickListener {
    final PublishTicket ticket;

    StartDateClickListener(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    @Override
    public final void onClick(View view) {
        this.ticket.activeFieldId = "etVaildDateS";
        this.ticket.dateType = "Date";
        this.ticket.dateFormatPattern = "yy.MM.dd";
        PublishTicket.showTimePicker(this.ticket, this.ticket.dateType, this.ticket.dateFormatPattern);
    }
}
