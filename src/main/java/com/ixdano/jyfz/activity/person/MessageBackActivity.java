/*
 * Collects feedback text and, when the save button is pressed, checks that the field is filled
 * before acknowledging it. No request is made here: loadData is empty and the click handler only
 * shows a toast and clears the input.
 */
package com.ixdano.jyfz.activity.person;

import android.widget.EditText;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.utils.RegularlyUtils;

import butterknife.BindView;
import butterknife.OnClick;

/********************************************************************************
 * 功能：信息反馈
 *******************************/
public class MessageBackActivity extends BaseActivity {

	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.save)
	TextView save;

	@Override
	public int setLayout() {
		return R.layout.activity_message_back;
	}

	@Override
	public String setTopTitle() {
		return getString(R.string.message_back);
	}

	@Override
	public void init() {
		loadAgain();
	}

	@Override
	public void loadData() {

	}

	@Override
	public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
		return loadingAgainListener;
	}

	@OnClick(R.id.save)
	public void onViewClicked() {
		// The prompt passed to isNull goes to the check chain. Only when isPass returns true is
		// the success toast shown and the field emptied.
		if(new RegularlyUtils(activity).isNull(etContent, "请填写反馈内容！").isPass()){
			showToast(activity, "提交成功！");
			etContent.setText("");
		}
	}
}
