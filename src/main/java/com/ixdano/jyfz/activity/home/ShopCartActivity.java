/*
 * Hosts ShopCarFragment with the base title bar turned off, passing it the argument type set to
 * "goods". loadData is empty, so the activity makes no requests of its own.
 */
package com.ixdano.jyfz.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.fragment.ShopCarFragment;

public class ShopCartActivity extends BaseActivity {


    @Override
    public void init() {
        setNoTitleBar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ShopCarFragment shopCarFragment = new ShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "goods");
        shopCarFragment.setArguments(bundle);
        // Adds the fragment into the cl_layout container of activity_shop_cart; commit schedules
        // the transaction rather than running it immediately.
        fragmentTransaction.add(R.id.cl_layout, shopCarFragment);
        fragmentTransaction.commit();
        loadAgain();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public String setTopTitle() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
}
