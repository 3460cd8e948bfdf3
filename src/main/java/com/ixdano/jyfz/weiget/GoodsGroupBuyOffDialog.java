/*
 * Dialog subclass that only passes its context to Dialog and sets no content.
 */
package com.ixdano.jyfz.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class GoodsGroupBuyOffDialog extends Dialog {
    private View view;

    public GoodsGroupBuyOffDialog(Context context){
        super(context);
    }
}
