/*
 * Runs a login screen with two modes on one layout: account and password, or phone number and SMS
 * code. The tab clicks in onViewClicked switch modes by rewriting hints, input types and
 * visibility, and by setting type. init shows the agreement dialog on start, and its confirm
 * button sets agreement to 1; until then the login button only reopens the dialog. Once the input
 * passes the RegularlyUtils checks, login() or fast_login() posts through LoginModel. A response
 * that carries token data is saved, handed to LoginUtil and broadcast, and then the screen closes.
 */
package com.ixdano.jyfz.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.bean.TokenBean;
import com.ixdano.jyfz.model.LoginModel;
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

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_mobile)
    ImageView ivMobile;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_account_hint)
    TextView tvAccountHint;
    @BindView(R.id.etv_account)
    EditTextView etvAccount;
    @BindView(R.id.tv_pwd_hint)
    TextView tvPwdHint;
    @BindView(R.id.etv_pwd)
    EditTextView etvPwd;
    @BindView(R.id.ll_refer)
    ConstraintLayout llRefer;
    @BindView(R.id.tv_refer_hint)
    TextView tvReferHint;
    @BindView(R.id.etv_refer)
    EditTextView etvRefer;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_pwd)
    ConstraintLayout llPwd;
    @BindView(R.id.ic_choose)
    ImageView icChoose;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.tv_account_a)
    TextView tvAccountA;
    @BindView(R.id.tv_account_hide)
    TextView tvAccountHide;
    @BindView(R.id.tab_view)
    ConstraintLayout tabView;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_no_account)
    TextView tvNoAccount;
    /**
     * Created in loadData, which init calls first, so it exists before any click can reach
     * login(), fast_login() or get_code().
     */
    private LoginModel loginModel;
    /**
     * Starts at 1, which matches the selected tick image, and flips between 1 and 0 on each
     * ll_agreement click.
     */
    private int choose = 1;
    /**
     * Stays 0 until the agreement dialog's confirm button sets it to 1; nothing in this class sets
     * it back to 0. While it is 0, the login click shows the dialog again instead of sending a
     * request.
     */
    private int agreement = 0;
    /**
     * Set by the two tab clicks and read by the login click to choose between login() and
     * fast_login(); it starts in account mode.
     */
    private int type = 0;//0是密码1是验证码
    /**
     * init overwrites this with the site setting, which is null when AppConfig.siteInfoBean is
     * null; the hint choice in init reads the local copy.
     */
    private String register_need_referrer = "0";

    @Override
    public String setTopTitle() {
        return getString(R.string.login);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // loadData runs before the rest of init, so loginModel and the no-account link are set up
        // before the dialog and the prefill below.
        loadAgain();
        loadData();
        getRight_title().setVisibility(View.VISIBLE);
        getRight_img().setVisibility(View.GONE);
        //设置右标题
        getRight_title().setText("首页");
        // Returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
        // MainActivity in the task, and finish() also removes this screen, so pressing back does
        // not come back here.
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(activity, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        // The agreement dialog opens every time the screen is initialised; cancelling it closes
        // this activity.
        agreement_dialog();
        // Site info is read only when it is loaded. For "1" the referrer hint says the field is
        // required, any other non-null value says it is optional, and null leaves the layout's
        // hint unchanged.
        String i = AppConfig.siteInfoBean != null ? AppConfig.siteInfoBean.getData().getRegister_need_referrer() : null;
        register_need_referrer = i;
        if (i != null) {
            if (i.equals("1")) {
                //必填
                etvRefer.setHint("推荐人手机号（必填）");
            } else {
                //非必填
                etvRefer.setHint("推荐人手机号（非必填）");
            }
        }
        // A phone number passed in under the extra "data" prefills the account field.
        String phone = getIntent().getStringExtra("data");
        if (phone != null && !TextUtils.isEmpty(phone)) {
            etvAccount.setText(phone);
        }
    }

    @Override
    public void loadData() {
        loginModel = new LoginModel(activity);

        // The no-account link is hidden only when site info says can_register is "0"; if the site
        // info or that value is missing, the link stays visible.
        if (AppConfig.siteInfoBean != null && AppConfig.siteInfoBean.getData().getCan_register() != null) {
            if (AppConfig.siteInfoBean.getData().getCan_register().equals("0")) {
                //没有账号？
                tvNoAccount.setVisibility(View.GONE);
            }
        }
        tvAppName.setText("注册/登录" + getAppName() + "即代表你已阅读并同意");
        // The span runs from index 5 to the end. For this 9-character text, that means indices 5
        // to 8, the four characters 马上注册. Tapping them opens RegisterActivity with extra "data"
        // set to "1", and they are drawn in main_color.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("没有账号？马上注册");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent();
                i.setClass(activity, RegisterActivity.class);
                i.putExtra("data", "1");
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.main_color));
            }
        }, 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds the span after any text the view already holds. LinkMovementMethod is
        // required, or the ClickableSpan would not receive taps.
        tvNoAccount.append(spannableString);
        //设置文本可点击
        tvNoAccount.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds and shows a new AgreementDialog on each call. Confirm marks the agreement as
     * accepted, cancel finishes the activity, and any other view id reaching the listener changes
     * nothing.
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

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * A single handler for the two tabs, the SMS request, login, the tick box and the three
     * agreement links, dispatched by view id.
     */
    @OnClick({R.id.tv_account, R.id.tv_mobile, R.id.tv_get_code, R.id.tv_login, R.id.ll_agreement, R.id.tv_forget_pwd, R.id.tv_agreement, R.id.tv_account_a, R.id.tv_account_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account:
                //账号密码登录
                tvAccount.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                tvMobile.setTextColor(ContextCompat.getColor(activity, R.color.tab_gray));
                ivMobile.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                llAgreement.setVisibility(View.VISIBLE);
                tvAgreement.setVisibility(View.VISIBLE);
                tvForgetPwd.setVisibility(View.VISIBLE);
                tvGetCode.setVisibility(View.GONE);
                llRefer.setVisibility(View.GONE);
                tvAccountHint.setText("账号");
                tvPwdHint.setText("密码");
                type = 0;
                // Input types are reset on every tab switch, so the password field masks its text
                // in account mode and both fields accept digits in SMS mode.
                etvAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                etvPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.tv_mobile:
                tvAccount.setTextColor(ContextCompat.getColor(activity, R.color.tab_gray));
                ivAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvMobile.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivMobile.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                llAgreement.setVisibility(View.GONE);
                tvAgreement.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
                llRefer.setVisibility(View.GONE);
                tvAccountHint.setText("手机号码");
                tvPwdHint.setText("验证码");
                type = 1;
                etvAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                etvPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (new RegularlyUtils(activity).isMobile(etvAccount).isPass()) {
                    get_code(etvAccount.getText().toString());
                }
                break;
            case R.id.tv_login:
                // A request is sent only after the dialog was confirmed; otherwise the dialog is
                // shown again.
                if (agreement == 1) {
                    // Mode 0 needs both fields to be non-empty. Mode 1 needs a valid mobile number
                    // and a non-empty code, with the prompt strings passed along to the checks.
                    if (type == 0) {
                        //账号密码登录
                        if (new RegularlyUtils(activity).isNull(etvAccount, getString(R.string.please_input_account)).isNull(etvPwd, getString(R.string.please_input_pwd)).isPass()) {
                            login();
                        }
                    } else {
                        //快速登录
                        if (new RegularlyUtils(activity).isMobile(etvAccount).isNull(etvPwd, getString(R.string.please_input_get_code)).isPass()) {
                            fast_login(etvAccount.getText().toString(), etvPwd.getText().toString());
                        }
                    }
                } else {
                    agreement_dialog();
                }
                break;
            case R.id.ll_agreement:
                // Flips the flag and swaps the tick image together, so the two always match.
                if (choose == 1) {
                    choose = 0;
                    icChoose.setImageResource(R.mipmap.ic_no_select);
                } else {
                    choose = 1;
                    icChoose.setImageResource(R.mipmap.ic_select);
                }
                break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPWDActivity.class, "0");
                break;
            case R.id.tv_agreement:
                openActivity(AgreementActivity.class);
                break;
            case R.id.tv_account_a:
                // Both links open AgreementActivity, with the key registration_protocol or privacy
                // and the matching title.
                OpenActivity(AgreementActivity.class, "registration_protocol", "用户协议");
                break;
            case R.id.tv_account_hide:
                OpenActivity(AgreementActivity.class, "privacy", "隐私保护政策");
                break;
        }
    }

    /**
     * Looks up this package's label resource id and resolves it to a string. Any exception,
     * including the one getString throws for a label with resource id 0, is printed and the method
     * returns null.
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

    /**
     * Shows the loading dialog, and every callback closes it first. A parsed TokenBean's message
     * is shown as a toast, but the token is saved only when data is present. It is stored under
     * "user_id" as token_type, a space and access_token, so a type T and token X become "T X". It
     * is then passed to LoginUtil, the login and person broadcasts are sent, and the screen
     * finishes. Errors and failures only close the dialog.
     */
    private void login() {
        onDialogStart();
        loginModel.admin_login(etvAccount.getText().toString(), etvPwd.getText().toString(), new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                TokenBean tokenBean = new Gson().fromJson(result, TokenBean.class);
                if (tokenBean != null) {
                    showToast(activity, tokenBean.getMessage());
                    if (tokenBean.getData() != null) {
                        new ShareUtil(activity).SetContent("user_id", tokenBean.getData().getToken_type() + " " + tokenBean.getData().getAccess_token());
                        LoginUtil.LoginOK(activity, tokenBean.getData().getAccess_token());
                        BroadcastUtil.sendLogin(activity);
                        BroadcastUtil.sendPerson(activity);
                        finish();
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
     * Handles the response the same way as login(), but posts the phone number m and code v with
     * an empty referrer string.
     */
    private void fast_login(String m, String v) {
        onDialogStart();
        loginModel.fast_login(m, v, "", new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                TokenBean tokenBean = new Gson().fromJson(result, TokenBean.class);
                if (tokenBean != null) {
                    showToast(activity, tokenBean.getMessage());
                    if (tokenBean.getData() != null) {
                        new ShareUtil(activity).SetContent("user_id", tokenBean.getData().getToken_type() + " " + tokenBean.getData().getAccess_token());
                        LoginUtil.LoginOK(activity, tokenBean.getData().getAccess_token());
                        // The login and person broadcasts are sent here, as in login().
                        BroadcastUtil.sendLogin(activity);
                        BroadcastUtil.sendPerson(activity);
                        finish();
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
     * The countdown on tvGetCode starts only in onSuccess, so a failed request leaves the button
     * usable. The server message is shown when the body parses, and errors and failures do
     * nothing.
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
