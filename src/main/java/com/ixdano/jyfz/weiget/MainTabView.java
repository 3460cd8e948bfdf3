/*
 * Horizontal tab bar that setData fills with one inflated item per title, each with an icon, a
 * title and a red-dot badge, and that splits the screen width evenly among them. The selected tab
 * shows its icon from selectIco and the main color; the others show commentIco and gray. A user
 * tap asks the listener first and switches only when it returns true, while click switches first
 * and then notifies. setData must run before setTab, click or setRedPoint, because the lists and
 * arrays are filled there.
 */
package com.ixdano.jyfz.weiget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdano.jyfz.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {


    /**
     * Unselected and selected icon ids for each tab, indexed by tab position. Both arrays need at
     * least as many entries as txtTab.
     */
    private int[] commentIco, selectIco;
    private String[] txtTab;
    private List<ImageView> imageViewList;
    private List<TextView> textViewList;
    private List<View> redPoints = new ArrayList<>();
    private Context ctx;
    private OnMainTabChangeListener onMainTabChangeListener;
    /**
     * Index of the highlighted tab. It starts at 0, so the first setTab has a valid previous tab
     * to reset.
     */
    private int currentPos;


    public void setData(int[] commentIco, int[] selectIco, String[] txtTab, OnMainTabChangeListener onMainTabChangeListener) {
        this.commentIco = commentIco;
        this.selectIco = selectIco;
        this.txtTab = txtTab;
        this.onMainTabChangeListener = onMainTabChangeListener;
        initView();
    }

    /**
     * 切换tab监听
     */
    public interface OnMainTabChangeListener {

        /**
         * @return true-切换tab false-不切换
         */
        boolean onMainTabChange(int position);

    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }


    private void initView() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        int len = txtTab.length;
        // Integer division drops the remainder: 1080 px over 4 tabs gives 270 each, but over 7
        // tabs gives 154 each, which leaves 2 px unused.
        int eachWidth = screenWidth / len;
        imageViewList = new ArrayList<>();
        textViewList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            View rootView = LayoutInflater.from(ctx).inflate(R.layout.layout_main_tab_item, null);
            ImageView imageView = rootView.findViewById(R.id.imageView);
            TextView textView = rootView.findViewById(R.id.textView);
            View red_point = rootView.findViewById(R.id.red_point);
            imageView.setImageResource(commentIco[i]);
            textView.setText(txtTab[i]);
            rootView.setOnClickListener(new MyClickListener(i));
            imageViewList.add(imageView);
            textViewList.add(textView);
            redPoints.add(red_point);
            this.addView(rootView, eachWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        }
        // currentPos is still 0 here, so this resets tab 0 and then selects it, and the first tab
        // starts highlighted.
        setTab(0);
    }

    // true hides the red point of the third tab, false shows it
    public void setRedPoint(Boolean hide){
        // Needs at least three tabs, because it indexes the third badge directly.
        if (hide) {
            redPoints.get(2).setVisibility(View.GONE);
        } else {
            redPoints.get(2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Graying out comes before highlighting, so when pos equals currentPos the tab still ends up
     * highlighted. A pos out of range throws from the list lookups.
     */
    public void setTab(int pos) {
        // 先将之前所选的设置为未选中的状态
        imageViewList.get(currentPos).setImageResource(commentIco[currentPos]);
        textViewList.get(currentPos).setTextColor(ContextCompat.getColor(getContext(), R.color.main_tab_gray));

        // 再将当前所选的设置为选中状态
        imageViewList.get(pos).setImageResource(selectIco[pos]);
        textViewList.get(pos).setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));

        //设置当前所选的是哪个
        currentPos = pos;
    }


    /**
     * 点击的时候调用
     */
    public void click(int pos) {
        // Unlike a user tap, the switch happens whatever the listener says, and its return value
        // is ignored here.
        setTab(pos);

        if (onMainTabChangeListener != null) {
            onMainTabChangeListener.onMainTabChange(pos);
        }

    }

    private class MyClickListener implements OnClickListener {

        int clickPos;

        public MyClickListener(int clickPos) {
            this.clickPos = clickPos;
        }


        @Override
        public void onClick(View v) {
            // With no listener set, a tap never switches tabs; the listener can veto a switch by
            // returning false.
            if (onMainTabChangeListener != null && onMainTabChangeListener.onMainTabChange(clickPos)) {
                setTab(clickPos);
            }

        }

    }

}
