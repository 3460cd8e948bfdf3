/*
 * Shows a list of article categories that is fetched once when the screen opens. init sets up the
 * reload handler through loadAgain and then calls loadData. loadData shows the loading dialog,
 * asks PersonModel for the categories, and on a reply parses the JSON with Gson and hands the list
 * to an ArticleClassAdapter. The dialog is closed on every callback path.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.ArticleClassAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.ArticleClassBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;

import butterknife.BindView;

/*******************************************************************************
 * 功能：帮助中心
 *****************************/
public class HelpCenterActivity extends BaseActivity {
	
	private PersonModel personModel;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	
	@Override
	public int setLayout() {
		return R.layout.activity_help_center;
	}
	
	@Override
	public String setTopTitle() {
		return "帮助中心";
	}
	
	@Override
	public void init() {
		loadAgain();
		loadData();
	}
	
	@Override
	public void loadData() {
		// A new model tied to the current activity is built on each load.
		personModel = new PersonModel(activity);
		onDialogStart();
		personModel.article_class(new IHttpCallBack() {
			@Override
			public void onSuccess(String data) {
				onDialogEnd();
				ArticleClassBean bean = new Gson().fromJson(data, ArticleClassBean.class);
				// A null or empty list leaves the RecyclerView with no layout manager or adapter,
				// so no rows are drawn.
				if(bean != null && (bean.getData() != null && bean.getData().size() > 0)){
					recyclerView.setLayoutManager(new LinearLayoutManager(activity));
					recyclerView.setAdapter(new ArticleClassAdapter(bean.getData()));
				}
			}
			
			@Override
			public void onError(String errorMsg) {
				onDialogEnd();
			}
			
			@Override
			public void onFailure(Throwable errorMsg) {
				onDialogEnd();
			}
		});
	}
	
	@Override
	public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
		return loadingAgainListener;
	}
}
