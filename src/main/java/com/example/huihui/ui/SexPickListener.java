/*
 * Applies the choice from a two-item dialog to the member's sex. Item 0 sets the label to the male
 * text and item 1 to the female text. updateField then becomes "sex", and UpdateMemberFieldTask
 * sends "Male" or "Female" in slot 2.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class SexPickListener implements DialogInterface.OnClickListener {
	final PersonalMessage message;

	SexPickListener(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			// Choosing the value already shown sends nothing, so no duplicate update request is
			// made.
			if (!message.sexText.getText().toString().equals("男")) {
				message.sexText.setText("男");
                message.updateField = "sex";
                new UpdateMemberFieldTask(message, (byte) 0).execute(new String[]{"", "", "Male",
						""});
			}

			break;
		case 1:
			if (!message.sexText.getText().toString().equals("女")) {
				message.sexText.setText("女");
                message.updateField = "sex";
                new UpdateMemberFieldTask(message, (byte) 0).execute(new String[]{"", "", "Female",
						""});
			}
			break;
		default:
			break;
		}

	}
}
