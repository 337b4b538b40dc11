/*
 * Holds the name and selection text views of one menu-class row for MyCloudClassAdapter.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class ClassViewHolder {
    public TextView nameView;
    public TextView selectView;
    final MyCloudClassAdapter adapter;

    private ClassViewHolder(MyCloudClassAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    ClassViewHolder(MyCloudClassAdapter adapter, byte b) {
        this(adapter);
    }
}
