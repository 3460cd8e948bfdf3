/*
 * Shows the refund layout without loading anything: loadData is empty and setTopTitle returns
 * null, so no title text is supplied.
 */
package com.ixdano.jyfz.activity.person;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;

/**
 * @describe:退款页面
 */
public class RefundActivity extends BaseActivity {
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
        return R.layout.activity_refund;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return null;
    }
}
