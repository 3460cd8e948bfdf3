/*
 * Shows one goods item and lets the user choose between two service types, then hands off to
 * ApplyAfterSaleActivity. When the data1 extra is "refund", the goods comes from the static
 * RefundDetailActivity.refundDetailBean. Otherwise it comes from the line in the static
 * OrderDetailActivity.orderDetailBean whose id equals the data extra. Either button forwards
 * data1, data and data2 as type, id and change_type, and adds refund_type.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.OrderDetailBean;

public class SelectRefundTypeActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv_right_back)
    ImageView ivRightBack;
    @BindView(R.id.cl_btn1)
    ConstraintLayout clBtn1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv_right_back1)
    ImageView ivRightBack1;
    @BindView(R.id.cl_btn2)
    ConstraintLayout clBtn2;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // data1 must be present. The two branches read from different static beans, so the
        // matching source activity must have filled its bean first.
        if (getIntent().getStringExtra("data1").equals("refund")) {
            Glide.with(activity).load(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getUrl().getGoods_image()).into(ivImg);
            tvGoodsName.setText(RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getGoods_name());
            tvNum.setText("数量：" + RefundDetailActivity.refundDetailBean.getData().getOrder_goods().getNum());
        } else {
            // There is no break after a match, so if several lines share the id the last one is
            // shown. If none match, the views keep their layout defaults.
            for (int i = 0; i < OrderDetailActivity.orderDetailBean.getData().getOrder_goods().size(); i++) {
                if (getIntent().getStringExtra("data").equals(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getId() + "")) {
                    Glide.with(activity).load(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getUrl().getGoods_image()).into(ivImg);
                    tvGoodsName.setText(OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getGoods_name());
                    tvNum.setText("数量：" + OrderDetailActivity.orderDetailBean.getData().getOrder_goods().get(i).getNum());
                }
            }
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_select_refund_type;
    }

    @Override
    public String setTopTitle() {
        return "选择服务类型";
    }

    @OnClick({R.id.cl_btn1, R.id.cl_btn2})
    public void onViewClicked(View view) {
        // cl_btn1 gives refund_type "0" and cl_btn2 gives "1". Everything else in the intent is
        // copied unchanged from this screen's own extras.
        Intent intent = new Intent(activity, ApplyAfterSaleActivity.class);
        intent.putExtra("type", getIntent().getStringExtra("data1"));
        intent.putExtra("id", getIntent().getStringExtra("data"));
        intent.putExtra("change_type", getIntent().getStringExtra("data2"));
        switch (view.getId()) {
            case R.id.cl_btn1:
                intent.putExtra("refund_type", "0");
                break;
            case R.id.cl_btn2:
                intent.putExtra("refund_type", "1");
                break;
        }
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so leaving
        // ApplyAfterSaleActivity returns past it.
        finish();
    }
}
