/*
 * Lists the accounts saved in a local SQLite database and lets the user switch the active account
 * or delete saved ones, with an extra row that opens the login screen. init saves the current
 * user_id, sets up the list and a title-bar toggle for manage mode, and then loadData reads rows
 * through init_data and attaches MyAdapter. Taps reach onItemChildClick, which tells account rows
 * from the extra row by a tag that MyAdapter.convert sets. Switching writes the chosen account's
 * value into user_id and calls load_again, which restarts MainActivity on success and puts the
 * saved user_id back on failure.
 */
package com.ixdano.jyfz.activity.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.base.ActivityManager;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.utils.MySQLiteHelper;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class ChangeAccountActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private MySQLiteHelper mySQLiteHelper;
    private MyAdapter myAdapter;
    private List<MySQLiteHelper.KetWord> ketWords;
    /**
     * Manage-mode flag, 0 or 1; it is copied into every entry so that convert can swap the check
     * icon for the remove button.
     */
    private int isManager = 0;
    /**
     * The user_id that was active when the screen opened; load_again's failure path writes it back
     * so that a failed switch does not leave the other account's value in place.
     */
    private String token = "";

    @Override
    public int setLayout() {
        return R.layout.activity_change_account;
    }

    @Override
    public void init() {
        ActivityManager.getInstance().addActivity(this);
        token = new ShareUtil(activity).GetContent("user_id");
        loadAgain();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        getRight_img().setVisibility(View.GONE);
        getRight_title().setVisibility(View.VISIBLE);
        getRight_title().setText("账号管理");
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAdapter != null) {
                    if (isManager == 0) {
                        isManager = 1;
                        getRight_title().setText("完成");
                    } else {
                        isManager = 0;
                        getRight_title().setText("账号管理");
                    }
                    // The flag goes to every entry, including the extra row, which convert renders
                    // the same way in either mode.
                    for (int i = 0; i < ketWords.size(); i++) {
                        ketWords.get(i).setIsManager(isManager);
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        mySQLiteHelper = new MySQLiteHelper(activity, "account.db", null, 1);

        init_data();

        myAdapter = new MyAdapter(ketWords);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener(this);

    }

    private void init_data() {
        ketWords = mySQLiteHelper.queryListAccount();
        // the trailing entry without image is the "switch to another account" row
        if (ketWords != null && ketWords.size() > 1) {
            getRight_title().setVisibility(View.VISIBLE);
            // With 2 to 9 stored accounts the extra row is appended, e.g. 3 accounts give 4 rows;
            // with 10 or more, no extra row is added.
            if (ketWords.size() < 10) {
                ketWords.add(new MySQLiteHelper.KetWord(ketWords.size(), "0", "account", "token", ""));
            }
        } else {
            // With one stored account or none, the manage title is hidden and the extra row is
            // always appended, so one account shows as two rows.
            getRight_title().setVisibility(View.GONE);
            getRight_img().setVisibility(View.VISIBLE);
            ketWords.add(new MySQLiteHelper.KetWord(ketWords.size(), "0", "account", "token", ""));
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return "切换账号";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.cl_item:
                // convert sets tag 0 on stored account rows and tag 1 on the extra row; the tag is
                // cast to int, so it must be set before any tap.
                if ((int) view.getTag() == 0) {
                    // Login flags change only in the in-memory list, matched by keyWord, so
                    // entries with a duplicate keyword would all be marked active; this handler
                    // makes no database call.
                    for (int i = 0; i < ketWords.size(); i++) {
                        if (ketWords.get(i).getKeyWord().equals(myAdapter.getItem(position).getKeyWord())) {
                            ketWords.get(i).setLogin("1");
                        } else {
                            ketWords.get(i).setLogin("0");
                        }
                    }
                    load_again(myAdapter.getItem(position).getKeyWord(), myAdapter.getItem(position).getValue());
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_remove:
                DialogUtil.getInstance().ShowDeleteDialog(activity, "删除账号？", "您确定要删除该账号登录记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (myAdapter.getItem(position).getLogin().equals("1")) {
                            // Deleting the active account logs out, clears user_id, broadcasts,
                            // opens the login screen and finishes every tracked activity; the
                            // record is still deleted afterwards.
                            LoginUtil.Logout(activity);
                            new ShareUtil(activity).SetContent("user_id", "");
                            BroadcastUtil.sendLogin(activity);
                            BroadcastUtil.sendPerson(activity);
                            openActivity(LoginActivity.class);
                            ActivityManager.getInstance().finishAllActivity();
                        }
                        // The row leaves the database first and the adapter second; position is
                        // the value captured when the row was tapped.
                        mySQLiteHelper.deleteSingleKeyWord(myAdapter.getItem(position));
                        myAdapter.remove(position);
                        myAdapter.notifyItemChanged(position);
                    }
                });
                break;
        }
    }

    private void load_again(final String keyWord, final String value) {
        // The chosen account's value is stored before the person request runs, and the old value
        // from token is written back only in onFailure.
        new ShareUtil(activity).SetContent("user_id", value);
        PersonModel personModel = new PersonModel(activity);
        onDialogStart();
        personModel.person(new IHttpCallBack(){
            @Override
            public void onSuccess(String result) {
                myAdapter.notifyDataSetChanged();
                onDialogEnd();
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("data", "0");
                // CLEAR_TOP removes any activities above an existing MainActivity in the task;
                // after that, this screen finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String error) {
                // An error result only closes the progress dialog, so user_id keeps the chosen
                // account's value.
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
                // Every failure first restores the user_id saved in token.
                new ShareUtil(activity).SetContent("user_id", token);
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    try {
                        String errorStr = exception.response().errorBody().string();
                        JSONObject ob = new JSONObject(errorStr);
                        // Only an HTTP error whose body is JSON with code 401 goes further:
                        // user_id is set back to the chosen account and the user is asked to log
                        // in again, with keyWord passed to LoginActivity.
                        if (ob.getInt("code") == 401) {
                            new ShareUtil(activity).SetContent("user_id", value);
                            DialogUtil.getInstance().ShowDeleteDialog(activity
                                    , "账号已过期！", "您的账号已过期，重新登录？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    LoginUtil.Logout(activity);
                                    new ShareUtil(activity).SetContent("user_id", "");
                                    BroadcastUtil.sendLogin(activity);
                                    BroadcastUtil.sendPerson(activity);
                                    openActivity(LoginActivity.class, keyWord);
                                    ActivityManager.getInstance().finishAllActivity();
                                }
                            });
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public static class MyAdapter extends BaseQuickAdapter<MySQLiteHelper.KetWord, BaseViewHolder> {

        public MyAdapter(@Nullable List<MySQLiteHelper.KetWord> data) {
            super(R.layout.item_account, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySQLiteHelper.KetWord item) {
            // TextUtils.isEmpty also covers null, so a row counts as an account only when its
            // image string is non-empty; anything else is drawn as the extra row.
            if (item.getImgs() != null && !TextUtils.isEmpty(item.getImgs())) {
                helper.setText(R.id.tv_name, item.getKeyWord());
                helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                if (item.getLogin().equals("1")) {
                    helper.setImageResource(R.id.iv_select, R.mipmap.ic_ischoose);
                } else {
                    helper.setImageResource(R.id.iv_select, 0);
                }
                helper.setTag(R.id.cl_item, 0);
                if (item.getIsManager() == 1) {
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                    helper.getView(R.id.tv_remove).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_remove).setVisibility(View.GONE);
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                }
            } else {
                helper.getView(R.id.tv_remove).setVisibility(View.GONE);
                helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_name, "换个新的账号");
                helper.getView(R.id.iv_img).setVisibility(View.GONE);
                helper.setImageResource(R.id.iv_select, R.mipmap.right_back);
                helper.setTag(R.id.cl_item, 1);
            }
            // Both children are registered on every row, so taps on them reach onItemChildClick;
            // the remove view stays hidden unless manage mode is on.
            helper.addOnClickListener(R.id.cl_item).addOnClickListener(R.id.tv_remove);
        }
    }

}
