/*
 * Shows the supplier's re-review status. One request fetches the record, and its status code picks
 * the title, hint, colored status line and detail text. The same code decides whether the first
 * button may open the resubmit screen. loadData writes the shared status field only in its pending
 * branch, and onViewClicked reads it at click time, while the second button always opens
 * DisplaySellerInfoActivity. The views come from ButterKnife binding in onCreate, and they are
 * filled only when the asynchronous response arrives.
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

public class SellerGuideActivity extends BaseActivity {

    @Override
    public void init() {
        // init starts the first fetch straight away; this screen has no paging or pull-to-refresh,
        // so a single response drives the whole display.
        loadAgain();
        loadData();
    }

    @Override
    public String setTopTitle() {
        return "供应商信息";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    private PersonModel personModel;

    @Override
    public void loadData() {
        // A new PersonModel is created on every call to loadData, so repeated loads do not share a
        // model instance.
        personModel = new PersonModel(activity);
        personModel.seller_rejoin_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String bean) {
                //将后台返回的 "credentials_extends":[] 替换成"credentials_extends":{}
                String strStr = bean.replaceAll("\"credentials_extends\":\\[\\]","\"credentials_extends\":{}");
                // Only the exact empty-array form is rewritten, with the brackets escaped because
                // replaceAll takes a regex; an array that holds items reaches Gson unchanged.
                BuyerInfoBean buyerInfoBean = new Gson().fromJson(strStr,BuyerInfoBean.class);
                // A null bean skips every UI update, while getData() is used directly, so the code
                // expects the response to carry a data object.
                if(null != buyerInfoBean){
                    // Only codes 0, 10, 20 and 30 are handled; any other code leaves the labels as
                    // they were and does not touch status.
                    switch (buyerInfoBean.getData().getStatus()){
                        case 0:
                            tvStatusTitle.setText("审核资料待提交！");
                            tvText.setText("您可以再次提交重审资料");
                            //通过
                            SpannableString ptbString = new SpannableString("供应商重审状态： 通过");
                            // Index 8 is the space after the full-width colon, because the prefix
                            // 供应商重审状态： is 8 characters. For this 11-character text the span 8..11
                            // colors the space and the two-character result, and the prefix keeps
                            // the default color. All four branches share the prefix, so the same
                            // offset works in each.
                            ptbString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 8, ptbString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ptbString);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的供应商账号重审已经审核通过\n您可以选择以下操作再次提交资料重审或者查看资质。");
                            break;
                        case 10:
                            tvStatusTitle.setText("审核资料提交成功！");
                            tvText.setText("请等待管理员审核（审核3个工作日左右）");
                            //待审核
                            SpannableString ptbString1 = new SpannableString("供应商重审状态： 待审核");
                            ptbString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buy_btn2)), 8, ptbString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ptbString1);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的供应商账号重审已经在审核中\n审核完毕，审核结果会发送到您的注册手机上\n请耐心等待！您可以选择以下操作:");
                            // This pending branch is the only place status is written; 0 makes the
                            // first button show a toast instead of opening the resubmit screen.
                            status = 0;
                            break;
                        case 20:
                            tvStatusTitle.setText("审核资料审核成功！");
                            tvText.setText("管理员审核成功");
                            //审核成功
                            SpannableString ptbString2 = new SpannableString("供应商重审状态： 审核成功");
                            ptbString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 8, ptbString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ptbString2);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的供应商账号重审已经审核成功\n您可以选择以下操作再次提交资料重审或者查看资质。");
                            break;
                        case 30:
                            tvStatusTitle.setText("审核资料审核失败！");
                            tvText.setText("管理员审核失败");
                            //审核失败
                            SpannableString ptbString3 = new SpannableString("供应商重审状态： 审核失败");
                            ptbString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.price_red)), 8, ptbString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatus.setText(ptbString3);
                            tvContent.setText("更新资料时间：" + buyerInfoBean.getData().getUpdated_at() + "\n尊敬的用户，您的供应商账号重审已经审核失败\n您可以选择以下操作再次提交资料重审或者查看资质。");
                            break;
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Errors and failures only close the loading dialog, and the labels keep whatever
                // text they already had.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable error) {
                onDialogEnd();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields below, which the response
        // callback and click handler use.
        ButterKnife.bind(this);
    }
    /**
     * Starts at 1, so the resubmit button works until a response with pending status arrives.
     */
    private int status = 1;//默认1:可以进行提交,待审核(0)不可以进行提交
    @OnClick({R.id.tv_btn1, R.id.tv_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                // A click made before the response arrives still sees the default 1 and opens the
                // resubmit screen.
                if(status == 1){
                    openActivity(SupplierReviewActivity.class);
                }else{
                    showToast(activity,"资料正在审核中");
                }
                break;
            case R.id.tv_btn2:
                openActivity(DisplaySellerInfoActivity.class);
                break;
        }
    }
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;

}
