/*
 * Lists the user's coupons page by page under pull-to-refresh and sends a tap on a coupon's button
 * to the screen where the coupon can be used. loadData requests the current page through
 * PersonModel. On page 1 the success callback builds the adapter and registers this activity as
 * its child-click listener; on later pages it appends to the same list. refresh and loadMore move
 * page within 1..page_count and call loadData again.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.home.GoodsListActivity;
import com.ixdano.jyfz.activity.home.StoreActivity;
import com.ixdano.jyfz.adapter.MyCouponAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MyCouponBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.util.List;

import butterknife.BindView;

/********************************************************************************
 * 功能：我的优惠券
 *******************************/
public class MyCouponActivity extends BaseActivity implements BaseRefreshListener,BaseQuickAdapter.OnItemChildClickListener{

	@BindView(R.id.refresh)
	PullToRefreshLayout refresh;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	
	private List<MyCouponBean.DataBean> dataBeans;
	private MyCouponAdapter myCouponAdapter;
	private PersonModel personModel;
	private int page = 1,page_count = 1;
	/**
	 * refresh and loadMore clear this flag, so the loading dialog appears only on the first load.
	 */
	private boolean isFirst = true;
	
	@Override
	public int setLayout() {
		return R.layout.activity_my_coupon;
	}
	
	@Override
	public String setTopTitle() {
		return "我的优惠券";
	}
	
	@Override
	public void init() {
		loadAgain();
		loadData();
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(new FullLLRVDecoration(activity,
				getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), R.color.Bg_gray));
		// With nested scrolling off, the list does not pass its scroll deltas to nested-scrolling
		// parents.
		recyclerView.setNestedScrollingEnabled(false);
		refresh.setRefreshListener(this);
	}
	
	@Override
	public void loadData() {
		personModel = new PersonModel(activity);
		if(isFirst){
			onDialogStart();
		}
		personModel.coupon(page + "", new IHttpCallBack() {
			@Override
			public void onSuccess(String data) {
				onDialogEnd();
				refresh.finishRefresh();
				refresh.finishLoadMore();
				MyCouponBean bean = new Gson().fromJson(data, MyCouponBean.class);
				if(bean != null){
					if(bean.getData() != null && bean.getData().size() > 0){
						refresh.showView(0);
						if(page == 1){
							// page_count is read only from the first page's meta, so it stays
							// fixed until the next refresh.
							page_count = bean.getMeta().getLast_page();
							dataBeans = bean.getData();
							myCouponAdapter = new MyCouponAdapter(dataBeans);
							recyclerView.setAdapter(myCouponAdapter);
							// The listener is set on each new adapter; without it, taps on cl_btn
							// would not reach onItemChildClick.
							myCouponAdapter.setOnItemChildClickListener(MyCouponActivity.this);
						}else{
							dataBeans.addAll(bean.getData());
							myCouponAdapter.notifyDataSetChanged();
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
				// Only a failure steps page back, so a later loadMore asks for the same page
				// again.
				if(page > 1) page--;
				refresh.finishRefresh();
				refresh.finishLoadMore();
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
		// Going past page_count undoes the increment, shows a toast and closes the load-more
		// indicator without making a request.
		if(page > page_count){
			page--;
			showToast(activity, getString(R.string.no_more_content));
			refresh.finishLoadMore();
		}else {
			loadData();
		}
	}
	
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Target type 0 opens the coupon's store by its store id. Any other value opens the goods
		// list, passing the coupon's code under "coupon_code".
		if(view.getId() == R.id.cl_btn){
			if(myCouponAdapter.getItem(position).getCoupon().getTarge_type() == 0){
				openActivity(StoreActivity.class, myCouponAdapter.getItem(position).getCoupon().getStore_id() + "");
			}else{
				openActivity(GoodsListActivity.class,myCouponAdapter.getItem(position).getCode(),"coupon_code");
			}
		}
	}
}
