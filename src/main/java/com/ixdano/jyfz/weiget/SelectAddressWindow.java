/*
 * Shows a side popup where the user types a store keyword and picks a province and city, then
 * reports the keyword, an area id and the area label through OnFilterStoreListener. The
 * constructor inflates the layout, fills both fields from the arguments, and calls init_area to
 * copy the global area tree from AppConfig into two parallel lists. Tapping the address label
 * opens a two-level options picker over those lists, and the selection updates both the label and
 * districtId. Confirm passes the current values to the listener, cancel passes three empty
 * strings, and both then dismiss the window.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.bean.ChildrenBean;
import com.ixdano.jyfz.bean.ChildrenBeanX;
import com.ixdano.jyfz.bean.ProvinceBean;
import com.ixdano.jyfz.myinterface.OnFilterStoreListener;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressWindow extends PopupWindow {
    private View view;
    private View.OnClickListener onClickListener;
    private EditText et_store;
    /**
     * Top-level areas. Index i here matches index i in provinceBeans2, and the linked picker
     * relies on that pairing.
     */
    List<ProvinceBean> provinceBeans1 = new ArrayList<>();
    List<List<ProvinceBean>> provinceBeans2 = new ArrayList<>();
    /**
     * Area id sent on confirm. It stays empty until a picker selection is made, so confirming
     * right after opening with a preset area sends that label with an empty id.
     */
    private String districtId = "";
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SelectAddressWindow(final Context context, String searchKeyword, String area, final OnFilterStoreListener onFilterStoreListener) {
        view = View.inflate(context,R.layout.pop_select_view,null);

        //设置view
        setContentView(view);
        //设置大小
        setWidth(BaseApplication.screenWidth*5/6);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置消失
        setOutsideTouchable(false);
        setOutsideTouchable(false);
        setFocusable(true);
        //设置进入退出动画
        setAnimationStyle(R.style.popu_anim_style);

        final TextView tv_address = view.findViewById(R.id.tv_address);
        et_store = view.findViewById(R.id.et_store);
        if (!TextUtils.isEmpty(searchKeyword)) {
            et_store.setText(searchKeyword);
        }

        if (!TextUtils.isEmpty(area)) {
            tv_address.setText(area);
        }
        // Must run before the picker can open, because setPicker reads the lists this call fills.
        init_area();
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                OptionsPickerView pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The label is the province name, a space, the city name and a trailing
                        // space. options1 selects the province, and options2 indexes that
                        // province's city list.
                        tv_address.setText(provinceBeans1.get(options1).getName()+" "+
                                provinceBeans2.get(options1).get(options2).getName()+" ");

                        // For the seven listed top-level names, the province's own id becomes the
                        // area id. For every other province, the chosen city's id is used.
                        if (provinceBeans1.get(options1).getName().contains("北京")||provinceBeans1.get(options1).getName().contains("上海")||
                                provinceBeans1.get(options1).getName().contains("天津")||provinceBeans1.get(options1).getName().contains("重庆")||
                                provinceBeans1.get(options1).getName().contains("香港")||provinceBeans1.get(options1).getName().contains("澳门")||
                                provinceBeans1.get(options1).getName().contains("台湾")) {
                            districtId = provinceBeans1.get(options1).getId()+"";
                        } else {
                            districtId = provinceBeans2.get(options1).get(options2).getId()+"";
                        }


                    }
                }).isDialog(true).build();

                // Passes the parallel lists, so the second wheel shows
                // provinceBeans2.get(options1) for whichever province is selected.
                pickerView.setPicker(provinceBeans1, provinceBeans2);//省，市二级联动
                pickerView.setTitleText("选择地区");
                pickerView.show();
            }
        });

        //确认
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed keyword, districtId and whatever the label shows, which may
                // still be the preset area text.
                onFilterStoreListener.onListener(et_store.getText().toString(),
                        districtId,tv_address.getText().toString());
                SelectAddressWindow.this.dismiss();
            }
        });


        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes fixed texts back into both fields, then tells the listener to clear all
                // three filters.
                et_store.setText("按店铺名称搜索");
                tv_address.setText("请选择");
                onFilterStoreListener.onListener("","","");
                SelectAddressWindow.this.dismiss();
            }
        });

    }

    /**
     * Builds one ProvinceBean per top-level entry of AppConfig.aeraJsonBeans, and for each entry a
     * list of ProvinceBeans for its children. Each bean copies id, name and deep, with an empty
     * fourth argument. Results are appended, so provinces and cities keep the source order.
     */
    private void init_area() {
        List<AeraJsonBean> jsonBean = AppConfig.aeraJsonBeans;
        for (int i = 0; i < jsonBean.size(); i++) {
            provinceBeans1.add(new ProvinceBean(jsonBean.get(i).getId(),jsonBean.get(i).getName(),jsonBean.get(i).getDeep(),""));

            List<ProvinceBean> childrenBeanList2 = new ArrayList<>();
            List<List<ProvinceBean>> childrenBeanList3 = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getChildren().size(); j++) {
                childrenBeanList2.add(new ProvinceBean(jsonBean.get(i).getChildren().get(j).getId(),jsonBean.get(i).getChildren().get(j).getName(),jsonBean.get(i).getChildren().get(j).getDeep(),""));
                List<ProvinceBean> childrenBeanList4 = new ArrayList<>();
                for (int k = 0; k < jsonBean.get(i).getChildren().get(j).getChildren().size(); k++) {
                    childrenBeanList4.add(new ProvinceBean(jsonBean.get(i).getChildren().get(j).getChildren().get(k).getId(),jsonBean.get(i).getChildren().get(j).getChildren().get(k).getName(),jsonBean.get(i).getChildren().get(j).getChildren().get(k).getDeep(),""));
                }
                childrenBeanList3.add(childrenBeanList4);
            }
            // Added after the inner loop finishes, so provinceBeans2 grows by exactly one list per
            // province and stays the same length as provinceBeans1.
            provinceBeans2.add(childrenBeanList2);
        }
    }

}
