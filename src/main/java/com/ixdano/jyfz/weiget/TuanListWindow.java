/*
 * Shows a popup list built from string maps through Tuan_WindowListAdapter, and returns the tapped
 * entry to the caller as a Handler message before closing. A width or height of 0 means wrap
 * content. Any other value is used as the size in pixels.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.Tuan_WindowListAdapter;

import java.util.List;
import java.util.Map;

public class TuanListWindow extends PopupWindow {

	private View view;
	private Context context;

	public TuanListWindow(final Context context, final List<Map<String, String>> mList,
                          final Handler handler, int width, int height) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_tuanlist_window, null);
		setContentView(view);

		// 宽高为0时自适应内容
		if (width == 0) {
			this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			this.setWidth(width);
		}

		if (height == 0) {
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			this.setHeight(height);
		}
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// 0x50000000 is black at alpha 0x50, giving a translucent dark background behind the
		// content.
		this.setBackgroundDrawable(new ColorDrawable(0x50000000));

		ListView listView = (ListView) view.findViewById(R.id.weindow_tuanlist);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.weindow_layout);
		// Returning true consumes every touch that reaches this layout, so the event goes no
		// further.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		Tuan_WindowListAdapter adapter = new Tuan_WindowListAdapter(context, mList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The message has what set to 1 and a Bundle with the tapped map's "name" and "id"
				// values. It is queued on the caller's handler, and then the popup dismisses
				// itself.
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("name", mList.get(position).get("name"));
				bundle.putString("id", mList.get(position).get("id"));
				message.setData(bundle);
				message.what = 1;
				handler.sendMessage(message);
				dismiss();

			}
		});

	}

}
