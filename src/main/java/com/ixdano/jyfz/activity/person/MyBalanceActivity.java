/*
 * Shows either the money balance or the points balance, chosen by the "data1" intent extra, with a
 * paged detail list under pull-to-refresh. init sets the labels and title, prepares the list and
 * registers itself as the refresh listener before calling loadData. loadData requests one page of
 * detail for the current page and type, and in the same call fetches the person record to
 * overwrite the balance figure. refresh and loadMore change page and reuse the same success
 * callback, which replaces the list on page 1 and appends to it otherwise.
 */
package com.ixdano.jyfz.activity.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.MyBalanceAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MyBalanceBean;
import com.ixdano.jyfz.bean.PersonBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

/********************************************************************************
 * 功能：我的余额
 *******************************/
public class MyBalanceActivity extends BaseActivity implements BaseRefreshListener{

	@BindView(R.id.refresh)
	PullToRefreshLayout refresh;
	@BindView(R.id.rmb)
	TextView rmb;
	@BindView(R.id.tv)
	TextView tv;
	@BindView(R.id.tv_balance)
	TextView tvBalance;
	@BindView(R.id.tv_balance_detail)
	TextView tvBalanceDetail;
	@BindView(R.id.cl_layout)
	ConstraintLayout clLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	
	private List<MyBalanceBean.DataBean> dataBeans;
	private MyBalanceAdapter myBalanceAdapter;
	private PersonModel personModel;
	/**
	 * page is the page to request next. page_count is the last page number read from the first
	 * page's meta, and it caps loadMore.
	 */
	private int page = 1,page_count = 1;
	/**
	 * Only the initial load shows the dialog; refresh and loadMore clear this flag so the pull
	 * indicators alone show progress.
	 */
	private boolean isFirst = true;
	private String balance = "0.00",points = "0.00",type = "money";
	
	@Override
	public int setLayout() {
		return R.layout.activity_my_balance;
	}
	
	@Override
	public String setTopTitle() {
		return getString(R.string.my_balance);
	}
	
	@Override
	public void init() {
		type = getIntent().getStringExtra("data1");
		// The balance passed in is shown until the person request answers and replaces it.
		tvBalance.setText(getIntent().getStringExtra("data"));
		// Any type other than "money" selects the points labels and title.
		if(type.equals("money")){
			tv.setText(getString(R.string.account_balance));
			tvBalanceDetail.setText(getString(R.string.balance_detail));
			setTop_Title(getString(R.string.my_balance));
		}else{
			tv.setText(getString(R.string.account_point));
			tvBalanceDetail.setText(getString(R.string.point_detail));
			setTop_Title(getString(R.string.my_point));
		}
		loadAgain();
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(new FullLLRVDecoration(activity,
				getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
		refresh.setRefreshListener(this);
		loadData();
	}
	
	@Override
	public void loadData() {
		personModel = new PersonModel(activity);
		if(isFirst){
			onDialogStart();
		}
		personModel.my_balance(type, page + "", new IHttpCallBack() {
			@Override
			public void onSuccess(String data) {
				onDialogEnd();
				// Both indicators are finished on every reply because the same callback serves
				// refresh and load-more.
				refresh.finishRefresh();
				refresh.finishLoadMore();
				MyBalanceBean bean = new Gson().fromJson(data, MyBalanceBean.class);
				if(bean != null){
					if(bean.getData() != null && bean.getData().size() > 0){
						refresh.showView(0);
						// Page 1 builds a new adapter over dataBeans, so later pages only append
						// to that list and notify the adapter.
						if(page == 1){
							dataBeans = bean.getData();
							page_count = bean.getMeta().getLast_page();
							myBalanceAdapter = new MyBalanceAdapter(R.layout.item_my_balance, dataBeans,type);
							recyclerView.setAdapter(myBalanceAdapter);
						}else{
							dataBeans.addAll(bean.getData());
							myBalanceAdapter.notifyDataSetChanged();
						}
					}else if(page == 1){
						refresh.showView(2);
					}
				}else{
					refresh.showView(2);
				}
			}
			
			@Override
			public void onError(String errorMsg) {
				onDialogEnd();
				refresh.finishRefresh();
				refresh.finishLoadMore();
			}
			
			@Override
			public void onFailure(Throwable errorMsg) {
				onDialogEnd();
				// Stepping back undoes loadMore's increment, so the next load-more asks for the
				// same page again.
				if (page > 1) {
					page--;
				}
				refresh.finishRefresh();
				refresh.finishLoadMore();
			}
		});
		
		personModel.person(new IHttpCallBack() {
			@Override
			public void onSuccess(String data) {
				PersonBean bean = new Gson().fromJson(data, PersonBean.class);
				if(bean != null && bean.getData() != null){
					if(type.equals("money")){
						tvBalance.setText(bean.getData().getAccount().getMoney());
					}else{
						tvBalance.setText(bean.getData().getAccount().getPoints());
					}
				}
			}
			
			@Override
			public void onError(String errorMsg) {
				
			}
			
			@Override
			public void onFailure(Throwable errorMsg) {
				
			}
		});
	}
	
	@Override
	public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
		return loadingAgainListener;
	}

	@Override
	public void refresh() {
		isFirst = false;
		page = 1;
		loadData();
	}

	@Override
	public void loadMore() {
		isFirst = false;
		page++;
		// For example, with page_count 3 and page 3, page becomes 4 and is put back to 3. A
		// no-more-content toast then ends the load-more without a request.
		if(page > page_count){
			page--;
			showToast(activity, getString(R.string.no_more_content));
			refresh.finishLoadMore();
		}else {
			loadData();
		}
	}
}
