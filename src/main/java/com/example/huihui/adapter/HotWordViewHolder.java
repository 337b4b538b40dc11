/*
 * Holds the button of one keyword grid cell, together with its owning adapter, and is stored in
 * the cell's tag.
 */
package com.example.huihui.adapter;

import android.widget.Button;

final class HotWordViewHolder{
    Button button;
    final HotWordAdapter outerAdapter;

    private HotWordViewHolder(final HotWordAdapter outerAdapter2) {
        outerAdapter = outerAdapter2;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    HotWordViewHolder(final HotWordAdapter outerAdapter2, final byte b) {
		this(outerAdapter2);
	}
}
