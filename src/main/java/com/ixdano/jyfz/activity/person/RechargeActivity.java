/*
 * Lets the user pick or type a recharge amount and submit it as an order. Preset amounts from a
 * string array fill the edit box when tapped. A text watcher limits the input format and keeps the
 * pay summary and preset highlight in step with the box. Promotion items are fetched separately
 * and shown as numbered lines, or the promotion views are hidden. Confirm checks the amount
 * against 0.01 and the site maximum from AppConfig, submits the order and opens
 * PaymentMethodActivity with the returned value and id, then resets the form.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ActivityItemsBean;
import com.ixdano.jyfz.bean.RechargeBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.etv_money)
    EditTextView etvMoney;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    @BindView(R.id.tv_pay_hint)
    TextView tvPayHint;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rmb1)
    TextView rmb1;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_activity1)
    TextView tvActivity1;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_activity2)
    TextView tvActivity2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;

    private String[] moneys;
    private MyAdapter myAdapter;

    private PersonModel personModel;

    /**
     * Maximum number of digits kept after the decimal point.
     */
    private int digits = 2;

    /**
     * Last preset amount tapped. Typed text is compared with it to decide whether the preset
     * highlight stays.
     */
    private String select_money;
    /**
     * Promotion lines are appended to this text, one per item.
     */
    private String content = "";
    @Override
    public String setTopTitle() {
        return getString(R.string.recharge);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void init() {
        loadAgain();

        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        moneys = getResources().getStringArray(R.array.recharge_money);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.white));


        List<String> list = new ArrayList<>();
        for (int i = 0; i < moneys.length; i++) {
            list.add(moneys[i]);
        }

        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);

        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // select_money is set before etvMoney.setText, so when afterTextChanged runs the
                // text equals select_money and the highlight is kept; in the other order the
                // highlight would be cleared at once.
                myAdapter.setPosition(position);
                myAdapter.notifyDataSetChanged();

                tvPayHint.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                rmb1.setVisibility(View.VISIBLE);
                tvPay.setText(myAdapter.getItem(position));
                select_money = myAdapter.getItem(position);
                etvMoney.setText(myAdapter.getItem(position));
            }
        });
        etvMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后输入两位小数
                if (s.toString().contains(".")) {
                    // Extra decimals are cut off. For example, with "12.345" the dot is at index 2
                    // and 6-1-2=3 is more than 2, so it keeps subSequence(0, 5), which gives
                    // "12.34", and the cursor goes to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                        etvMoney.setText(s);
                        etvMoney.setSelection(s.length());
                    }
                }
                //以小数点开头时前面补零
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etvMoney.setText(s);
                    etvMoney.setSelection(2);
                }
                //以0开头时后面只能跟小数点
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // For example, "05" is reset to "0" because its second character is not a dot,
                    // while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etvMoney.setText(s.subSequence(0, 1));
                        etvMoney.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the widget's current text, since onTextChanged may have replaced it with
                // setText.
                s = etvMoney.getText();
                if (TextUtils.isEmpty(s.toString())) {
                    tvPayHint.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    rmb1.setVisibility(View.GONE);

                    etvMoney.setHint(R.string.please_input_recharge_money);
                } else if (Double.parseDouble(s.toString()) < 0.01) {
                    tvPayHint.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    rmb1.setVisibility(View.GONE);

                } else {
                    // For example, after tapping preset 100 and then typing another 0, the text
                    // "1000" no longer matches, so position -1 removes the highlight.
                    if (!s.toString().equals(select_money)) {
                        myAdapter.setPosition(-1);
                        myAdapter.notifyDataSetChanged();
                    }

                    tvPayHint.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                    rmb1.setVisibility(View.VISIBLE);
                    tvPay.setText(s.toString());
                }
            }
        });

      getActivity_items();
    }

    private void getActivity_items(){
        personModel.activity_items(new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                ActivityItemsBean bean=new Gson().fromJson(s,ActivityItemsBean.class);
                if(bean!=null){
                    if(bean.getData()!=null&&bean.getData().size()>0){
                        // Items are numbered from 1. Each recharge and give value goes through
                        // MathUtil.div3 with "100" and 0 before it is shown in yuan.
                        int num=1;
                        for (int i = 0; i <bean.getData().size() ; i++) {
                            content+=num+"、"+"充值"+ MathUtil.div3(bean.getData().get(i).getRecharge_value()+"","100",0) +"元"
                                    +" 送 "+MathUtil.div3(bean.getData().get(i).getGive_value()+"","100",0)+"元"+" "+"\n";
                            num++;
                        }
                        tvContent.setText(content);

                        // The activity period is taken only from the first item's start and end.
                        tvTime.setText("活动时间："+ MyTime.totime(MyTime.getStringToDate(bean.getData().get(0).getStart_at())+"")
                        +"至"+ MyTime.totime(MyTime.getStringToDate(bean.getData().get(0).getEnd_at())+""));

                        tvTips.setText("1、充值赠送金额，需平台审核通过才会到账，请耐心等待\n" +
                                "2、由于活动优惠金额名额有限，优惠名额用完即停赠送\n" +
                                "3、活动时间结束，充值优惠活动结束\n" +
                                "4、最终解释权归星河商城所有。");
                    }else{
                        // An empty item list hides every promotion view. A null bean changes
                        // nothing, and onError also leaves the views visible, while onFailure
                        // hides them.
                        tvActivity1.setVisibility(View.GONE);
                        tvActivity2.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                        tvContent.setVisibility(View.GONE);
                        tvTips.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable e) {
                tvActivity1.setVisibility(View.GONE);
                tvActivity2.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked() {

        // Checks run in order: empty, below 0.01, then above the site maximum. The maximum check
        // is skipped when AppConfig.siteInfoBean is null, and the limit string is parsed as a
        // double.
        if (TextUtils.isEmpty(etvMoney.getText().toString())) {
            //充值金额不允许为空
            showToast(activity, getString(R.string.please_input_recharge_money));
        } else if (Double.parseDouble(etvMoney.getText().toString()) < 0.01) {
            //充值金额最低0.01
            showToast(activity, getString(R.string.recharge_low_limit));
        } else if (AppConfig.siteInfoBean != null && Double.parseDouble(etvMoney.getText().toString()) > Double.parseDouble(AppConfig.siteInfoBean.getData().getRecharge_order_max())) {
            //超过最高充值金额
            showToast(activity, "最高充值金额" + AppConfig.siteInfoBean.getData().getRecharge_order_max() + "元");
        } else {
            recharge(etvMoney.getText().toString());
        }


    }

    private void recharge(String money) {
        onDialogStart();
        personModel.recharge_order_submit(money, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                RechargeBean bean = new Gson().fromJson(s, RechargeBean.class);
                if (bean != null) {
                    // Passes the server's recharge_value and the order id as a string to the
                    // payment screen, then resets the form. Clearing the text also sends the
                    // watcher into its empty branch.
                    OpenActivity(PaymentMethodActivity.class, bean.getData().getRecharge_value(), bean.getData().getId() + "");
                    tvPayHint.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    rmb1.setVisibility(View.GONE);

                    etvMoney.setText("");

                    myAdapter.setPosition(-1);
                    myAdapter.notifyDataSetChanged();
                    etvMoney.setHint(R.string.please_input_recharge_money);

                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * -1 means no preset is highlighted. It is also the value used whenever typed text stops
         * matching a preset or after a successful submit.
         */
        private int position = -1;

        public MyAdapter(List<String> data) {
            super(R.layout.item_recharge, data);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            TextView tvText = helper.getView(R.id.tv_text);

            // Each label is the array value followed by the yuan string. The selected cell gets
            // red text and a red frame, and the others get grey text and a grey frame.
            helper.setText(R.id.tv_text, item + getString(R.string.yuan));
            if (getPosition() == helper.getLayoutPosition()) {
                tvText.setTextColor(ContextCompat.getColor(mContext, R.color.price_red));
                tvText.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_red_frame));

            } else {
                tvText.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_gray));
                tvText.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_bg_gray_5rd_frame));
            }
            helper.addOnClickListener(R.id.tv_text);
        }
    }

}
