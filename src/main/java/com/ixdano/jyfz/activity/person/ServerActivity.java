/*
 * Shows the user's assigned customer-service contact from the profile cached in
 * AppConfig.personBean and lets the user dial its phone number. loadData makes no request; it
 * fills four labels with a fixed prefix, adding the value only when it is not null. The call
 * button reads the same cached profile again at click time.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.MyUtil;
import com.ixdano.jyfz.weiget.CircleImageView;

public class ServerActivity extends BaseActivity {
    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public String setTopTitle() {
        return "专属客服";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_server;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void loadData() {
        // Nothing is written when the cached profile or its buyer is null, so the labels keep
        // their layout text.
        if (null != AppConfig.personBean && null != AppConfig.personBean.getData().getBuyer()) {
            if (null != AppConfig.personBean.getData().getBuyer().getKefu().getName()) {
                // A null name still writes the bare prefix, and the phone, QQ and WeChat lines
                // below follow the same pattern.
                tvName.setText("专属客服：" + AppConfig.personBean.getData().getBuyer().getKefu().getName());
            } else {
                tvName.setText("专属客服：");
            }
            if (null != AppConfig.personBean.getData().getBuyer().getKefu().getPhone()) {
                tvPhone.setText("电话：" + AppConfig.personBean.getData().getBuyer().getKefu().getPhone());
            } else {
                tvPhone.setText("电话：");
            }
            if (null != AppConfig.personBean.getData().getBuyer().getKefu().getQq()) {
                tvQq.setText("QQ：" + AppConfig.personBean.getData().getBuyer().getKefu().getQq());
            } else {
                tvQq.setText("QQ：");
            }
            if (null != AppConfig.personBean.getData().getBuyer().getKefu().getWechat()) {
                tvW.setText("微信：" + AppConfig.personBean.getData().getBuyer().getKefu().getWechat());
            } else {
                tvW.setText("微信：");
            }
        }

    }

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_w)
    TextView tvW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_call)
    public void onViewClicked() {
        // The number is read from the cache when the button is clicked, and without one the click
        // does nothing.
        if (null != AppConfig.personBean && null != AppConfig.personBean.getData().getBuyer() && null != AppConfig.personBean.getData().getBuyer().getKefu().getPhone()) {
            MyUtil.callphone(activity, AppConfig.personBean.getData().getBuyer().getKefu().getPhone());
        }
    }

}
