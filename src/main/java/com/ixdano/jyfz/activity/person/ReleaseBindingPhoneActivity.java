/*
 * Lets the user unbind the current phone. loadData shows the number from the shared
 * AppConfig.personBean and creates the personModel that both requests use. The get-code button
 * asks send_verify_sms and starts a countdown on success. Confirm sends the typed code to
 * unbind_phone, and a reply with a verify_token moves on to ChangePhoneActivity.
 */
package com.ixdano.jyfz.activity.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ForgetPasswordBean;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.CountdownUtils;
import com.ixdano.jyfz.weiget.EditTextView;

/**
 * 解除绑定手机: sends an SMS code to the bound phone, then unbinds it with that code. The
 * verify_token of the reply goes to ChangePhoneActivity as "data", which binds the new number.
 */
public class ReleaseBindingPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private PersonModel personModel;

    @Override
    public int setLayout() {
        return R.layout.activity_release_binding_phone;
    }

    @Override
    public String setTopTitle() {
        return "解除绑定";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        // Without a cached profile, the number view keeps the layout's text.
        if (AppConfig.personBean != null && AppConfig.personBean.getData() != null) {
            tvMobile.setText(AppConfig.personBean.getData().getPhone());
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_confirm:
                // Only an empty field is refused; spaces count as input and are sent as typed.
                if (TextUtils.isEmpty(etvCode.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_get_code));
                    return;
                }
                unbind(etvCode.getText().toString());
                break;
        }
    }

    /**
     * On a reply carrying a verify_token the new-phone screen opens with it and this one closes;
     * otherwise the server's message is shown.
     */
    private void unbind(String code) {
        onDialogStart();
        personModel.unbind_phone(code, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                ForgetPasswordBean bean = new Gson().fromJson(s, ForgetPasswordBean.class);
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getVerify_token())) {
                    openActivity(ChangePhoneActivity.class, bean.getData().getVerify_token());
                    // finish closes this screen, so going back from the new-phone screen does not
                    // return here.
                    finish();
                } else {
                    // Without a token, the same reply is parsed again as MsgBean to read its
                    // message.
                    MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                    if (msgBean != null) {
                        showToast(activity, msgBean.getMessage());
                    }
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

    /**
     * The code goes to the bound phone, so no number is entered here.
     */
    private void getCode() {
        personModel.send_verify_sms(new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // The countdown starts only after the request succeeded.
                new CountdownUtils(tvGetCode, "").startCountdown();
                SendMsgBean msgBean = new Gson().fromJson(s, SendMsgBean.class);
                if (msgBean != null) {
                    showToast(activity, msgBean.getMessage());
                }
            }

            // Errors and failures do nothing, so the button stays usable for another try without a
            // countdown.
            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
