/*
 * Sets a new password in one of two flows chosen by the "data1" intent extra: "0" resets the login
 * password through LoginModel, and any other value changes the payment password through
 * PersonModel. After both fields are checked for being non-empty, the "data" extra goes to either
 * call as its first argument, along with the two passwords. Both flows show a loading dialog,
 * toast the message of any parsed reply and then close the screen.
 */
package com.ixdano.jyfz.activity.login;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.LoginModel;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.EditTextView;

import butterknife.BindView;
import butterknife.OnClick;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.etv_new_pwd)
    EditTextView etvNewPwd;
    @BindView(R.id.etv_confirm_pwd)
    EditTextView etvConfirmPwd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Created in loadData and used only by the "0" flow.
     */
    private LoginModel loginModel;

    @Override
    public int setLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public String setTopTitle() {
        return "忘记密码";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
        // The "data1" extra must be present, because both this title and the request chosen in
        // onViewClicked call equals on it; "0" means forgot password.
        if (getIntent().getStringExtra("data1").equals("0")) {
            setTop_Title("忘记密码");
        } else {
            setTop_Title("修改支付密码");

        }
    }

    @Override
    public void loadData() {
        loginModel = new LoginModel(activity);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Only emptiness is checked here; both values are sent exactly as typed.
        if (TextUtils.isEmpty(etvNewPwd.getText().toString())) {
            showToast(activity, "请输入新密码（最少6位）");
            return;
        }
        if (TextUtils.isEmpty(etvConfirmPwd.getText().toString())) {
            showToast(activity, "请输入确认密码");
            return;
        }
        if (getIntent().getStringExtra("data1").equals("0")) {
            onDialogStart();
            loginModel.forget_password_reset(getIntent().getStringExtra("data"), etvNewPwd.getText().toString(), etvConfirmPwd.getText().toString(), new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    onDialogEnd();
                    MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                    if (msgBean != null) {
                        showToast(activity, msgBean.getMessage());
                        finish();
                    }
                }

                @Override
                public void onError(String error) {
                    onDialogEnd();
                    // Error shows the returned text as a toast, while failure only closes the
                    // dialog.
                    showToast(activity, error);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    onDialogEnd();
                }
            });

        } else {
            // The payment flow creates a PersonModel on each tap and passes the same arguments and
            // callbacks as the login flow.
            PersonModel personModel = new PersonModel(activity);
            onDialogStart();
            personModel.forget_password_reset(getIntent().getStringExtra("data"), etvNewPwd.getText().toString(), etvConfirmPwd.getText().toString(), new IHttpCallBack() {
                @Override
                public void onSuccess(String data) {
                    onDialogEnd();
                    MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                    if (msgBean != null) {
                        showToast(activity, msgBean.getMessage());
                        finish();
                    }
                }

                @Override
                public void onError(String error) {
                    onDialogEnd();
                    showToast(activity, error);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    onDialogEnd();
                }
            });
        }
    }
}
