/*
 * SMS-verification step of password recovery. The user enters a mobile number and asks for a code,
 * which starts a countdown on the code button. The user then submits the number and code, and the
 * server's verify token is passed on to ResetPwdActivity. LoginModel is created in loadData, which
 * init runs first, and both requests go through it.
 */
package com.ixdano.jyfz.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ForgetPasswordBean;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.model.LoginModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.CountdownUtils;
import com.ixdano.jyfz.weiget.EditTextView;

/**
 * Describe:找回密码
 */

public class ForgetPWDActivity extends BaseActivity {
    /**
     * Text view that the countdown drives after a code is sent.
     */
    TextView tvGetCode;
    EditTextView etvMobile;
    EditTextView etvCode;
    TextView tvConfirm;
    private LoginModel loginModel;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        loginModel = new LoginModel(activity);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_forget_ped;
    }

    @Override
    public String setTopTitle() {
        return "短信验证";
    }

    /**
     * Dispatches by view id; each branch checks its fields in order and shows a toast and returns
     * at the first empty one, so no request is sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:  //获取验证码
                if (TextUtils.isEmpty(etvMobile.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_mobile));
                    return;
                }
                getCode(etvMobile.getText().toString());
                break;
            case R.id.tv_confirm:   //确定
                if (TextUtils.isEmpty(etvMobile.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_mobile));
                    return;
                }
                if (TextUtils.isEmpty(etvCode.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_get_code));
                    return;
                }
                // Both the mobile number and the code must be non-empty to reach this call.
                forget_password_token(etvMobile.getText().toString(), etvCode.getText().toString());
                break;
        }
    }

    private void forget_password_token(String phone, String code) {
        onDialogStart();
        loginModel.forget_password_token(phone, code, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                onDialogEnd();
                // Only a non-null bean moves on; the status field is not checked here.
                ForgetPasswordBean bean = new Gson().fromJson(response, ForgetPasswordBean.class);
                if (bean != null) {
                    // Forwards the returned verify token together with this screen's own "data"
                    // extra, then finishes so Back does not return to the code step.
                    OpenActivity(ResetPwdActivity.class, bean.getData().getVerify_token(), getIntent().getStringExtra("data"));
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                // Errors only close the dialog; no message is shown and the user stays on this
                // screen.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * Runs without a progress dialog. The countdown starts on any successful response, before the
     * body is parsed, so it runs even if the server message reports a problem.
     */
    private void getCode(String username) {
        loginModel.forget_password(username, new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                new CountdownUtils(tvGetCode, "").startCountdown();
                SendMsgBean bean = new Gson().fromJson(response, SendMsgBean.class);
                if (bean != null) {
                    showToast(activity, bean.getMessage());
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

    }


}
