/*
 * Minimal activity that inflates activity_test, binds its RecyclerView and leaves data loading
 * empty.
 */
package com.ixdano.jyfz.activity.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;

public class TestRecycleviewActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views right after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_test;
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
        // Returns null, so this screen supplies no reload listener to the base class.
        return null;
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }
}
