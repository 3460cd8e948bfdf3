/*
 * Lets the user set or change the login password and, once the server accepts it, logs the user
 * out and sends them to the login screen. Whether an old password is shown and required depends on
 * is_set_password in the cached AppConfig.personBean, which is read both when the screen is set up
 * and when confirm is pressed. The request goes through PersonModel.change_password, which is
 * created in loadData; init runs loadData before any click can happen.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.EditTextView;

public class ChangeLoginPWDActivity extends BaseActivity {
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
        // When personBean is null, the old-password row keeps its layout default, and
        // onViewClicked demands no old password.
        if (AppConfig.personBean != null) {
            if (AppConfig.personBean.getData().getIs_set_password() == 0) {
                llOld.setVisibility(View.GONE);
            } else {
                llOld.setVisibility(View.VISIBLE);
            }
        }
        personModel = new PersonModel(activity);

        // The forgot-password link is hidden here, and the right toolbar text closes the screen
        // without changing anything.
        tvForget.setVisibility(View.GONE);
        getRight_img().setVisibility(View.GONE);
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setText("跳过");
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public String setTopTitle() {
        return "修改密码";
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        if (AppConfig.personBean != null) {
            // Only an is_set_password of 1 makes the old password mandatory, and each field is
            // checked only for emptiness before sending.
            if (AppConfig.personBean.getData().getIs_set_password() == 1) {
                if (TextUtils.isEmpty(etvOldPwd.getText().toString())) {
                    showToast(activity, "请输入旧密码（最少6位）");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(etvNewPwd.getText().toString())) {
            showToast(activity, "请输入新密码（最少6位）");
            return;
        }
        if (TextUtils.isEmpty(etvConfirmPwd.getText().toString())) {
            showToast(activity, "请输入确认密码");
            return;
        }
        onDialogStart();
        // The old-password field is sent in every case, including when its row is hidden.
        personModel.change_password(etvOldPwd.getText().toString(), etvNewPwd.getText().toString(), etvConfirmPwd.getText().toString(), new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                MsgBean msgBean = new Gson().fromJson(s, MsgBean.class);
                if (msgBean != null) {
                    showToast(activity, msgBean.getMessage());

                    // After a success, the profile broadcast is sent, the session is ended and the
                    // stored user_id is blanked before the login screen opens and this one closes.
                    BroadcastUtil.sendPerson(activity);
                    LoginUtil.Logout(activity);
                    ShareUtil shareUtil = new ShareUtil(activity);
                    shareUtil.SetContent("user_id", "");

                    openActivity(LoginActivity.class);
                    finish();
                }
            }

            // Errors only close the dialog and leave the typed fields for another try.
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
}
