/*
 * Binds a list of string maps to the platform's single-line row. text1 shows each map's "name"
 * value, and other keys are not shown.
 */
package com.ixdano.jyfz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixdano.jyfz.base.AppAdapter;
import com.ixdano.jyfz.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Rows of TuanListWindow: one line of text per entry, showing the entry's "name".
 */
public class Tuan_WindowListAdapter extends AppAdapter<Map<String, String>> {

    public Tuan_WindowListAdapter(Context context, List<Map<String, String>> list) {
        super(list, context, android.R.layout.simple_list_item_1);
    }

    @Override
    public void convert(ViewHolder baseViewHolder, Map<String, String> item, int position) {
        TextView textView = baseViewHolder.getView(android.R.id.text1);
        textView.setText(item.get("name"));
    }
}
