/*
 * Shows the recharge success layout under a fixed title; loadData is empty, so the screen shows no
 * data beyond its layout.
 */
package com.ixdano.jyfz.activity.person;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;

/**
 * @describe:充值成功页面
 */
public class RechargeSuccessActivity extends BaseActivity {
    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return "充值成功";
    }
}
