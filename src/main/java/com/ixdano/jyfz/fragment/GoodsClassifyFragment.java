/*
 * Shows the entries of one parent category as a list inside the category screen. It fetches
 * nothing itself and is filled only through setData, which ClassFragment calls after each request
 * for a parent's entries.
 */
package com.ixdano.jyfz.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ClassListAdapter;
import com.ixdano.jyfz.base.BaseFragment;
import com.ixdano.jyfz.bean.ClassBean;

import butterknife.BindView;

/**
 * 商品分类
 */
public class GoodsClassifyFragment extends BaseFragment {


    @BindView(R.id.noContent)
    TextView noContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClassListAdapter classListAdapter;


    @Override
    public int setLayout() {
        return R.layout.fm_goodsclassify;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {

    }

    /**
     * Builds a new adapter on each call instead of updating the old one. An empty or null list
     * shows the no-content text and removes the adapter so the previous parent's entries vanish. A
     * null bean only shows an error toast and leaves the current list in place.
     */
    public void setData(ClassBean classBean) {
        if (classBean != null) {
            if (classBean.getData() != null && classBean.getData().size() > 0) {
                noContent.setVisibility(View.GONE);
                classListAdapter = new ClassListAdapter(R.layout.item_class_list, classBean.getData());
                recyclerView.setAdapter(classListAdapter);
            } else {
                noContent.setVisibility(View.VISIBLE);
                //数据为空的时候清空
                recyclerView.setAdapter(null);
            }

        } else {
            showToast(getActivity(), getString(R.string.service_error));
        }
    }

}
