/*
 * Popup that shows an image loaded by Glide from the item's URL, plus a close button. Tapping the
 * image passes the item's type and data to HomeAdapter.click, and the close button dismisses the
 * dialog.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.HomeAdapter;
import com.ixdano.jyfz.bean.ItemDataBean;

public class HomeDialog extends Dialog {
    private Context mContext;
    private ImageView iv_cancel, iv_img;
    private View view;

    public HomeDialog(Context context, ItemDataBean itemData) {
        super(context, R.style.custom_dialog_style);
        mContext = context;
        init(context, itemData);
    }

    private void init(Context context, ItemDataBean itemData){
        view = LayoutInflater.from(context).inflate(R.layout.dialog_home, null);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_img = view.findViewById(R.id.iv_img);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here, so it stays open after the image's action
                // runs.
                HomeAdapter.click(context, itemData.getItem_data().getType(), itemData.getItem_data().getData());
            }
        });

        Glide.with(context).load(itemData.getItem_data().getImage_url()).into(iv_img);

        // Outside touches are ignored, but cancelable keeps its Dialog default, so the back key
        // still closes the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
