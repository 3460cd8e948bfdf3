package com.ixdano.jyfz.activity.home;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.adapter.GoodsDetailDetailAdapter;
import com.ixdano.jyfz.adapter.GoodsDetailInfoAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.GoodAttributeBean;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDetailWebBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.AnimalsUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.ixdano.jyfz.weiget.CollectiveTipsPopWindow;
import com.ixdano.jyfz.weiget.CouponPopWindow;
import com.ixdano.jyfz.weiget.GoodsGroupBuyDialog;
import com.ixdano.jyfz.weiget.ShopPopWindow;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    TextView tvPrice;
    TextView tvAreaPrice;
    TextView tvCollect;
    TextView tvDetail;
    TextView tvInfo;
    TextView tvTips;
    ImageView ivCollect;
    ImageView ivDetail;
    ImageView ivInfo;
    ImageView ivTips;
    LinearLayout llDetail;
    LinearLayout llTips;
    LinearLayout llWeb;
    RecyclerView recyclerViewDetail;
    RecyclerView recyclerViewInfo;
    WebView webView;
    private WebViewUtil webViewUtil;
    private GoodsDetailBean goodsDetailBean;
    private GoodsModel goodsModel;
    private String goods_id = "";
    private String favorite = "";
    private String sku_id = "";
    private String code_id = "";
    private String end_at = "";
    private int group_num = 0;

    private List<CouponBean> couponBeans = new ArrayList<CouponBean>();

    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans = new ArrayList<GoodsDiscountsBean.DataBean>();
    private List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans;


    /**
     * Shows the product's mobile HTML body in the web view. Request errors are ignored, and the
     * view keeps whatever it showed before.
     */
    private void goods_web() {
        goodsModel.goods_web(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                GoodsDetailWebBean goodsDetailWebBean = new Gson().fromJson(data, GoodsDetailWebBean.class);
                // Only the parsed object is checked for null; its data is assumed to be present.
                if (goodsDetailWebBean != null)
                    webView.loadData(webViewUtil.getHtmlData(goodsDetailWebBean.getData().getMobile_body()), "text/html;charset=UTF-8", "UTF-8");
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Loads the attribute list into two tables. The detail table shows the rows as they come; the
     * info table gets one extra leading row. Nothing is set when the list is null or empty.
     */
    private void goods_attribute() {
        goodsModel.goods_attribute(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                GoodAttributeBean goodAttributeBean = new Gson().fromJson(data, GoodAttributeBean.class);
                if (goodAttributeBean != null) {
                    if (goodAttributeBean.getData() != null && goodAttributeBean.getData().size() > 0) {
                        recyclerViewDetail.setAdapter(new GoodsDetailDetailAdapter(goodAttributeBean.getData()));
                        List<GoodAttributeBean.DataBean> data2 = new ArrayList<GoodAttributeBean.DataBean>();
                        // Runs size + 1 times, so the info list is one row longer than the source.
                        // For example, 3 attributes give 4 rows: row 0 is the added name row, and
                        // rows 1 to 3 copy attributes 0 to 2.
                        for (int i = 0; i < goodAttributeBean.getData().size() + 1; i++) {
                            GoodAttributeBean.DataBean dataBean = new GoodAttributeBean.DataBean();
                            // The leading row takes its value from the first attribute, so that
                            // value appears twice: once under this fixed label and again in row 1.
                            if (i == 0) {
                                dataBean.setName("商品名称");
                                dataBean.setValue(goodAttributeBean.getData().get(i).getValue());
                            } else {
                                dataBean.setName(goodAttributeBean.getData().get(i - 1).getName());
                                dataBean.setValue(goodAttributeBean.getData().get(i - 1).getValue());
                            }
                            data2.add(dataBean);
                        }
                        recyclerViewInfo.setAdapter(new GoodsDetailInfoAdapter(data2));
                    }
                }
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 这是网络请求失败的点击事件
     */
    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Both flags start as allowed and are recomputed by getCanBuy for each sku.
     */
    boolean is_sale_control_relation = true;
    boolean is_area = true;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collective_tips:
                // Each popup dims the window to half alpha and restores full alpha in its dismiss
                // listener. Both halves must be kept together, or the screen stays dimmed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                CollectiveTipsPopWindow window = new CollectiveTipsPopWindow(this);
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
                break;
            // The three tabs are exclusive: each case highlights one label and its underline and
            // shows exactly one of the three layouts.
            case R.id.tv_tips:
                tvInfo.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivInfo.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvDetail.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivDetail.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvTips.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivTips.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                llWeb.setVisibility(View.GONE);
                llDetail.setVisibility(View.GONE);
                llTips.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_store_info:
            case R.id.tv_apply:
                // Opens the store by its id and then finishes this page, so going back skips the
                // detail page.
                openActivity(StoreActivity.class, goodsDetailBean.getData().getStore().getStore_id() + "");
                finish();
                break;
            case R.id.tv_info:
                tvInfo.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivInfo.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                tvDetail.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivDetail.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvTips.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivTips.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                llTips.setVisibility(View.GONE);
                llWeb.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_detail:
                tvInfo.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivInfo.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvDetail.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivDetail.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                tvTips.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                ivTips.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                llWeb.setVisibility(View.VISIBLE);
                llDetail.setVisibility(View.GONE);
                llTips.setVisibility(View.GONE);
                break;
            case R.id.tv_get_coupon:
                // The coupon window opens only when at least one coupon has been loaded; otherwise
                // the tap does nothing.
                if (couponBeans != null && couponBeans.size() > 0) {
                    WindowManager.LayoutParams params3 = getWindow().getAttributes();
                    params3.alpha = 0.5f;
                    getWindow().setAttributes(params3);
                    CouponPopWindow window3 = new CouponPopWindow(this, couponBeans);
                    window3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    window3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params3 = getWindow().getAttributes();
                            params3.alpha = 1f;
                            getWindow().setAttributes(params3);
                        }
                    });
                }
                break;
            case R.id.ll_num:
                GoodsGroupBuyDialog goodsGroupBuyDialog = new GoodsGroupBuyDialog(activity, codesBeans, group_num, end_at);
                goodsGroupBuyDialog.show();
                goodsGroupBuyDialog.setClickItemListener(new GoodsGroupBuyDialog.ClickItemListener() {
                    @Override
                    public void onItemClickListener(int position, String code_id2) {
                        // The position passed back by the dialog is shown in the message as the
                        // number of remaining places.
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "参与拼单", "是否参与拼单？仅剩 " + position + " 个名额，将于" + end_at + "后结束。", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goodsGroupBuyDialog.dismiss();
                                // The chosen group code is stored before the shop window opens, so
                                // the purchase flow uses it.
                                code_id = code_id2;
                                chooseGoodsCreate(view, "1");
                            }
                        });
                    }
                });
                break;
            case R.id.ll_collect:
            case R.id.ll_collect1:
                if (LoginUtil.isLogin(activity)) {
                    // The icon's tag must already hold an Integer 0 or 1, because the cast unboxes
                    // it.
                    goods_collect((int) ivCollect.getTag());
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_btn:
                openActivity(GroupBuyTipsActivity.class);
                break;
            case R.id.ll_add:
                if (LoginUtil.isLogin(activity)) {
                    chooseGoodsCreate(view, "0");
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_add1:
                if (LoginUtil.isLogin(activity)) {
                    chooseGoodsCreate(view, "2");
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_desc:
            case R.id.ll_buy_now:
            case R.id.ll_buy_now1:
                if (LoginUtil.isLogin(activity)) {
                    // Clears any group code left from joining a group, so a plain purchase is not
                    // tied to it.
                    code_id = "";
                    chooseGoodsCreate(view, "1");
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.cl_shop_car:
            case R.id.cl_shop_car1:
                if (LoginUtil.isLogin(activity))
                    openActivity(ShopCartActivity.class, "goods");
                else
                    openActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * tagImgs is the current state of the collect icon: 1 means collected. The request asks for
     * the opposite state, so 1 sends "0" and anything else sends "1".
     */
    private void goods_collect(final int tagImgs) {
        if (tagImgs == 1) {
            favorite = "0";
        } else {
            favorite = "1";
        }
        goodsModel.goods_collect(goods_id, favorite, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                if (msgBean != null) {
                    // The icon, tag and label flip only when the server reports success. Errors
                    // and failures leave them unchanged, so the tag keeps matching the last
                    // confirmed state.
                    if (msgBean.isStatus()) {
                        if (tagImgs == 1) {
                            ivCollect.setTag(0);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setText("收藏");
                        } else {
                            ivCollect.setTag(1);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setText("已收藏");
                            AnimalsUtil.setScalse(ivCollect);
                        }
                    }
                }
            }

            @Override
            public void onError(String data) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Opens the purchase window in the given status mode. The status, the discount list and the
     * current sku are handed on unchanged.
     */
    private void chooseGoodsCreate(View view, String status) {
        // Returns before dimming the window, so no dimmed screen is left behind while details have
        // not loaded.
        if (goodsDetailBean == null) return;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        ShopPopWindow window = new ShopPopWindow(this, handler, goodsDetailBean.getData(), goodsDiscountsBeans, status, sku_id);
        //显示PopupWindow
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }
    /**
     * Sets is_area and is_sale_control_relation for the given sku and switches the price display
     * to match.
     */
    private void getCanBuy(String sku_id2) {
        // Both flags are reset first, so a sku with no matching discount, or an empty discount
        // list, counts as allowed.
        is_sale_control_relation = true;
        is_area = true;
        if (goodsDiscountsBeans != null && goodsDiscountsBeans.size() > 0) {
            for (int i = 0; i < goodsDiscountsBeans.size(); i++) {
                for (int j = 0; j < goodsDiscountsBeans.get(i).getSkus().size(); j++) {
                    // Sku ids are compared as strings. Every discount is scanned, and a later
                    // match overwrites the flags set by an earlier one.
                    if (sku_id2.equals("" + goodsDiscountsBeans.get(i).getSkus().get(j))) {
                        if (goodsDiscountsBeans.get(i).getDiscount().getSale_control() != null) {
                            is_sale_control_relation = goodsDiscountsBeans.get(i).getDiscount().getSale_control().isIs_buyer_relation();
                            // Area is refused only when the matched sale control lists at least
                            // one area and has no area price. No areas, or an area price present,
                            // both leave it allowed.
                            if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getAreas() != null && goodsDiscountsBeans.get(i).getDiscount().getSale_control().getAreas().size() > 0) {
                                if (goodsDiscountsBeans.get(i).getDiscount().getSale_control().getArea_price() != null) {
                                    is_area = true;
                                } else {
                                    is_area = false;
                                }
                            } else {
                                is_area = true;
                            }
                        }
                    }
                }
            }
        }

        // Only is_area changes the display here. When it is refused, the price text is replaced
        // and the area price view is shown.
        if (!is_area) {
            tvPrice.setText("无权查看");
            tvAreaPrice.setVisibility(View.VISIBLE);
        } else {
            tvAreaPrice.setVisibility(View.GONE);
        }
    }
}
