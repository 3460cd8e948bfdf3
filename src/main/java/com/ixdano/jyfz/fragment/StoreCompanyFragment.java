/*
 * Shows a store's company details (name, type, role, contact, ID card name, phone, address) and
 * its credential images to logged-in buyers, and otherwise shows a placeholder panel with a single
 * action button. init hands the root view to the pager at a slot chosen by the "tab" argument,
 * sets up a two-column grid and registers the receiver; loadData then fetches store_info for the
 * "store_id" argument, parses the JSON with Gson and fills the views. The receiver, registered
 * through BroadcastUtil.registerPerson and unregistered in onDestroy, reruns loadData or resets
 * the placeholder. The button leads to login, or through confirmation dialogs to certification or
 * phone binding, and tapping a credential image opens it in ImageBrowserActivity.
 */
package com.ixdano.jyfz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.ImageBrowserActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.person.BindingPhoneActivity;
import com.ixdano.jyfz.activity.person.CertificationActivity;
import com.ixdano.jyfz.adapter.StoreInfoAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.StoreInfoBean;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;

/**
 * Implements OnItemChildClickListener so the credentials adapter can send image taps back to this
 * fragment.
 */
public class StoreCompanyFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_company_profile_content)
    TextView tvCompanyProfileContent;
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_company_name_hint)
    TextView tvCompanyNameHint;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_class_hint)
    TextView tvCompanyClassHint;
    @BindView(R.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R.id.tv_store_role_hint)
    TextView tvStoreRoleHint;
    @BindView(R.id.tv_store_role)
    TextView tvStoreRole;
    @BindView(R.id.tv_contact_hint)
    TextView tvContactHint;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_ID_card_name_hint)
    TextView tvIDCardNameHint;
    @BindView(R.id.tv_ID_card_name)
    TextView tvIDCardName;
    @BindView(R.id.tv_mobile_hint)
    TextView tvMobileHint;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_detail_address_hint)
    TextView tvDetailAddressHint;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_business_scope_content)
    TextView tvBusinessScopeContent;
    @BindView(R.id.line3)
    ImageView line3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.cl_no_content)
    ConstraintLayout clNoContent;
    Unbinder unbinder;

    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * init skips the pager registration.
     */
    private ScrollViewViewPager scrollViewViewPager;
    private StoreModel storeModel;
    private StoreInfoAdapter storeInfoAdapter;

    public StoreCompanyFragment() {
    }

    public StoreCompanyFragment(ScrollViewViewPager scrollViewViewPager) {
        this.scrollViewViewPager = scrollViewViewPager;
    }

    @Override
    public int setLayout() {
        return R.layout.fm_store_company;
    }

    @Override
    public void init() {
        if (scrollViewViewPager != null) {
            if (getArguments().getString("tab").equals("0")) {
                scrollViewViewPager.setObjectForPosition(view, 4);
            } else {
                scrollViewViewPager.setObjectForPosition(view, 3);
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Nested scrolling is turned off so the grid moves with its enclosing scroll container
        // instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        // Registered on the host activity; onDestroy removes it from that same activity.
        BroadcastUtil.registerPerson(getActivity(), receiver);
    }

    @Override
    public void loadData() {
        if (LoginUtil.isLogin(getActivity())) {
            storeModel = new StoreModel(getActivity());
            storeModel.store_info(getArguments().getString("store_id"), new IHttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    StoreInfoBean bean = new Gson().fromJson(result, StoreInfoBean.class);
                    if (bean != null) {
                        // Panel visibility is decided only when a cached person exists: non-buyers
                        // get the placeholder with the "马上申请" label, buyers get the detail layout;
                        // with no cached person both panels keep their current visibility.
                        if (AppConfig.personBean != null) {
                            if (!AppConfig.personBean.getData().isIs_buyer()) {
                                clNoContent.setVisibility(View.VISIBLE);
                                clLayout.setVisibility(View.GONE);
                                tvBtn.setText("马上申请");
                            } else {
                                clNoContent.setVisibility(View.GONE);
                                clLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        tvCompanyName.setText(bean.getData().getStore_join().getCompany_name());
                        // Only the exact value "company" gets the "公司" label; every other type
                        // string, for example "factory", is shown as "工厂".
                        if (bean.getData().getStore_join().getCompany_type().equals("company")) {
                            tvCompanyClass.setText("公司");
                        } else {
                            tvCompanyClass.setText("工厂");
                        }
                        tvStoreRole.setText(bean.getData().getStore_join().getStore_role_name());
                        tvContact.setText(bean.getData().getStore_join().getContacts_name());
                        tvIDCardName.setText(bean.getData().getStore_join().getId_card_name());
                        tvMobile.setText(bean.getData().getStore_join().getContacts_phone());
                        // Joins area and street with one space, so area_info "A" and address "12
                        // Road" display as "A 12 Road".
                        tvDetailAddress.setText(bean.getData().getStore_join().getArea_info() + " " + bean.getData().getStore_join().getAddress());
                        // The adapter is created only for a non-empty credentials list; an empty
                        // or null list leaves the grid with whatever adapter it had before.
                        if (bean.getData().getCredentials() != null && bean.getData().getCredentials().size() > 0) {
                            storeInfoAdapter = new StoreInfoAdapter(bean.getData().getCredentials());
                            recyclerView.setAdapter(storeInfoAdapter);
                            storeInfoAdapter.setOnItemChildClickListener(StoreCompanyFragment.this);
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onFailure(Throwable e) {

                }
            });
        } else {
            // A logged-out user with a cached non-buyer person sees "马上申请", with no cached person
            // sees "马上登录", and a cached buyer keeps the current label.
            clNoContent.setVisibility(View.VISIBLE);
            clLayout.setVisibility(View.GONE);
            if (AppConfig.personBean != null) {
                if (!AppConfig.personBean.getData().isIs_buyer()) {
                    tvBtn.setText("马上申请");
                }
            } else {
                tvBtn.setText("马上登录");
            }
        }
    }

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        // Logged-out users go straight to login; logged-in users first confirm in a dialog before
        // any screen opens.
        if (!LoginUtil.isLogin(getActivity())) {
            openActivity(LoginActivity.class);
        } else {
            DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "资质认证", "还未成为采购商，立即申请？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a cached person there is no phone-verification flag to check, so the
                    // confirmation does nothing.
                    if (AppConfig.personBean == null) {
                        return;
                    }
                    // A phone_verified value of 1 goes directly to certification; any other value
                    // first asks, in a second dialog, to bind a phone.
                    if (AppConfig.personBean.getData().getPhone_verified() == 1) {
                        openActivity(CertificationActivity.class);
                    } else {
                        DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "绑定手机", "绑定手机后方可申请采购商，立即绑定？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(BindingPhoneActivity.class);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Lets this page react to the registered broadcast: a logged-in user gets a fresh loadData,
     * otherwise the same placeholder and label rules as the logged-out branch of loadData apply.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LoginUtil.isLogin(getActivity())) {
                loadData();
            } else {
                clNoContent.setVisibility(View.VISIBLE);
                clLayout.setVisibility(View.GONE);
                if (AppConfig.personBean != null) {
                    if (!AppConfig.personBean.getData().isIs_buyer()) {
                       tvBtn.setText("马上申请");
                    }
                } else {
                    tvBtn.setText("马上登录");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; it uses getActivity(), so the fragment must still
        // be attached here.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the iv_img child are handled; other child ids fall through with no action.
        switch (view.getId()) {
            case R.id.iv_img:
                Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                // Sends a one-element array holding only the tapped credential's image, which is
                // why the start position is always 0.
                intent.putExtra("imgUrl", new String[]{storeInfoAdapter.getItem(position).getUrl().getCredentials_image()});
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
        }
    }
}
