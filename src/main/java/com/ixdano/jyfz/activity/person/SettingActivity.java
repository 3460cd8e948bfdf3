/*
 * Settings screen of the personal center: it shows account rows, hiding or relabelling some of
 * them from the shared AppConfig.personBean, and opens the screen for the row the user taps. init
 * registers the activity with ActivityManager and registers a broadcast receiver, then calls
 * loadData; each broadcast runs loadData again. loadData updates the row visibility and then
 * fetches a share URL into share_url, which the share row later hands to the QR code screen. Every
 * tap first passes a login check, and logging out clears cookies and the stored user id before
 * returning to MainActivity.
 */
package com.ixdano.jyfz.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.home.CreateQRCodeActivity;
import com.ixdano.jyfz.activity.login.AgreementActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.base.ActivityManager;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ShareUrlBean;
import com.ixdano.jyfz.model.StoreModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;

/**
 * 个人中心-设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.cl_account)
    ConstraintLayout clAccount;
    @BindView(R.id.cl_binding_account)
    ConstraintLayout clBindingAccount;
    @BindView(R.id.cl_center)
    ConstraintLayout clCenter;
    @BindView(R.id.cl_change_pay_pwd)
    ConstraintLayout clChangePayPwd;
    @BindView(R.id.cl_change_pwd)
    ConstraintLayout clChangePwd;
    @BindView(R.id.cl_remove_binding)
    ConstraintLayout clRemoveBinding;
    @BindView(R.id.cl_version)
    ConstraintLayout clVersion;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_account_a)
    TextView tvAccountA;
    @BindView(R.id.tv_account_hide)
    TextView tvAccountHide;
    @BindView(R.id.cl_share)
    ConstraintLayout clShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.cl_server)
    ConstraintLayout clServer;
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * Replaced by a new instance on each get_share_url call.
     */
    private StoreModel storeModel;
    /**
     * Starts empty and is only set by a successful share request, so a tap on the share row before
     * the response arrives passes an empty URL.
     */
    private String share_url = "";

    @Override
    public int setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void init() {
        ActivityManager.getInstance().addActivity(this);
        // The agreement lead-in text is built in code so that the app name from resources appears
        // in the sentence.
        loadAgain();
        BroadcastUtil.registerPerson(activity, receiver);
        tvAppName.setText("注册/登录" + getString(R.string.app_name) + "即代表你已阅读并同意");
        loadData();
    }

    @Override
    public void loadData() {
        // When personBean is null, none of the rows below change, so they keep the visibility and
        // text set by the layout.
        if (AppConfig.personBean != null) {
            // A value of 1 hides the binding-account row; any other value leaves the row as it is.
            if (AppConfig.personBean.getData().getIs_set_name() == 1) {
                clBindingAccount.setVisibility(View.GONE);
            }
            if (AppConfig.personBean.getData().getPhone_verified() == 0) {
                tvText.setText("绑定手机");
            }
            //有客服  才显示 在线客服
            if (AppConfig.personBean.getData().getBuyer() != null){
                if (AppConfig.personBean.getData().getBuyer().getKefu() != null){
                    //有客服名称
                    if (AppConfig.personBean.getData().getBuyer().getKefu().getName() != null && !TextUtils.isEmpty(AppConfig.personBean.getData().getBuyer().getKefu().getName())){
                        clServer.setVisibility(View.VISIBLE);
                    }else {
                        clServer.setVisibility(View.GONE);
                    }
                }else {
                    clServer.setVisibility(View.GONE);
                }
            }else {
                clServer.setVisibility(View.GONE);
            }

        }
        // Reads this app's own installed package info, looked up by its package name, to get the
        // version name.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        get_share_url();
    }

    /**
     * Sends a share request with "index" and two empty arguments; on success the JSON is parsed
     * with Gson and its data URL is stored in share_url. Errors and failures are ignored, so
     * share_url keeps its previous value.
     */
    private void get_share_url() {
        storeModel = new StoreModel(activity);
        storeModel.share("index", "", "", new IHttpCallBack() {
            @Override
            public void onSuccess(String t) {
                ShareUrlBean shareUrlBean = new Gson().fromJson(t, ShareUrlBean.class);
                if (shareUrlBean != null) {
                    share_url = shareUrlBean.getData().getUrl();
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

    /**
     * Reruns loadData on every broadcast it receives, so row visibility follows changes to
     * personBean and the share URL is fetched again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in init, so the destroyed activity stops running
        // loadData.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Checks login before any branch: a logged-out user tapping any listed view, including the
     * agreement links and exit, is sent to LoginActivity. Pay password and share need a verified
     * phone and otherwise show a confirm dialog that opens BindingPhoneActivity with "0".
     * Remove-binding opens phone binding directly when the phone is unverified. Pay password,
     * remove-binding and share do nothing while personBean or its data is null.
     */
    @OnClick({R.id.cl_account, R.id.cl_binding_account, R.id.cl_center, R.id.cl_change_pay_pwd, R.id.cl_change_pwd, R.id.cl_remove_binding, R.id.cl_version, R.id.tv_exit, R.id.tv_account_a, R.id.tv_account_hide
            , R.id.cl_share, R.id.cl_server})
    public void onViewClicked(View view) {
        if (!LoginUtil.isLogin(activity)) {
            openActivity(LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.cl_account:
                    openActivity(ChangeAccountActivity.class);
                    break;
                case R.id.cl_binding_account:
                    openActivity(BindingAccountActivity.class, "0");
                    break;
                case R.id.cl_center:
                    //商家中心-店铺街
                    openActivity(BusinessCenterActivity.class);
                    break;
                case R.id.cl_change_pay_pwd:
                    if (AppConfig.personBean == null || AppConfig.personBean.getData() == null) {
                        break;
                    }
                    if (AppConfig.personBean.getData().getPhone_verified() == 0) {
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "绑定手机号？", "还未绑定手机！先绑定手机？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(BindingPhoneActivity.class, "0");
                            }
                        });
                    } else {
                        openActivity(ChangePayPWDActivity.class);
                    }
                    break;
                case R.id.cl_change_pwd:
                    openActivity(ChangeLoginPWDActivity.class, "0");
                    // This screen closes after it opens the login-password screen, so going back
                    // from that screen does not return here.
                    finish();
                    break;
                case R.id.cl_remove_binding:
                    if (AppConfig.personBean == null || AppConfig.personBean.getData() == null) {
                        break;
                    }
                    if (AppConfig.personBean.getData().getPhone_verified() == 0) {
                        openActivity(BindingPhoneActivity.class, "0");
                    } else {
                        openActivity(ReleaseBindingPhoneActivity.class);
                    }
                    break;
                case R.id.cl_server:
                    //在线客服
                    openActivity(ServerActivity.class);
                    break;
                case R.id.cl_share:
                    //二维码分享  未绑定手机号
                    if (AppConfig.personBean != null && AppConfig.personBean.getData() != null) {
                        if (AppConfig.personBean.getData().getPhone_verified() == 0) {
                            DialogUtil.getInstance().ShowDeleteDialog(activity, "绑定手机号？", "还未绑定手机！先绑定手机？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openActivity(BindingPhoneActivity.class, "0");
                                }
                            });
                        } else {
                            // Passes the title "二维码分享" and the URL fetched in get_share_url as the
                            // two extras.
                            OpenActivity(CreateQRCodeActivity.class, "二维码分享", share_url);
                        }
                    }
                    break;
                case R.id.cl_version:
                    openActivity(VersionActivity.class);
                    break;
                case R.id.tv_account_a:
                    // Both agreement rows open the same AgreementActivity, which receives a key
                    // ("registration_protocol" or "privacy") and a title.
                    OpenActivity(AgreementActivity.class, "registration_protocol", "用户协议");
                    break;
                case R.id.tv_account_hide:
                    OpenActivity(AgreementActivity.class, "privacy", "隐私保护政策");
                    break;
                case R.id.tv_exit:
                    DialogUtil.getInstance().ShowDeleteDialog(activity, getString(R.string.setting_exit), getString(R.string.setting_exit_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // CookieSyncManager.getInstance throws if createInstance has not been
                            // called first, so this call must come before the sync below.
                            CookieSyncManager.createInstance(activity);
                            CookieManager.getInstance().removeAllCookie();
                            CookieSyncManager.getInstance().sync();
                            LoginUtil.Logout(activity);
                            // Overwrites the stored "user_id" entry with an empty string after
                            // LoginUtil.Logout runs.
                            new ShareUtil(activity).SetContent("user_id", "");
                            //退出后回到首页
                            Intent intent = new Intent();
                            intent.setClass(activity, MainActivity.class);
                            // With CLEAR_TOP, an existing MainActivity in the back stack is
                            // brought to the front and the activities above it are closed;
                            // finish() then closes this screen as well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
            }
        }
    }
}
