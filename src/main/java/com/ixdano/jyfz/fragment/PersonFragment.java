/*
 * Shows the user's personal centre: a header with name, phone, balance, points, coupons and
 * order-status badges, above two three-column grids of shortcut tiles. init builds the tiles from
 * parallel resource arrays. loadData then shows logged-out placeholders, or starts the profile,
 * statistics, role, site-info and share-URL requests. The profile callback stores the buyer,
 * seller and phone flags and removes tiles by position according to those roles, so each reload
 * must start from a freshly rebuilt tile list. Clicks go through the isLogin and isLoginAndBuyer
 * gates. Profile, money, role and site data are also published to static AppConfig fields for
 * other screens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.CreateQRCodeActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.activity.person.AccountLogActivity;
import com.ixdano.jyfz.activity.person.AddressManagerActivity;
import com.ixdano.jyfz.activity.person.ArticleListActivity;
import com.ixdano.jyfz.activity.person.BindingAccountActivity;
import com.ixdano.jyfz.activity.person.BindingPhoneActivity;
import com.ixdano.jyfz.activity.person.BrowseRecordActivity;
import com.ixdano.jyfz.activity.person.BuyerGuideActivity;
import com.ixdano.jyfz.activity.person.BuyersReviewRecordActivity;
import com.ixdano.jyfz.activity.person.CertificationActivity;
import com.ixdano.jyfz.activity.person.ChangeCenterActivity;
import com.ixdano.jyfz.activity.person.ChangeLoginPWDActivity;
import com.ixdano.jyfz.activity.person.GoodsFavoriteActivity;
import com.ixdano.jyfz.activity.person.HelpCenterActivity;
import com.ixdano.jyfz.activity.person.MessageBackActivity;
import com.ixdano.jyfz.activity.person.MyBalanceActivity;
import com.ixdano.jyfz.activity.person.MyCouponActivity;
import com.ixdano.jyfz.activity.person.MyOrderActivity;
import com.ixdano.jyfz.activity.person.PurchaseRelatedActivity;
import com.ixdano.jyfz.activity.person.RechargeActivity;
import com.ixdano.jyfz.activity.person.RechargeOrderActivity;
import com.ixdano.jyfz.activity.person.RedPacketsActivity;
import com.ixdano.jyfz.activity.person.RefundListActivity;
import com.ixdano.jyfz.activity.person.SellerGuideActivity;
import com.ixdano.jyfz.activity.person.SellerReviewRecordActivity;
import com.ixdano.jyfz.activity.person.SettingActivity;
import com.ixdano.jyfz.activity.person.StoreFavoriteActivity;
import com.ixdano.jyfz.activity.person.SupplierActivity;
import com.ixdano.jyfz.activity.person.SupplierInfoActivity;
import com.ixdano.jyfz.activity.person.TallyStoreListActivity;
import com.ixdano.jyfz.adapter.PersonTypesAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.BuyerRolesBean;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.bean.PersonTypesBean;
import com.ixdano.jyfz.bean.ShareUrlBean;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.bean.StatisticsBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MySQLiteHelper;
import com.ixdano.jyfz.weiget.ButtonView;
import com.ixdano.jyfz.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as the item-child click listener for the first grid; the second grid uses its own anonymous
 * listener inside init_types.
 */
