/*
 * Shows the user's saved addresses in a RecyclerView, filled by PersonModel.address_manager
 * through AddressManagerAdapter. Buttons inside each row handle four actions: editing opens
 * AddNewAddressActivity, setting a default or deleting goes through a confirm dialog and a server
 * call, and tapping the row in selection mode returns that address to the caller. A broadcast
 * receiver registered in init reloads the list whenever an address changes, and onDestroy
 * unregisters it. isFirst makes only the first load show a progress dialog; later reloads happen
 * silently.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.AddressManagerAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AddressManagerBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The activity is the item-child click listener of each adapter it creates. View ids decide which
 * action runs.
 */
public class AddressManagerActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private List<AddressManagerBean.DataBean> dataBeans;
    private AddressManagerAdapter addressManagerAdapter;
    private PersonModel personModel;
    /**
     * The "data" extra; "1" puts the screen in selection mode, where tapping a row returns that
     * address.
     */
    private String type = "0";

    @Override
    public int setLayout() {
        return R.layout.activity_address_manager;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.address_manager);
    }

    @Override
    public void init() {
        loadAgain();
        type = getIntent().getStringExtra("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        //添加广播
        BroadcastUtil.registerAddress(activity, receiver);
        //加载数据
        loadData();
    }

    /**
     * Cleared before each reload started by a broadcast or by setting a default, so those reloads
     * skip the progress dialog.
     */
    private boolean isFirst = true;

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        if (isFirst) {
            onDialogStart();
        }
        //获得地址
        personModel.address_manager(new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                AddressManagerBean addressManagerBean = new Gson().fromJson(data, AddressManagerBean.class);
                if (addressManagerBean != null) {
                    // Only a non-empty list replaces the adapter. Each new adapter gets this
                    // activity set again as its click listener.
                    if (addressManagerBean.getData() != null && addressManagerBean.getData().size() > 0) {
                        dataBeans = addressManagerBean.getData();
                        addressManagerAdapter = new AddressManagerAdapter(dataBeans);
                        recyclerView.setAdapter(addressManagerAdapter);
                        addressManagerAdapter.setOnItemChildClickListener(AddressManagerActivity.this);
                    }
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Opens the form with "0", the value that AddNewAddressActivity treats as add mode.
        openActivity(AddNewAddressActivity.class, "0");
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_edit:
                Intent intent = new Intent(activity, AddNewAddressActivity.class);
                Bundle bundle = new Bundle();
                // "1" puts the form in edit mode, and "bean" gives it the address to prefill and
                // the address_id to update.
                bundle.putString("data", "1");
                bundle.putSerializable("bean", dataBeans.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_default:
                DialogUtil.getInstance().ShowDeleteDialog(activity, getString(R.string.set_default), getString(R.string.set_default_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends back every stored field of the row through the same save call the
                        // form uses, changing only is_default to "1", and then reloads the list so
                        // the new default appears.
                        set_default("" + addressManagerAdapter.getItem(position).getAddress_id(), "" + addressManagerAdapter.getItem(position).getArea_id(), addressManagerAdapter.getItem(position).getContact_name(), addressManagerAdapter.getItem(position).getContact_address(), addressManagerAdapter.getItem(position).getContact_phone(), addressManagerAdapter.getItem(position).getZip(), "1");
                    }
                });
                break;
            case R.id.ll_delete:
                DialogUtil.getInstance().ShowDeleteDialog(activity, getString(R.string.sure_delete), getString(R.string.sure_delete_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row position is captured when the click happens. On success that row
                        // is removed locally before the server message is shown, and nothing is
                        // reloaded.
                        personModel.address_delete("" + addressManagerAdapter.getItem(position).getAddress_id(), new IHttpCallBack() {
                            @Override
                            public void onSuccess(String data) {
                                addressManagerAdapter.remove(position);
                                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                                if (msgBean != null) {
                                    showToast(activity, msgBean.getMessage());
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        });
                    }
                });
                break;
            case R.id.cl_item:
                // Outside selection mode, tapping the row does nothing. In selection mode the
                // chosen bean is returned with result code AppConfig.RequestCode_UpdataAddress and
                // the screen closes.
                if (type.equals("1")) {
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("bean", dataBeans.get(position));
                    intent1.putExtras(bundle1);
                    setResult(AppConfig.RequestCode_UpdataAddress, intent1);
                    finish();
                }
                break;
        }
    }

    private void set_default(String address_id, String area_id, String contact_name, String contact_address, String contact_phone, String zip, String is_default) {
        personModel.address(address_id, area_id, contact_name, contact_address, contact_phone, zip, is_default, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                if (msgBean != null) {
                    // A reload happens only when the response parses to a MsgBean.
                    isFirst = false;
                    loadData();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isFirst = false;
            loadData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so the receiver is removed when the activity is
        // destroyed.
        unregisterReceiver(receiver);
    }
}
