/*
 * Shows one red packet fetched by the code passed in the "data" extra and turns its details into a
 * single action button. loadData requests the details, fills the amount, status, target, text and
 * date fields, then picks one of five button states: expired, use now, used, all taken or take
 * now. The two enabled states store a tag, 0 for take and 1 for use, which onViewClicked reads to
 * either claim the packet through get_redpack or open the goods list. A successful claim calls
 * loadData again so the button moves to its next state.
 */
package com.ixdano.jyfz.activity.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.RedPacketsDetailBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.MyTime;

public class RedPacketsDetailActivity extends BaseActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rmb)
    TextView rmb;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_limit_money)
    TextView tvLimitMoney;
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.tv_object)
    TextView tvObject;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.line3)
    ImageView line3;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.line4)
    ImageView line4;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.line5)
    ImageView line5;
    @BindView(R.id.tv_get_at)
    TextView tvGetAt;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.line6)
    ImageView line6;
    @BindView(R.id.tv_use_at)
    TextView tvUseAt;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.line7)
    ImageView line7;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.line8)
    ImageView line8;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Created in loadData and reused by get_redpack, so a claim needs a prior load.
     */
    private PersonModel personModel;
    /**
     * Latest details; the use-now click checks them before opening the goods list.
     */
    private RedPacketsDetailBean redPacketsDetailBean;

    @Override
    public int setLayout() {
        return R.layout.activity_redpackets_detail;
    }

    @Override
    public String setTopTitle() {
        return "红包详情";
    }

    @Override
    public void init() {
       loadAgain();
       loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // The progress dialog is closed on every outcome: success, error and failure.
        onDialogStart();
        personModel.redpacket_detail(getIntent().getStringExtra("data"), new IHttpCallBack() {
            @Override
            public void onSuccess(String resultData) {
                onDialogEnd();
                redPacketsDetailBean = new Gson().fromJson(resultData, RedPacketsDetailBean.class);
                // If the response or its data is missing, nothing is filled and the views keep
                // their layout values.
                if (redPacketsDetailBean != null&&redPacketsDetailBean.getData()!=null){
                    tvMoney.setText(MathUtil.div3(redPacketsDetailBean.getData().getPrice()+"","100",2));
                    tvLimitMoney.setText(MathUtil.div3(redPacketsDetailBean.getData().getLimit_price()+"","100",2));
                    // Only status 1 shows 正常 (normal); any other value shows 禁止 (disabled).
                    if (redPacketsDetailBean.getData().getStatus()==1){
                        tvStatus.setText("正常");
                    }else {
                        tvStatus.setText("禁止");
                    }

                    // 0 shows no limit, 1 shows 指定分类 (chosen category), and 2 and 3 both show 指定商品
                    // (chosen goods); any other value leaves the text unchanged.
                    if (redPacketsDetailBean.getData().getTarge_type()==0){
                        tvObject.setText("无限制");
                    }else if (redPacketsDetailBean.getData().getTarge_type()==1){
                        tvObject.setText("指定分类");
                    }else if (redPacketsDetailBean.getData().getTarge_type()==2){
                        tvObject.setText("指定商品");
                    }else if (redPacketsDetailBean.getData().getTarge_type()==3){
                        tvObject.setText("指定商品");
                    }
                    tvDesc.setText(redPacketsDetailBean.getData().getLabel());
                    tvTips.setText(redPacketsDetailBean.getData().getIntro());

                    // Only the start is checked for null; when it is present, end_at is parsed too
                    // and both are shown as a range. Without a start, the claim period is shown as
                    // unlimited.
                    if(redPacketsDetailBean.getData().getStart_at()!=null) {
                        tvGetAt.setText(MyTime.totime(MyTime.getStringToDate(redPacketsDetailBean.getData().getStart_at()) + "") + " ~ " + MyTime.totime(MyTime.getStringToDate(redPacketsDetailBean.getData().getEnd_at()) + ""));
                    }else {
                        tvGetAt.setText("不限制领取时间");
                    }
                    if (redPacketsDetailBean.getData().getUsestart_at()!=null) {
                        tvUseAt.setText(MyTime.totime(MyTime.getStringToDate(redPacketsDetailBean.getData().getUsestart_at()) + "") + " ~ " + MyTime.totime(MyTime.getStringToDate(redPacketsDetailBean.getData().getUseend_at() )+ ""));
                    }else {
                        tvUseAt.setText("不限制使用时间");
                    }

                    // Expired takes priority over every other state: when a use end time exists
                    // and the current time from MyTime.getTimeData is past it, the button is
                    // greyed and disabled.
                    if (redPacketsDetailBean.getData().getUseend_at()!=null&&Long.parseLong(MyTime.getTimeData())>MyTime.getStringToDate(redPacketsDetailBean.getData().getUseend_at())){
                        tvBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_gray_bg));
                        tvBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        tvBtn.setText("已过期");
                        tvBtn.setEnabled(false);

                    }else {
                        // Set when at least one taken packet in details reports isIs_used as
                        // false; a null or empty list leaves it false.
                        boolean is_used=false;
                        if (redPacketsDetailBean.getData().getDetails()!=null&&redPacketsDetailBean.getData().getDetails().size()>0) {
                            for (int i = 0; i < redPacketsDetailBean.getData().getDetails().size(); i++) {
                                if (!redPacketsDetailBean.getData().getDetails().get(i).isIs_used()) {
                                    is_used = true;
                                }
                            }
                        }

                        // When the per-user take limit is positive and the user already holds that
                        // many, the only choice is between use now and used.
                        if (redPacketsDetailBean.getData().getLimit_take_num()>0&&redPacketsDetailBean.getData().getLimit_take_num()==redPacketsDetailBean.getData().getDetails_count()){
                            if (is_used){
                                //立即使用
                                tvBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_orange_bg));
                                tvBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                tvBtn.setText("立即使用");
                                tvBtn.setTag(1);
                                tvBtn.setEnabled(true);
                            }else {
                                //已使用
                                tvBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_gray_bg));
                                tvBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                tvBtn.setText("已使用");
                                tvBtn.setEnabled(false);
                            }
                        }else {
                            // Otherwise the packet can still be claimed, unless a positive total
                            // num has all been taken; e.g. num 50 with taked_num 50 shows 已领完 (all
                            // taken).
                            if (redPacketsDetailBean.getData().getNum()>0&&redPacketsDetailBean.getData().getNum()==redPacketsDetailBean.getData().getTaked_num()){
                                //已领完
                                tvBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_gray_bg));
                                tvBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                tvBtn.setText("已领完");
                                tvBtn.setEnabled(false);
                            }else {
                                //立即领取
                                tvBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_5rd_orange_bg));
                                tvBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                tvBtn.setText("立即领取");
                                // Tag 0 sends the next click to get_redpack; tag 1, set in the
                                // use-now branch, opens the goods list.
                                tvBtn.setTag(0);
                                tvBtn.setEnabled(true);
                            }
                        }


                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click methods to this activity after the base setup in
        // super.onCreate.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_more, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:

                // Opens the full red packet list.
                openActivity(RedPacketsListActivity.class);

                break;
            case R.id.tv_btn:
                // Reads the tag set by an enabled state in loadData. 0 claims the packet using the
                // same code as the detail request, and any other value opens GoodsListActivity.
                if ((int) view.getTag()==0){
                    //立即领取
                    get_redpack(getIntent().getStringExtra("data"));
                }else {
                    //立即使用
                    if (redPacketsDetailBean != null&&redPacketsDetailBean.getData()!=null){
                        redPacketsDetailBean.getData().getDetails().size();
                        openActivity(GoodsListActivity.class,"","redpacket_code");
                    }

                }

                break;
        }
    }

    /**
     * Claims the packet by code. Only a response carrying data counts as success, which shows a
     * toast and reloads the details so the button reflects the claim. Errors and failures just
     * close the dialog.
     */
    private void get_redpack(String code) {
        onDialogStart();
        personModel.redpacket_get(code, new IHttpCallBack() {
            @Override
            public void onSuccess(String resultData) {
                onDialogEnd();
                RedPacketsDetailBean redPacketsDetailBean = new Gson().fromJson(resultData, RedPacketsDetailBean.class);
                if (redPacketsDetailBean != null&&redPacketsDetailBean.getData()!=null){
                    showToast(activity,"领取成功！");
                    loadData();
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable t) {
                onDialogEnd();
            }
        });
    }
}
