package com.ixdano.jyfz.activity.home;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.GoodDetailPagerAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.CouponBean;
import com.ixdano.jyfz.bean.GoodsDetailBean;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;
import com.ixdano.jyfz.bean.GoodsInstructionsBean;
import com.ixdano.jyfz.bean.ShareUrlBean;
import com.ixdano.jyfz.bean.TipsDescBean;
import com.ixdano.jyfz.model.GoodsModel;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.WebViewUtil;
import com.ixdano.jyfz.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity {
    ImageView ivCollect;
    TextView tvSellerInfo, tvCollect, tvRetailPrice, tvJingle, tvDesc, tvSpec, tvGoodsName, tvGetCoupon, rmb, tvSlsanum;
    AutoScrollViewPager viewpager;
    WebView webViewTips;
    /**
     * Stays true until the detail response sets it from the store data.
     */
    boolean is_buyer_relation = true;
    private OrderModel orderModel;
    private GoodsModel goodsModel;
    private StoreModel storeModel;
    private GoodsDetailBean goodsDetailBean;
    private GoodsDiscountsBean goodsDiscountsBean, goodsDiscountsBean1;
    private String goods_id = "", sku_id = "";
    private GoodDetailPagerAdapter goodDetailPagerAdapter;
    private WebViewUtil webViewUtil;
    /**
     * Stays empty until the share request succeeds.
     */
    private String share_url = "";
    private List<CouponBean> couponBeans = new ArrayList<>();
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans1 = new ArrayList<>();
    private List<GoodsDiscountsBean.DataBean> goodsDiscountsBeans = new ArrayList<>();

    /**
     * Builds the models, shows the loading dialog and fires the detail, attribute, description,
     * share and instruction requests. The two discount requests follow from a successful detail
     * response.
     */
    @Override
    public void loadData() {
        orderModel = new OrderModel(activity);
        goodsModel = new GoodsModel(activity);
        storeModel = new StoreModel(activity);
        onDialogStart();
        goodsModel.goods_detail(goods_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                goodsDetailBean = new Gson().fromJson(data, GoodsDetailBean.class);
                if (goodsDetailBean != null) {
                    // The discount requests start only after the detail loads, so the loading
                    // dialog is closed by their callbacks, or by the failure callbacks below.
                    goods_discounts();
                    goods_future_discounts();
                    is_buyer_relation = goodsDetailBean.getData().getStore().isIs_buyer_relation();
                    tvGoodsName.setText(goodsDetailBean.getData().getGoods_name());
                    tvJingle.setText(goodsDetailBean.getData().getGoods_jingle());
                    // The first SKU is shown as the default selection.
                    if (goodsDetailBean.getData().getSku_items() != null && goodsDetailBean.getData().getSku_items().size() > 0) {
                        tvDesc.setText("规格：" + goodsDetailBean.getData().getSkus().get(0).getSku_str());
                        tvSpec.setText("已选：" + goodsDetailBean.getData().getSkus().get(0).getSku_str());
                    } else {
                        tvDesc.setText("规格：无");
                        tvSpec.setText("已选：默认");
                    }
                    tvSellerInfo.setText(goodsDetailBean.getData().getStore().getStore_name());
                    SpannableString msp = new SpannableString("销量：" + goodsDetailBean.getData().getGoods_salenum());
                    // Index 3 is the length of "销量：", so only the number is coloured. For "销量：120"
                    // the span covers characters 3 to 6.
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 3, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSlsanum.setText(msp);
                    List<String> banner = new ArrayList<>();
                    // With no media entries, the banner falls back to the single main goods image.
                    if (goodsDetailBean.getData().getGoods_medias() != null && goodsDetailBean.getData().getGoods_medias().size() > 0) {
                        for (int i = 0; i < goodsDetailBean.getData().getGoods_medias().size(); i++) {
                            banner.add(goodsDetailBean.getData().getGoods_medias().get(i).getUrl().getPath());
                        }
                    } else {
                        banner.add(goodsDetailBean.getData().getUrl().getGoods_image());
                    }
                    tvRetailPrice.setVisibility(View.VISIBLE);
                    // The price string must parse as a number. Null or a value of 0 or less shows
                    // a dash.
                    if (goodsDetailBean.getData().getRetail_price() != null && Double.parseDouble(goodsDetailBean.getData().getRetail_price()) > 0) {
                        tvRetailPrice.setText("零售指导价：" + getString(R.string.rmb) + goodsDetailBean.getData().getRetail_price());
                    } else {
                        tvRetailPrice.setText("零售指导价：—");
                    }

                    goodDetailPagerAdapter = new GoodDetailPagerAdapter(activity, banner, true);
                    viewpager.setAdapter(goodDetailPagerAdapter);
                    // The stored favourite flag is only shown for a logged-in user. The tag holds
                    // 1 for favourited and 0 otherwise.
                    if (LoginUtil.isLogin(activity)) {
                        if (goodsDetailBean.getData().isIs_favorite()) {
                            ivCollect.setTag(1);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                            tvCollect.setText("已收藏");
                        } else {
                            ivCollect.setTag(0);
                            ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                            tvCollect.setText("收藏");
                        }
                    } else {
                        ivCollect.setTag(0);
                        ivCollect.setColorFilter(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        tvCollect.setTextColor(ContextCompat.getColor(activity, R.color.main_tab_gray));
                        tvCollect.setText("收藏");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }
        });
        // These four requests run alongside the detail request and do not depend on its result.
        goods_attribute();
        goods_web();
        get_share_url();
        get_goods_instructions();

    }

    /**
     * Fills webViewTips with an HTML table of instruction fields, matching response keys against
     * the local tip list.
     */
    private void get_goods_instructions() {
        goodsModel.goods_instructions(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {

                // Row labels and their order come from the local AppConfig.json list, not from the
                // key order in the response.
                TipsDescBean tipsDescBean = new Gson().fromJson(AppConfig.json, TipsDescBean.class);
                // An empty ypk_instructions comes back as [] and is rewritten to {}, so both Gson
                // and getJSONObject below read it as an object.
                String param = data.replaceAll("\"ypk_instructions\":\\[\\]", "\"ypk_instructions\":{}");
                GoodsInstructionsBean goodsInstructionsBean = new Gson().fromJson(param, GoodsInstructionsBean.class);

                String mobile_instructions = goodsInstructionsBean.getData().getMobile_instructions();

                String table = "";
                for (int i = 0; i < tipsDescBean.getData().size(); i++) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(param).getJSONObject("data").getJSONObject("ypk_instructions");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String json = iterator.next();
                            if (tipsDescBean.getData().get(i).getKey().equals(json)) {
                                String ypk_indications = null;
                                try {
                                    ypk_indications = jsonObject.getString(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (ypk_indications != "null") {
                                    table += "<tr><td style='width: 150px;'>" + tipsDescBean.getData().get(i).getName() + "</td><td  style='width: 150px;'>" + ypk_indications + "</td></tr>";
                                }
                                // The page is reloaded after every matched row, so the last load
                                // holds the whole table.
                                webViewTips.loadData(webViewUtil.getHtmlData("<table style='color:#eb5f20;font-size:12px;margin-bottom: 5px;'><tbody><tr><td>如以下商品信息如与商品(药品)说明书内容不符，以商品(药品)说明书内容为准</td></tr></tbody></table><table><tbody>" + table + "</tbody></table>"), "text/html;charset=UTF-8", "UTF-8");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A non-empty mobile_instructions replaces the generated table in the same
                // WebView.
                if (mobile_instructions != null && !TextUtils.isEmpty(mobile_instructions)) {
                    webViewTips.loadData(webViewUtil.getHtmlData(goodsInstructionsBean.getData().getMobile_instructions()), "text/html;charset=UTF-8", "UTF-8");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fetches the share link for this goods. Failures leave share_url unchanged.
     */
    private void get_share_url() {
        storeModel.share("goods", goods_id, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                ShareUrlBean shareUrlBean = new Gson().fromJson(data, ShareUrlBean.class);
                if (shareUrlBean != null) {
                    share_url = shareUrlBean.getData().getUrl();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Loads upcoming discounts into goodsDiscountsBean1 and, if current discounts are already
     * stored, merges both lists.
     */
    private void goods_future_discounts() {
        goodsModel.goods_future_discounts(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                goodsDiscountsBean1 = new Gson().fromJson(data, GoodsDiscountsBean.class);

                // The discount and future-discount requests run in parallel, and each callback
                // only merges once the other's result is stored, so the merge and the
                // discount_data call happen in whichever callback finishes second. If either
                // request fails, no discounts or coupons are shown.
                if (goodsDiscountsBean != null) {
                    if (goodsDiscountsBean.getData() != null && goodsDiscountsBean.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean.getData().size(); i++) {
                            // Only current discounts feed couponBeans and reveal the coupon
                            // button; future discounts keep their non-coupon entries only.
                            if (!goodsDiscountsBean.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                // The Gson round trip turns the entry into a separate DataBean
                                // instance instead of sharing the parsed one.
                                String mov = new Gson().toJson(goodsDiscountsBean.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans.add(dataBean);
                            } else {
                                tvGetCoupon.setVisibility(View.VISIBLE);
                                String var = new Gson().toJson(goodsDiscountsBean.getData().get(i).getDiscount().getCoupon());
                                CouponBean couponBean = new Gson().fromJson(var, CouponBean.class);
                                couponBeans.add(couponBean);
                            }
                        }
                    }

                    if (goodsDiscountsBean1.getData() != null && goodsDiscountsBean1.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean1.getData().size(); i++) {
                            if (!goodsDiscountsBean1.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                String mov = new Gson().toJson(goodsDiscountsBean1.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans1.add(dataBean);
                            }
                        }
                    }

                    // A preset sku_id picks the SKU-specific discount_data overload.
                    if (sku_id != null && !TextUtils.isEmpty(sku_id)) {
                        discount_data(sku_id);
                    } else {
                        discount_data();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Loads current discounts and coupons into goodsDiscountsBean and, if future discounts are
     * already stored, merges both lists.
     */
    private void goods_discounts() {
        goodsModel.goods_discounts(goods_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                goodsDiscountsBean = new Gson().fromJson(data, GoodsDiscountsBean.class);

                // Mirror of goods_future_discounts: the same merge runs here when this response
                // arrives after the future discounts.
                if (goodsDiscountsBean1 != null) {
                    if (goodsDiscountsBean1.getData() != null && goodsDiscountsBean1.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean1.getData().size(); i++) {
                            if (!goodsDiscountsBean1.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                String mov = new Gson().toJson(goodsDiscountsBean1.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans1.add(dataBean);
                            }
                        }
                    }
                    if (goodsDiscountsBean.getData() != null && goodsDiscountsBean.getData().size() > 0) {
                        for (int i = 0; i < goodsDiscountsBean.getData().size(); i++) {
                            if (!goodsDiscountsBean.getData().get(i).getDiscount().getVariant_type().equals("coupon")) {
                                String mov = new Gson().toJson(goodsDiscountsBean.getData().get(i));
                                GoodsDiscountsBean.DataBean dataBean = new Gson().fromJson(mov, GoodsDiscountsBean.DataBean.class);
                                goodsDiscountsBeans.add(dataBean);
                            } else {
                                tvGetCoupon.setVisibility(View.VISIBLE);
                                String var = new Gson().toJson(goodsDiscountsBean.getData().get(i).getDiscount().getCoupon());
                                CouponBean couponBean = new Gson().fromJson(var, CouponBean.class);
                                couponBeans.add(couponBean);
                            }
                        }
                    }
                    if (sku_id != null && !TextUtils.isEmpty(sku_id)) {
                        discount_data(sku_id);
                    } else {
                        discount_data();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