public class PersonFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.bv_pay)
    ButtonView bvPay;
    @BindView(R.id.bv_send)
    ButtonView bvSend;
    @BindView(R.id.bv_take)
    ButtonView bvTake;
    @BindView(R.id.bv_assess)
    ButtonView bvAssess;
    @BindView(R.id.cl_order_status)
    ConstraintLayout clOrderStatus;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.line3)
    ImageView line3;
    @BindView(R.id.line4)
    ImageView line4;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right_back)
    ImageView ivRightBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_buyer)
    TextView tvBuyer;
    @BindView(R.id.my_order)
    TextView myOrder;
    @BindView(R.id.cl_order)
    ConstraintLayout clOrder;
    @BindView(R.id.cl_balance)
    ConstraintLayout clBalance;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    /**
     * Despite its id, this label shows the red-packet detail count from the statistics request,
     * and "0" when logged out.
     */
    @BindView(R.id.tv_zizhi)
    TextView tvZizhi;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_zizhi)
    LinearLayout llZizhi;//用户资质
    private StoreModel storeModel;
    /**
     * Tile labels for the first grid, loaded from a string array; its length drives the loop in
     * init_types, so icons and ids must have at least as many entries.
     */
    private String[] types;
    /**
     * Icons for the first grid, matched to types and ids by index; nineteen entries, the same
     * count as ids.
     */
    private int[] icons = {R.mipmap.ic_person1, R.mipmap.ic_person1, R.mipmap.ic_review_record1, R.mipmap.ic_person2,
            R.mipmap.ic_person6, R.mipmap.ic_person10, R.mipmap.ic_person11, R.mipmap.ic_person10
            , R.mipmap.ic_person8, R.mipmap.ic_person9, R.mipmap.ic_person12, R.mipmap.ic_person13,
            R.mipmap.ic_person15, R.mipmap.ic_change, R.mipmap.ic_refund_list,
            R.mipmap.ic_help_center, R.mipmap.ic_person5, R.mipmap.ic_person7, R.mipmap.ic_person3};
    /**
     * Routing ids for the first grid, matched by index to the labels and read back in
     * onItemChildClick. Ids 1 and 2 sit at positions 1 and 2, which is what the positional
     * removals in init_types and load_data rely on.
     */
    private int[] ids = {0, 1, 2, 3, 7, 11, 12, 24, 9, 10, 13, 14, 16, 22, 23, 19, 6, 8, 4};
    private PersonTypesAdapter personTypesAdapter;
    private String[] types1;
    private List<PersonTypesBean> personTypesBeans;
    private List<PersonTypesBean> personTypesBeans1;
    private PersonModel personModel;
    /**
     * Icons for the second grid, five entries matched by index to types1 and ids1.
     */
    private int[] icons1 = {R.mipmap.ic_person1, R.mipmap.ic_person1, R.mipmap.ic_seller_review
            , R.mipmap.ic_person1, R.mipmap.ic_join_help};
    /**
     * Routing ids for the second grid, handled by the anonymous listener in init_types. Positions
     * 1 and 2 hold the seller-help and seller-review tiles, and position 0 holds the
     * supplier-account tile.
     */
    private int[] ids1 = {17, 20, 21, 18, 5};
    private PersonTypesAdapter personTypesAdapter1;
    /**
     * Last balance text from the profile response, passed to MyBalanceActivity; it stays "0.00"
     * until a profile arrives.
     */
    private String balance = "0.00";
    private String points = "0.00";
    /**
     * Shows the loading dialog only on the first load. onHiddenChanged clears it, so later reloads
     * happen without a dialog.
     */
    private boolean isFirst = true;
    /**
     * "1" or "0" from the profile's seller flag; passed to SupplierActivity. It keeps its last
     * value across reloads until a new profile response arrives.
     */
    private String isSeller = "0";
    /**
     * Buyer flag as "1" or "0". While it is "0", including before any profile response, every
     * isLoginAndBuyer gate shows the certification dialog instead of navigating.
     */
    private String isBuyer = "0";
    /**
     * Phone-verified value from the profile as a string; only the exact string "1" counts as
     * verified for sharing and for the buyer-application dialog.
     */
    private String isPhone = "0";
    /**
     * Share link filled in asynchronously by get_share_url; it stays empty if that request has not
     * returned or has failed.
     */
    private String share_url = "";

    @Override
    public void init() {
        // Both grids use three columns and turn off nested scrolling, so they scroll with the
        // enclosing page rather than on their own.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView1.setNestedScrollingEnabled(false);
        types = getResources().getStringArray(R.array.person_types);
        types1 = getResources().getStringArray(R.array.person_types1);
        personTypesBeans = new ArrayList<>();
        personTypesBeans1 = new ArrayList<>();
        // Must run after both lists exist, because init_types appends to them and hands them to
        // new adapters.
        init_types();
        // Each registration here is paired with the unregisterReceiver call in onDestroy.
        BroadcastUtil.registerPerson(getActivity(), receiver);
    }

    /**
     * Builds both tile lists from the parallel arrays, trims them for logged-out users and
     * attaches fresh adapters. Callers that rebuild must clear the lists first, or the tiles are
     * appended twice.
     */
    private void init_types() {
        for (int i = 0; i < types.length; i++) {
            PersonTypesBean personTypesBean = new PersonTypesBean();
            personTypesBean.setName(types[i]);
            personTypesBean.setPath(icons[i]);
            personTypesBean.setId(ids[i]);
            personTypesBeans.add(personTypesBean);
        }
        for (int i = 0; i < types1.length; i++) {
            PersonTypesBean personTypesBean = new PersonTypesBean();
            personTypesBean.setName(types1[i]);
            personTypesBean.setPath(icons1[i]);
            personTypesBean.setId(ids1[i]);
            personTypesBeans1.add(personTypesBean);
        }

        // Removing position 1 twice drops two adjacent entries, because the second removal hits
        // the entry that shifted down. In the first list this removes ids 1 and 2, leaving 0, 3,
        // 7, …; in the second it removes ids 20 and 21, leaving 17, 18, 5.
        if (!LoginUtil.isLogin(getActivity())) {
            personTypesBeans.remove(1);
            personTypesBeans.remove(1);
            personTypesBeans1.remove(1);
            personTypesBeans1.remove(1);
        }
        // A new adapter is created on every rebuild, so the click listener is attached again each
        // time.
        personTypesAdapter = new PersonTypesAdapter(personTypesBeans);
        recyclerView.setAdapter(personTypesAdapter);
        personTypesAdapter.setOnItemChildClickListener(this);

        personTypesAdapter1 = new PersonTypesAdapter(personTypesBeans1);
        recyclerView1.setAdapter(personTypesAdapter1);
        personTypesAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tile by adapter position, so the id stays correct after the
                // role-based removals shift positions.
                int id = personTypesAdapter1.getItem(position).getId();
                switch (id) {
                    case 5://加盟帮助
                        isLogin(ArticleListActivity.class, "2", "");
                        break;
                    case 17://供应商账号
                        if (!LoginUtil.isLogin(getActivity())) {
                            openActivity(LoginActivity.class);
                        } else {
                            // Phone verification is read from the shared AppConfig.personBean
                            // rather than isPhone. A missing profile is treated like an unverified
                            // phone and sends the user to phone binding.
                            if (AppConfig.personBean == null || AppConfig.personBean.getData().getPhone_verified() == 0) {
                                openActivity(BindingPhoneActivity.class, "0");
                            } else {
                                openActivity(SupplierActivity.class, isSeller);
                            }
                        }
                        break;
                    case 18://供应商中心
                        isLogin(SupplierInfoActivity.class, "", "");
                        break;
                    case 20://卖家申请帮助
                        isLogin(SellerGuideActivity.class, "", "");
                        break;
                    case 21://卖家审核记录
                        isLogin(SellerReviewRecordActivity.class, "", "");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.fm_perosn;
    }

    @Override
    public void loadData() {
        if (!LoginUtil.isLogin(getActivity())) {
            tvUsername.setText("登录/注册");
            tvMobile.setText("");
            tvMoney.setText("0.00");
            tvPoint.setText("0");
            tvZizhi.setText("0");
            llUsername.setEnabled(true);
            civAvatar.setEnabled(true);
            tvSupplier.setVisibility(View.GONE);
            tvBuyer.setVisibility(View.GONE);
            tvPeople.setVisibility(View.GONE);
        } else {
            // load_data must run before getStatistics, because it creates the personModel that
            // getStatistics uses.
            load_data();
            llUsername.setEnabled(false);
            civAvatar.setEnabled(false);
            getStatistics();
        }
    }

    /**
     * Fetches order counts for the three badges and the red-packet count. Failures and error
     * responses are ignored, so the badges keep their previous state.
     */
    private void getStatistics() {
        personModel.statistics(new IHttpCallBack() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                StatisticsBean statisticsBean = gson.fromJson(json, StatisticsBean.class);
                // Each badge caps its text at "99+". For example, a pending count of 150 shows
                // "99+", 5 shows "5", and 0 hides the dot.
                if (statisticsBean != null) {
                    if (statisticsBean.getData().getPending_count() > 99) {
                        bvPay.setDot(true);
                        bvPay.setDotText("99+");
                    } else if (statisticsBean.getData().getPending_count() > 0) {
                        bvPay.setDot(true);
                        bvPay.setDotText(statisticsBean.getData().getPending_count() + "");
                    } else {
                        bvPay.setDot(false);
                    }

                    if (statisticsBean.getData().getPayed_count() > 99) {
                        bvSend.setDot(true);
                        bvSend.setDotText("99+");
                    } else if (statisticsBean.getData().getPayed_count() > 0) {
                        bvSend.setDot(true);
                        bvSend.setDotText(statisticsBean.getData().getPayed_count() + "");
                    } else {
                        bvSend.setDot(false);
                    }

                    if (statisticsBean.getData().getShipping_count() > 99) {
                        bvTake.setDot(true);
                        bvTake.setDotText("99+");
                    } else if (statisticsBean.getData().getShipping_count() > 0) {
                        bvTake.setDot(true);
                        bvTake.setDotText(statisticsBean.getData().getShipping_count() + "");
                    } else {
                        bvTake.setDot(false);
                    }
                    if (statisticsBean.getData().getRedpacket_details_count() > 0) {
                        tvZizhi.setText(statisticsBean.getData().getRedpacket_details_count() + "");
                    } else {
                        tvZizhi.setText("0");
                    }
                }
            }

            @Override
            public void onError(String json) {
            }
        });
    }

    /**
     * Creates the model and fires five requests without waiting for one another. The profile
     * result fills the header and prunes tiles; the role, site-info and share requests fill
     * AppConfig and share_url.
     */
    private void load_data() {
        personModel = new PersonModel(getActivity());
        // The dialog opened here is closed by whichever of buyer_roles or seller_roles returns
        // first; the profile callback itself never closes it.
        if (isFirst)
            onDialogStart();
        personModel.person(new IHttpCallBack() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                PersonBean personBean = gson.fromJson(json, PersonBean.class);
                if (personBean != null && personBean.getData() != null) {
                    // Records the account name together with the stored "user_id" in the local
                    // "account.db" database each time a profile arrives.
                    MySQLiteHelper mySQLiteHelper = new MySQLiteHelper(getActivity(), "account.db", null, 1);
                    mySQLiteHelper.addDataAccount(personBean.getData().getName(), new ShareUtil(getActivity()).GetContent("user_id"), "1", "1");
                    tvUsername.setText(personBean.getData().getName());
                    tvMobile.setText(personBean.getData().getPhone());
                    tvMoney.setText(getString(R.string.rmb) + personBean.getData().getAccount().getMoney());
                    balance = personBean.getData().getAccount().getMoney();
                    // Balance and the whole profile are published to static AppConfig fields,
                    // where other screens and the tile handlers read them.
                    AppConfig.money = personBean.getData().getAccount().getMoney();
                    AppConfig.personBean = personBean;
                    points = personBean.getData().getAccount().getPoints();
                    tvPoint.setText(personBean.getData().getAccount().getPoints());
                    isPhone = personBean.getData().getPhone_verified() + "";
                    tvCoupon.setText(personBean.getData().getCoupons_count());
                    // Sellers lose position 0 of the second grid (supplier account), leaving 20,
                    // 21, 18, 5. Non-sellers lose positions 1 and 2 (seller help and review),
                    // leaving 17, 18, 5. This assumes the list was rebuilt unpruned just before,
                    // as the logged-in path of init_types leaves it.
                    if (personBean.getData().isIs_seller()) {
                        isSeller = "1";
                        tvSupplier.setVisibility(View.VISIBLE);
                        personTypesBeans1.remove(0);
                    } else {
                        isSeller = "0";
                        tvSupplier.setVisibility(View.GONE);
                        personTypesBeans1.remove(1);
                        personTypesBeans1.remove(1);
                    }
                    personTypesAdapter1.notifyDataSetChanged();

                    // The extra label shows only when the user is neither buyer nor seller.
                    if (personBean.getData().isIs_buyer() || personBean.getData().isIs_seller()) {
                        tvPeople.setVisibility(View.GONE);
                    } else {
                        tvPeople.setVisibility(View.VISIBLE);
                    }
                    // Buyers lose the certification tile at position 0. Non-buyers lose the
                    // buyer-help and buyer-review tiles at positions 1 and 2, leaving 0, 3, 7, ….
                    if (personBean.getData().isIs_buyer()) {
                        isBuyer = "1";
                        tvBuyer.setVisibility(View.VISIBLE);
                        personTypesBeans.remove(0);
                    } else {
                        isBuyer = "0";
                        tvBuyer.setVisibility(View.GONE);
                        personTypesBeans.remove(1);
                        personTypesBeans.remove(1);
                    }
                    personTypesAdapter.notifyDataSetChanged();
                    // At most one setup screen opens per profile: a missing account name comes
                    // first, and the password screen opens only once a name is set.
                    if (personBean.getData().getIs_set_name() == 0) {
                        openActivity(BindingAccountActivity.class, "1");
                    } else if (personBean.getData().getIs_set_password() == 0) {
                        openActivity(ChangeLoginPWDActivity.class, "1");
                    }
                }
            }

            @Override
            public void onError(String json) {
            }
        });
        buyer_roles();
        seller_roles();
        getSite_info();
        get_share_url();
    }

    /**
     * Fetches the "index" share link into share_url; a null parse leaves the previous value.
     */
    private void get_share_url() {
        storeModel = new StoreModel(getActivity());
        storeModel.share("index", "", "", new IHttpCallBack() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                ShareUrlBean shareUrlBean = gson.fromJson(json, ShareUrlBean.class);
                if (shareUrlBean != null) {
                    share_url = shareUrlBean.getData().getUrl();
                }
            }

            @Override
            public void onError(String json) {

            }
        });
    }

    /**
     * Caches site information in AppConfig; failures keep whatever was cached before.
     */
    private void getSite_info() {
        personModel.site_info(new IHttpCallBack() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String json) {

                Gson gson = new Gson();
                SiteInfoBean siteInfoBean = gson.fromJson(json, SiteInfoBean.class);
                if (siteInfoBean != null) {
                    AppConfig.siteInfoBean = siteInfoBean;
                }
            }

            @Override
            public void onError(String json) {

            }
        });
    }

    /**
     * Stores the seller roles in AppConfig.sellerRolesBean, using the same bean type as the buyer
     * roles. Every outcome ends the loading dialog.
     */
    private void seller_roles() {
        personModel.seller_roles(new IHttpCallBack() {
            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }

            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                Gson gson = new Gson();
                BuyerRolesBean buyerRolesBean = gson.fromJson(json, BuyerRolesBean.class);
                if (buyerRolesBean != null) {
                    AppConfig.sellerRolesBean = buyerRolesBean;
                }
            }

            @Override
            public void onError(String json) {
                onDialogEnd();
            }
        });
    }

    /**
     * Stores the buyer roles in AppConfig.buyerRolesBean. Like seller_roles, every outcome ends
     * the loading dialog, so a dialog is never left open if only one of the two fails.
     */
    private void buyer_roles() {
        personModel.buyer_roles(new IHttpCallBack() {
            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }

            @Override
            public void onSuccess(String json) {
                onDialogEnd();
                Gson gson = new Gson();
                BuyerRolesBean buyerRolesBean = gson.fromJson(json, BuyerRolesBean.class);
                if (buyerRolesBean != null) {
                    AppConfig.buyerRolesBean = buyerRolesBean;
                }
            }

            @Override
            public void onError(String json) {
                onDialogEnd();
            }
        });
    }


    /**
     * Routes header and order-area taps. Pages that need a login go through isLogin, and pages
     * that also need buyer status go through isLoginAndBuyer.
     */
    @OnClick({R.id.iv_back, R.id.ll_username, R.id.cl_order, R.id.bv_pay, R.id.bv_send, R.id.bv_take, R.id.bv_assess,
            R.id.civ_avatar, R.id.ll_money, R.id.ll_point, R.id.ll_coupon, R.id.iv_set, R.id.ll_zizhi, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                if (LoginUtil.isLogin(getActivity())) {
                    // QR sharing needs both a login and a verified phone; otherwise a confirm
                    // dialog offers phone binding.
                    if (isPhone.equals("1")) {
                        openActivity(CreateQRCodeActivity.class, "二维码分享", share_url);
                    } else {
                        DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "绑定手机", "绑定手机后方可分享二维码，立即绑定？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(BindingPhoneActivity.class, "0");
                            }
                        });
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_set:
                isLogin(SettingActivity.class, "", "");
                break;
            case R.id.ll_money:
                // The same MyBalanceActivity serves balance and points; the second extra ("money"
                // or "points") selects which, and the first passes the cached value.
                isLogin(MyBalanceActivity.class, balance, "money");
                break;
            case R.id.ll_point:
                isLogin(MyBalanceActivity.class, points, "points");
                break;
            // Assumes the host is MainActivity and switches its pager to the first page.
            case R.id.iv_back:
                ((MainActivity) getActivity()).setPager(0);
                break;
            case R.id.ll_coupon:
                isLogin(MyCouponActivity.class, "", "");
                break;
            // Both views are only enabled while logged out (see loadData), so in practice this
            // opens login only for guests.
            case R.id.ll_username:
            case R.id.civ_avatar:
                openActivity(LoginActivity.class);
                break;
            case R.id.ll_zizhi:
                isLoginAndBuyer(RedPacketsActivity.class, "", "");
                break;
            // The order header and the four status buttons all open MyOrderActivity, with "0" for
            // the header and "1" to "4" for pay, send, take and assess.
            case R.id.cl_order:
                isLoginAndBuyer(MyOrderActivity.class, "0", "");
                break;
            case R.id.bv_pay:
                isLoginAndBuyer(MyOrderActivity.class, "1", "");
                break;
            case R.id.bv_send:
                isLoginAndBuyer(MyOrderActivity.class, "2", "");
                break;
            case R.id.bv_take:
                isLoginAndBuyer(MyOrderActivity.class, "3", "");
                break;
            case R.id.bv_assess:
                isLoginAndBuyer(MyOrderActivity.class, "4", "");
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches the first grid by tile id, not position, because role pruning shifts
        // positions.
        int id = personTypesAdapter.getItem(position).getId();
        switch (id) {
            case 0://我的认证
                if (!LoginUtil.isLogin(getActivity())) {
                    openActivity(LoginActivity.class);
                } else {
                    // Like the supplier tile, certification needs a verified phone according to
                    // AppConfig.personBean; the current buyer flag is passed along.
                    if (AppConfig.personBean == null || AppConfig.personBean.getData().getPhone_verified() == 0) {
                        openActivity(BindingPhoneActivity.class, "0");
                    } else {
                        openActivity(CertificationActivity.class, isBuyer);
                    }
                }
                break;
            case 1://采购商申请帮助
                isLogin(BuyerGuideActivity.class, "", "");
                break;
            case 2://采购商审核记录
                isLogin(BuyersReviewRecordActivity.class, "", "");
                break;
            case 3://我的采购相关
                isLoginAndBuyer(PurchaseRelatedActivity.class, "", "");
                break;
            case 4:
                isLoginAndBuyer(MyOrderActivity.class, "4", "");
                break;
            // Ids 6 and 8 only show a placeholder toast.
            case 6:
            case 8:
                showToast(getActivity(), "开发中…");
                break;
            case 7:
                isLoginAndBuyer(RechargeActivity.class, "", "");
                break;
            case 9://店铺收藏
                isLogin(StoreFavoriteActivity.class, "", "");
                break;
            case 10://品类收藏
                isLogin(GoodsFavoriteActivity.class, "", "");
                break;
            case 11://充值记录
                isLoginAndBuyer(RechargeOrderActivity.class, "", "");
                break;
            case 12://资金明细
                isLogin(AccountLogActivity.class, "", "");
                break;
            case 13://浏览记录
                isLogin(BrowseRecordActivity.class, "", "");
                break;
            case 14://收货地址
                isLoginAndBuyer(AddressManagerActivity.class, "0", "");
                break;
            case 16://留言反馈
                isLogin(MessageBackActivity.class, "", "");
                break;
            case 19://帮助中心
                isLogin(HelpCenterActivity.class, "", "");
                break;
            case 22:
                isLogin(ChangeCenterActivity.class, "", "");
                break;
            case 23://退货列表
                isLogin(RefundListActivity.class, "", "");
                break;
            case 24://快速记账
                isLogin(TallyStoreListActivity.class, "", "");
                break;
        }
    }

    /**
     * Opens the login screen for guests; otherwise opens the target with two string extras.
     */
    private void isLogin(Class activity, String extras1, String extras2) {
        if (!LoginUtil.isLogin(getActivity())) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(activity, extras1, extras2);
        }
    }

    /**
     * Adds a buyer check to isLogin. Logged-in non-buyers get a dialog that leads to
     * CertificationActivity instead of the requested page.
     */
    private void isLoginAndBuyer(final Class activity, final String extras1, final String extras2) {
        if (!LoginUtil.isLogin(getActivity())) {
            openActivity(LoginActivity.class);
        } else {
            if (isBuyer.equals("1")) {
                openActivity(activity, extras1, extras2);
            } else {
                showDialog(CertificationActivity.class, "资质认证", "还未成为采购商，立即申请？");
            }
        }
    }

    /**
     * Confirm dialog that opens the given activity only when isPhone is "1"; otherwise it chains a
     * second dialog that offers phone binding first.
     */
    private void showDialog(final Class activity, String title, String message) {
        DialogUtil.getInstance().ShowDeleteDialog(getActivity(), title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isPhone.equals("1")) {
                    openActivity(activity);
                } else {
                    DialogUtil.getInstance().ShowDeleteDialog(getActivity(), "绑定手机", "绑定手机后方可申请采购商，立即绑定？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openActivity(BindingPhoneActivity.class, "0");
                        }
                    });
                }
            }
        });
    }

    /**
     * On a broadcast, clears and rebuilds both tile lists, then reloads. This keeps the positional
     * pruning in load_data working on unpruned lists.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null checks cover a broadcast arriving before init has created the lists.
            if (personTypesBeans != null) {
                personTypesBeans.clear();
            }
            if (personTypesBeans1 != null) {
                personTypesBeans1.clear();
            }
            init_types();
            loadData();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isFirst = false;
            if (personTypesBeans != null) {
                personTypesBeans.clear();
            }
            if (personTypesBeans1 != null) {
                personTypesBeans1.clear();
            }
            init_types();
            loadData();
        }
    }

    /**
     * Unregisters the receiver registered in init through BroadcastUtil.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

}
