/*
 * Lists goods that can be returned and lets the user choose how many of each to return. Each row
 * shows the image, name, refundable amount and refundable count. Unless the refund type is "0", it
 * also shows a quantity stepper whose value is written back into the item's refund_num. Every
 * change, whether by plus, minus or the edit dialog, ends with dataChange on the listener given to
 * the constructor, so the owner can react to the changed items.
 */
package com.ixdano.jyfz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.RefundGoodsBean;
import com.ixdano.jyfz.myinterface.OnTextSelectListener;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.ToastUtil;
import com.ixdano.jyfz.weiget.EditShopCartDialog;

import java.util.List;

public class ApplyAfterSaleAdapter extends BaseQuickAdapter<RefundGoodsBean, BaseViewHolder> {

    private OnTextSelectListener onTextSelectListener;
    /**
     * Refund type chosen by the caller; only the value "0" hides the quantity controls.
     */
    private String  refund_type;


    public ApplyAfterSaleAdapter(List<RefundGoodsBean > data, String  type, OnTextSelectListener listener) {
        super(R.layout.item_apply_after_sale, data);
        refund_type = type;
        onTextSelectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RefundGoodsBean item) {
        Glide.with(mContext).load(item.getGoods_img()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        // The raw refund_money is shown through MathUtil.div3 with "100" and scale 2.
        helper.setText(R.id.tv_can_refund_money, MathUtil.div3(item.getRefund_money(),"100",2));
        helper.setText(R.id.tv_can_refund_num, item.getRefund_num());

        // Both branches set visibility because a recycled row may have been shown under the other
        // type.
        if(refund_type .equals("0")){
            helper.getView(R.id.tv2).setVisibility(View.GONE);
            helper.getView(R.id.cv_number).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv2).setVisibility(View.VISIBLE);
            helper.getView(R.id.cv_number).setVisibility(View.VISIBLE);
        }

        final TextView shop_num = helper.getView(R.id.shop_num);
        // The stepper starts at getNum, which is also the upper bound that plus and the dialog
        // enforce, so plus has no effect until minus has lowered the count.
        shop_num.setText(item.getNum());
        helper.getView(R.id.shop_jia).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(shop_num.getText().toString());
                // The count is read back from the text view on each tap, so the view holds the
                // current value. For getNum 3 and text 2, one tap makes it 3 and a further tap
                // does nothing.
                if(Integer.parseInt(shop_num.getText().toString())<Integer.parseInt(item.getNum())){
                    shop_num.setText(""+(num+1));
                    item.setRefund_num(""+(num+1));
                    onTextSelectListener.dataChange();
                }
            }
        });
        helper.getView(R.id.shop_jian).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                int num = Integer.parseInt(shop_num.getText().toString());
                // Minus stops at 1, so zero can never be chosen with the buttons.
                if(Integer.parseInt(shop_num.getText().toString())>1){
                    shop_num.setText(""+(num-1));
                    item.setRefund_num(""+(num-1));
                    onTextSelectListener.dataChange();
                }
            }
        });

        shop_num.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // A new dialog is built on each tap and filled with the current count.
                final EditShopCartDialog editShopCartDialog = new EditShopCartDialog(mContext);

                editShopCartDialog.show();
                editShopCartDialog.setEditText(shop_num.getText().toString());
                editShopCartDialog.setOnclickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // A typed value above getNum() is reset to getNum() and a toast is shown,
                        // and an empty, non-numeric or below-1 value is reset to 1, before the
                        // value is saved.
                        int typed;
                        // Empty or non-numeric input throws NumberFormatException, and mapping it
                        // to 0 sends it into the below-1 branch.
                        try {
                            typed = Integer.parseInt(editShopCartDialog.getEditText());
                        } catch (NumberFormatException e) {
                            typed = 0;
                        }
                        if( typed>Integer.parseInt(item.getNum())){
                            editShopCartDialog.setEditText(item.getNum());
                            ToastUtil.showToast(mContext,"最多可退"+item.getNum()+ "件");
                        } else if (typed < 1) {
                            editShopCartDialog.setEditText("1");
                        }
                        // The value is read back from the dialog after any reset, so the clamped
                        // text is what gets stored; with getNum 4 and input 9, the stored value is
                        // 4.
                        item.setRefund_num(editShopCartDialog.getEditText());
                        editShopCartDialog.dismiss();
                        onTextSelectListener.dataChange();
                    }
                });
            }
        });
    }
}
