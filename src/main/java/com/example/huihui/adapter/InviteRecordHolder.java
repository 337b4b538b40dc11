/*
 * Holds the six views of one invite record row, cached as the row's tag.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class InviteRecordHolder {
	TextView nicknameView;
	TextView phoneView;
	TextView statusView;
	TextView nameView;
	TextView dateView;

	Button actionButton;
}
