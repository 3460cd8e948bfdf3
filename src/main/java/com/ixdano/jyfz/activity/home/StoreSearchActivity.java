/*
 * Shows one store's product categories in a list and lets the user search that store's goods,
 * either by typed keyword or by scanning a code. The store arrives as a serialized StoreInfoBean
 * under the "bean" extra, which loadData reads before it builds the list. The typed-search,
 * all-goods and scan-result paths all read the store id back from that bean and open
 * GoodsListActivity with it. The scan path runs through startActivityForResult with CODE and
 * returns in onActivityResult.
 */
package com.ixdano.jyfz.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.StoreSearchAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.StoreInfoBean;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Describe:搜索
 */

public class StoreSearchActivity extends BaseActivity {
    /**
     * Sent to the scanner with startActivityForResult and compared in onActivityResult, so the
     * scanned text is only used for this request.
     */
    public static final int CODE = 1; //扫码页面请求码
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.cl_all)
    ConstraintLayout clAll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etv_search)
    EditTextView etvSearch;

    /**
     * Set once in loadData from the "bean" extra; later read by every click path and by the scan
     * result for its store id.
     */
    private StoreInfoBean storeInfoBean;

    @Override
    public void init() {
        setNoTitleBar();
        loadAgain();
        loadData();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_store_search;
    }

    @Override
    public String setTopTitle() {
        return null;
    }

    @Override
    public void loadData() {
        // Extras may be absent; the bean then stays null and the list gets no adapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeInfoBean = (StoreInfoBean) bundle.getSerializable("bean");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        // The adapter is only attached when the bean exists and has at least one category; with an
        // empty or null category list the RecyclerView stays blank.
        if (storeInfoBean != null && storeInfoBean.getData().getStore_category() != null && storeInfoBean.getData().getStore_category().size() > 0) {
            StoreSearchAdapter adapter = new StoreSearchAdapter(storeInfoBean.getData().getStore_category());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick({R.id.iv_back, R.id.iv_code, R.id.tv_search, R.id.cl_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_code:  //二维码
                // The scanner screen reads its settings from the ZxingConfig sent under the
                // "zxingConfig" extra.
                Intent intent = new Intent(activity, CaptureActivity.class);
                /*ZxingConfig是配置类
                 *可以设置是否显示底部布局，闪光灯，相册，
                 * 是否播放提示音  震动
                 * 设置扫描框颜色等
                 * */
                ZxingConfig config = new ZxingConfig();
                config.setShake(false);//是否震动
                config.setReactColor(R.color.main_color);//设置扫描框四个角的颜色
                config.setScanLineColor(R.color.main_color);//设置扫描线的颜色
                config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, CODE);
                break;
            case R.id.tv_search:    //搜索
                // TextUtils.isEmpty only rejects a null or zero-length string, so text made only
                // of spaces passes and is sent as the keyword.
                if (TextUtils.isEmpty(etvSearch.getText().toString())) {
                    showToast(activity, getString(R.string.please_et_content));
                    return;
                }
                Intent intent1 = new Intent(activity, GoodsListActivity.class);
                intent1.putExtra("keyword", etvSearch.getText().toString());
                // Concatenation with "" turns the numeric store id into a String extra, e.g. id 12
                // becomes "12".
                intent1.putExtra("store_id", "" + storeInfoBean.getData().getStore_id());
                startActivity(intent1);
                break;
            case R.id.cl_all:   //全部
                // Opens the goods list with the store id string and no keyword.
                openActivity(GoodsListActivity.class, "" + storeInfoBean.getData().getStore_id(), "store_id");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any returned Intent counts; its "codedContent" text
        // becomes the keyword for the same goods-list search as typed text.
        if (requestCode == CODE && data != null) {
            String content = data.getStringExtra("codedContent");
            Intent intent = new Intent(activity, GoodsListActivity.class);
            intent.putExtra("keyword", content);
            intent.putExtra("store_id", "" + storeInfoBean.getData().getStore_id());
            startActivity(intent);
        }
    }
}
