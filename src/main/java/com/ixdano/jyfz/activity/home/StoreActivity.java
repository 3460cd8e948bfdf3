/*
 * Shows one store's page: a header with name, ratings and counts, a favourite toggle, a
 * purchase-relationship button, share and QR entries, and a tabbed pager of store fragments. init
 * reads the store id from the "data" extra; loadData then requests store info, the share link and,
 * for logged-in users, the purchase-relationship state, while load_index asks the home endpoint
 * whether the store has home items, which picks the tab layout. Results land in fields
 * (storeInfoBean, share_url, joinStoreBean and the favourite tag on ivCollect) that onViewClicked
 * reads later. A receiver registered in init reloads the data when a broadcast arrives while
 * logged in, and onDestroy unregisters it.
 */
package com.ixdano.jyfz.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.person.BindingPhoneActivity;
import com.ixdano.jyfz.activity.person.CertificationActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.HomeBean;
import com.ixdano.jyfz.bean.ItemDataBean;
import com.ixdano.jyfz.bean.JoinStoreBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.ShareUrlBean;
import com.ixdano.jyfz.bean.StoreInfoBean;
import com.ixdano.jyfz.fragment.StoreAllGoodsFragment;
import com.ixdano.jyfz.fragment.StoreCompanyFragment;
import com.ixdano.jyfz.fragment.StoreControlSaleFragment;
import com.ixdano.jyfz.fragment.StoreCouponFragment;
import com.ixdano.jyfz.fragment.StoreHomeFragment;
import com.ixdano.jyfz.fragment.StoreNoticeFragment;
import com.ixdano.jyfz.model.HomeModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.weiget.MyNestedScrollView;
import com.ixdano.jyfz.weiget.ScrollViewViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every network result is handled in an IHttpCallBack with onSuccess, onFailure and onError, and
 * updates views or fields directly from there.
 */
