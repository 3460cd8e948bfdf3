/*
 * Shows the user's shopping cart as a list grouped by store, keeps the chosen total and item
 * count, and lets the user either settle the chosen items into an order or delete them. loadData
 * fetches the cart through ShopCarModel, drops stores whose status is false, hands the rest to
 * ShopCartListAdapter and calls settlement to fill in the totals. The adapter reports quantity
 * changes, selection changes and single removals back through onDataChangeListener. The list
 * dataBeans is shared with the adapter, so each in-place change is followed by
 * notifyDataSetChanged or settlement. A broadcast registered in init, and each return from hidden,
 * clear the list and reload it, and the receiver is unregistered in onDestroy.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.adapter.ShopCartListAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.ShopCarListBean;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.model.ShopCarModel;
import com.ixdano.jyfz.myinterface.OnDataChangeListener;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Hosts the cart screen. isEdit switches the bottom bar between settle mode (0) and delete mode
 * (1), and isAllChoose mirrors the select-all icon (1 selected, 0 not).
 */
public class ShopCarFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_hint)
    TextView tvTotalHint;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_not_send_money)
    TextView tvNotSendMoney;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_settle)
    TextView tvSettle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cl_all_select)
    ConstraintLayout clAllSelect;
    /**
     * Read from the "type" argument. The value "goods" makes the back button finish the host
     * activity; any other value, or none, switches MainActivity to page 0.
     */
    private String type = "";
    private ShopCarModel shopCarModel;
    /**
     * Stores from the last successful load with status-false stores removed, handed to the adapter
     * in loadData. It is null until the first load succeeds, which is why most handlers check it
     * first.
     */
    private List<ShopCarListBean.DataBean> dataBeans;
    private ShopCartListAdapter shopCartListAdapter;
    /**
     * Ids of chosen items gathered by all_delete. It is cleared at the start of each call, so it
     * only holds the latest selection.
     */
    public List<String> recidList = new ArrayList<>();
    private int isEdit = 0;
    private int isAllChoose = 0;
    /**
     * Stays true until the broadcast or a return from hidden triggers a reload. loadData shows the
     * loading dialog only while it is true, so later refreshes run without it.
     */
    private boolean isFirst = true;

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public int getIsAllChoose() {
        return isAllChoose;
    }

    public void setIsAllChoose(int isAllChoose) {
        this.isAllChoose = isAllChoose;
    }

    @Override
    public int setLayout() {
        return R.layout.fm_shop_car;
    }

    /**
     * Reads the type argument, registers the cart-refresh receiver and sets up a vertical list
     * with a small gray gap between rows. The registration here is undone in onDestroy.
     */
    @Override
    public void init() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        BroadcastUtil.registerPerson(getActivity(), receiver);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FullLLRVDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
    }

    @Override
    public void loadData() {
        // A new ShopCarModel is built on each load, and later submit, delete and update calls use
        // the latest one.
        shopCarModel = new ShopCarModel(getActivity());
        if (isFirst) {
            onDialogStart();
        }
        // Each success replaces dataBeans and the adapter instead of updating the old ones, and it
        // resets select-all to off. Any previous selection is therefore dropped on reload.
        shopCarModel.shop_car_list(new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                ShopCarListBean shopCarListBean = new Gson().fromJson(json, ShopCarListBean.class);
                if (shopCarListBean != null) {
                    if (shopCarListBean.getData() != null && shopCarListBean.getData().size() > 0) {
                        dataBeans = shopCarListBean.getData();
                        // Removing while walking forward needs the i-- so the element shifted into
                        // slot i is checked too. For example, statuses [false, false, true] remove
                        // index 0, step back to 0, remove again and keep the true store.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (!dataBeans.get(i).isStatus()) {
                                dataBeans.remove(i);
                                i--;
                            }
                        }
                        // After filtering, the list can be empty even though the server sent
                        // stores, so the empty-state choice is made again here.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            clLayout.setVisibility(View.VISIBLE);
                            tvNoContent.setVisibility(View.GONE);
                        } else {
                            clLayout.setVisibility(View.GONE);
                            tvNoContent.setVisibility(View.VISIBLE);
                        }
                        shopCartListAdapter = new ShopCartListAdapter(dataBeans,onDataChangeListener);
                        recyclerView.setAdapter(shopCartListAdapter);
                        ivSelect.setTag(0);
                        ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                        setIsAllChoose(0);
                        // Fills the totals for the fresh list. Nothing is chosen after a load, so
                        // this sets zeros and select-all off.
                        settlement();
                    } else {
                        clLayout.setVisibility(View.GONE);
                        tvNoContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    clLayout.setVisibility(View.GONE);
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            }

            // An error reply shows the empty state. A network failure only closes the dialog and
            // leaves the current screen as it was.
            @Override
            public void onError(String msg) {
                onDialogEnd();
                clLayout.setVisibility(View.GONE);
                tvNoContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @OnClick({R.id.cl_all_select, R.id.iv_back, R.id.tv_edit, R.id.tv_settle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_all_select:
                // Select all marks every store with status true, and each of its items, as chosen.
                // Deselect clears every store and item whatever the status. With an empty or
                // unloaded cart, only a toast is shown.
                if (dataBeans != null && dataBeans.size() > 0) {
                    if (getIsAllChoose() == 0) {
                        setIsAllChoose(1);
                        ivSelect.setTag(1);
                        ivSelect.setBackgroundResource(R.mipmap.ic_select);
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if(dataBeans.get(i).isStatus()){
                                dataBeans.get(i).setIsChoose(1);
                                for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                                    dataBeans.get(i).getList().get(j).setIsChoose(1);
                                }
                            }
                        }
                    } else {
                        setIsAllChoose(0);
                        ivSelect.setTag(0);
                        ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                        for (int i = 0; i < dataBeans.size(); i++) {
                            dataBeans.get(i).setIsChoose(0);
                            for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                                dataBeans.get(i).getList().get(j).setIsChoose(0);
                            }
                        }
                    }
                    // The adapter is refreshed and totals are recomputed.
                    shopCartListAdapter.notifyDataSetChanged();
                    settlement();
                } else {
                    showToast(getActivity(), getString(R.string.shop_cart_no_goods));
                }

                break;
            case R.id.iv_back:
                // The type "goods" finishes the host activity. Any other type casts the host to
                // MainActivity and moves it to page 0, so in that case the fragment must be hosted
                // by MainActivity.
                if (type != null && type.equals("goods")) {
                    getActivity().finish();
                } else {
                    ((MainActivity) getActivity()).setPager(0);
                }

                break;
            case R.id.tv_edit:
                // Entering edit mode hides the total, count, hint and currency labels and relabels
                // the settle button as delete. The second tap restores them. With an empty cart
                // the mode stays unchanged and a toast explains why.
                if (dataBeans != null && dataBeans.size() > 0) {
                    if (getIsEdit() == 0) {
                        setIsEdit(1);
                        tvEdit.setText(getString(R.string.finish));
                        tvSettle.setText(getString(R.string.delete));
                        tvTotal.setVisibility(View.GONE);
                        tvTotalNumber.setVisibility(View.GONE);
                        tvTotalHint.setVisibility(View.GONE);
                        rmb.setVisibility(View.GONE);
                    } else {
                        setIsEdit(0);
                        tvEdit.setText(getString(R.string.edit));
                        tvSettle.setText(getString(R.string.settle));
                        tvTotal.setVisibility(View.VISIBLE);
                        tvTotalNumber.setVisibility(View.VISIBLE);
                        tvTotalHint.setVisibility(View.VISIBLE);
                        rmb.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(getActivity(), getString(R.string.shop_cart_no_goods));
                }

                break;

            case R.id.tv_settle:
                // In delete mode the button removes the chosen items through all_delete. In settle
                // mode it builds an order from the chosen items.
                if (getIsEdit() == 1) {
                    if (dataBeans != null && dataBeans.size() > 0) {
                        all_delete();
                    } else {
                        showToast(getActivity(), getString(R.string.shop_cart_no_goods));
                    }
                } else if (getIsEdit() == 0) {
                    if (dataBeans != null && dataBeans.size() > 0) {
                        List<String> items = new ArrayList<>();
                        int storeCount = 0;
                        // Only stores with status true are scanned. A store's own flag adds to
                        // storeCount, while each chosen item adds its id to items whether or not
                        // its store flag is set.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if(dataBeans.get(i).isStatus()){
                                if (dataBeans.get(i).getIsChoose() == 1) {
                                    storeCount++;
                                }
                                List<ShopCarListBean.DataBean.ListBean> list = dataBeans.get(i).getList();
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getIsChoose() == 1) {
                                        // The first chosen item whose quantity exceeds its sku
                                        // stock stops the whole submit with a toast. For example,
                                        // stock 3 and quantity 5 submits nothing, even if other
                                        // items are fine.
                                        if( list.get(j).getSku().getSku_stock()<list.get(j).getNum()){
                                            showToast(getActivity(), "有商品库存不足！");
                                            return;
                                        }
                                        items.add(list.get(j).getId() + "");
                                    }
                                }
                            }
                        }
                        // Here storeCount counts chosen stores. With more than one, a toast is
                        // shown for each chosen store that disallows merged payment. The order is
                        // submitted only if every chosen store allows it.
                        if (storeCount > 1) {
                            boolean hasCanMergePay = false;
                            boolean hasCannotMergePay = false;
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.get(i).isStatus()&& dataBeans.get(i).getIsChoose() == 1){
                                    if(!dataBeans.get(i).isCan_merge_pay()){
                                        showToast(getActivity(), getString(R.string.something_store_can_not_buy_together));
                                        hasCannotMergePay=true;
                                    }else{
                                        hasCanMergePay=true;
                                    }
                                }
                            }
                            if(hasCanMergePay && !hasCannotMergePay){
                                submitOrder( items);
                            }
                        } else {
                            // With zero or one chosen store, the collected ids go straight to
                            // submitOrder, whatever their count.
                            submitOrder( items);
                        }
                    } else {
                        showToast(getActivity(), getString(R.string.shop_cart_no_goods));
                    }
                }
                break;
        }
    }

    /**
     * Sends the chosen item ids to the submit endpoint behind a loading dialog. On a true status,
     * the parsed SubmitBean is passed as the serializable extra "bean" to OrderConfirmActivity; a
     * false status shows the server message. Error and failure only close the dialog, so the cart
     * stays as it is.
     */
    private void submitOrder( List<String> items) {
        onDialogStart();
        shopCarModel.shop_car_submit(items, new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                SubmitBean submitBean = new Gson().fromJson(json, SubmitBean.class);
                if (submitBean != null) {
                    if (submitBean.isStatus()) {
                        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", submitBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast(getActivity(), submitBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();

            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Recomputes the chosen total and item count from dataBeans and sets the select-all icon and
     * flag. It resets the accumulators and labels first, so the result reflects only the current
     * selection. Here storeCount counts chosen items, and continuum counts every item in the
     * status-true stores visited so far.
     */
    private void settlement() {
        all_price = 0;
        all_nums = 0;
        tvTotal.setText("0.0");
        tvTotalNumber.setText("共0件");
        int storeCount = 0;
        int continuum=0;
        for (int i = 0; i < dataBeans.size(); i++) {
            // Stores with status false add nothing to continuum or the totals and do not touch the
            // select-all state.
            if(dataBeans.get(i).isStatus()){
                continuum+=dataBeans.get(i).getList().size();
                if (dataBeans.get(i).getIsChoose() == 1) {
                    for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                        if (dataBeans.get(i).getList().get(j).getIsChoose() == 1) {
                            storeCount++;
                            int nums = Integer.valueOf(dataBeans.get(i).getList().get(j).getNum());
                            float price = Float.valueOf(0);
                            // tiered pricing: base price below the first tier, otherwise the price of the tier reached
                            if( dataBeans.get(i).getList().get(j).getSku().getSku_prices()!=null&&dataBeans.get(i).getList().get(j).getSku().getSku_prices().size()>0){
                                // Worked example with tiers [min 10 at 9.0, min 50 at 8.0] and
                                // base price 10.0. Quantity 5 is below the first min, so every
                                // pass sets 10.0. Quantity 60 sets 9.0 at k=0 and then 8.0 at k=1,
                                // so the last tier in list order whose min is met gives the price.
                                for (int k = 0; k < dataBeans.get(i).getList().get(j).getSku().getSku_prices().size(); k++) {
                                    if(nums<dataBeans.get(i).getList().get(j).getSku().getSku_prices().get(0).getMin_num()){
                                        price = Float.valueOf(dataBeans.get(i).getList().get(j).getSku().getSku_price());
                                    }else if(nums>=dataBeans.get(i).getList().get(j).getSku().getSku_prices().get(k).getMin_num()){
                                        price = Float.valueOf(dataBeans.get(i).getList().get(j).getSku().getSku_prices().get(k).getSku_price());
                                    }
                                }
                            }else{
                                // Without a tier list, the sku's single price applies to any
                                // quantity.
                                price = Float.valueOf(dataBeans.get(i).getList().get(j).getSku().getSku_price());
                            }
                            // The sum is kept as a float. For example, 8.0 × 60 adds 480.0 to the
                            // total and 60 to the count.
                            all_price += price * nums;
                            all_nums += nums;
                            // A running total of zero or less, for example when every chosen item
                            // is priced 0, leaves the labels at zero and select-all off.
                            if (all_price > 0) {
                                tvTotalNumber.setText("共" + all_nums + "件");
                                // Rounds to two decimals for display. For example, 12.3456 × 100
                                // rounds to 1235, which shows as 12.35.
                                tvTotal.setText(String.valueOf(Math.round(all_price * 100) / 100f));
                                // The icon and flag are rewritten for each chosen item, so the
                                // last one visited decides them. Select-all shows when the
                                // chosen-item count equals the item count of the stores visited so
                                // far.
                                if( continuum==storeCount){
                                    ivSelect.setBackgroundResource(R.mipmap.ic_select);
                                    setIsAllChoose(1);
                                }else{
                                    ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                                    setIsAllChoose(0);
                                }
                            } else {
                                tvTotal.setText("0.0");
                                tvTotalNumber.setText("共0件");
                                ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                                setIsAllChoose(0);
                            }
                        } else {
                            // An unchosen item inside a chosen store turns select-all off.
                            ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                            setIsAllChoose(0);
                        }
                    }
                } else {
                    // A store whose own flag is 0 turns select-all off, and its items are not
                    // added to the total even if they are marked chosen.
                    ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                    setIsAllChoose(0);
                }
            }

        }
    }


    /**
     * On the broadcast, the list is emptied and redrawn at once so stale rows disappear. It is
     * then reloaded without the dialog, but only for a logged-in user; a logged-out user is left
     * with an empty list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isFirst = false;
            if (dataBeans != null && dataBeans.size() > 0) {
                dataBeans.clear();
                shopCartListAdapter.notifyDataSetChanged();
            }
            if(LoginUtil.isLogin(getActivity())){
                loadData();
            }
        }
    };

    /**
     * Collects the ids of chosen items in status-true stores, joins them with commas, and asks for
     * confirmation before deleting. For example, ids 3 and 7 build "3,7," and the trailing comma
     * is cut to give "3,7". With nothing chosen, the string stays empty and a toast asks for a
     * selection. On confirm, remove_data runs with isAll "1", which reloads the whole cart.
     */
    private void all_delete() {
        recidList.clear();
        for (int i = 0; i < dataBeans.size(); i++) {
            if(dataBeans.get(i).isStatus()){
                List<ShopCarListBean.DataBean.ListBean> list = dataBeans.get(i).getList();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getIsChoose() == 1) {
                        recidList.add(list.get(j).getId() + "");
                    }
                }
            }
        }
        String sel_cartgoods = "";
        for (int i = 0; i < recidList.size(); i++) {
            sel_cartgoods += recidList.get(i) + ",";
        }
        if (sel_cartgoods.length() > 0) {
            sel_cartgoods = sel_cartgoods.substring(0, sel_cartgoods.length() - 1);
        }
        if (sel_cartgoods != null) {
            if (sel_cartgoods.length() > 0) {
                String finalSel_cartgoods = sel_cartgoods;
                DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "是否删除？", "是否删除已选择商品？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remove_data(finalSel_cartgoods, "1");
                    }
                });
            } else {
                showToast(getActivity(), "请选择结算的商品");
            }
        } else {
            showToast(getActivity(), "请选择结算的商品");
        }
    }

    /**
     * Deletes the given ids on the server. sel_cartgoods is either a comma-joined list from
     * all_delete or a single id from the adapter. isAll "1" resets selection, leaves edit mode,
     * restores the total labels, empties the list and reloads it. isAll "0" removes the matching
     * items locally and recomputes the totals without a reload. Error and failure replies change
     * nothing on screen.
     */
    private void remove_data(String sel_cartgoods, String isAll) {
        shopCarModel.shop_car_delete(sel_cartgoods, new IHttpCallBack() {
            @Override
            public void onSuccess(String json) {
                MsgBean msgBean = new Gson().fromJson(json, MsgBean.class);
                if (msgBean != null) {
                    if (msgBean.isStatus()) {
                        if (isAll.equals("1")) {
                            ivSelect.setTag(0);
                            ivSelect.setBackgroundResource(R.mipmap.ic_no_select);
                            setIsAllChoose(0);
                            tvTotal.setText("0.0");
                            tvTotalNumber.setText("共0件");

                            setIsEdit(0);
                            tvEdit.setText(getString(R.string.edit));
                            tvSettle.setText(getString(R.string.settle));

                            tvTotal.setVisibility(View.VISIBLE);
                            tvTotalNumber.setVisibility(View.VISIBLE);
                            tvTotalHint.setVisibility(View.VISIBLE);
                            rmb.setVisibility(View.VISIBLE);
                            if (dataBeans != null && dataBeans.size() > 0) {
                                dataBeans.clear();
                                shopCartListAdapter.notifyDataSetChanged();
                            }
                            loadData();
                        } else {
                            // The local path compares the whole sel_cartgoods with each item id,
                            // so it matches only when a single id was passed. A store left without
                            // items stays in the list.
                            if (dataBeans.size() > 0) {
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    if (dataBeans.get(i).getList().size() > 0) {
                                        for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                                            if (sel_cartgoods.equals(dataBeans.get(i).getList().get(j).getId() + "")) {
                                                dataBeans.get(i).getList().remove(j);
                                            }
                                        }
                                    }
                                }
                            }else{
                                // With no stores left, the empty state replaces the list and
                                // bottom bar.
                                tvNoContent.setVisibility(View.VISIBLE);
                                clLayout.setVisibility(View.GONE);
                            }
                            settlement();

                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Callbacks from ShopCartListAdapter. Each one edits the shared dataBeans or delegates to
     * remove_data, then relies on settlement to bring the totals and select-all icon in line.
     */
    OnDataChangeListener onDataChangeListener=new OnDataChangeListener() {
        @Override
        public void upData(int num,String dataId, int itemPosition) {
            // The local quantity and totals are updated before the server call, so the display
            // never waits on the request. If the request fails or is rejected, the cart is
            // reloaded from the server.
            for (int i = 0; i < dataBeans.size(); i++) {
                for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                    // Ids are compared as strings, so dataId must be the item id in decimal form.
                    // Every matching item across all stores gets the new quantity.
                    if (dataId.equals(""+dataBeans.get(i).getList().get(j).getId())) {
                        dataBeans.get(i).getList().get(j).setNum(num);
                    }
                }
            }
            settlement();
            shopCarModel.shop_car_updata(dataId,""+num, new IHttpCallBack() {
                @Override
                public void onSuccess(String json) {
                    // A parsed reply with status false shows the server message and reloads, which
                    // brings the quantity back to the server's value. A true status keeps the
                    // local change as it is.
                    MsgBean msgBean = new Gson().fromJson(json, MsgBean.class);
                    if (msgBean != null && !msgBean.isStatus()) {
                        showToast(getActivity(), msgBean.getMessage());
                        loadData();
                    }
                }

                // An error reply leaves the locally set quantity and totals in place.
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onFailure(Throwable e) {
                    loadData();
                }
            });
        }

        @Override
        public void dataChange() {
            settlement();
            if (dataBeans != null && dataBeans.size() > 0) {

                int storeCount = 0;
                for (int i = 0; i < dataBeans.size(); i++) {
                    if(dataBeans.get(i).isStatus()){
                        if (dataBeans.get(i).getIsChoose() == 1) {
                            storeCount++;
                        }
                    }

                }
                if (storeCount > 1) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (dataBeans.get(i).isStatus()&&dataBeans.get(i).getIsChoose() == 1&&!dataBeans.get(i).isCan_merge_pay()){
                            showToast(getActivity(), getString(R.string.something_store_can_not_buy_together));
                        }
                    }
                }
            }
        }

        @Override
        public void removeData(String recid, int itemPosition) {
            // A single-item delete from the adapter. isAll "0" keeps the list and edits it locally
            // instead of reloading.
            remove_data(recid, "0");
        }
    };

    /**
     * The running sum of price × quantity and the item count. Both are reset at the start of each
     * settlement call.
     */
    private float all_price=0;
    private int all_nums=0;
    /**
     * When the fragment is shown again, the list is cleared and reloaded without the loading
     * dialog. Unlike the broadcast path, no login check runs first.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isFirst = false;
            if (dataBeans != null && dataBeans.size() > 0) {
                dataBeans.clear();
                shopCartListAdapter.notifyDataSetChanged();
            }
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the host activity, matching the registration made in init.
        getActivity().unregisterReceiver(receiver);
    }
}
