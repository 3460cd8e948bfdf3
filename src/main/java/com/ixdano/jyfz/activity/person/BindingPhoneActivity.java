/*
 * Binds a phone number to the account in two steps. The get-code button asks the server for an SMS
 * through send_sms and, once that succeeds, starts a countdown on the same button. Confirm sends
 * the number and code through bind_phone. On a parsed reply it marks the cached profile in
 * AppConfig.personBean as phone-verified, sends the person broadcast and closes. Both requests
 * share the PersonModel built in loadData, so init must have run first. Skip moves on to
 * CertificationActivity instead.
 */
package com.ixdano.jyfz.activity.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.CountdownUtils;
import com.ixdano.jyfz.weiget.EditTextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 绑定手机号码
 */
public class BindingPhoneActivity extends BaseActivity {
    @BindView(R.id.etv_mobile)
    EditTextView etvMobile;
    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Created in loadData, which init calls, and shared by binding and getCode; any click before
     * that would find it null.
     */
    private PersonModel personModel;

    @Override
    public int setLayout() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public String setTopTitle() {
        return "绑定手机";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        String data = getIntent().getStringExtra("data");
        if (data!=null && data.equals("1")){

        }
        // Skip opens CertificationActivity and then finishes this screen, so pressing back from
        // there does not return here.
        getRight_img().setVisibility(View.GONE);
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setText("跳过");
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(CertificationActivity.class);
                finish();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only emptiness is checked; the format of the number is left for the server to
                // judge.
                if (TextUtils.isEmpty(etvMobile.getText().toString())){
                    showToast(activity,getString(R.string.please_input_mobile));
                    return;
                }
                getCode(etvMobile.getText().toString());
                break;
            case R.id.tv_confirm:
                // Confirm checks the mobile field before the code field, so a missing number is
                // reported first even when both are blank.
                if (TextUtils.isEmpty(etvMobile.getText().toString())){
                    showToast(activity,getString(R.string.please_input_mobile));
                    return;
                }
                if (TextUtils.isEmpty(etvCode.getText().toString())){
                    showToast(activity,getString(R.string.please_input_get_code));
                    return;
                }
                //绑定
                binding(etvMobile.getText().toString(),etvCode.getText().toString());
                break;
        }
    }

    //绑定
    private void binding(String mobile,String code) {
        // The dialog is closed in every callback, so it never stays up after the request ends.
        onDialogStart();
        personModel.bind_phone(mobile, code, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                onDialogEnd();
                MsgBean msgBean = new Gson().fromJson(content,MsgBean.class);
                if (msgBean!=null){
                    showToast(activity,msgBean.getMessage());
                    // Updates the shared cached profile in place instead of fetching it again.
                    // This needs AppConfig.personBean and its getData() to be non-null at this
                    // point.
                    AppConfig.personBean.getData().setPhone_verified(1);
                    BroadcastUtil.sendPerson(activity);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable ex) {
                onDialogEnd();
            }
        });
    }

    // 发送短信
    private void getCode(String mobile) {
        personModel.send_sms(mobile, new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // The countdown starts only after the server accepts the send. It runs on the
                // get-code button itself, and each successful send builds a new CountdownUtils.
                CountdownUtils countdownUtils = new CountdownUtils(tvGetCode, "");
                countdownUtils.startCountdown();
                SendMsgBean sendMsgBean = new Gson().fromJson(content,SendMsgBean.class);
                if (sendMsgBean!=null){
                    showToast(activity,sendMsgBean.getMessage());
                }
            }

            // Errors and failures do nothing here, so no countdown starts and the button stays
            // available for another try.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

}