public class StoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab_view1)
    SlidingTabLayout tabView1;
    @BindView(R.id.tab_view2)
    SlidingTabLayout tabView2;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_shelf)
    TextView tvShelf;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_apply_purchase)
    TextView tvApplyPurchase;
    @BindView(R.id.viewpager)
    ScrollViewViewPager viewpager;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.scrollView)
    MyNestedScrollView scrollView;
    @BindView(R.id.ll_take_phone)
    LinearLayout llTakePhone;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Store id from the launching intent's "data" extra; it is passed to every request and to each
     * fragment's arguments as "store_id".
     */
    private String store_id = "";
    /**
     * Tab titles for the current layout; MyPagerAdapter indexes it by page position, so it must
     * hold one entry per element of fragments.
     */
    private String[] mTitles;
    /**
     * Pages of the pager, rebuilt by init_tab; its size is the adapter's page count.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Parsed store-info response, also published to AppConfig.storeInfoBean; stays null until
     * store_info succeeds, and the search, share and phone actions read it.
     */
    private StoreInfoBean storeInfoBean;
    /**
     * Value sent to store_collect: "true" to favourite the store, "false" to unfavourite it.
     */
    private String favorite = "";
    /**
     * Share link from get_share_url; it stays "" until that request succeeds, and the share button
     * does nothing while it is empty.
     */
    private String share_url = "";

    @Override
    public void init() {
        // Order matters: store_id must be read before loadData and load_index, because both send
        // it in their requests.
        setNoTitleBar();
        store_id = getIntent().getStringExtra("data");
        loadAgain();
        loadData();
        init_view();
        load_index();
        BroadcastUtil.registerPerson(activity, receiver);
    }

    /**
     * Chooses the tab layout: type 0 (with the store home tab) when the home call returns at least
     * one item, otherwise type 1. If the call fails or errors, type 1 is used.
     */
    private void load_index() {
        new HomeModel(activity).home(store_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // On success the layout depends only on whether data.items has entries; a null
                // parse result leaves the tabs unbuilt.
                HomeBean homeBean = new Gson().fromJson(result, HomeBean.class);
                if (homeBean != null) {
                    List<ItemDataBean> itemDataBeans = homeBean.getData().getItems();
                    if (itemDataBeans != null && itemDataBeans.size() > 0) {
                        init_tab(0);
                    } else {
                        init_tab(1);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                init_tab(1);
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * 0，店铺主页面，1普通的界面
     *
     * @param type
     */
    private void init_tab(int type) {
        fragments = new ArrayList<>();
        // Switches between the two tab strips as the page scrolls. Example: if clLayout is 400 px
        // tall and the scroll offset t reaches 450, tabView1 shows and tabView2 hides; at t = 300
        // it is the other way round.
        scrollView.setOnScrollChangeListener(new MyNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onListener(int l, int t, int oldl, int oldt) {
                if (clLayout.getHeight() < t) {
                    tabView1.setVisibility(View.VISIBLE);
                    tabView2.setVisibility(View.GONE);
                } else {
                    tabView1.setVisibility(View.GONE);
                    tabView2.setVisibility(View.VISIBLE);
                }
            }
        });

        // Type 0 puts StoreHomeFragment first and uses store_types, giving six pages; type 1 uses
        // store_types1 with five pages, so each array must match its page count.
        if (type == 0) {
            mTitles = getResources().getStringArray(R.array.store_types);
            StoreHomeFragment sGoodsFragment = new StoreHomeFragment(viewpager);
            Bundle bundle0 = new Bundle();
            bundle0.putString("store_id", store_id);
            sGoodsFragment.setArguments(bundle0);
            fragments.add(sGoodsFragment);
        } else {
            mTitles = getResources().getStringArray(R.array.store_types1);
        }
        // The remaining five fragments are added in the same order for both layouts, each getting
        // store_id plus "tab" as the string "0" or "1" so it knows which layout it sits in.
        StoreAllGoodsFragment allGoodsFragment = new StoreAllGoodsFragment(viewpager);
        Bundle bundle = new Bundle();
        bundle.putString("store_id", store_id);
        bundle.putString("tab", type + "");
        allGoodsFragment.setArguments(bundle);
        fragments.add(allGoodsFragment);

        StoreControlSaleFragment controlSaleFragment = new StoreControlSaleFragment(viewpager);
        Bundle bundle1 = new Bundle();
        bundle1.putString("store_id", store_id);
        bundle1.putString("tab", type + "");
        controlSaleFragment.setArguments(bundle1);
        fragments.add(controlSaleFragment);

        StoreCouponFragment couponFragment = new StoreCouponFragment(viewpager);
        Bundle bundle2 = new Bundle();
        bundle2.putString("store_id", store_id);
        bundle2.putString("tab", type + "");
        couponFragment.setArguments(bundle2);
        fragments.add(couponFragment);

        StoreCompanyFragment companyFragment = new StoreCompanyFragment(viewpager);
        Bundle bundle3 = new Bundle();
        bundle3.putString("store_id", store_id);
        bundle3.putString("tab", type + "");
        companyFragment.setArguments(bundle3);
        fragments.add(companyFragment);

        StoreNoticeFragment noticeFragment = new StoreNoticeFragment(viewpager);
        Bundle bundle4 = new Bundle();
        bundle4.putString("store_id", store_id);
        bundle4.putString("tab", type + "");
        noticeFragment.setArguments(bundle4);
        fragments.add(noticeFragment);

        // The adapter reads fragments and mTitles when it is queried, so both must be filled
        // before setAdapter.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(4);
        // Both strips are bound to the same pager, titles and fragments, so whichever one is
        // visible stays on the same page.
        tabView1.setViewPager(viewpager, mTitles, this, fragments);
        tabView2.setViewPager(viewpager, mTitles, this, fragments);
        // The pager's height is reset for page 0 here and for the chosen position on each tab
        // select, always before setCurrentItem.
        viewpager.resetHeight(0);
        // The optional "page" extra is a numeric string counted in the six-page layout.
        if (getIntent().getStringExtra("page") != null) {
            int page = Integer.parseInt(getIntent().getStringExtra("page"));
            if (type == 1) {
                // Without the home tab every later page sits one index lower. Example: page "2"
                // opens index 2 in type 0 and index 1 in type 1.
                page -= 1;
            }
            viewpager.setCurrentItem(page);
            tabView1.setCurrentTab(page);
            tabView2.setCurrentTab(page);
        }

        // Each strip's listener resizes the pager for the picked position, then moves to it;
        // reselecting a tab does nothing.
        tabView1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.resetHeight(position);
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        tabView2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.resetHeight(position);
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Pager adapter that serves the activity's fragments list and mTitles array directly, with no
     * copies of its own.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void init_view() {
        // The tag holds the favourite state (0 not favourited, 1 favourited); onViewClicked and
        // store_collect read it. This sets the not-favourited look as the default until store info
        // says otherwise.
        ivCollect.setTag(0);
        ivCollect.setImageResource(R.mipmap.star_frame);
        ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
        tvCollect.setText(R.string.no_collect_store);
    }

    private JoinStoreBean joinStoreBean;

    private StoreModel storeModel;

    @Override
    public void loadData() {
        // A new StoreModel is made on every call, including reloads from the receiver;
        // get_share_url, join_store, apply_purchase and store_collect all use this field.
        storeModel = new StoreModel(activity);
        onDialogStart();
        storeModel.store_info(store_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                storeInfoBean = new Gson().fromJson(result, StoreInfoBean.class);
                // The global copy is set even when parsing yields null.
                AppConfig.storeInfoBean = storeInfoBean;
                if (storeInfoBean != null) {
                    if (storeInfoBean.getData() != null) {
                        tvStoreName.setText(storeInfoBean.getData().getStore_name());
                        tvDesc.setText("描述符合：" + storeInfoBean.getData().getStore_desccredit() + "  " +
                                "服务态度：" + storeInfoBean.getData().getStore_servicecredit() + "  " +
                                "发货速度：" + storeInfoBean.getData().getStore_deliverycredit());
                        tvShelf.setText("已上架/种\n" + storeInfoBean.getData().getGoods_count());
                        tvEvaluate.setText("已完成/个\n" + storeInfoBean.getData().getOrder_finished_count());
                        tvLimit.setText("起配金额/元\n" + storeInfoBean.getData().getStore_limit_price());
                        if (storeInfoBean.getData().getStore_phone() != null && !TextUtils.isEmpty(storeInfoBean.getData().getStore_phone())) {
                            llTakePhone.setVisibility(View.VISIBLE);
                        } else {
                            llTakePhone.setVisibility(View.VISIBLE);
                        }

                        // Restores the favourite tag, icon, tint and label from the server's
                        // is_favorite flag, using the same two states as store_collect.
                        if (storeInfoBean.getData().isIs_favorite()) {
                            ivCollect.setTag(1);
                            ivCollect.setImageResource(R.mipmap.star_red);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.store_tv_color));
                            tvCollect.setText(R.string.collect_store);
                        } else {
                            ivCollect.setTag(0);
                            ivCollect.setImageResource(R.mipmap.star_frame);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
                            tvCollect.setText(R.string.no_collect_store);
                        }
                    } else {
                        showToast(activity, "店铺已关闭！");
                        off();
                    }
                } else {
                    showToast(activity, "店铺已关闭！");
                    off();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }

            @Override
            public void onError(String result) {
                onDialogEnd();
                off();
            }
        });

        // join_store and get_share_url start right after store_info without waiting for it, so
        // their results can arrive in any order.
        if (LoginUtil.isLogin(activity)) {
            join_store(store_id);
        }
        get_share_url();
    }

    /**
     * 获取分享链接
     */
    private void get_share_url() {
        storeModel.share("store", store_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                ShareUrlBean shareUrlBean = new Gson().fromJson(result, ShareUrlBean.class);
                if (shareUrlBean != null) {
                    // Overwritten only when the response parses; onFailure and onError leave the
                    // previous value.
                    share_url = shareUrlBean.getData().getUrl();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    //判断是否加入采购关系
    private void join_store(String store_id) {
        storeModel.join_store(store_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                joinStoreBean = new Gson().fromJson(result, JoinStoreBean.class);
                // The store broadcast goes out on every successful response, even if the body does
                // not parse.
                BroadcastUtil.sendStore(activity);
                if (joinStoreBean != null) {
                    // Once the relationship exists the button shows it is established and is
                    // disabled; nothing here enables it again.
                    if (joinStoreBean.getData().isHas_store()) {
                        tvApplyPurchase.setText("已建立采购关系");
                        tvApplyPurchase.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_store;
    }

    @Override
    public String setTopTitle() {
        return null;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_qr_code, R.id.iv_share, R.id.ll_collect,
            R.id.tv_apply_purchase, R.id.ll_take_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Passes storeInfoBean as the Serializable "bean" extra; it is null if store info
                // has not loaded yet.
                Intent intent = new Intent(activity, StoreSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", storeInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_qr_code:
                // Opens the QR screen with the current share_url, which is "" if the share request
                // has not succeeded.
                OpenActivity(CreateQRCodeActivity.class, "店铺二维码", share_url);
                break;
            case R.id.iv_share:
                // Sharing needs both a share link and loaded store data, since showShare reads the
                // store name.
                if (share_url != null && !TextUtils.isEmpty(share_url)
                        && storeInfoBean != null && storeInfoBean.getData() != null) {
                    showShare();
                }
                break;
            case R.id.ll_collect:
                if (LoginUtil.isLogin(activity)) {
                    // The tag is captured before the dialog, so store_collect gets the state at
                    // the moment of the tap. Tag 0 shows the follow prompt; otherwise the unfollow
                    // prompt is shown.
                    final int tag = (int) ivCollect.getTag();
                    String title = "";
                    String content = "";
                    if (tag == 0) {
                        title = getString(R.string.attention_store_title);
                        content = getString(R.string.attention_store_text);
                    } else {
                        title = getString(R.string.not_attention_store_title);
                        content = getString(R.string.not_attention_store_text);
                    }
                    // store_collect runs only from the dialog's confirm listener.
                    DialogUtil.getInstance().ShowDeleteDialog(activity, title, content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            store_collect(tag);
                        }
                    });
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_take_phone://店铺拨打电话
                if (storeInfoBean.getData().getStore_phone() != null && !TextUtils.isEmpty(storeInfoBean.getData().getStore_phone())) {
                    MyUtil.callphone(activity, storeInfoBean.getData().getStore_phone());
                } else {
                    showToast(activity, "店铺还没有联系电话");
                }
                break;
            case R.id.tv_apply_purchase:
                // Apply flow: login, then a buyer check on AppConfig.personBean; if personBean is
                // null, nothing happens.
                if (LoginUtil.isLogin(activity)) {
                    //判断是否为买家
                    if (AppConfig.personBean != null) {
                        if (AppConfig.personBean.getData().isIs_buyer()) {
                            //加入买家
                            if (joinStoreBean != null) {
                                //判断join字段是否为空
                                if (joinStoreBean.getData().getJoin() != null) {
                                    // Status 10 means the request is awaiting review, so another
                                    // application is blocked; any other status, a missing join, or
                                    // no join_store result yet all lead to apply_purchase.
                                    if (joinStoreBean.getData().getJoin().getStatus() == 10) {
                                        //待审核
                                        showToast(activity, "采购关系待审核中");
                                    } else {
                                        apply_purchase();
                                    }
                                } else {
                                    apply_purchase();
                                }
                            } else {
                                apply_purchase();
                            }
                        } else {
                            //未绑定买家
                            DialogUtil.getInstance().ShowDeleteDialog(activity, "资质认证", "还未成为采购商，立即申请？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Non-buyers with phone_verified equal to 1 go to
                                    // certification; otherwise a second dialog asks them to bind a
                                    // phone first.
                                    if (AppConfig.personBean.getData().getPhone_verified() == 1) {
                                        openActivity(CertificationActivity.class);
                                    } else {
                                        DialogUtil.getInstance().ShowDeleteDialog(activity, "绑定手机", "绑定手机后方可申请采购商，立即绑定？", new DialogInterface.OnClickListener() {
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
                } else {
                    showToast(activity, getString(R.string.please_login));
                }
                break;
        }
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // The store name serves as both title and text, share_url as every link field, and the
        // image is the bundled logo bitmap, not a remote image.
        oks.setTitle(storeInfoBean.getData().getStore_name());
        oks.setText(storeInfoBean.getData().getStore_name());
        oks.setTitleUrl(share_url);
        oks.setImageUrl("");
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_qr_logo));
        oks.setSilent(true);
        oks.setUrl(share_url);
        oks.setSiteUrl(share_url);
        oks.setSilent(false);
        oks.setSite(getString(R.string.app_name));
        oks.show(this);
    }

    /**
     * 申请采购关系
     */
    private void apply_purchase() {
        // The request goes out only after the user confirms the dialog.
        DialogUtil.getInstance().ShowDeleteDialog(activity, "申请采购关系", "您要申请采购关系？立即申请？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                storeModel.apply_purchase(store_id, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        MsgBean bean = new Gson().fromJson(result, MsgBean.class);
                        if (bean != null) {
                            showToast(activity, bean.getMessage());
                            // Re-runs join_store after a successful application so the button
                            // reflects the server's new state.
                            join_store(store_id);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }

                    @Override
                    public void onError(String result) {
                    }
                });
            }
        });

    }

    //收藏店铺
    private void store_collect(int tag) {
        // Tag 0 (not favourited) sends "true" to favourite; tag 1 sends "false" to remove it.
        if (tag == 0) {
            favorite = "true";
        } else {
            favorite = "false";
        }
        storeModel.store_collect(store_id, favorite, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                MsgBean bean = new Gson().fromJson(result, MsgBean.class);
                // The view flips to the opposite state only when the response reports status true;
                // a failed or unparsed response leaves the view as it was.
                if (bean != null && bean.isStatus()) {
                    if (tag == 0) {
                        ivCollect.setTag(1);
                        ivCollect.setImageResource(R.mipmap.star_red);
                        ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.store_tv_color));
                        tvCollect.setText(R.string.collect_store);
                    } else {
                        ivCollect.setTag(0);
                        ivCollect.setImageResource(R.mipmap.star_frame);
                        ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
                        tvCollect.setText(R.string.no_collect_store);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Any broadcast delivered here reloads store info, relationship state and share link if the
     * user is logged in; otherwise it is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LoginUtil.isLogin(activity)) {
                loadData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }
}
