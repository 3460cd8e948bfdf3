/*
 * A dialog that shows a single drawable resource in a custom-styled window. It closes when the
 * image is tapped, and also on a touch outside the window.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixdano.jyfz.R;

public class DisplayImgDialog  extends Dialog {
    private View view;
    private ImageView iv_img;
    public DisplayImgDialog(final Context context, int res) {
        super(context, R.style.custom_dialog_style);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_display_img,null);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_img.setImageDrawable(ContextCompat.getDrawable(context,res));
        // Tapping the image itself also closes the dialog, in addition to touches outside it.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }
}
