/*
 * Applies the date chosen in the birthday dialog: the picker's value is shown in birthdayText,
 * updateField is set to "birthday" and the same value is sent through UpdateMemberFieldTask.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class BirthdayPickListener implements
DialogInterface.OnClickListener {
final PersonalMessage message;

BirthdayPickListener(PersonalMessage message) {
this.message = message;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
message.birthdayText.setText(message.timePicker.getValue());
message.updateField = "birthday";
// The date goes in slot 1 of the four-slot argument array; the other slots stay empty.
new UpdateMemberFieldTask(message, (byte) 0).execute(new String[]{"",
		message.timePicker.getValue(), "",
		""});
}
}
