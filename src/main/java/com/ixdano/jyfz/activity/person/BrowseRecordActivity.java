/*
 * Shows the user's browsing history. init sets up a vertical RecyclerView with thin gray
 * separators and then calls loadData. loadData fetches goods_history under a progress dialog and
 * installs a BrowseRecordAdapter when the reply holds at least one item.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.BrowseRecordAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.BrowseRecordBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import butterknife.BindView;

/**
 * 浏览记录
 */
public class BrowseRecordActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PersonModel personModel;

    @Override
    public String setTopTitle() {
        return getString(R.string.browse_record);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_browse_record;
    }

    @Override
    public void init() {
        loadAgain();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Each row is separated by a line whose height comes from the spacing_line dimension,
        // drawn in Bg_gray.
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity,getResources().getDimensionPixelSize(R.dimen.spacing_line),R.color.Bg_gray));
        loadData();
    }

    @Override
    public void loadData() {
        // A fresh PersonModel is built on every loadData call, including any retry triggered
        // through loadAgain.
        personModel = new PersonModel(activity);
        onDialogStart();
        personModel.goods_history(new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
               onDialogEnd();
               BrowseRecordBean bean = new Gson().fromJson(content,BrowseRecordBean.class);
               // The adapter is set only for a non-empty list. An empty, null or unparsed reply
               // leaves the RecyclerView as it was, which is blank on the first load.
               if (bean!=null && bean.getData()!=null && bean.getData().size()>0){
                   recyclerView.setAdapter(new BrowseRecordAdapter(bean.getData()));
               }
            }

            @Override
            public void onError(String error) {
                // Every outcome closes the dialog opened before the request.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable ex) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
}
