/*
 * Positive-button handler of PublishTicket's date picker dialog. It copies the picker's value into
 * one of the two date fields.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DatePickConfirmListener implements DialogInterface.OnClickListener {
    final PublishTicket ticket;

    DatePickConfirmListener(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // activeFieldId is set by StartDateClickListener or EndDateClickListener just before the
        // picker opens. Any value other than etVaildDateS fills the end field.
        if (this.ticket.activeFieldId.equals("etVaildDateS")) {
            this.ticket.validDateInput.setText(this.ticket.timePicker.getValue());
        } else {
            this.ticket.validEndInput.setText(this.ticket.timePicker.getValue());
        }
    }
}
