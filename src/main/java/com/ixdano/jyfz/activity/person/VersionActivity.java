/*
 * Shows the app's name and version and links to agreement pages. loadData reads the installed
 * version name from the package manager and joins it to the app name. Each of the five clickable
 * entries opens AgreementActivity with its own key and heading.
 */
package com.ixdano.jyfz.activity.person;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.AgreementActivity;
import com.ixdano.jyfz.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 关于我们
 */
public class VersionActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_account_a)
    TextView tvAccountA;
    @BindView(R.id.tv_account_hide)
    TextView tvAccountHide;
    @BindView(R.id.cl_button1)
    ConstraintLayout clButton1;
    @BindView(R.id.cl_button2)
    ConstraintLayout clButton2;
    @BindView(R.id.cl_button3)
    ConstraintLayout clButton3;

    @Override
    public int setLayout() {
        return R.layout.activity_version;
    }

    @Override
    public String setTopTitle() {
        return "关于我们";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        PackageManager packageManager =getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for the basic package info, which includes versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        // For example, app name "Shop" and version "1.2.0" give "Shop V 1.2.0".
        tvAppName.setText(getText(R.string.app_name)+" V "+version);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    @OnClick({R.id.tv_account_a, R.id.tv_account_hide, R.id.cl_button1, R.id.cl_button2, R.id.cl_button3})
    public void onViewClicked(View view) {
        // Every entry opens the same AgreementActivity, and only the key and heading passed along
        // differ. Adding a page needs another id in @OnClick and another case here.
        switch (view.getId()) {
            case R.id.tv_account_a:
                OpenActivity(AgreementActivity.class,"registration_protocol","用户协议");
                break;
            case R.id.tv_account_hide:
                OpenActivity(AgreementActivity.class,"privacy","隐私保护政策");
                break;
            case R.id.cl_button1:
                OpenActivity(AgreementActivity.class,"operating","运营资质");
                break;
            case R.id.cl_button2:
                OpenActivity(AgreementActivity.class,"company_profile","公司简介");
                break;
            case R.id.cl_button3:
                OpenActivity(AgreementActivity.class,"contact_us","联系我们");
                break;
                default:
                    break;
        }
    }
}
