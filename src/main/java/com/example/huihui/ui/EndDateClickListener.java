/*
 * Opens the date picker for a ticket's end date. It marks etVaildDateE as active, with type Date
 * and pattern yy.MM.dd, so DatePickConfirmListener writes into validEndInput.
 */
package com.example.huihui.ui;

import android.view.View;

final class EndDateClickListener implements View.OnClickListener {
    final PublishTicket ticket;

    EndDateClickListener(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    @Override
    public final void onClick(View view) {
        this.ticket.activeFieldId = "etVaildDateE";
        this.ticket.dateType = "Date";
        this.ticket.dateFormatPattern = "yy.MM.dd";
        PublishTicket.showTimePicker(this.ticket, this.ticket.dateType, this.ticket.dateFormatPattern);
    }
}
