/*
 * Lets the user set an account name. The confirm button rejects an empty field and otherwise sends
 * the text through PersonModel.change_name. When the reply parses, the screen shows the server
 * message, writes the name to the local account.db with the saved user_id, sends the person
 * broadcast and closes. A skip button on the top bar closes the screen without saving anything.
 */
package com.ixdano.jyfz.activity.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MsgBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.MySQLiteHelper;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 修改用户名
 */
public class BindingAccountActivity extends BaseActivity {
    @BindView(R.id.etv_account)
    EditText etvAccount;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public int setLayout() {
        return R.layout.activity_binding_account;
    }

    @Override
    public String setTopTitle() {
        return "绑定用户名";
    }

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        String data = getIntent().getStringExtra("data");
        if (data != null && data.equals("1")) {

        }

        // The right-hand image is hidden and replaced by a text button; tapping it only finishes
        // the screen, so the account name stays unchanged.
        getRight_img().setVisibility(View.GONE);
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setText("跳过");
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // TextUtils.isEmpty checks length only, so a name made only of spaces is still sent to the
        // server.
        if (TextUtils.isEmpty(etvAccount.getText().toString())){
            showToast(activity,getString(R.string.please_input_account));
            return;
        }
        PersonModel personModel = new PersonModel(activity);
        // The progress dialog opened here is closed in each of the three callbacks below, whatever
        // the outcome.
        onDialogStart();
        personModel.change_name(etvAccount.getText().toString(), new IHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                onDialogEnd();
                // If Gson yields null, for example from an empty body, nothing is saved and the
                // screen stays open.
                MsgBean msgBean = new Gson().fromJson(content,MsgBean.class);
                if (msgBean!=null){
                    showToast(activity,msgBean.getMessage());
                    // The local row is written only after the server has answered. It uses the
                    // text still in the field when the callback runs, the stored user_id, and two
                    // "1" flags.
                    MySQLiteHelper sqLiteHelper = new MySQLiteHelper(activity,"account.db",null,1);
                    sqLiteHelper.addDataAccount(etvAccount.getText().toString(), new ShareUtil(activity).GetContent("user_id"), "1", "1");
                    BroadcastUtil.sendPerson(activity);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                // On an error or failure only the dialog closes; the typed name stays in the field
                // so the user can retry.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable ex) {
                onDialogEnd();
            }
        });
    }
}
