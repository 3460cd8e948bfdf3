/*
 * Lets the user pick qualification labels for a store order and for each goods item, then returns
 * the picks to the caller as JSON. The lists are not copied: the fields point at the same lists
 * held statically by OrderConfirmActivity, so every toggle changes them in place, and cancelling
 * leaves earlier toggles in those lists. MyAdapter draws a grid of store labels, and each click
 * flips an item and calls onTextSelectListener to refresh the select-all icon; the goods groups go
 * to QualificationAdapter. Confirming joins the chosen texts into comma strings, puts them in the
 * "store" and "goods" extras and finishes.
 */
package com.ixdano.jyfz.activity.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.QualificationAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.QualificationGoodsBean;
import com.ixdano.jyfz.myinterface.OnGoodsTextSelectListener;
import com.ixdano.jyfz.myinterface.OnTextSelectListener;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualificationActivity extends BaseActivity {

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.recyclerViewInfo)
    RecyclerView recyclerViewInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Same list object as OrderConfirmActivity.itemDatas; it is assigned in loadData, before any
     * click handler here can read it.
     */
    public List<ItemData> itemDatas;
    private MyAdapter myAdapter;
    private List<QualificationGoodsBean> qualificationGoodsBeans;
    private QualificationAdapter qualificationAdapter;
    /**
     * Mirrors whether every item in itemDatas is chosen; it drives the select-all icon and decides
     * which way the ll_all click flips all items.
     */
    private boolean isAllChoose = false;
    /**
     * Holds the goods JSON built by the last confirm click.
     */
    private String goods="";

    @Override
    public int setLayout() {
        return R.layout.activity_qualification;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.select_qualification);
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        FullLLRVDecoration fourRVDecoration = new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray);
        recyclerView.addItemDecoration(fourRVDecoration);
        // Store labels sit three per row in a grid, while goods groups stack vertically in
        // recyclerView.
        recyclerViewInfo.setLayoutManager(new GridLayoutManager(activity, 3));
        FullVerGLRVDecoration fullVerGLRVDecoration = new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.white);
        recyclerViewInfo.addItemDecoration(fullVerGLRVDecoration);
        recyclerViewInfo.setNestedScrollingEnabled(false);

        // Takes the shared list by reference, so selections made here are visible to
        // OrderConfirmActivity without copying them back.
        itemDatas = OrderConfirmActivity.itemDatas;
        myAdapter = new MyAdapter(itemDatas);
        recyclerViewInfo.setAdapter(myAdapter);
        // Counts chosen items; z reaches itemDatas.size() only when every item is chosen, e.g. 3
        // of 3, which turns select-all on. An empty list never enters the loop, so select-all
        // stays off.
        int z = 0;
        for (int i = 0; i < itemDatas.size(); i++) {
            if (itemDatas.get(i).isChoose) {
                z++;
                if (itemDatas.size() == z) {
                    isAllChoose = true;
                    ivSelect.setImageResource(R.mipmap.ic_select);
                }
            }
        }

        // Goods groups also come by reference; onGoodsTextSelectListener does nothing here, so
        // goods picks are read only from the beans when the user confirms.
        qualificationGoodsBeans = OrderConfirmActivity.qualificationGoodsBeans;
        qualificationAdapter = new QualificationAdapter(qualificationGoodsBeans, onGoodsTextSelectListener);
        recyclerView.setAdapter(qualificationAdapter);

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    OnTextSelectListener onTextSelectListener=new OnTextSelectListener() {
        @Override
        public void dataChange() {
            // Runs after each grid click. Chosen items add one and unchosen items subtract one, so
            // z can equal the size only if no item was unchosen, and the state written on the last
            // pass reflects all items. With T, F, T, z goes 1, 0, 1, which is not 3, so select-all
            // is cleared.
            int z = 0;
            for (int i = 0; i < itemDatas.size(); i++) {
                if (itemDatas.get(i).isChoose) {
                    z++;
                } else {
                    z--;
                }
                if (z == itemDatas.size()) {
                    isAllChoose = true;
                    ivSelect.setImageResource(R.mipmap.ic_select);
                } else {
                    isAllChoose = false;
                    ivSelect.setImageResource(R.mipmap.ic_no_select);
                }
            }
        }
    };
    OnGoodsTextSelectListener onGoodsTextSelectListener=new OnGoodsTextSelectListener() {
        @Override
        public void dataChange(String goods_id, String text) {

        }
    };

    @OnClick({R.id.ll_all, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // Flips every item to the opposite of the current select-all state rather than
                // inverting each item separately.
                if (isAllChoose) {
                    isAllChoose = false;
                    ivSelect.setImageResource(R.mipmap.ic_no_select);
                    for (int i = 0; i < itemDatas.size(); i++) {
                        itemDatas.get(i).setChoose(false);
                    }
                } else {
                    isAllChoose = true;
                    ivSelect.setImageResource(R.mipmap.ic_select);
                    for (int i = 0; i < itemDatas.size(); i++) {
                        itemDatas.get(i).setChoose(true);
                    }
                }
                // convert picks each label's style from isChoose, so a full redraw is needed to
                // show the new state on every label.
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel:
                // Closes without a result, but toggles already made stay in the shared lists.
                finish();
                break;
            case R.id.tv_sure:
                // Builds a comma list of the chosen label texts and trims the trailing comma, e.g.
                // A and C chosen give "A,C," and then "A,C". With nothing chosen the string stays
                // empty.
                String type="";
                for (int i = 0; i < itemDatas.size(); i++) {
                    if (itemDatas.get(i).isChoose){
                        type+=itemDatas.get(i).getText()+",";
                    }
                }
                if (type!=null&&type.length()>0){
                    type=type.substring(0,type.length()-1);
                }

                Map<String,String> map=new HashMap<>();
                // The key is the first item's order_id as text, so itemDatas must hold at least
                // one item; Gson then yields something like {"12":"A,C"}.
                map.put(itemDatas.get(0).getOrder_id()+"",type);

                String data=new Gson().toJson(map);

                Map<String,String> mapGoods=new HashMap<>();
                // Adds one entry per goods group, keyed by goods_id and joined the same way. A
                // group with nothing chosen maps to an empty string, and a repeated goods_id keeps
                // only the later group's value.
                for (int i = 0; i < qualificationGoodsBeans.size(); i++) {
                    String typeGoods="";
                    for (int j = 0; j < qualificationGoodsBeans.get(i).getItemTextBean().size(); j++) {
                        if (qualificationGoodsBeans.get(i).getItemTextBean().get(j).isChoose()){
                            typeGoods+=qualificationGoodsBeans.get(i).getItemTextBean().get(j).getText()+",";
                        }
                    }
                     if (typeGoods!=null&&typeGoods.length()>0){
                         typeGoods=typeGoods.substring(0,typeGoods.length()-1);
                     }
                     mapGoods.put(qualificationGoodsBeans.get(i).getGoods_id(),typeGoods);

                }

                goods=new Gson().toJson(mapGoods);

                // The caller receives both JSON strings under "store" and "goods", with result
                // code AppConfig.RequestCode_UpdataInfo.
                Intent intent = new Intent();
                intent.putExtra("store", data);
                intent.putExtra("goods", goods);
                setResult(AppConfig.RequestCode_UpdataInfo, intent);
                finish();
                break;
        }
    }

    /**
     * One selectable label. Its fields are package-private, so the activity's loops read isChoose
     * directly as well as through the getter.
     */
    public static class ItemData {
        int order_id;
        int goods_id;
        String text;
        boolean isChoose;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }

    /**
     * Grid adapter for store labels; it is an inner class so it can reach activity and
     * onTextSelectListener.
     */
    public class MyAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

        public MyAdapter(@Nullable List<ItemData> data) {
            super(R.layout.item_text, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ItemData item) {
            // Style is set from the item on every bind because recycled views may still carry the
            // look of another item.
            final TextView textView = (TextView) helper.getView(R.id.tv_text);
            textView.setText(item.getText());
            helper.addOnClickListener(R.id.tv_text);
            if (item.isChoose()) {
                textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_main_color_frame));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_bg_gray_frame));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
            }
            // The click flips the item and restyles this view directly instead of notifying the
            // adapter, then has the activity recompute the select-all icon.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item.isChoose()) {
                        textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_bg_gray_frame));
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        item.setChoose(false);
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_main_color_frame));
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                        item.setChoose(true);
                    }
                    onTextSelectListener.dataChange();
                }
            });
        }
    }



}
