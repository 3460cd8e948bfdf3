/*
 * Shows a fixed layout for the not-certified state, with a null title, no data loading and no
 * reload listener; init and loadData do nothing.
 */
package com.ixdano.jyfz.activity.person;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;

/********************************************************************************
 * 功能：未认证
 *******************************/
public class NotCertificationActivity extends BaseActivity {
	
	@Override
	public int setLayout() {
		return R.layout.activity_not_certification;
	}
	
	@Override
	public String setTopTitle() {
		return null;
	}
	
	@Override
	public void init() {
	
	}
	
	@Override
	public void loadData() {
	
	}
	
	@Override
	public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
		// No reload listener is supplied, and init never calls loadAgain.
		return null;
	}
}
