/*
 * Binds each goods line on the order-confirmation screen. It reads the static
 * OrderConfirmActivity.itemData to fill the qualification text for the goods whose id matches an
 * entry's order id. The shipping map and failed transport ids passed to the constructor decide
 * what tv_status shows. That is either a no-delivery message or the goods state worked out by
 * setStatus from the link, shelf and review codes.
 */
package com.ixdano.jyfz.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.OrderConfirmActivity;
import com.ixdano.jyfz.bean.SubmitBean;
import com.ixdano.jyfz.utils.MathUtil;

import java.util.List;
import java.util.Map;

public class OrderConfirmAdapter extends BaseQuickAdapter<SubmitBean.DataBean.OrdersBean.OrderGoodsBean, BaseViewHolder> {
    /**
     * Only the values are read: an entry whose value is "false" is skipped during status handling.
     */
    private Map<String, String> shipping_amounts;
    /**
     * Transport ids that cannot deliver to the chosen address, compared against each item's
     * transport id.
     */
    private List<Integer> failed_transport_ids;
    private String address_id;

    public OrderConfirmAdapter(List<SubmitBean.DataBean.OrdersBean.OrderGoodsBean> data, Map<String, String> shipping_amounts, List<Integer> failed_transport_ids, String address_id) {
        super(R.layout.item_order_confirm, data);
        this.shipping_amounts = shipping_amounts;
        this.failed_transport_ids = failed_transport_ids;
        this.address_id = address_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitBean.DataBean.OrdersBean.OrderGoodsBean item) {
        Glide.with(mContext).load(item.getUrl().getGoods_image()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_desc, item.getSku_str());
        SpannableString spannableString = new SpannableString("单价：" + MathUtil.div3(item.getGoods_price(), "100", 2) + "元");
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.price_red));
        spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_goods_price, spannableString);
        // This is a static list shared with the activity. When several entries match, the last one
        // wins, and when none match the qualification text is left untouched.
        if (OrderConfirmActivity.itemData != null) {
            if (OrderConfirmActivity.itemData.size() > 0) {
                for (int i = 0; i < OrderConfirmActivity.itemData.size(); i++) {
                    if (OrderConfirmActivity.itemData.get(i).getOrder_id() == item.getId()) {
                        helper.setText(R.id.tv_zizhi, "商品资质：" + OrderConfirmActivity.itemData.get(i).getText());
                    }
                }
            }
        }
        // Unlike the order list, there is no unit suffix, so the span runs from index 1 to the
        // end. For example, num 3 gives "共3" and the span covers index 1 only.
        SpannableString spannableString1 = new SpannableString("共" + item.getNum());
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
        spannableString1.setSpan(span1, 1, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView status = helper.getView(R.id.tv_status);
        helper.setText(R.id.tv_num, spannableString1);
        // The status work repeats once for each entry whose value is not "false". If the map is
        // empty or every value is "false", tv_status keeps its previous state.
        for (Map.Entry<String, String> entry : shipping_amounts.entrySet()) {
            if (!entry.getValue().equals("false")) {
                if (failed_transport_ids != null) {
                    if (failed_transport_ids.size() > 0) {
                        // Ids are walked in order. Each non-matching id before the first match
                        // calls setStatus, and the first match then overwrites that with the
                        // no-delivery message and stops. For example, ids [5, 7] with transport 7
                        // give setStatus for 5, then the message.
                        for (Integer failed_transport_id : failed_transport_ids) {
                            if (failed_transport_id == item.getTransport_id()) {
                                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_status, "该商品在该地区不支持配送！");
                                break;
                            }else {
                                setStatus(status, item.getGoods_sku().getIs_link(), item.getGoods().getGoods_status(), item.getGoods().getGoods_verify());
                            }
                        }
                    } else {
                        setStatus(status, item.getGoods_sku().getIs_link(), item.getGoods().getGoods_status(), item.getGoods().getGoods_verify());
                    }
                } else {
                    setStatus(status, item.getGoods_sku().getIs_link(), item.getGoods().getGoods_status(), item.getGoods().getGoods_verify());
                }
            }
        }


    }

    /**
     * The checks run in priority order: is_link 1 or 0 decides first, then goods_status 1, 0 or
     * 10, then goods_verify 1, 0 or 10. For example, is_link 2, goods_status 5 and goods_verify 10
     * show the reviewing text. Any other goods_verify value leaves the view unchanged.
     */
    private void setStatus(TextView status, int is_link, int goods_status, int goods_verify) {
        if (is_link == 1) {
            status.setVisibility(View.GONE);
        } else if (is_link == 0) {
            status.setVisibility(View.VISIBLE);
            status.setText(mContext.getString(R.string.goods_down));
        } else {
            if (goods_status == 1) {
                status.setVisibility(View.GONE);
            } else if (goods_status == 0) {
                status.setVisibility(View.VISIBLE);
                status.setText(mContext.getString(R.string.goods_down));
            } else if (goods_status == 10) {
                status.setVisibility(View.VISIBLE);
                status.setText(mContext.getString(R.string.goods_banned_sale));
            } else {
                if (goods_verify == 1) {
                    status.setVisibility(View.GONE);
                } else if (goods_verify == 0) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(mContext.getString(R.string.goods_review_not_pass));
                } else if (goods_verify == 10) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(mContext.getString(R.string.goods_reviewing));
                }
            }
        }
    }


}
