/*
 * Runs the shared login layout fixed in SMS-code mode. loadData hides the password-mode controls,
 * shows the get-code button and sets the right title to go back to LoginActivity. An agreement
 * dialog is shown on start and must be confirmed before a login request is sent. When the site
 * setting requires a referrer, the referrer row is shown and the field must be filled. After a
 * successful login, the token is saved and a profile request decides whether to open name setup or
 * password setup, or to close the screen.
 */
package com.ixdano.jyfz.activity.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.person.BindingAccountActivity;
import com.ixdano.jyfz.activity.person.ChangeLoginPWDActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.bean.TokenBean;
import com.ixdano.jyfz.model.LoginModel;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.CountdownUtils;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.RegularlyUtils;
import com.ixdano.jyfz.weiget.AgreementDialog;
import com.ixdano.jyfz.weiget.EditTextView;

import butterknife.BindView;
import butterknife.OnClick;

public class LoginMsgActivity extends BaseActivity {
    @BindView(R.id.etv_account)
    EditTextView etvAccount;
    @BindView(R.id.tv_account_hint)
    TextView tvAccountHint;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_pwd)
    ConstraintLayout llPwd;
    @BindView(R.id.tv_pwd_hint)
    TextView tvPwdHint;
    @BindView(R.id.etv_pwd)
    EditTextView etvPwd;
    @BindView(R.id.tv_refer_hint)
    TextView tvReferHint;
    @BindView(R.id.etv_refer)
    EditTextView etvRefer;
    @BindView(R.id.ll_refer)
    ConstraintLayout llRefer;
    @BindView(R.id.tv_no_account)
    TextView tvNoAccount;
    @BindView(R.id.ic_choose)
    ImageView icChoose;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_account_a)
    TextView tvAccountA;
    @BindView(R.id.tv_account_hide)
    TextView tvAccountHide;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    private LoginModel loginModel;
    /**
     * Used only after a successful login, to fetch the profile flags that choose the next screen.
     */
    private PersonModel personModel;
    /**
     * loadData replaces this with the site setting. "1" makes the referrer row visible and
     * required in the login check; any other value, including null, sends an empty referrer.
     */
    private String register_need_referrer = "0";
    /**
     * Set to 1 only by the dialog's confirm button; while it is 0, the login click reopens the
     * dialog.
     */
    private int agreement = 0;

    @Override
    public String setTopTitle() {
        return getString(R.string.fast_login);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        loginModel = new LoginModel(activity);
        personModel = new PersonModel(activity);
        // Hiding the password-mode controls here puts the shared layout into SMS mode once, since
        // this screen has no tabs to switch back.
        llAgreement.setVisibility(View.GONE);
        tvAgreement.setVisibility(View.GONE);
        tvForgetPwd.setVisibility(View.GONE);
        tvGetCode.setVisibility(View.VISIBLE);
        //快速登录
        tvAccountHint.setText("手机号码");
        tvPwdHint.setText("验证码");
        etvAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etvPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置右标题可见
        getRight_title().setVisibility(View.VISIBLE);
        getRight_img().setVisibility(View.GONE);
        //设置右标题
        getRight_title().setText("账号登录");
        // Opens LoginActivity and finishes this screen so the two login screens do not pile up.
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoginActivity.class);
                finish();
            }
        });
        tvAppName.setText("注册/登录" + getAppName() + "即代表你已阅读并同意");
        agreement_dialog();
        // Only the value "1" shows the referrer row; otherwise the row keeps the visibility it has
        // in the layout.
        String i = AppConfig.siteInfoBean.getData().getRegister_need_referrer();
        register_need_referrer = i;
        if (i != null) {
            if (i.equals("1")) {
                //必填
                llRefer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call shows a new dialog. Confirm sets agreement to 1, and cancel finishes the activity.
     */
    private void agreement_dialog() {
        AgreementDialog dialog = new AgreementDialog(activity);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_confirm:
                        agreement = 1;
                        break;
                    case R.id.tv_cancel:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Resolves the package's label resource to text. On any exception it prints the stack trace
     * and returns null.
     */
    public String getAppName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Dispatches by view id to the agreement links, the SMS request, login and registration.
     */
    @OnClick({R.id.tv_account_a, R.id.tv_account_hide, R.id.tv_get_code, R.id.tv_login, R.id.tv_no_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account_a:
                OpenActivity(AgreementActivity.class, "registration_protocol", "用户协议");
                break;
            case R.id.tv_account_hide:
                OpenActivity(AgreementActivity.class, "privacy", "隐私保护政策");
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (new RegularlyUtils(activity).isMobile(etvAccount).isPass()) {
                    get_code(etvAccount.getText().toString());
                }
                break;
            case R.id.tv_login:
                if (agreement == 1) {
                    // Writing the comparison as "1".equals(...) means a null setting takes the
                    // branch without a referrer.
                    if ("1".equals(register_need_referrer)) {
                        //快速登录
                        if (new RegularlyUtils(activity).isMobile(etvAccount).isNull(etvPwd, getString(R.string.please_input_get_code)).isNull(etvRefer, "请填写推荐人电话号码！").isPass()) {
                            fast_login(etvAccount.getText().toString(), etvPwd.getText().toString(), etvRefer.getText().toString());
                        }
                    } else {
                        if (new RegularlyUtils(activity).isMobile(etvAccount).isNull(etvPwd, getString(R.string.please_input_get_code)).isPass()) {
                            fast_login(etvAccount.getText().toString(), etvPwd.getText().toString(), "");
                        }
                    }
                } else {
                    agreement_dialog();
                }

                break;
            case R.id.tv_no_account:
                // Opens registration with extra "0"; the registration span in LoginActivity passes
                // "1".
                openActivity(RegisterActivity.class, "0");
                break;
        }
    }

    /**
     * The loading dialog closes in each outer callback. With token data, the token is saved as in
     * LoginActivity and only the person broadcast is sent. The code then fetches the profile to
     * decide what comes next. If that profile call errors, fails or returns no data, the screen
     * stays open even though the token is already stored.
     */
    private void fast_login(String m, String v, String r) {
        onDialogStart();
        loginModel.fast_login(m, v, r, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                TokenBean tokenBean = new Gson().fromJson(result, TokenBean.class);
                if (tokenBean != null) {
                    showToast(activity, tokenBean.getMessage());
                    if (tokenBean.getData() != null) {
                        new ShareUtil(activity).SetContent("user_id", tokenBean.getData().getToken_type() + " " + tokenBean.getData().getAccess_token());
                        LoginUtil.LoginOK(activity, tokenBean.getData().getAccess_token());
                        BroadcastUtil.sendPerson(activity);
                        //判断是否有用户名
                        personModel.person(new IHttpCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                PersonBean personBean = new Gson().fromJson(result, PersonBean.class);
                                if (personBean != null && personBean.getData() != null) {
                                    // The name is checked before the password, so a user missing
                                    // both goes to name setup first. Both setup screens open with
                                    // extra "1" while this screen stays open; it finishes only
                                    // when both flags are set.
                                    if (personBean.getData().getIs_set_name() == 0) {
                                        //用户名
                                        openActivity(BindingAccountActivity.class, "1");
                                    } else if (personBean.getData().getIs_set_password() == 0) {
                                        //登录密码
                                        openActivity(ChangeLoginPWDActivity.class, "1");
                                    } else {
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    /**
     * The countdown starts only after the SMS request succeeds, and the server message is shown as
     * a toast when the body parses. Errors and failures do nothing.
     */
    private void get_code(String m) {
        loginModel.send_sms(m, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                new CountdownUtils(tvGetCode, "").startCountdown();
                SendMsgBean sendMsgBean = new Gson().fromJson(result, SendMsgBean.class);
                if (sendMsgBean != null) {
                    showToast(activity, sendMsgBean.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
