/*
 * A side panel popup for filtering a goods list by store, category, stock and attribute values.
 * The current filter state lives in string fields that are seeded from the constructor arguments.
 * Each tap on an option or a chip changes that state, re-requests the filter data through
 * GoodsModel.goods_filter, and reports the new state to the OnFilterListener. Each successful
 * response rebuilds all four option layouts from scratch. One of these layouts, selected_view,
 * shows the active choices, and tapping a chip there removes that choice. The active attribute
 * values are also cached in filterBeans, so that a removed attribute can be rebuilt into the
 * attribute string.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseApplication;
import com.ixdano.jyfz.bean.FilterBean;
import com.ixdano.jyfz.bean.GoodsFilterBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.myinterface.OnFilterListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class FilterPopuWindow extends PopupWindow {
    private View view;
    private OnFilterListener onFilterListener;
    /**
     * Shows the choices that are currently active; a tap on a chip clears that choice from the
     * filter state rather than adding one.
     */
    private FilterTypeSelectedListenerLayout selected_view;
    /**
     * Option lists built from the response; a tap on an item adds or replaces that choice in the
     * filter state.
     */
    private FilterTypeListenerLayout seller_view,//卖家
            categorys_view,//分类
            attributes_view;
    /**
     * Mirrors need_stock as an int, where 1 means the stock button is on and 0 means it is off, so
     * the toggle can flip it without parsing.
     */
    private int need = 1;
    /**
     * Filter state sent with every request and passed back to the listener; an empty string means
     * no filter for that field.
     */
    private String keyword = "", gc_id = "", store_id = "", redpacket_code = "", coupon_code = "", attributes = "";
    private TextView tv_cancel, tv_confirm, tv_need_stock;
    /**
     * Holds the groups shown in selected_view from the last successful response, and is read when
     * a selected attribute chip is removed.
     */
    private List<FilterBean> filterBeans;
    private GoodsModel goodsModel;

    /**
     * Builds the views and wires the buttons, then starts the first request, so the panel is
     * populated asynchronously after the constructor returns.
     */
    public FilterPopuWindow(Context context, String keyword, String gc_id, String store_id, String attributes, String coupon_code, String redpacket_code, String need_stock, String come_type, OnFilterListener onFilterListener) {
        view = View.inflate(context, R.layout.pop_filter_view, null);
        setContentView(view);
        // The panel takes five sixths of the screen width, e.g. 5 * 1080 / 6 = 900 px; the same
        // width is passed to each layout's setData.
        int width = 5 * BaseApplication.screenWidth / 6;
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setOutsideTouchable(false);
        // Focusable so the popup takes input, which lets touches and back presses go to it while
        // it is shown.
        this.setFocusable(true);
        setAnimationStyle(R.style.popu_anim_style);
        this.onFilterListener = onFilterListener;
        this.keyword = keyword;
        this.store_id = store_id;
        this.gc_id = gc_id;
        this.attributes = attributes;
        this.coupon_code = coupon_code;
        this.redpacket_code = redpacket_code;
        // come_type and need_stock are declared further down, but their initializers run before
        // the constructor body, so these assignments overwrite the defaults.
        this.come_type = come_type;
        this.need_stock = need_stock;

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_need_stock = view.findViewById(R.id.tv_need_stock);
        selected_view = view.findViewById(R.id.selected_view);
        seller_view = view.findViewById(R.id.seller_view);
        categorys_view = view.findViewById(R.id.categorys_view);
        attributes_view = view.findViewById(R.id.attributes_view);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Confirm only closes the panel; every change was already reported to the listener at the
        // moment it was made.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // need_stock must parse as an integer; 1 starts the stock button highlighted, and any
        // other number starts it grey.
        if (Integer.parseInt(this.need_stock) == 1) {
            tv_need_stock.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_light_bule_bg));
            tv_need_stock.setTextColor(ContextCompat.getColor(context, R.color.white));
            need = 1;
        } else {
            tv_need_stock.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_bg_gray_bg));
            tv_need_stock.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            need = 0;
        }
        tv_need_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (need == 1) {
                    tv_need_stock.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_bg_gray_bg));
                    tv_need_stock.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    need = 0;
                } else {
                    tv_need_stock.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_5rd_light_bule_bg));
                    tv_need_stock.setTextColor(ContextCompat.getColor(context, R.color.white));
                    need = 1;
                }
                // Copies the toggled int back into the string that is sent to the server and the
                // listener, so the two never disagree.
                FilterPopuWindow.this.need_stock = need + "";
                load_data(context, width);
                onFilterListener.onFilter(FilterPopuWindow.this.store_id, FilterPopuWindow.this.gc_id, FilterPopuWindow.this.attributes, FilterPopuWindow.this.need_stock);
            }
        });
        // The first load uses the constructor's values; the click listeners are attached
        // afterwards and act on later taps only.
        load_data(context, width);
        onFilter(context, width);
    }

    /**
     * come_type "0" lets a selected store chip be removed; any other value keeps the store fixed.
     */
    private String come_type = "0", need_stock = "1";
    private void onFilter(Context context, int width) {
        selected_view.setItemClickListener(new FilterTypeSelectedListenerLayout.ItemClickListener() {
            @Override
            public void itmeClick(String title, int id, int desc_id) {
                // Store removal is allowed only in come_type "0", so a store passed in by the
                // caller stays applied otherwise.
                if (come_type.equals("0")) {
                    // A chip clears the store or category when its id equals that field parsed as
                    // a number, e.g. store_id "12" and chip id 12 clear the store.
                    if (store_id != null && !TextUtils.isEmpty(store_id) && (id == Integer.parseInt(store_id))) {//去除店铺id
                        store_id = "";
                    }
                }

                if (gc_id != null && !TextUtils.isEmpty(gc_id) && (id == Integer.parseInt(gc_id))) {//去除分类id
                    gc_id = "";
                }

                // A nonzero desc_id marks an attribute chip; the attribute string is rebuilt from
                // the cached groups, leaving out every value with that desc_id.
                if (desc_id != 0) {//去除属性一id
                    attributes = "";
                    for (int i = 0; i < filterBeans.size(); i++) {
                        // Only the attribute group has a nonzero id; the category and store groups
                        // are built with id 0 and so are skipped here.
                        if (filterBeans.get(i).getId() != 0) {
                            for (int i1 = 0; i1 < filterBeans.get(i).getValues().size(); i1++) {
                                if (filterBeans.get(i).getValues().get(i1).getDesc_id() != desc_id) {
                                    // A value with id 0 is free text, so its text is sent in place
                                    // of an id, giving pairs like 5_red instead of 5_7.
                                    if (filterBeans.get(i).getValues().get(i1).getId() == 0) {
                                        attributes += filterBeans.get(i).getValues().get(i1).getDesc_id() + "_" + filterBeans.get(i).getValues().get(i1).getValue() + "^";
                                    } else {
                                        attributes += filterBeans.get(i).getValues().get(i1).getDesc_id() + "_" + filterBeans.get(i).getValues().get(i1).getId() + "^";
                                    }
                                }
                            }
                        }
                    }

                    // Drops the trailing "^". For example, values (3,12) and (5,"red") with desc 5
                    // removed give "3_12^", which becomes "3_12"; removing every value leaves an
                    // empty string.
                    if (attributes.length() > 0) {
                        attributes = attributes.subSequence(0, attributes.length() - 1) + "";
                    }
                }
                // The listener is told at once with the local state, without waiting for the
                // reload to finish.
                load_data(context, width);
                onFilterListener.onFilter(store_id, gc_id, attributes, need_stock);
            }
        });

        seller_view.setItemClickListener(new FilterTypeListenerLayout.ItemClickListener() {//商家
            @Override
            public void itmeClick(String title, int id, int desc_id) {
                // A store tap replaces any earlier store with its id.
                store_id = id + "";
                load_data(context, width);
                onFilterListener.onFilter(store_id, gc_id, attributes, need_stock);
            }
        });

        categorys_view.setItemClickListener(new FilterTypeListenerLayout.ItemClickListener() {
            @Override
            public void itmeClick(String title, int id, int desc_id) {
                // A category tap replaces gc_id, so only one category is ever active.
                gc_id = id + "";
                load_data(context, width);
                onFilterListener.onFilter(store_id, gc_id, attributes, need_stock);
            }
        });

        attributes_view.setItemClickListener(new FilterTypeListenerLayout.ItemClickListener() {
            @Override
            public void itmeClick(String title, int id, int desc_id) {
                // Attribute picks are appended as desc_id_valueId pairs joined by "^", e.g. "3_12"
                // plus desc 5, id 7 gives "3_12^5_7"; an id of 0 appends the typed title instead.
                if (attributes != null && !TextUtils.isEmpty(attributes)) {
                    if (id != 0) {
                        attributes += "^" + desc_id + "_" + id;
                    } else {//填写内容
                        attributes += "^" + desc_id + "_" + title;
                    }
                } else {
                    if (id != 0) {
                        attributes = desc_id + "_" + id;
                    } else {//填写内容
                        attributes = desc_id + "_" + title;
                    }
                }
                load_data(context, width);
                onFilterListener.onFilter(store_id, gc_id, attributes, need_stock);
            }
        });
    }

    /**
     * Requests filter options for the current state and, on success, redraws every section; each
     * call creates a new GoodsModel for its request.
     */
    private void load_data(Context context, int width) {
        goodsModel = new GoodsModel(context);
        goodsModel.goods_filter(keyword, gc_id, store_id, attributes, need_stock, coupon_code, redpacket_code, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // Parses the raw response; all four layouts are emptied first, so a section that
                // is missing from the response shows nothing.
                GoodsFilterBean filterBean = new Gson().fromJson(data, GoodsFilterBean.class);
                selected_view.removeAllViews();
                seller_view.removeAllViews();
                categorys_view.removeAllViews();
                attributes_view.removeAllViews();
                if (filterBean != null) {

                    // filterBeans is replaced only when the response has a selected block;
                    // otherwise it keeps the previous response's groups.
                    if (filterBean.getData().getSelected() != null) {
                        if (filterBeans != null && filterBeans.size() > 0) {
                            filterBeans.clear();
                        }

                        filterBeans = new ArrayList<>();
                        // All chosen attributes go into one "属性" group, with one value per
                        // chosen attribute value. The group's id and type come from the last attribute, so the
                        // group id is nonzero whenever that attribute's id is.
                        if (filterBean.getData().getSelected().getAttributes() != null && filterBean.getData().getSelected().getAttributes().size() > 0) {//属性
                            FilterBean filterBean1 = new FilterBean();
                            filterBean1.setName("属性");
                            List<FilterBean.ValuesBean> valuesBeans = new ArrayList<>();
                            for (int j = 0; j < filterBean.getData().getSelected().getAttributes().size(); j++) {
                                filterBean1.setId(filterBean.getData().getSelected().getAttributes().get(j).getId());
                                filterBean1.setType(filterBean.getData().getSelected().getAttributes().get(j).getType());

                                for (int k = 0; k < filterBean.getData().getSelected().getAttributes().get(j).getValues().size(); k++) {
                                    FilterBean.ValuesBean valuesBean = new FilterBean.ValuesBean();
                                    valuesBean.setId(filterBean.getData().getSelected().getAttributes().get(j).getValues().get(k).getId());
                                    valuesBean.setValue(filterBean.getData().getSelected().getAttributes().get(j).getValues().get(k).getValue());
                                    valuesBean.setKey(filterBean.getData().getSelected().getAttributes().get(j).getName() + ":");
                                    valuesBean.setDesc_id(filterBean.getData().getSelected().getAttributes().get(j).getId());
                                    valuesBeans.add(valuesBean);
                                }
                            }

                            filterBean1.setValues(valuesBeans);
                            filterBeans.add(filterBean1);
                        }

                        // The category and store groups each hold a single value, which is the
                        // chosen category or store that the server returns.
                        if (filterBean.getData().getSelected().getCategory() != null) {//分类
                            FilterBean filterBean1 = new FilterBean();
                            filterBean1.setName("分类");
                            filterBean1.setType("0");
                            filterBean1.setId(0);
                            List<FilterBean.ValuesBean> valuesBeans = new ArrayList<>();

                            FilterBean.ValuesBean valuesBean = new FilterBean.ValuesBean();
                            valuesBean.setId(filterBean.getData().getSelected().getCategory().getGc_id());
                            valuesBean.setValue(filterBean.getData().getSelected().getCategory().getGc_name());
                            valuesBeans.add(valuesBean);

                            filterBean1.setValues(valuesBeans);
                            filterBeans.add(filterBean1);

                        }

                        if (filterBean.getData().getSelected().getStore() != null) {//店铺
                            FilterBean filterBean1 = new FilterBean();
                            filterBean1.setName("店铺");
                            filterBean1.setType("0");
                            filterBean1.setId(0);
                            List<FilterBean.ValuesBean> valuesBeans = new ArrayList<>();

                            FilterBean.ValuesBean valuesBean = new FilterBean.ValuesBean();
                            valuesBean.setId(filterBean.getData().getSelected().getStore().getStore_id());
                            valuesBean.setValue(filterBean.getData().getSelected().getStore().getStore_name());
                            valuesBeans.add(valuesBean);

                            filterBean1.setValues(valuesBeans);
                            filterBeans.add(filterBean1);
                        }

                        // The chips appear in this order: attributes, then category, then store.
                        selected_view.setData(filterBeans, width);
                    }

                    //商家
                    if (filterBean.getData().getStores() != null && filterBean.getData().getStores().size() > 0) {
                        // This local list shadows the filterBeans field, so building the store
                        // section never touches the cache of selected groups.
                        List<FilterBean> filterBeans = new ArrayList<>();
                        FilterBean filterBean1 = new FilterBean();
                        filterBean1.setName("供应商家");
                        filterBean1.setType("0");
                        filterBean1.setId(0);
                        List<FilterBean.ValuesBean> valuesBeans = new ArrayList<>();
                        // Each store becomes one option whose id is the store_id that a tap writes
                        // into the filter state.
                        for (int i = 0; i < filterBean.getData().getStores().size(); i++) {
                            FilterBean.ValuesBean valuesBean = new FilterBean.ValuesBean();
                            valuesBean.setId(filterBean.getData().getStores().get(i).getStore_id());
                            valuesBean.setValue(filterBean.getData().getStores().get(i).getStore_name());
                            valuesBeans.add(valuesBean);
                        }

                        filterBean1.setValues(valuesBeans);
                        filterBeans.add(filterBean1);
                        seller_view.setData(filterBeans, width);
                    }

                    //分类信息
                    if (filterBean.getData().getCategorys() != null && filterBean.getData().getCategorys().size() > 0) {
                        List<FilterBean> filterBeans = new ArrayList<>();
                        FilterBean filterBean1 = new FilterBean();
                        filterBean1.setName("分类信息");
                        filterBean1.setType("0");
                        filterBean1.setId(0);
                        List<FilterBean.ValuesBean> valuesBeans = new ArrayList<>();
                        // Each category becomes one option whose id is the gc_id that a tap writes
                        // into the filter state.
                        for (int i = 0; i < filterBean.getData().getCategorys().size(); i++) {
                            FilterBean.ValuesBean valuesBean = new FilterBean.ValuesBean();
                            valuesBean.setId(filterBean.getData().getCategorys().get(i).getGc_id());
                            valuesBean.setValue(filterBean.getData().getCategorys().get(i).getGc_name());
                            valuesBeans.add(valuesBean);
                        }

                        filterBean1.setValues(valuesBeans);
                        filterBeans.add(filterBean1);
                        categorys_view.setData(filterBeans, width);
                    }

                    //属性
                    if (filterBean.getData().getAttributes() != null && filterBean.getData().getAttributes().size() > 0) {
                        List<FilterBean> filterBeans = new ArrayList<>();
                        if (filterBean.getData().getAttributes() != null && filterBean.getData().getAttributes().size() > 0) {
                            for (int i = 0; i < filterBean.getData().getAttributes().size(); i++) {
                                // Converts each attribute to a FilterBean by a Gson round trip,
                                // which works when the two classes share JSON field names.
                                FilterBean filterBean1 = new Gson().fromJson(new Gson().toJson(filterBean.getData().getAttributes().get(i)), FilterBean.class);
                                filterBeans.add(filterBean1);
                            }
                        }

                        attributes_view.setData(filterBeans, width);
                    }
                }
            }

            // Views are cleared only in onSuccess, so after a failure or error the panel keeps
            // showing the previous options.
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

}
