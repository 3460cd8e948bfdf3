/*
 * Shows the user's orders in six tabs, each a MyOrderFragment filtered by a status string, with
 * the starting tab taken from the "data" intent extra. loadData builds the fragments in a fixed
 * order that must match the my_order_types title array. It wires them into the ViewPager through
 * MyPageAdapter and binds the SlidingTabLayout to the pager. Selecting a tab asks that tab's
 * fragment to refresh its data.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.fragment.MyOrderFragment;

import java.util.ArrayList;

import butterknife.BindView;

/********************************************************************************
 * 功能：我的订单
 *******************************/
public class MyOrderActivity extends BaseActivity {

	@BindView(R.id.tab_view)
	SlidingTabLayout tabView;
	@BindView(R.id.viewpager)
	ViewPager viewpager;

	private ArrayList<Fragment> fragments;
	private String[] mTitle;
	private int page = 0;

	@Override
	public int setLayout() {
		return R.layout.activity_my_order;
	}

	@Override
	public String setTopTitle() {
		return getString(R.string.my_person_order);
	}

	@Override
	public void init() {
		loadAgain();
		loadData();
	}

	@Override
	public void loadData() {
		mTitle = getResources().getStringArray(R.array.my_order_types);
		// The extra is parsed as an index. For example, "2" opens the third tab, whose fragment
		// uses status "paid".
		page = Integer.parseInt(getIntent().getStringExtra("data"));

		MyOrderFragment fragment1 = new MyOrderFragment();
		// The first tab's fragment gets an empty status string, unlike the five named filters.
		fragment1.setStatus("");
		MyOrderFragment fragment2 = new MyOrderFragment();
		fragment2.setStatus("pending");
		MyOrderFragment fragment3 = new MyOrderFragment();
		fragment3.setStatus("paid");
		MyOrderFragment fragment4 = new MyOrderFragment();
		fragment4.setStatus("shipped");
		MyOrderFragment fragment5 = new MyOrderFragment();
		fragment5.setStatus("paycancel");
		MyOrderFragment fragment6 = new MyOrderFragment();
		fragment6.setStatus("finished");

		fragments = new ArrayList<>();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);
		fragments.add(fragment5);
		fragments.add(fragment6);

		MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		viewpager.setOffscreenPageLimit(0);
		// The pager and the tab strip are set to the same index so they start in step.
		viewpager.setCurrentItem(page);
		tabView.setViewPager(viewpager, mTitle, this, fragments);
		tabView.setCurrentTab(page);
		tabView.notifyDataSetChanged();

		tabView.setOnTabSelectListener(new OnTabSelectListener() {
			// The fragment at the chosen position is refreshed. The cast holds because every entry
			// in fragments is a MyOrderFragment.
			@Override
			public void onTabSelect(int position) {
				((MyOrderFragment) fragments.get(position)).refresh_data();
			}

			@Override
			public void onTabReselect(int position) {
				
			}
		});
	}

	/**
	 * Pages and titles come straight from fragments and mTitle by position, so both must have an
	 * entry for every index below fragments.size().
	 */
	public class MyPageAdapter extends FragmentPagerAdapter {
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return mTitle[position];
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
		return loadingAgainListener;
	}
}
