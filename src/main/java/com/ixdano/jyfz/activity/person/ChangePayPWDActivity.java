/*
 * Sets or changes the payment password using the same layout as the login password screen. Whether
 * the old-password row is shown and required follows is_set_pay_password in the cached
 * AppConfig.personBean. Unlike the login password screen, success only broadcasts the profile
 * change and closes, leaving the session in place. The forgot link opens ForgetPWDActivity with
 * the argument "1".
 */
package com.ixdano.jyfz.activity.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.ForgetPWDActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.weiget.EditTextView;

public class ChangePayPWDActivity extends BaseActivity {
    //输入旧密码,输入新密码，确认密码
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.etv_old_pwd)
    EditTextView etvOldPwd;
    @BindView(R.id.etv_new_pwd)
    EditTextView etvNewPwd;
    @BindView(R.id.etv_confirm_pwd)
    EditTextView etvConfirmPwd;
    private PersonModel personModel;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        // A null personBean leaves the old-password row as the layout defines it.
        if (AppConfig.personBean != null) {
            if (AppConfig.personBean.getData().getIs_set_pay_password() == 0) {
                llOld.setVisibility(View.GONE);
            } else {
                llOld.setVisibility(View.VISIBLE);
            }
        }
        // The model is created here and used by the confirm click.
        personModel = new PersonModel(activity);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public String setTopTitle() {
        return "支付密码";
    }

    @OnClick({R.id.tv_forget, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                openActivity(ForgetPWDActivity.class, "1");
                break;
            case R.id.tv_confirm:
                if (AppConfig.personBean != null) {
                    // Example: with is_set_pay_password 1, an empty old field stops at the toast.
                    // With 0, or with no cached profile, the old field may stay empty.
                    if (AppConfig.personBean.getData().getIs_set_pay_password() == 1) {
                        if (TextUtils.isEmpty(etvOldPwd.getText().toString())) {
                            showToast(activity, "请输入旧密码（最少6位）");
                            return;
                        }
                    }
                }
                // The new and confirm fields are tested only for emptiness before the request is
                // sent.
                if (TextUtils.isEmpty(etvNewPwd.getText().toString())) {
                    showToast(activity, "请输入新密码（最少6位）");
                    return;
                }
                if (TextUtils.isEmpty(etvConfirmPwd.getText().toString())) {
                    showToast(activity, "请输入确认密码");
                    return;
                }
                onDialogStart();
                personModel.change_pay_password(etvOldPwd.getText().toString(), etvNewPwd.getText().toString(), etvConfirmPwd.getText().toString(), new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        onDialogEnd();
                        MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                        // The screen closes only when the reply parses to a non-null message, and
                        // the profile broadcast is sent before it closes.
                        if (msgBean != null) {
                            showToast(activity, msgBean.getMessage());
                            BroadcastUtil.sendPerson(activity);
                            finish();
                        }
                    }

                    // Errors only close the dialog; the screen stays open with the fields filled.
                    @Override
                    public void onError(String s) {
                        onDialogEnd();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onDialogEnd();
                    }
                });
                break;
        }
    }
}
