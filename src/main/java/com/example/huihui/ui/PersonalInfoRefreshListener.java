/*
 * Click handler that opens PersonalMessage's date dialog, passing the screen's own dateKey and
 * datePattern fields.
 */
package com.example.huihui.ui;

import android.view.View;

final class PersonalInfoRefreshListener implements View.OnClickListener {
	final PersonalMessage message;

	PersonalInfoRefreshListener(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
        PersonalMessage.showDateDialog(message, message.dateKey,
                message.datePattern);

	}
}
