/*
 * Binds each shopping-cart line item to a row that shows its name, image, stock or listing
 * warning, unit price, quantity and start-purchase hints, and wires the row's controls. Quantity
 * changes come from three routes (the minus and plus buttons via init_nums, Jian_num and add_num,
 * and an edit dialog), and each route rounds the number to the SKU's minimum and multiple rules
 * and caps it at 5000. After a change, the route re-picks the tier price, reports the quantity
 * through OnDataChangeListener.upData and refreshes the list. Selection toggles and deletions are
 * reported outward through ChildCheckListener.
 */
package com.ixdano.jyfz.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsDetailActivity;
import com.ixdano.jyfz.bean.ShopCarListBean;
import com.ixdano.jyfz.myinterface.OnDataChangeListener;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.ToastUtil;
import com.ixdano.jyfz.weiget.EditShopCartDialog;

import java.util.List;

public class ShopCartListItemAdapter extends BaseQuickAdapter<ShopCarListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Receives quantity updates and removals keyed by the item id as a string plus the row
     * position; supplied by the constructor.
     */
    private OnDataChangeListener onDataChangeListener;
    /**
     * Optional outer listener for selection changes and deletions; every use is null-checked, so
     * it may stay unset.
     */
    private ChildCheckListener childCheckListener;

    public void setChildCheckListener(ChildCheckListener childCheckListener) {
        this.childCheckListener = childCheckListener;
    }

    /**
     * Rows use the item_shop_cart_list_item layout and start with the given list as adapter data.
     */
    public ShopCartListItemAdapter(List<ShopCarListBean.DataBean.ListBean> data, OnDataChangeListener onDataChangeListener) {
        super(R.layout.item_shop_cart_list_item, data);
        this.onDataChangeListener = onDataChangeListener;
    }

    /**
     * Sets every item in the given list to chosen (1) or not chosen (0) and then refreshes; an
     * empty list only triggers the refresh. The rows redraw from the adapter's own data, so the
     * list passed in must be that same list for the change to show.
     */
    public void SelectAll(boolean state, List<ShopCarListBean.DataBean.ListBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (state) {
                //全选则改变所有数据状态
                data.get(i).setIsChoose(1);
            } else {
                data.get(i).setIsChoose(0);
            }
        }
        //刷新
        notifyDataSetChanged();
    }

    /**
     * Runs for each row as it is bound or re-bound, so every listener here captures this row's
     * item and helper afresh.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ShopCarListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_goods_name, item.getName());
        final TextView goodsPrice = helper.getView(R.id.tv_price);
        // The warnings are checked in a fixed order and the first match wins: zero stock, stock
        // below the cart quantity, goods_status 0, goods_status 10, goods_verify 0, goods_verify
        // 10. For example, stock 3 with quantity 5 shows the stock warning even if the goods are
        // also delisted.
        if (item.getSku().getSku_stock() == 0) {
            helper.getView(R.id.goods_store).setVisibility(View.VISIBLE);
            helper.setText(R.id.goods_store, "库存不足");
        } else {
            if (item.getSku().getSku_stock() < item.getNum()) {
                helper.getView(R.id.goods_store).setVisibility(View.VISIBLE);
                helper.setText(R.id.goods_store, "库存不足");
            } else {

                if (item.getSku().getGoods().getGoods_status() == 0) {
                    helper.getView(R.id.goods_store).setVisibility(View.VISIBLE);
                    helper.setText(R.id.goods_store, "商品已下架");
                } else {
                    if (item.getSku().getGoods().getGoods_status() == 10) {
                        helper.getView(R.id.goods_store).setVisibility(View.VISIBLE);
                        helper.setText(R.id.goods_store, "商品已禁售");
                    } else {
                        if (item.getSku().getGoods().getGoods_verify() == 0) {
                            helper.getView(R.id.goods_store).setVisibility(View.VISIBLE);
                            helper.setText(R.id.goods_store, "商品审核未通过");
                        } else {
                            if (item.getSku().getGoods().getGoods_verify() == 10) {
                                helper.getView(R.id.goods_store).setVisibility(View.VISIBLE);
                                helper.setText(R.id.goods_store, "商品审核中");
                            } else {
                                // Rows are recycled, so the label must be hidden explicitly or a
                                // warning from a previous item would remain.
                                helper.getView(R.id.goods_store).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        // Tier pricing: below the first tier's min_num the base sku_price is shown; otherwise each
        // tier whose min_num is at most the quantity overwrites the text, so the last qualifying
        // tier in list order wins. With tiers at 10 and 50, quantity 60 shows the 50 tier price
        // and quantity 5 shows the base price.
        if (item.getSku().getSku_prices() != null && item.getSku().getSku_prices().size() > 0) {
            for (int i = 0; i < item.getSku().getSku_prices().size(); i++) {
                if (item.getNum() < item.getSku().getSku_prices().get(0).getMin_num()) {
                    //数量低于最低阶梯，用原价
                    helper.setText(R.id.tv_price, item.getSku().getSku_price() + "");
                } else {
                    //达到该阶梯起购数，用阶梯价
                    if (item.getNum() < item.getSku().getSku_prices().get(i).getMin_num()) {
                        continue;
                    } else {
                        helper.setText(R.id.tv_price, item.getSku().getSku_prices().get(i).getSku_price() + "");
                    }
                }
            }
        } else {
            // With no tier list the base price is shown directly.
            goodsPrice.setText(item.getSku().getSku_price() + "");
        }
        //商品图片
        Glide.with(mContext)
                .load(item.getUrl().getImage())
                .into((ImageView) helper.getView(R.id.img_good_pic));
        //减
        ImageView shopJian = helper.getView(R.id.shop_jian);
        //加
        ImageView shopJia = helper.getView(R.id.shop_jia);
        //数量
        final TextView shopNum = helper.getView(R.id.shop_num);
        // Only the display is capped at 5000; the item's stored quantity is left as it is.
        if(item.getNum() > 5000){
            shopNum.setText("5000");
        }else{
            shopNum.setText(item.getNum() + "");
        }

        //设置起购数量
        if (item.getSku().getSku_limit_num() > 1) {
            // The minimum-purchase hint appears only when sku_limit_num is above 1.
            helper.setText(R.id.tv_product_attr, "起购数量：" + item.getSku().getSku_limit_num());
        } else {
            helper.setText(R.id.tv_product_attr, "");
        }
        //设置起售数量
        if (item.getSku().getSku_need_multiple() == 1) {
            if (item.getSku().getSku_multiple_num() > 1) {
                helper.setText(R.id.tv_need_buy_num, "起售：" + item.getSku().getSku_multiple_num() + "的倍数");
            } else {
                helper.setText(R.id.tv_need_buy_num, "");
            }
        } else {
            helper.setText(R.id.tv_need_buy_num, "");
        }
        //点击数量进入编辑模式
        shopNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is the quantity TextView, so its current text seeds the dialog's
                // edit field.
                TextView shopPrice = (TextView) v;
                final EditShopCartDialog editShopCartDialog = new EditShopCartDialog(mContext);
                 editShopCartDialog.show();
                 editShopCartDialog.setEditText(shopPrice.getText().toString());
                editShopCartDialog.setOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input falls through to the toast below and leaves the dialog open,
                        // because dismiss is called only on the numeric path.
                        if (!TextUtils.isEmpty(String.valueOf(editShopCartDialog.getEditText()))) {
                            int num = Integer.valueOf(editShopCartDialog.getEditText());
                            // Zero is raised to 1 before the multiple rounding, and the dialog
                            // field is updated to match.
                            if (num == 0) {
                                editShopCartDialog.setEditText(1 + "");
                                ToastUtil.showToast(mContext,"商品数量不能小于1件哦");
                                num=1;
                            }
                            // Rounds down to a multiple first: with multiple 3, an input of 7
                            // becomes 6. If that result is below the minimum purchase or zero, the
                            // minimum is used when it is itself a positive multiple, otherwise it
                            // is rounded up. With minimum 5 and multiple 3, this gives 5 + 3 - (8
                            // % 3) = 6, so an input of 2 becomes 0 and then 6.
                            if (item.getSku().getSku_need_multiple() == 1) {
                                //起售
                                num = num - (num % item.getSku().getSku_multiple_num());
                                if (num < item.getSku().getSku_limit_num() || num == 0) {
                                    //如果拆分商品购买数量 小于起购数量
                                    if (item.getSku().getSku_limit_num() % item.getSku().getSku_multiple_num() == 0 && item.getSku().getSku_limit_num() > 0) {
                                        //如果起购数量为起售的倍数，取起购数量
                                        num = item.getSku().getSku_limit_num();
                                    } else {
                                        //否则将起购数量向上取整为起售的倍数
                                        num = item.getSku().getSku_limit_num() + item.getSku().getSku_multiple_num() - (item.getSku().getSku_limit_num() + item.getSku().getSku_multiple_num()) % item.getSku().getSku_multiple_num();
                                    }
                                }
                            } else {
                                //不起售
                                if (item.getSku().getSku_limit_num() > 1) {
                                    // Without the multiple rule, only a minimum purchase above 1
                                    // is enforced, and it clamps low input up to that minimum.
                                    if (num < item.getSku().getSku_limit_num()) {
                                        num = item.getSku().getSku_limit_num();

                                        ToastUtil.showToast(mContext, "数量不能小于起购数！");
                                    }

                                }
                            }
                            // The 5000 cap is applied after the minimum and multiple rounding, so
                            // a capped value is not re-rounded to the multiple.
                            if (num > 5000) {
                                shopNum.setText(5000 + "");
                                ToastUtil.showToast(mContext, "不能购买更多哦");
                                num = 5000;
                            } else {
                                shopNum.setText(num + "");
                            }
                            if (onDataChangeListener != null) {
                                // The listener receives the new quantity before the item's own num
                                // is updated, with the row position read at click time.
                                onDataChangeListener.upData(num, item.getId() + "", helper.getAdapterPosition());
                            }
                            item.setNum(num);
                            // Re-picks the tier price for the new quantity, using the same rule as
                            // when the row is bound.
                            if (item.getSku().getSku_prices() != null && item.getSku().getSku_prices().size() > 0) {
                                for (int i = 0; i < item.getSku().getSku_prices().size(); i++) {
                                    if (num < item.getSku().getSku_prices().get(0).getMin_num()) {
                                        //数量低于最低阶梯，用原价
                                        helper.setText(R.id.tv_price, item.getSku().getSku_price() + "");
                                    } else {
                                        //达到该阶梯起购数，用阶梯价
                                        if (num < item.getSku().getSku_prices().get(i).getMin_num()) {
                                            continue;
                                        } else {
                                            helper.setText(R.id.tv_price, item.getSku().getSku_prices().get(i).getSku_price() + "");
                                        }
                                    }
                                }
                            } else {
                                helper.setText(R.id.tv_price, item.getSku().getSku_price() + "");
                            }
                            editShopCartDialog.dismiss();
                        } else {
                            ToastUtil.showToast(mContext,"商品数量不能小于1件哦");
                        }
                        // Runs whether or not the input was accepted, so the row is re-bound from
                        // the item's data.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        //加减

        init_nums(item, shopNum, goodsPrice, shopJian, shopJia, helper.getAdapterPosition());

        //显示选中状态
        final ImageView shop_cart_check = (ImageView) helper.getView(R.id.cartshop_goods_check);
        // Any non-zero choose value is drawn as selected and stored back as 1, so isChoose ends up
        // as only 0 or 1.
        if (item.getIsChoose() == 0) {
            shop_cart_check.setBackgroundResource(R.mipmap.ic_no_select);
            item.setIsChoose(0);
        } else {
            shop_cart_check.setBackgroundResource(R.mipmap.ic_select);
            item.setIsChoose(1);
        }
        //点击事件
        shop_cart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                // Flips the item's choose flag and icon in place without refreshing the list, then
                // tells the outer listener the new state and the row's current position.
                if (item.getIsChoose() == 0) {
                    imageView.setBackgroundResource(R.mipmap.ic_select);
                    item.setIsChoose(1);
                    if (childCheckListener != null) {
                        childCheckListener.onChildIsChoose(true, helper.getAdapterPosition());
                    }
                } else {
                    imageView.setBackgroundResource(R.mipmap.ic_no_select);
                    item.setIsChoose(0);
                    //通知外层
                    if (childCheckListener != null) {
                        childCheckListener.onChildIsChoose(false, helper.getAdapterPosition());
                    }
                }
            }
        });
        //删除
        Button delete = (Button) helper.getView(R.id.btn_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().ShowDeleteDialog(mContext, "是否删除？", "是否从购物车中删除该商品？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The data listener is told of the removal before the row is removed,
                        // while the position is still valid; the outer listener then gets the
                        // item's numeric id.
                        onDataChangeListener.removeData(item.getId() + "", helper.getAdapterPosition());
                        // The adapter's remove takes the row out of the adapter's data at its
                        // current position.
                        remove(helper.getAdapterPosition());
                        notifyDataSetChanged();
                        if (childCheckListener != null) {
                            childCheckListener.onDelete(item.getId());
                        }
                    }
                });

            }
        });
        //进入详情
        ImageView goodPic = helper.getView(R.id.img_good_pic);
        goodPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is passed as a string extra named "data"; the image and the name
                // both open the same detail screen.
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("data", item.getGoods_id() + "");
                mContext.startActivity(intent);
            }
        });
        //进入详情
        TextView goodName = helper.getView(R.id.tv_goods_name);
        goodName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("data", item.getGoods_id() + "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 商品加减
     */
    private void init_nums(final ShopCarListBean.DataBean.ListBean data_bean, final TextView shop_num, final TextView tv_price, ImageView shop_jian, ImageView shop_jia, final int position) {

        // Minus flow: reads the shown quantity, lets Jian_num write the lowered value back into
        // the TextView, stores it in the item, re-picks the tier price and reports it. The
        // TextView is the single source for the new number throughout.
        shop_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先获取当前的数量
                int num = Integer.valueOf(shop_num.getText().toString().trim());
                // Jian_num only writes the TextView, so the value is read back from it on the next
                // line.
                Jian_num(data_bean, num, shop_num);
                //改变bean的购物数量

                data_bean.setNum(Integer.valueOf(shop_num.getText().toString().trim()));
                // Same tier rule as in convert, evaluated on the quantity now shown.
                if (data_bean.getSku().getSku_prices() != null && data_bean.getSku().getSku_prices().size() > 0) {
                    for (int i = 0; i < data_bean.getSku().getSku_prices().size(); i++) {
                        if (Integer.valueOf(shop_num.getText().toString().trim()) < data_bean.getSku().getSku_prices().get(0).getMin_num()) {
                            //数量低于最低阶梯，用原价
                            tv_price.setText(data_bean.getSku().getSku_price() + "");
                        } else {
                            //达到该阶梯起购数，用阶梯价
                            if (Integer.valueOf(shop_num.getText().toString().trim()) < data_bean.getSku().getSku_prices().get(i).getMin_num()) {
                                continue;
                            } else {
                                tv_price.setText(data_bean.getSku().getSku_prices().get(i).getSku_price() + "");
                            }
                        }
                    }
                } else {
                    tv_price.setText(data_bean.getSku().getSku_price() + "");
                }

                // Reports the quantity now shown, the item id and the bind-time position.
                if (onDataChangeListener != null) {
                    onDataChangeListener.upData(Integer.valueOf(shop_num.getText().toString().trim()), data_bean.getId() + "", position);
                }

                notifyDataSetChanged();
            }
        });
        // Plus flow: add_num raises the shown quantity, then the tier price is re-picked and the
        // value reported. Unlike the minus flow, the item's num is not set here.
        shop_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先获取当前的数量
                int num = Integer.valueOf(shop_num.getText().toString().trim());
                //进行加法
                add_num(data_bean, num, shop_num);
                if (data_bean.getSku().getSku_prices() != null && data_bean.getSku().getSku_prices().size() > 0) {
                    for (int i = 0; i < data_bean.getSku().getSku_prices().size(); i++) {
                        if (Integer.valueOf(shop_num.getText().toString().trim()) < data_bean.getSku().getSku_prices().get(0).getMin_num()) {
                            //数量低于最低阶梯，用原价
                            tv_price.setText(data_bean.getSku().getSku_price() + "");
                        } else {
                            //达到该阶梯起购数，用阶梯价
                            if (Integer.valueOf(shop_num.getText().toString().trim()) < data_bean.getSku().getSku_prices().get(i).getMin_num()) {
                                continue;
                            } else {
                                tv_price.setText(data_bean.getSku().getSku_prices().get(i).getSku_price() + "");
                            }
                        }
                    }
                } else {
                    tv_price.setText(data_bean.getSku().getSku_price() + "");
                }

                if (onDataChangeListener != null) {
                    onDataChangeListener.upData(Integer.valueOf(shop_num.getText().toString().trim()), data_bean.getId() + "", position);
                }

                notifyDataSetChanged();
            }
        });

    }

    /**
     * 减
     */
    private void Jian_num(ShopCarListBean.DataBean.ListBean data_bean, int num, TextView shop_num) {
        // Defaults to 1, so any branch that assigns nothing below writes 1.
        int buy_num = 1;
        if (data_bean.getSku().getSku_need_multiple() == 1) {
            //起售
            if (data_bean.getSku().getSku_multiple_num() != 1) {
                //倍数

                int separate_num;
                int qishou;
                // qishou is the smallest allowed quantity: the minimum itself when it is a
                // positive multiple, otherwise the minimum rounded up to the next multiple. With
                // minimum 5 and multiple 3 it is 6, so 12 drops to 9 and 6 stays at 6.
                if (data_bean.getSku().getSku_limit_num() % data_bean.getSku().getSku_multiple_num() == 0 && data_bean.getSku().getSku_limit_num() > 0) {
                    //如果起购数量为起售的倍数，取起购数量
                    separate_num = data_bean.getSku().getSku_limit_num();
                    qishou = data_bean.getSku().getSku_limit_num();
                } else {
                    separate_num = data_bean.getSku().getSku_limit_num() + data_bean.getSku().getSku_multiple_num() - (data_bean.getSku().getSku_limit_num() + data_bean.getSku().getSku_multiple_num()) % data_bean.getSku().getSku_multiple_num();
                    qishou = data_bean.getSku().getSku_limit_num() + data_bean.getSku().getSku_multiple_num() - (data_bean.getSku().getSku_limit_num() + data_bean.getSku().getSku_multiple_num()) % data_bean.getSku().getSku_multiple_num();
                }
                // At or below the smallest allowed quantity, the value is held there and no toast
                // is shown.
                if (num > qishou) {
                    buy_num = num - data_bean.getSku().getSku_multiple_num();
                } else {
                    buy_num = separate_num;
                }

            } else {
                //不是倍数
                if (data_bean.getSku().getSku_limit_num() > 0) {
                    // When the minimum is reached, the value stays at the minimum and a toast
                    // explains why; otherwise it steps down by one.
                    if (num <= data_bean.getSku().getSku_limit_num()) {
                        buy_num = data_bean.getSku().getSku_limit_num();

                        ToastUtil.showToast(mContext, "数量不能小于起购数！");
                    } else {
                        buy_num = num - 1;

                    }

                } else {
                    // With no minimum, the value steps down to 1 and then stays at 1.
                    if (num > 1) {
                        buy_num = num - 1;
                    }
                }

            }

        } else {
            //不起售
            if (data_bean.getSku().getSku_limit_num() > 0) {
                // Same rule as the branch above, applied when the multiple rule is off.
                if (num <= data_bean.getSku().getSku_limit_num()) {
                    buy_num = data_bean.getSku().getSku_limit_num();

                    ToastUtil.showToast(mContext, "数量不能小于起购数！");
                } else {
                    buy_num = num - 1;

                }

            } else {
                if (num > 1) {
                    buy_num = num - 1;
                }
            }

        }
        // The result goes only to the TextView; callers read it back from there.
        shop_num.setText(String.valueOf(buy_num));
    }

    /**
     * 加
     */
    private void add_num(ShopCarListBean.DataBean.ListBean data_bean, int num, TextView shop_num) {

        // Defaults to 1, so a shown quantity of 0 or less becomes 1 in the branches guarded by num
        // > 0.
        int buy_num = 1;
        if (data_bean.getSku().getSku_need_multiple() == 1) {
            //起售
            if (data_bean.getSku().getSku_multiple_num() != 1) {
                //倍数

                int separate_num = data_bean.getSku().getSku_limit_num() + data_bean.getSku().getSku_multiple_num() - (data_bean.getSku().getSku_limit_num() + data_bean.getSku().getSku_multiple_num()) % data_bean.getSku().getSku_multiple_num();
                // At or above the start value, the count steps up by one multiple; below it, the
                // count jumps to the start value.
                if (num >= separate_num) {
                    //如果当前购买数量不小于拆分商品的最小购买数
                    buy_num = num + data_bean.getSku().getSku_multiple_num();
                } else {
                    buy_num = separate_num;
                }
                // The cap is rounded down to a multiple: with multiple 3, 5000 - (5000 % 3) =
                // 4998.
                if (buy_num > 5000) {
                    //如果购买超5000件
                    buy_num = 5000 - (5000 % data_bean.getSku().getSku_multiple_num());
                    ToastUtil.showToast(mContext,"不能购买更多哦");

                }
            } else {
                //不是倍数
                if (num > 0) {
                    buy_num = num + 1;
                    if (buy_num > 5000) {
                        //如果购买超5000件
                        ToastUtil.showToast(mContext,"不能购买更多哦");
                        buy_num = 5000;
                    }
                }
            }


        } else {
            //不起售
            if (data_bean.getSku().getSku_limit_num() > 1) {
                // Below the minimum, the count jumps straight to the minimum; otherwise it steps
                // up by one, capped at 5000 with a toast.
                if (num < data_bean.getSku().getSku_limit_num()) {
                    buy_num = data_bean.getSku().getSku_limit_num();

                } else {
                    buy_num = num + 1;
                    if (buy_num > 5000) {
                        //如果购买超5000件
                        ToastUtil.showToast(mContext,"不能购买更多哦");
                        buy_num = 5000;
                    }
                }

            } else {
                // A minimum of 0 or 1 imposes nothing, so the count just steps up by one.
                if (num > 0) {
                    buy_num = num + 1;
                    if (buy_num > 5000) {
                        //如果购买超5000件
                        ToastUtil.showToast(mContext,"不能购买更多哦");
                        buy_num = 5000;
                    }
                }
            }

        }
        // Like Jian_num, the result is written only to the TextView.
        shop_num.setText(String.valueOf(buy_num));

    }

    /**
     * Implemented by the owner of this adapter to follow selection and deletion of single items.
     */
    public interface ChildCheckListener {
        /**
         * state is the item's new chosen state; position is the row's adapter position at click
         * time.
         */
        void onChildIsChoose(boolean state, int position);

        /**
         * Receives the deleted item's numeric id after the row has been removed.
         */
        void onDelete(int id);
    }
}
