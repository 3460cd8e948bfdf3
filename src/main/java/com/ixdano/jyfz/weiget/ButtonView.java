/*
 * A compound view with an icon, an optional label and a badge dot, inflated from button_view. The
 * constructor first reads the label text and icon resource from XML attributes, then inflates the
 * layout and applies them. setDot and setDotText control the badge afterwards.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdano.jyfz.R;

/**
 * 描述：自定义视图
 */

public class ButtonView extends RelativeLayout {
    private TextView tv_tag,tv_dot;
    private ImageView iv_tag;
    private String tag;//按钮提示文字
    private Bitmap bitmap; //提示按钮背景图片

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflation and only stored. They are applied to the child
        // views once findViewById can find them.
        init_view(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.button_view,this);
        tv_tag = (TextView)findViewById(R.id.tv_name);
        tv_dot = (TextView)findViewById(R.id.tv_dot);
        iv_tag = (ImageView)findViewById(R.id.iv_tag);
        if(bitmap != null){
            iv_tag.setImageBitmap(bitmap);
        }
        // With no label attribute the text view is hidden entirely, not left empty, so it takes no
        // space.
        if(!TextUtils.isEmpty(tag)){
            tv_tag.setText(tag);
        }else tv_tag.setVisibility(GONE);
    }

    /**
     * Shows the badge for true and hides it with GONE for false, which removes it from layout.
     */
    public void setDot(Boolean isShow){
        if(!isShow) tv_dot.setVisibility(GONE);
        else if(isShow) tv_dot.setVisibility(VISIBLE);
    }

    public void setDotText(String text){
        tv_dot.setText(text);
    }

    private void init_view(Context context, AttributeSet attrs) {
        TypedArray ta =  context.obtainStyledAttributes(attrs,R.styleable.buttonViewAttrs);
        // The indexes are positions within the buttonViewAttrs styleable array: 1 is the label
        // text and 0 is the icon resource.
        tag = ta.getString(1);//提示文字属性
        bitmap = BitmapFactory.decodeResource(getResources(),ta.getResourceId(0,0));//背景图片属性
        ta.recycle();//下次循环利用属性
    }
}
