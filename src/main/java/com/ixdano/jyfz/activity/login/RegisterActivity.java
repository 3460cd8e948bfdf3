/*
 * Drives a sign-up screen with two modes, username and password (type 0) or mobile number plus SMS
 * code (type 1), switched by tapping the two tab labels. On load it creates the LoginModel, shows
 * the agreement dialog and reads the site setting that decides whether a referrer phone number is
 * required. A register tap first checks the agreement flag set by that dialog, then runs the
 * current mode's field checks and calls register or register_phone, while the code button calls
 * get_code. The fields type, agreement and register_need_referrer are shared between loadData, the
 * dialog listener and the click handler, and loginModel only exists once init has run loadData.
 */
package com.ixdano.jyfz.activity.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.model.LoginModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.CountdownUtils;
import com.ixdano.jyfz.utils.RegularlyUtils;
import com.ixdano.jyfz.weiget.AgreementDialog;
import com.ixdano.jyfz.weiget.EditTextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 类：RegisterActivity 功能：注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_mobile)
    ImageView ivMobile;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_account_hint)
    TextView tvAccountHint;
    @BindView(R.id.etv_account)
    EditTextView etvAccount;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_pwd_hint)
    TextView tvPwdHint;
    @BindView(R.id.etv_pwd)
    EditTextView etvPwd;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_pwd)
    ConstraintLayout llPwd;
    @BindView(R.id.tv_confirm_pwd_hint)
    TextView tvConfirmPwdHint;
    @BindView(R.id.etv_confirm_pwd)
    EditTextView etvConfirmPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_confirm_pwd)
    ConstraintLayout llConfirmPwd;
    @BindView(R.id.tv_refer_hint)
    TextView tvReferHint;
    @BindView(R.id.etv_refer)
    EditTextView etvRefer;
    @BindView(R.id.ll_refer)
    ConstraintLayout llRefer;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tab_view)
    ConstraintLayout tabView;
    @BindView(R.id.ic_choose)
    ImageView icChoose;
    @BindView(R.id.tv_account_a)
    TextView tvAccountA;
    @BindView(R.id.tv_account_hide)
    TextView tvAccountHide;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.tv_already_account)
    TextView tvAlreadyAccount;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Created in loadData and used by get_code, register and register_phone for every network
     * call.
     */
    private LoginModel loginModel;
    /**
     * 是否已同意协议：0为未同意，1为已同意
     */
    private int agreement = 0;
    /**
     * 注册类型：0：账号注册，1：手机号注册
     */
    private int type = 0;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    @Override
    public String setTopTitle() {
        return getString(R.string.register);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        loginModel = new LoginModel(activity);
        // Builds the lead-in sentence shown before the agreement links from the label returned by
        // getAppName.
        tvAppName.setText("注册/登录" + getAppName() + "即代表你已阅读并同意");
        // The dialog appears on every load; the register button stays blocked until its confirm
        // button sets agreement to 1.
        agreement_dialog();

        // Reads the setting from the cached site info; when that info is null the field becomes
        // null, which the register branches treat like "0" because they test with "1".equals.
        String register_need_referrer = AppConfig.siteInfoBean != null ? AppConfig.siteInfoBean.getData().getRegister_need_referrer() : null;
        this.register_need_referrer = register_need_referrer;
        // A null setting leaves the referrer hint from the layout unchanged.
        if (register_need_referrer!=null){
            // Only the exact string "1" marks the referrer as required; any other value gets the
            // optional hint.
            if (register_need_referrer.equals("1")){
                etvRefer.setHint("推荐人手机号（必填）");
            }else {
                etvRefer.setHint("推荐人手机号（非必填）");
            }
        }

    }

    /**
     * Cancel closes this screen, confirm sets agreement to 1 so a later register tap goes on to
     * validation, and other ids are ignored. Nothing here sets agreement back to 0.
     */
    private void agreement_dialog() {
        AgreementDialog agreementDialog = new AgreementDialog(activity);
        agreementDialog.show();
        agreementDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        finish();
                        break;
                    case R.id.tv_confirm:
                        agreement = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Looks up this package's labelRes and loads that string resource. Any exception, such as a
     * lookup with a labelRes of 0 when the label is not a resource, is printed and null is
     * returned.
     */
    public String getAppName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            String string = getResources().getString(labelRes);
            return string;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * One handler for all bound clicks, dispatched on the view id.
     */
    @OnClick({R.id.tv_account_a, R.id.tv_account_hide, R.id.tv_mobile, R.id.tv_account, R.id.tv_get_code, R.id.tv_forget_pwd, R.id.tv_agreement, R.id.ll_agreement, R.id.tv_register, R.id.tv_already_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account_a:
                // Both legal links open AgreementActivity and differ only in the two strings
                // passed.
                OpenActivity(AgreementActivity.class, "registration_protocol", "用户协议");
                break;
            case R.id.tv_account_hide:
                OpenActivity(AgreementActivity.class, "privacy", "隐私保护政策");
                break;
            // Switches to mobile registration: highlights the mobile tab, hides the
            // confirm-password row and agreement links, shows the get-code button and relabels the
            // second field as the SMS code.
            case R.id.tv_mobile:
                tvAccount.setTextColor(ContextCompat.getColor(activity, R.color.tab_gray));
                ivAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                tvMobile.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivMobile.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));

                llAgreement.setVisibility(View.GONE);
                llConfirmPwd.setVisibility(View.GONE);
                tvAgreement.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
                etvAccount.setHint("请输入手机号码");
                etvPwd.setHint("请输入短信验证码");
                tvAccountHint.setText("手机号码");
                tvPwdHint.setText("验证码");
                // Setting type to 1 sends the next tv_register tap into the register_phone branch.
                type = 1;
                // Both fields become numeric, which also drops the password variation set in
                // account mode, so the code is shown as typed.
                etvAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                etvPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // Reverses every change made for mobile mode and sets type back to 0.
            case R.id.tv_account:
                tvAccount.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                ivAccount.setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
                tvMobile.setTextColor(ContextCompat.getColor(activity, R.color.tab_gray));
                ivMobile.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                llAgreement.setVisibility(View.VISIBLE);
                tvAgreement.setVisibility(View.VISIBLE);
                tvForgetPwd.setVisibility(View.VISIBLE);
                llConfirmPwd.setVisibility(View.VISIBLE);
                tvGetCode.setVisibility(View.GONE);
                etvAccount.setHint(R.string.username_hint);
                etvPwd.setHint(R.string.set_pwd_hint);
                tvAccountHint.setText("用户名");
                tvPwdHint.setText("设置密码");
                type = 0;
                etvAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                // The password variation only takes effect together with TYPE_CLASS_TEXT, so both
                // flags are combined.
                etvPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.tv_get_code:
                // Requests a code only when the field passes the mobile number check; the
                // countdown starts in get_code's success callback, not here.
                if (new RegularlyUtils(activity).isMobile(etvAccount).isPass()) {
                    get_code(etvAccount.getText().toString());
                }
                break;
            case R.id.ll_agreement:
                // Toggles choose between 1 and 0 and swaps the icon to match; because choose
                // starts at 1, the first tap unchecks it.
                if (choose == 1) {
                    choose = 0;
                    icChoose.setImageResource(R.mipmap.ic_no_select);
                } else {
                    choose = 1;
                    icChoose.setImageResource(R.mipmap.ic_select);
                }
                break;
            case R.id.tv_agreement:
                openActivity(AgreementActivity.class);
                break;
            case R.id.tv_register:
                // Without agreement the dialog is shown again instead of validating.
                if (agreement == 1) {
                    if (type == 0) {
                        // A referrer is required only when the setting is exactly "1"; a null
                        // setting fails this test without throwing.
                        if ("1".equals(register_need_referrer)){
                            // Checks run in chain order: account not empty, the password pair
                            // through checkPs, then referrer not empty; register is called only
                            // when isPass reports that they all passed.
                            if (new RegularlyUtils(activity)
                                    .isNull(etvAccount, getString(R.string.please_input_account))
                                    .checkPs(etvPwd, etvConfirmPwd)
                                    .isNull(etvRefer, "请填写推荐人电话号码！")
                                    .isPass()) {
                                register(etvAccount.getText().toString(), etvPwd.getText().toString(), etvConfirmPwd.getText().toString(),etvRefer.getText().toString());
                            }
                        }else {
                            if (new RegularlyUtils(activity)
                                    .isNull(etvAccount, getString(R.string.please_input_account))
                                    .checkPs(etvPwd, etvConfirmPwd)
                                    .isPass()) {
                                // When no referrer is required, an empty string is sent in its
                                // place even if the user typed one.
                                register(etvAccount.getText().toString(), etvPwd.getText().toString(), etvConfirmPwd.getText().toString(),"");
                            }
                        }

                    } else {
                        if ("1".equals(register_need_referrer)){
                            // In mobile mode the second field holds the SMS code, so it is only
                            // checked for being non-empty and is sent as the authcode.
                            if (new RegularlyUtils(activity).isNull(etvAccount, getString(R.string.please_input_mobile))
                                    .isNull(etvPwd, getString(R.string.please_input_get_code))
                                    .isNull(etvRefer, "请填写推荐人电话号码！")
                                    .isPass()) {
                                register_phone(etvAccount.getText().toString(), etvPwd.getText().toString(), etvRefer.getText().toString());
                            }
                        }else {
                            if (new RegularlyUtils(activity).isNull(etvAccount, getString(R.string.please_input_mobile))
                                    .isNull(etvPwd, getString(R.string.please_input_get_code))
                                    .isPass()) {
                                register_phone(etvAccount.getText().toString(), etvPwd.getText().toString(),"");
                            }
                        }
                    }
                } else {
                    agreement_dialog();
                }

                break;
            case R.id.tv_already_account:
                // Opens login and finishes this screen so it is not left underneath.
                openActivity(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void get_code(String mobile) {
        // On success the countdown starts on the get-code button and the server message is shown;
        // the error and failure callbacks are empty, so neither a countdown nor a message follows.
        loginModel.send_sms_register(mobile, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                CountdownUtils cdu = new CountdownUtils(tvGetCode, "");
                cdu.startCountdown();
                // The reply is parsed only for its message, and the countdown has already started
                // whatever that message says.
                SendMsgBean sendMsgBean = new Gson().fromJson(data, SendMsgBean.class);
                if (sendMsgBean != null) {
                    showToast(activity, sendMsgBean.getMessage());
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 手机号注册
     *
     * @param mobile
     * @param authcode
     * @param referrer_number
     */
    private void register_phone(String mobile, String authcode, String referrer_number) {
        // Shows the loading dialog, which each of the three callbacks closes.
        onDialogStart();
        loginModel.register_phone(mobile, authcode, referrer_number, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // No status field is checked: any non-null parse shows its message and finishes
                // the screen, so only a null parse keeps the form open.
                MsgBean msgBean = new Gson().fromJson(data, MsgBean.class);
                if (msgBean != null) {
                    showToast(activity, msgBean.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    /**
     * Sends the username, both password fields and the referrer; its callbacks behave the same as
     * register_phone's.
     */
    private void register(String username, String password, String confirm_password,String referrer_number) {
        onDialogStart();
        loginModel.register(username, password, confirm_password,referrer_number, new IHttpCallBack() {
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
                // Error and failure only close the loading dialog and show no message.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    /**
     * 是否选中协议：0为不选，1为默认选中
     */
    private int choose = 1;

    /**
     * Starts as "0", meaning the referrer is optional, and is overwritten in loadData with the
     * site setting, which may be null.
     */
    private String register_need_referrer="0";
}
