/*
 * Popup with three wheel pickers for choosing an area, plus cancel and confirm buttons, inflated
 * from its own layout with a custom animation. The constructor fills the province and distinct
 * wheels with the names from the given AreaInfoBean and passes the first entry's id to get_area.
 * Cancel dismisses the window.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.AreaInfoBean;
import com.ixdano.jyfz.model.PersonModel;

import java.util.ArrayList;
import java.util.List;

public class ScrollPopupWindows extends PopupWindow {

    private View view;
    private TextView tv_cancel, tv_confirm;
    private WheelView wv_province, wv_city, wv_distinct;
    private Context context;
    private PersonModel personModel;

    public ScrollPopupWindows(Context context, AreaInfoBean data) {
        super(context);
        this.context = context;
        personModel = new PersonModel(context);

        view = View.inflate(context,R.layout.popup_scroll, null);

        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not dismiss the popup; because it is focusable, it still receives key
        // events, including back.
        this.setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);

        init_view();

        List<String> list = new ArrayList<>();

        // The list holds one name per entry, in order, so a wheel index matches the same index in
        // data.getData().
        for (int i = 0; i < data.getData().size(); i++) {
            list.add(data.getData().get(i).getName());
        }
        // Needs at least one entry, or get(0) throws. Concatenating with "" turns the id into a
        // String.
        get_area(data.getData().get(0).getId() + "");

        wv_province.setAdapter(new ArrayWheelAdapter<>(list));
        wv_distinct.setAdapter(new ArrayWheelAdapter<>(list));

        wv_province.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
            }
        });


    }

    private void get_area(String id) {

    }



    /**
     * Looks up views in the inflated layout, so it must run after view is set.
     */
    private void init_view() {
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        wv_province = view.findViewById(R.id.wv_province);
        wv_city = view.findViewById(R.id.wv_city);
        wv_distinct = view.findViewById(R.id.wv_distinct);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrollPopupWindows.this.dismiss();
            }
        });


    }
}
