/*
 * Binds a new mobile number in two steps. getCode asks PersonModel.send_sms to text a code to the
 * typed number, and change submits the number and code through bind_new_phone together with the
 * "data" string from the launching intent. Both buttons check only that their fields are
 * non-empty. On success the cached profile's phone_verified is set to 0, and a profile broadcast
 * is sent before the screen closes.
 */
package com.ixdano.jyfz.activity.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.bean.SendMsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.CountdownUtils;
import com.ixdano.jyfz.weiget.EditTextView;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.etv_mobile)
    EditTextView etvMobile;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.etv_code)
    EditTextView etvCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private PersonModel personModel;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public String setTopTitle() {
        return "变更手机";
    }

    @OnClick({R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // getCode starts the countdown on tvGetCode only inside its success callback.
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etvMobile.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_mobile));
                    return;
                }
                getCode(etvMobile.getText().toString());
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(etvMobile.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_mobile));
                    return;
                }
                if (TextUtils.isEmpty(etvCode.getText().toString())) {
                    showToast(activity, getString(R.string.please_input_get_code));
                    return;
                }
                change(etvMobile.getText().toString(), etvCode.getText().toString());
                break;
        }
    }

    private void change(String mobile, String code) {
        onDialogStart();
        // getStringExtra returns null when the launching intent carries no "data" extra, and that
        // null is passed on unchanged.
        personModel.bind_new_phone(getIntent().getStringExtra("data"), mobile, code, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                MsgBean msgBean=new Gson().fromJson(s,MsgBean.class);
                if (msgBean!=null){
                    showToast(activity,msgBean.getMessage());

                    // Updates the cached profile in place before the broadcast; this dereferences
                    // AppConfig.personBean, so it needs the profile to be loaded.
                    AppConfig.personBean.getData().setPhone_verified(0);
                    BroadcastUtil.sendPerson(activity);
                    finish();
                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });

    }

    private void getCode(String mobile) {
        // No progress dialog is shown for this request, so the error callbacks have nothing to
        // close and stay empty.
        personModel.send_sms(mobile, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // The countdown starts before the reply is parsed, so it runs even when the
                // message cannot be read.
                new CountdownUtils(tvGetCode, "").startCountdown();
                SendMsgBean msgBean=new Gson().fromJson(s,SendMsgBean.class);
                if (msgBean!=null){
                    showToast(activity,msgBean.getMessage());
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

}
