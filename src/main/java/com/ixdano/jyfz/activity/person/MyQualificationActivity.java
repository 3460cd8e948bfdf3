/*
 * Shows how many qualification documents the buyer has uploaded and lays them out in a two-column
 * grid. init sets up the grid and its decoration before calling loadData. loadData fetches the
 * authentication info, patches the JSON and parses it with Gson. The count label and the adapter
 * are both filled from the credentials list.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.MyQualificationAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MyQualificationBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullVerGLRVDecoration;

import butterknife.BindView;

/********************************************************************************
 * 功能：我的资质
 *******************************/
public class MyQualificationActivity extends BaseActivity {

	@BindView(R.id.tv_iv)
	TextView tvIv;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private PersonModel personModel;
	private MyQualificationAdapter myQualificationAdapter;

	@Override
	public int setLayout() {
		return R.layout.activity_my_qualification;
	}

	@Override
	public String setTopTitle() {
		return getString(R.string.my_qualification);
	}

	@Override
	public void init() {
		loadAgain();
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
		// The decoration is given the spacing_line size and the Bg_gray colour.
		recyclerView.addItemDecoration(new FullVerGLRVDecoration(activity,
				getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
		loadData();
	}

	@Override
	public void loadData() {
		personModel = new PersonModel(activity);
		onDialogStart();
		personModel.buyer_authentication_info(new IHttpCallBack() {
			@Override
			public void onSuccess(String json) {
				onDialogEnd();
				// an empty credentials_extends comes as an array; turn it into an object for Gson
				json = json.replaceAll("\"credentials_extends\":\\[\\]", "\"credentials_extends\":{}");
				// The pattern matches only the exact text with no whitespace, so a reply spelled
				// "credentials_extends": [] reaches Gson unchanged.
				MyQualificationBean bean = new Gson().fromJson(json, MyQualificationBean.class);
				if(bean != null){
					// A null credentials list counts as 0, so the label reads 已上传0份. For example,
					// three entries give 已上传3份.
					int count = bean.getData().getCredentials() != null ? bean.getData().getCredentials().size() : 0;
					tvNum.setText("我的资质（已上传" + count + "份）");
					// With no credentials the grid gets no adapter and stays empty.
					if(bean.getData().getCredentials() != null && bean.getData().getCredentials().size() > 0){
						myQualificationAdapter = new MyQualificationAdapter(bean.getData().getCredentials());
						recyclerView.setAdapter(myQualificationAdapter);
					}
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
