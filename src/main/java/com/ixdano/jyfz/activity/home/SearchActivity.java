/*
 * Search screen offering hot keywords from the site-info request and past searches kept in a local
 * SQLite database, each shown as a tappable chip that opens GoodsListActivity with that word as
 * the keyword. init builds the history chips first, then loadData requests the hot keywords.
 * Submitting a search opens the goods list, saves the term in the database and appends it to the
 * in-memory ketWords list before the history chips are rebuilt; deleting empties the database and
 * reloads the history.
 */
package com.ixdano.jyfz.activity.home;

import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.SiteInfoBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.MySQLiteHelper;
import com.ixdano.jyfz.utils.RegularlyUtils;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.MyFlowView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    @BindView(R.id.etv_search)
    EditTextView etvSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.mfv_like)
    MyFlowView mfvLike;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.mfv_history)
    MyFlowView mfvHistory;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Created in history() and kept for the life of the activity; the search and delete handlers
     * write through this same instance.
     */
    private MySQLiteHelper mySQLiteHelper;
    /**
     * In-memory copy of the stored keywords; the search button appends to it so the chips update
     * without querying the database again.
     */
    private List<MySQLiteHelper.KetWord> ketWords;
    private PersonModel personModel;

    @Override
    public void init() {
        loadAgain();
        setNoTitleBar();
        history();
        loadData();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    public String setTopTitle() {
        return null;
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
        personModel.site_info(new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                SiteInfoBean siteInfoBean = new Gson().fromJson(result, SiteInfoBean.class);
                if (siteInfoBean != null) {
                    // The value is split on commas into one chip per token, so "a,b,c" gives three
                    // chips; a missing or empty value hides the tvLike heading.
                    if (siteInfoBean.getData().getHot_keywords() != null && !TextUtils.isEmpty(siteInfoBean.getData().getHot_keywords())) {
                        String[] hot = siteInfoBean.getData().getHot_keywords().split(",");
                        List<String> hot_keys = new ArrayList<>();

                        for (int i = 0; i < hot.length; i++) {
                            hot_keys.add(hot[i]);
                        }
                        init_hot(hot_keys);
                    } else {
                        tvLike.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Builds one styled TextView per keyword and appends it to mfvLike; it only appends, so each
     * call adds another full set of chips.
     */
    private void init_hot(List<String> hot_keys) {
        for (int i = 0; i < hot_keys.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins here and padding below are raw pixel values, not dp.
            lp.setMargins(10, 20, 10, 20);
            TextView textView = new TextView(activity);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            // The LinearLayout params are wrapped in RelativeLayout.LayoutParams, whose copy
            // constructor keeps the margins as well as the sizes.
            textView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
            textView.setBackgroundResource(R.drawable.shape_40rd_bggray_bg);
            textView.setTextSize(13);
            textView.setPadding(40, 25, 40, 25);
            textView.setText(hot_keys.get(i));
            mfvLike.addView(textView);
            // The index is copied into a final local so each chip's listener opens the goods list
            // with its own keyword.
            final int i_temp = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(GoodsListActivity.class, hot_keys.get(i_temp), "keyword");
                }
            });
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    private void history() {
        // Opens searchvalue.db at schema version 1 and reads every stored keyword; the history
        // heading and chip area are hidden when the result is null or empty.
        mySQLiteHelper = new MySQLiteHelper(activity, "searchvalue.db", null, 1);
        ketWords = mySQLiteHelper.queryList();
        if (ketWords == null || ketWords.size() <= 0) {
            mfvHistory.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
        } else {
            mfvHistory.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.VISIBLE);
        }
        // Called even for an empty history, in which case it adds nothing.
        init_history(ketWords);
    }


    /**
     * Like init_hot it only appends chips; the search handler clears mfvHistory before calling it
     * again.
     */
    private void init_history(List<MySQLiteHelper.KetWord> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 20, 10, 20);
                TextView textView = new TextView(activity);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
                textView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
                textView.setBackgroundResource(R.drawable.shape_40rd_bggray_bg);
                textView.setTextSize(13);
                textView.setPadding(40, 25, 40, 25);
                textView.setText(data.get(i).getKeyWord());
                mfvHistory.addView(textView);
                final int i_temp = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(GoodsListActivity.class, data.get(i_temp).getKeyWord(), "keyword");
                    }
                });
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                RegularlyUtils regularlyUtils = new RegularlyUtils(activity);
                // When the field fails the isNull check, the click ends here, with nothing opened
                // or saved.
                if (!regularlyUtils.isNull(etvSearch, getString(R.string.input_search_hint)).isPass())
                    return;
                openActivity(GoodsListActivity.class, etvSearch.getText().toString(), "keyword");
                // The term is stored as both key word and value, in the database and in the new
                // in-memory KetWord, which gets id 0.
                mySQLiteHelper.addData(etvSearch.getText().toString(), etvSearch.getText().toString());
                MySQLiteHelper.KetWord ketWord = new MySQLiteHelper.KetWord(0, etvSearch.getText().toString(), etvSearch.getText().toString());
                ketWord.setKeyWord(etvSearch.getText().toString());
                ketWord.setValue(etvSearch.getText().toString());
                // Appending and then redrawing every history chip shows the new term at once; both
                // history views are made visible because they were hidden if the history was
                // empty.
                ketWords.add(ketWord);
                mfvHistory.removeAllViews();
                init_history(ketWords);
                mfvHistory.setVisibility(View.VISIBLE);
                tvHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_delete:
                // Deletion asks for confirmation first; with no history a toast is shown instead.
                if (ketWords != null && ketWords.size() > 0) {
                    DialogUtil.getInstance().ShowDeleteDialog(activity, "是否删除？", "是否删除全部历史记录？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After deleteAll, history() queries the now empty table again and
                            // hides the history chip area and heading.
                            mySQLiteHelper.deleteAll();
                            history();
                            tvHistory.setVisibility(View.GONE);
                        }
                    });
                } else {
                    showToast(activity, "没有可清空的搜索记录！");
                }
                break;
        }
    }


}
