/*
 * Binds one row of a store's sale list from a goods item, its SKU, the user's login state and the
 * shared AppConfig person, store and site beans. Views are reset and then set, step by step, to
 * decide whether the price is shown, shown only as a purchase-price label, masked as *** or
 * replaced by a login prompt. The same steps choose the action button's label, colour and enabled
 * state. A tag of 0, 1 or 2 on the price text and the price hint icon carries the masking reason
 * to their click listeners. Those listeners run later and toast a message only for tags 1 and 2.
 */
package com.ixdano.jyfz.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.JoinStoreBean;
import com.ixdano.jyfz.bean.StoreControlSaleListBean;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.utils.ToastUtil;

import java.util.List;

/**
 * Each row is one StoreControlSaleListBean.DataBean and is inflated from item_store_control_sale.
 */
public class StoreControlSaleListAdapter extends BaseQuickAdapter<StoreControlSaleListBean.DataBean, BaseViewHolder> {
    /**
     * Tells whether the user already has a store. It is read on every bind. When it is null, the
     * relation branch makes no button decision, and the show-price branch always offers the apply
     * button.
     */
    private JoinStoreBean joinStoreBean;

    public StoreControlSaleListAdapter(List<StoreControlSaleListBean.DataBean> data, JoinStoreBean joinStoreBean) {
        super(R.layout.item_store_control_sale, data);
        this.joinStoreBean = joinStoreBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreControlSaleListBean.DataBean item) {
        // This chain dereferences goods and its url object, so each item must carry both.
        Glide.with(mContext).load(item.getGoods().getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods().getGoods_name());
        // Both tags go back to 0 on every bind because rows are recycled. Without this, a 1 or 2
        // left from an earlier row would make a visible price show a toast. The click listeners
        // cast getTag() to int, so a tag must exist before any click.
        helper.getView(R.id.tv_price).setTag(0);
        helper.getView(R.id.iv_price_hint).setTag(0);
        TextView tv_buy_nums = helper.getView(R.id.tv_buy_nums);
        // The purchase limit and its hint appear only for limits above 1. A limit of 1 or 0 hides
        // both.
        if (item.getSku().getSku_limit_num() > 1) {
            tv_buy_nums.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_buy_nums_hint).setVisibility(View.VISIBLE);
            tv_buy_nums.setText(item.getSku().getSku_limit_num() + "");
        } else {
            tv_buy_nums.setVisibility(View.GONE);
            helper.getView(R.id.tv_buy_nums_hint).setVisibility(View.GONE);
        }
        // When logged out, the price view holds the login_display string at 12sp, the currency
        // sign is hidden and the apply button is shown. The tags stay 0, so clicking the price
        // does nothing.
        if (!LoginUtil.isLogin(mContext)) {
            helper.setText(R.id.tv_price, mContext.getResources().getString(R.string.login_display));
            helper.getView(R.id.rmb).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_price)).setTextSize(12);
            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
            helper.setText(R.id.tv_btn, "立即申请");
            helper.getView(R.id.tv_sale_hint).setVisibility(View.GONE);
            helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_mark_price).setVisibility(View.GONE);
            helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
        } else {
            // With no person data loaded, this bind sets only tv_show_hint.
            if (AppConfig.personBean == null) {
                helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
            } else {
                //采购商按商家设置决定价格显示，非采购商价格显示为***
                if (AppConfig.personBean.getData().isIs_buyer()) {
                    //商家开启采购关系时按与商家的关系显示价格和按钮
                    if (AppConfig.storeInfoBean.getData().isIs_buyer_relation()) {
                        // The store uses buyer relations, so the currency sign and button are
                        // visible and the hint icon is hidden, before any join data is checked.
                        helper.getView(R.id.rmb).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_price_hint).setVisibility(View.GONE);
                        // When there is no join data, the button's label, colour and enabled state
                        // are not set in this branch.
                        if (joinStoreBean != null) {
                            //已有店铺且与商家有采购关系时显示咨询按钮，否则显示申请按钮
                            if (joinStoreBean.getData().isHas_store()) {
                                // The item already has a relation, so the real price and a red
                                // enabled consult button are shown.
                                if (item.isIs_relation()) {
                                    helper.getView(R.id.tv_btn).setEnabled(true);
                                    helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_red_bg));
                                    helper.setText(R.id.tv_btn, "立即咨询");
                                    helper.getView(R.id.tv_show_hint).setVisibility(View.GONE);
                                    helper.getView(R.id.tv_sale_hint).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_mark_price).setVisibility(View.GONE);
                                    helper.getView(R.id.rmb).setVisibility(View.VISIBLE);
                                    // tv_mark_price gets the unscaled SKU price even though it was
                                    // just hidden.
                                    helper.setText(R.id.tv_mark_price, mContext.getResources().getString(R.string.rmb) + item.getSku().getSku_price());
                                    // user_price wins over price when present. Either one goes
                                    // through MathUtil.div3 with divisor "100" and 2 as the last
                                    // argument.
                                    if (item.getUser_price() != null) {
                                        helper.setText(R.id.tv_price, MathUtil.div3(item.getUser_price(), "100", 2) + "");
                                    } else {
                                        helper.setText(R.id.tv_price, MathUtil.div3(item.getPrice(), "100", 2) + "");
                                    }
                                    // This runs after the price is set. An item limited to areas
                                    // (non-empty areas) with no area_price has its price text
                                    // replaced by the no-permission label.
                                    if (item.getAreas() != null && item.getAreas().size() > 0 && item.getArea_price() == null) {
                                        helper.setText(R.id.tv_price, "无权查看");
                                    }
                                } else {
                                    // The item has no relation, so only the purchase-price label
                                    // is shown. Its user_price goes through div3, while the SKU
                                    // price fallback is shown as stored.
                                    helper.getView(R.id.tv_mark_price).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_price).setVisibility(View.GONE);
                                    helper.getView(R.id.rmb).setVisibility(View.GONE);
                                    helper.getView(R.id.tv_sale_hint).setVisibility(View.GONE);
                                    if (item.getUser_price() != null) {
                                        helper.setText(R.id.tv_mark_price, "采购价：" + mContext.getResources().getString(R.string.rmb) + MathUtil.div3(item.getUser_price(), "100", 2));
                                    } else {
                                        helper.setText(R.id.tv_mark_price, "采购价：" + mContext.getResources().getString(R.string.rmb) + item.getSku().getSku_price());
                                    }
                                    // A pending join request blocks a second one. For example, a
                                    // pending count of 1 gives a disabled grey under-review
                                    // button, and 0 gives an enabled apply button.
                                    if (item.getJoin_pending_count() > 0) {
                                        helper.getView(R.id.tv_btn).setEnabled(false);
                                        helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_gray_bg));
                                        helper.setText(R.id.tv_btn, "审核中");
                                    } else {
                                        helper.getView(R.id.tv_btn).setEnabled(true);
                                        helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                                        helper.setText(R.id.tv_btn, "立即申请");
                                    }
                                    helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The user has no store, so the purchase-price label and an
                                // enabled apply button are shown. Pending requests are not checked
                                // here.
                                helper.getView(R.id.tv_price).setVisibility(View.GONE);
                                helper.getView(R.id.tv_sale_hint).setVisibility(View.GONE);
                                helper.getView(R.id.rmb).setVisibility(View.GONE);
                                helper.getView(R.id.tv_mark_price).setVisibility(View.VISIBLE);
                                if (item.getUser_price() != null) {
                                    helper.setText(R.id.tv_mark_price, "采购价：" + mContext.getResources().getString(R.string.rmb) + MathUtil.div3(item.getUser_price(), "100", 2));
                                } else {
                                    helper.setText(R.id.tv_mark_price, "采购价：" + mContext.getResources().getString(R.string.rmb) + item.getSku().getSku_price());
                                }
                                helper.getView(R.id.tv_btn).setEnabled(true);
                                helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                                helper.setText(R.id.tv_btn, "立即申请");
                                helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        //如果平台和商家都设置显示规则，才显示价格
                        if (AppConfig.siteInfoBean.getData().getIs_show_price() == 1 && AppConfig.storeInfoBean.getData().getIs_show_price() == 1) {
                            // Both flags must equal exactly 1. Any other value on either side
                            // falls to the masked *** branch below.
                            helper.getView(R.id.tv_price).setVisibility(View.GONE);
                            helper.getView(R.id.tv_sale_hint).setVisibility(View.GONE);
                            helper.getView(R.id.rmb).setVisibility(View.GONE);
                            helper.getView(R.id.tv_mark_price).setVisibility(View.VISIBLE);
                            if (item.getUser_price() != null) {
                                // Unlike the other branches, this one uses Double.parseDouble and
                                // MathUtil.div. A non-numeric user_price throws
                                // NumberFormatException.
                                helper.setText(R.id.tv_mark_price, "采购价：" + mContext.getResources().getString(R.string.rmb) + MathUtil.div(Double.parseDouble(item.getUser_price()), 100));
                            } else {
                                helper.setText(R.id.tv_mark_price, "采购价：" + mContext.getResources().getString(R.string.rmb) + item.getSku().getSku_price());
                            }
                            TextView tv_mark_price = helper.getView(R.id.tv_mark_price);
                            // MyUtil.setTextLine is applied to the purchase-price label in this
                            // branch only.
                            MyUtil.setTextLine(tv_mark_price);
                            helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_price_hint).setVisibility(View.GONE);
                            // The button follows the same relation and pending rules as the
                            // relation branch. The price itself stays in the purchase-price label
                            // in every case.
                            if (joinStoreBean != null) {
                                if (joinStoreBean.getData().isHas_store()) {
                                    if (item.isIs_relation()) {
                                        helper.getView(R.id.tv_btn).setEnabled(true);
                                        helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_red_bg));
                                        helper.setText(R.id.tv_btn, "立即咨询");
                                        helper.getView(R.id.tv_show_hint).setVisibility(View.GONE);
                                    } else {
                                        if (item.getJoin_pending_count() > 0) {
                                            helper.getView(R.id.tv_btn).setEnabled(false);
                                            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_gray_bg));
                                            helper.setText(R.id.tv_btn, "审核中");
                                        } else {
                                            helper.getView(R.id.tv_btn).setEnabled(true);
                                            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                                            helper.setText(R.id.tv_btn, "立即申请");
                                        }
                                        helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    helper.getView(R.id.tv_btn).setEnabled(true);
                                    helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                                    helper.setText(R.id.tv_btn, "立即申请");
                                    helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                                }
                            } else {
                                // When there is no join data, the enabled apply button is the
                                // default.
                                helper.getView(R.id.tv_btn).setEnabled(true);
                                helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                                helper.setText(R.id.tv_btn, "立即申请");
                                helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The flags do not allow prices, so *** is shown. Tag 1 makes both the
                            // price and the hint icon toast that a buyer relation is needed.
                            helper.setText(R.id.tv_price, "***");
                            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_sale_hint).setVisibility(View.GONE);
                            helper.getView(R.id.rmb).setVisibility(View.GONE);
                            helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_btn).setEnabled(true);
                            helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                            helper.setText(R.id.tv_btn, "立即申请");
                            helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_mark_price).setVisibility(View.GONE);
                            helper.getView(R.id.iv_price_hint).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_price).setTag(1);
                            helper.getView(R.id.iv_price_hint).setTag(1);
                        }
                    }
                } else {
                    // The user is not a buyer, so the price is masked the same way. Tag 2 makes
                    // clicks toast that buyer status is needed.
                    helper.setText(R.id.tv_price, "***");
                    helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_sale_hint).setVisibility(View.GONE);
                    helper.getView(R.id.rmb).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn).setEnabled(true);
                    helper.getView(R.id.tv_btn).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_5rd_btn_bg));
                    helper.setText(R.id.tv_btn, "立即申请");
                    helper.getView(R.id.tv_show_hint).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_mark_price).setVisibility(View.GONE);
                    helper.getView(R.id.iv_price_hint).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_price).setTag(2);
                    helper.getView(R.id.iv_price_hint).setTag(2);
                }
            }
        }
        // The listener is attached on every bind and reads the view's tag when clicked, not when
        // bound. Tag 0 shows nothing.
        helper.getView(R.id.tv_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (tag == 1) {
                    ToastUtil.showToast(mContext, "成为采购关系可见价格！");
                } else if (tag == 2) {
                    ToastUtil.showToast(mContext, "成为采购商可见价格！");
                }

            }
        });
        // The hint icon uses the same tag-to-message mapping as the price text.
        helper.getView(R.id.iv_price_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                if (tag == 1) {
                    ToastUtil.showToast(mContext, "成为采购关系可见价格！");
                } else if (tag == 2) {
                    ToastUtil.showToast(mContext, "成为采购商可见价格！");
                }
            }
        });
        // Clicks on the button, image and whole item go to the owner's item-child click listener
        // through BaseQuickAdapter.
        helper.addOnClickListener(R.id.tv_btn).addOnClickListener(R.id.iv_img).addOnClickListener(R.id.cl_item);
    }
}
