/*
 * Supplies empty BaseActivity hooks: no title, layout id 0, no reload listener, and init and
 * loadData do nothing.
 */
package com.ixdano.jyfz.activity.person;

import com.ixdano.jyfz.base.BaseActivity;

public class ForgetPayPWDActivity extends BaseActivity {
    @Override
    public String setTopTitle() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int setLayout() {
        return 0;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }
}
