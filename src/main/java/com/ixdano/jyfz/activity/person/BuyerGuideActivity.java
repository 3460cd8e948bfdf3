/*
 * Shows the state of the buyer's re-review (重审) request and offers two actions: resubmitting
 * materials or viewing them. init calls loadAgain and then loadData, which asks PersonModel for
 * the re-review info. The success callback parses the JSON into BuyerInfoBean and fills the title,
 * hint, coloured status line and content text according to the status code. The status field is
 * written only by that callback and gates the resubmit button in onViewClicked, while the view
 * button opens the display screen in every state.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BuyerInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

public class BuyerGuideActivity extends BaseActivity {
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;//审核资料重审
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;//查看资料
    private PersonModel personModel;
    /**
     * Starts at 1, so resubmitting is allowed until a response arrives; only the status 10 branch
     * sets it to 0.
     */
    private int status = 1;//1：可以提交重审，0：资料审核中


    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        personModel.buyer_rejoin_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // Turns an exactly empty JSON array under credentials_extends into an empty object
                // before Gson parses it; a non-empty array is left unchanged.
                s = s.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
                BuyerInfoBean buyerInfoBean = new Gson().fromJson(s, BuyerInfoBean.class);
                if (buyerInfoBean != null) {
                    // Status codes 0, 10, 20 and 30 each fill the same four views with their own
                    // wording; any other code leaves the views as the layout set them.
                    switch (buyerInfoBean.getData().getStatus()) {
                        case 0://待提交
                            tvStatusTitle.setText("审核资料待提交！");
                            tvText.setText("您可以再次提交重审资料");
                            SpannableString ss4 = new SpannableString("采购商重审状态： 通过");
                            // The span starts at index 8, right after the eight-character label
                            // ending in the full-width colon, so only the space and the status
                            // word are coloured; for "采购商重审状态： 通过" (length 11) indices 8 to 11
                            // take main_color.
                            ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 8, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ss4);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的采购商账号重审已经审核通过\n您可以选择以下操作再次提交资料重审或者查看资质。");
                            break;
                        case 10://待审核
                            tvStatusTitle.setText("审核资料提交成功！");
                            tvText.setText("请等待管理员审核（审核3个工作日左右）");
                            SpannableString ss1 = new SpannableString("采购商重审状态： 待审核");
                            ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 8, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ss1);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的采购商账号重审已经在审核中\n审核完毕，审核结果会发送到您的注册手机上\n请耐心等待！您可以选择以下操作:");
                            // This is the only place the resubmit button becomes blocked, because
                            // the materials are already waiting for review.
                            status = 0;
                            break;
                        case 20://管理员审核通过
                            tvStatusTitle.setText("审核资料审核成功！");
                            tvText.setText("管理员审核成功");
                            SpannableString ss2 = new SpannableString("采购商重审状态： 审核成功");
                            ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 8, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ss2);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的采购商账号重审已经审核成功\n您可以选择以下操作再次提交资料重审或者查看资质。");
                            break;
                        case 30://管理员审核拒绝
                            tvStatusTitle.setText("审核资料审核失败！");
                            tvText.setText("管理员审核失败");
                            SpannableString ss3 = new SpannableString("采购商重审状态： 审核失败");
                            ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price_red)), 8, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ss3);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的采购商账号重审已经审核失败\n您可以选择以下操作再次提交资料重审或者查看资质。");
                            break;
                    }
                }
            }

            @Override
            public void onError(String err) {
                // Errors and failures only close the progress dialog; the views keep their layout
                // text and status keeps its value.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public String setTopTitle() {
        return "采购商重审";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after the base class's onCreate, and it fills the @BindView fields and
        // wires the @OnClick handler that the callbacks and click handler use.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_btn1, R.id.tv_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1://审核资料重审
                // Opens the resubmission form only while status is 1; after a status 10 response
                // it shows a toast that review is in progress.
                if (status == 1) {
                    openActivity(BuyersInfoActivity.class);
                } else {
                    showToast(activity, "资料正在审核中");
                }

                break;
            case R.id.tv_btn2://查看资料
                // Viewing the submitted materials is offered in every status.
                openActivity(DisplayBuyerInfoActivity.class);
                break;
        }
    }
}
