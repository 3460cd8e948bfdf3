/*
 * A popup of five tab shortcuts (home, category, store, cart, person) for returning to the main
 * screen. The constructor sizes the popup to a third of the screen width, wires each row to one
 * click handler and tints each icon white. A click opens MainActivity with the tab index as a
 * string extra named "data", then dismisses the popup. Cart is the exception: without a login it
 * opens LoginActivity instead. The layout view and context come from PublicPopupWindow.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.utils.LoginUtil;

/**
 * 描述：返回首页 其他tab按钮
 */

public class BackHomePopupwin extends PublicPopupWindow implements View.OnClickListener {

    private ConstraintLayout cl_home,cl_class,cl_store,cl_cart,cl_person;
    private ImageView iv_home,iv_class,iv_store, iv_cart,iv_person;
    public BackHomePopupwin(Context context) {
        super(context,R.layout.back_home_popupwin);
        // On a 1080-pixel-wide screen the popup is 360 pixels wide.
        this.setWidth(BaseApplication.screenWidth/3);
        this.setAlpha(false);           //是否渐变
        this.setDismiss(true);          //点击消失
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.back_anim_style);
        cl_home = (ConstraintLayout)view.findViewById(R.id.cl_home);
        cl_home.setOnClickListener(this);
        cl_class = (ConstraintLayout)view.findViewById(R.id.cl_class);
        cl_class.setOnClickListener(this);
        cl_store = (ConstraintLayout)view.findViewById(R.id.cl_store);
        cl_store.setOnClickListener(this);
        cl_cart = (ConstraintLayout)view.findViewById(R.id.cl_cart);
        cl_cart.setOnClickListener(this);
        cl_person = (ConstraintLayout)view.findViewById(R.id.cl_person);
        cl_person.setOnClickListener(this);

        iv_home = (ImageView)view.findViewById(R.id.iv_home);
        // The white filter replaces the icon's own colors, so every icon shows as white on the
        // popup background.
        iv_home.setColorFilter(ContextCompat.getColor(context, R.color.white));
        iv_class = (ImageView)view.findViewById(R.id.iv_class);
        iv_class.setColorFilter(ContextCompat.getColor(context, R.color.white));
        iv_store = (ImageView)view.findViewById(R.id.iv_store);
        iv_store.setColorFilter(ContextCompat.getColor(context, R.color.white));
        iv_cart = (ImageView)view.findViewById(R.id.iv_cart);
        iv_cart.setColorFilter(ContextCompat.getColor(context, R.color.white));
        iv_person = (ImageView)view.findViewById(R.id.iv_person);
        iv_person.setColorFilter(ContextCompat.getColor(context, R.color.white));
    }


    @Override
    public void onClick(View v) {
        // Rows map to tab indexes in order: home 0, class 1, store 2, cart 3, person 4.
        switch (v.getId()){
            case R.id.cl_home:
                openMainActivity(0);
                break;
            case R.id.cl_class:
                openMainActivity(1);
                break;
            case R.id.cl_store:
                openMainActivity(2);
                break;
            case R.id.cl_cart:
                // Only the cart tab is gated on login; the other tabs open whether or not the user
                // is logged in.
                if (LoginUtil.isLogin(context)){
                    openMainActivity(3);
                }else{
                    Intent intent = new Intent(context,LoginActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.cl_person:
                openMainActivity(4);
                break;
        }
    }

    private void openMainActivity(int data){
        Intent intent = new Intent();
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed rather than a new one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        // The index is sent as a string, such as "3", not as an int extra.
        intent.putExtra("data", "" + data);
        context.startActivity(intent);
        dismiss();
    }

}
