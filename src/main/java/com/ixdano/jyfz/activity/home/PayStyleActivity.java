/*
 * Runs the checkout screen for one or more orders, built from the intent extras: the
 * comma-separated order ids, the amount, and a PrePayBean that carries the user's balance and a
 * pay-on-behalf code. It offers several ways to pay: a payment channel from AppConfig.list, a
 * balance or store-tally option, a red packet, and a QR code that someone else can scan to pay.
 * Two polling loops run side by side. TimeCount fires help_query about every 2 seconds until the
 * pay-on-behalf order is paid. After an unpaid make_order_pay, a background thread posts to
 * timeHandler every 3 seconds, which runs query until pay_sn reports paid. The isRun flag stops
 * the second loop, and toType and order_ids decide which screen the user lands on when leaving.
 */
package com.ixdano.jyfz.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.activity.person.ChangePayPWDActivity;
import com.ixdano.jyfz.activity.person.MyOrderActivity;
import com.ixdano.jyfz.activity.person.OrderDetailActivity;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.HelpPayQueryBean;
import com.ixdano.jyfz.bean.MakeOrderPayBean;
import com.ixdano.jyfz.bean.PayDataBean;
import com.ixdano.jyfz.bean.PrePayBean;
import com.ixdano.jyfz.bean.QueryBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.myinterface.ActionCallbackListener;
import com.ixdano.jyfz.myinterface.OnSelectRedPackListener;
import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.CreateQRCodeUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.PayHelper;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.HelpPayDialog;
import com.ixdano.jyfz.weiget.PayQueryDialog;
import com.ixdano.jyfz.weiget.ToggleButton;
import com.ixdano.jyfz.weiget.UsedRedpacketPopWindow;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Hooks into BaseActivity through setLayout, init, loadData, setTopTitle and
 * setOnLoadingAgainClickListener. init reads the extras and starts polling, and loadData builds
 * the channel list.
 */
public class PayStyleActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TextView tvBalance;
    @BindView(R.id.tv_balance_pay)
    TextView tvBalancePay;
    @BindView(R.id.etv_pay_pwd)
    EditTextView etvPayPwd;
    @BindView(R.id.tg_btn)
    ToggleButton tgBtn;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_pay_style_hint)
    TextView tvPayStyleHint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private MyAdapter myAdapter;
    /**
     * pay_style of the selected channel row. loadData starts it at AppConfig.list entry 0 and item
     * clicks change it. make_order_pay branches on "wechat", "alipay" and "yitongpay".
     */
    private String payments = "";
    /**
     * Payment serial returned by make_order_pay. It is empty until the first unpaid result, and
     * query polls with it.
     */
    private String pay_sn = "";
    /**
     * The raw "data" extra, for example "12,15". It is passed whole to pre_pay and make_order_pay,
     * while order_ids holds the split form.
     */
    private String order_id = "";
    /**
     * Amount shown in tvMoney, from the "data1" extra run through MathUtil.div3 with "100" and
     * scale 2. The red packet total in onDismiss is computed from this base.
     */
    private String pay_amount = "";
    /**
     * Sent to the server as "1" or "0" and kept in step with isUsedBalance by the cl_balance
     * handler. Selecting tally resets it to "0".
     */
    private String use_amount = "0";           //是否使用余额
    @BindView(R.id.cl_balance)
    LinearLayout clBalance;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.tv_balance_hint)
    TextView tvBalanceHint;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Kept in step with isUsedTallypay. Each option handler clears the other option, so balance
     * and tally are never both "1".
     */
    private String use_store_tallypay = "0";    //是否使用欠账
    @BindView(R.id.cl_tally)
    LinearLayout clTally;
    @BindView(R.id.iv_select1)
    ImageView ivSelect1;
    /**
     * Loaded from the user in prePayBean by loadData and forced true by receiver. When false, the
     * balance, tally and toggle controls open a set-password dialog instead of selecting.
     */
    private boolean is_set_pay_pwd;             //是否设置支付密码
    private OrderModel orderModel;
    /**
     * Set true by jyfz_pay, alipay and the weixin branch of web_pay once an outside payment flow
     * has been handed off.
     */
    private boolean isQuery = false;
    /**
     * Code of the chosen red packet, or "" when none is chosen. onDismiss sets it and
     * make_order_pay sends it.
     */
    public String redpacket_code = "";
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll_redpacket)
    LinearLayout llRedpacket;
    /**
     * Red packet discount. onDismiss sets it to "-" plus the packet price scaled by "100" when a
     * packet is chosen, and to "" when none is.
     */
    private String money = "0.00";
    private String orderid = "";
    /**
     * "0" for a single order, which returns to OrderDetailActivity, and "1" for several ids, which
     * returns to MyOrderActivity. It is also passed on to PaySuccessActivity.
     */
    private String toType = "0";
    /**
     * 1 while a red packet is chosen. The confirm button then requires a pay password even without
     * balance, and the option handlers keep llBalance visible.
     */
    private int isChoose = 0;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    private String[] order_ids;
    private HelpPayDialog helpPayDialog;
    private PrePayBean prePayBean;
    private int isUsedBalance = 0;  //余额是否被使用
    private int isUsedTallypay = 0; //欠账是否被使用
    /**
     * Pay-on-behalf code from prePayBean, used by help_query. init_payment replaces it whenever a
     * new pre-pay is issued.
     */
    private String behalf_code = "";
    private PayQueryDialog payQueryDialog;
    /**
     * Shared between the main thread and the startRun thread. Clearing it ends the loop after its
     * current sleep and makes timeHandler drop pending messages. It is cleared on payment, on
     * cancelling payQueryDialog, and in onDestroy.
     */
    private boolean isRun = true;
    /**
     * One-shot 2-second timer whose onFinish re-runs help_query. help_query restarts it while
     * payment is still pending.
     */
    private TimeCount timeCount;

    @Override
    public int setLayout() {
        return R.layout.activity_pay_style;
    }

    @Override
    public void init() {
        // A confirm with true means the pay-on-behalf order is paid, so it leaves for the order
        // screen. False is the regenerate button: it stops the poll timer and asks init_payment
        // for a fresh code and QR image.
        helpPayDialog = new HelpPayDialog(activity);
        helpPayDialog.setOnClickListener(new HelpPayDialog.OnClickListener() {
            @Override
            public void onClickConfirm(boolean isConfirm) {
                if (isConfirm) {
                    if (toType.equals("0")){
                        openActivity(OrderDetailActivity.class, order_ids[0]);
                    }else{
                        openActivity(MyOrderActivity.class,"0");
                    }
                    finish();
                } else {
                    timeCount.cancel();
                    init_payment();
                }
                helpPayDialog.dismiss();
            }

            @Override
            public void onClickCheck() {
                helpPayDialog.dismiss();
                if (toType.equals("0")){
                    openActivity(OrderDetailActivity.class, order_ids[0]);
                }else{
                    openActivity(MyOrderActivity.class,"0");
                }
                finish();
            }
        });
        // A pay_closed value of 1 hides all payment options. The confirm button's tag records
        // which mode it is in, for onViewClicked; without site info it keeps the layout's paying
        // mode.
        tvConfirm.setTag(0);
        if (AppConfig.siteInfoBean != null) {
            if (AppConfig.siteInfoBean.getData().getPay_closed() == 1) {
                llLayout.setVisibility(View.GONE);
                tvPayStyleHint.setVisibility(View.VISIBLE);
                tvConfirm.setText("返回我的采购");
                tvConfirm.setTag(1);
            } else {
                llLayout.setVisibility(View.VISIBLE);
                tvPayStyleHint.setVisibility(View.GONE);
                tvConfirm.setText("确认支付");
                tvConfirm.setTag(0);
            }
        }
        loadAgain();

        orderModel = new OrderModel(activity);
        // init expects the extras "data", "order_id", "data1" and the serializable "bean". If
        // "data" is missing, the split below throws. With "data" = "12,15", order_ids has two
        // entries and toType becomes "1".
        Bundle bundle = getIntent().getExtras();
        order_id = bundle.getString("data");
        order_ids = order_id.split(",");
        if (order_ids.length > 1) {
            toType = "1";
        } else {
            toType = "0";
        }
        orderid = bundle.getString("order_id");
        pay_amount = MathUtil.div3(bundle.getString("data1"), "100", 2);
        prePayBean = (PrePayBean) bundle.getSerializable("bean");
        // behalf_code must be read before getCode and help_query run further down.
        behalf_code = prePayBean.getData().getBehalf_pay().getCode();
        tvMoney.setText(pay_amount);
        payQueryDialog = new PayQueryDialog(activity);
        // Cancelling the wait dialog leaves the screen and clears isRun, so the query thread stops
        // after its next sleep.
        payQueryDialog.setOnClickListener(new PayQueryDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
                payQueryDialog.dismiss();
                if (toType.equals("0")){
                    openActivity(OrderDetailActivity.class, order_ids[0]);
                }else{
                    openActivity(MyOrderActivity.class,"0");
                }
                finish();
                isRun = false;
            }
        });

        // The tally option is offered only when the pre-pay response allows store tally payment.
        if (prePayBean.getData().isCan_store_tallypay()) {
            clTally.setVisibility(View.VISIBLE);
        } else {
            clTally.setVisibility(View.GONE);
        }
        // Lets receiver hear when a pay password is set elsewhere. It is unregistered in
        // onDestroy.
        BroadcastUtil.registerPerson(activity, receiver);
        // Switching the toggle on without a pay password turns it back off and offers to open
        // ChangePayPWDActivity. Otherwise it shows or hides the password row.
        tgBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                if (isOn) {
                    if (!is_set_pay_pwd) {
                        tgBtn.setToggleOn(false);
                        DialogUtil.getInstance().ShowDeleteDialog(activity, "设置支付密码", "您还未设置支付密码，立即设置？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(ChangePayPWDActivity.class);
                                llBalance.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        llBalance.setVisibility(View.VISIBLE);
                    }
                } else {
                    llBalance.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
        ivSelect1.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
        // Draws the pay-on-behalf QR code and makes the first status check. Later checks come from
        // TimeCount.
        getCode();
        help_query();
        // The red packet row stays hidden unless AppConfig.redPacketsBeans has at least one entry.
        if (AppConfig.redPacketsBeans != null && AppConfig.redPacketsBeans.size() > 0) {
            llRedpacket.setVisibility(View.VISIBLE);
            tvNum.setText("有" + AppConfig.redPacketsBeans.size() + "张红包");
        }
        loadData();
        // 2000 ms total with 1000 ms ticks. Only onFinish does work, so each start() leads to a
        // single help_query roughly 2 seconds later.
        timeCount = new TimeCount(2000, 1000);
    }

    /**
     * Renders the behalf_pay URL from the current prePayBean into ivCode. After init_payment it
     * draws the new URL.
     */
    private void getCode() {
        CreateQRCodeUtil.createQRCodeBitmap(activity, ivCode, prePayBean.getData().getBehalf_pay().getUrl());
    }

    /**
     * Asks the server for a new pre-pay on the same order ids. It replaces prePayBean and
     * behalf_code, hides the refresh row, then restarts the status check and the QR code. Both the
     * regenerate button and ll_refresh call it.
     */
    private void init_payment() {
        onDialogStart();
        orderModel.pre_pay(order_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                prePayBean = new Gson().fromJson(s, PrePayBean.class);
                if (prePayBean != null) {
                    behalf_code = prePayBean.getData().getBehalf_pay().getCode();
                    llRefresh.setVisibility(View.GONE);
                    help_query();
                    getCode();
                }
            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
                // Reads the error body's "code" field. On 404 the screen stays open. On 400 it
                // shows an expiry toast and finishes, and any other code finishes without a toast.
                // Non-HTTP failures, or bodies that can't be read or parsed, only hide the
                // spinner.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    try {
                        String string = httpException.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getInt("code") != 404) {
                            if (jsonObject.getInt("code") == 400) {
                                showToast(activity, "订单付款超时已失效！");
                                finish();
                            } else {
                                finish();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks the pay-on-behalf code's status and re-arms TimeCount while it is unpaid, which forms
     * a loop. The loop ends when order_pay reports paid, which shows the completion dialog and
     * cancels the timer. It also stops after an HTTP failure and after a success with a null bean,
     * since neither path restarts the timer.
     */
    private void help_query() {
        orderModel.help_query(behalf_code, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                // The response can arrive after the activity is gone, so nothing touches views or
                // the timer then.
                if (isDestroyed()) {
                    return;
                }
                HelpPayQueryBean helpPayQueryBean = new Gson().fromJson(s, HelpPayQueryBean.class);
                if (helpPayQueryBean != null) {
                    // A positive scan_at means the QR code has been scanned. The "scanned, please
                    // wait" dialog is shown only when no dialog is up yet, so a repeated poll does
                    // not reopen it.
                    if (helpPayQueryBean.getData().getScan_at() > 0) {
                        if (!helpPayDialog.isShowing()) {
                            if (helpPayQueryBean.getData().getOrder_pay() != null) {
                                if (helpPayQueryBean.getData().getOrder_pay().isIs_paid()) {
                                    helpPayDialog.setContent("您的订单已支付完成！", "确认", true);
                                    timeCount.cancel();
                                } else {
                                    helpPayDialog.setContent("您的代付码已被扫用，请等付款完成！", "从新生成", false);
                                    timeCount.start();
                                }
                            } else {
                                helpPayDialog.setContent("您的代付码已被扫用，请等付款完成！", "从新生成", false);
                                timeCount.start();
                            }
                            helpPayDialog.show();
                        } else {
                            if (helpPayQueryBean.getData().getOrder_pay() != null) {
                                if (helpPayQueryBean.getData().getOrder_pay().isIs_paid()) {
                                    helpPayDialog.setContent("您的订单已支付完成！", "确认", true);
                                    helpPayDialog.show();
                                    timeCount.cancel();
                                } else {
                                    timeCount.start();
                                }
                            } else {
                                timeCount.start();
                            }
                        }
                    } else {
                        if (helpPayQueryBean.getData().getOrder_pay() != null) {
                            if (helpPayQueryBean.getData().getOrder_pay().isIs_paid()) {
                                helpPayDialog.setContent("您的订单已支付完成！", "确认", true);
                                helpPayDialog.show();
                                timeCount.cancel();
                            } else {
                                timeCount.start();
                            }
                        } else {
                            timeCount.start();
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {
                // An HTTP 404 shows the refresh row so the user can ask for a new code through
                // init_payment. Other HTTP failures stop polling quietly. Non-HTTP failures, such
                // as a lost connection, re-arm the timer.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    try {
                        String string = httpException.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getInt("code") == 404) {
                            llRefresh.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    timeCount.start();
                }
            }
        });
    }

    /**
     * Each call starts a new thread. The thread checks isRun only after each 3-second sleep, so a
     * message can still be posted after isRun is cleared, and timeHandler checks the flag again.
     */
    private void startRun() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(3000);//延时和暂停的时间
                        Message msg = Message.obtain();
                        msg.what = 1;
                        timeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Built with no Looper while the activity is constructed, so messages are handled on the main
     * thread, where query and the views can be used.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && isRun) {
                query();
            }
        }
    };


    /**
     * Counts paid answers from query so that PaySuccessActivity is opened only for the first one,
     * even if several in-flight queries report paid.
     */
    private int num = 0;


    /**
     * Polls pay_sn. On the first paid answer it stops the loop, closes the wait dialog and opens
     * PaySuccessActivity with toType, the first order id and pay_sn. Errors and failures are
     * ignored, and the next timeHandler message retries.
     */
    private void query() {
        orderModel.query(pay_sn, "1", "1", new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                QueryBean queryBean = new Gson().fromJson(s, QueryBean.class);
                if (queryBean != null) {
                    if (queryBean.getData().isIs_paid()) {
                        num++;
                        isRun = false;
                        payQueryDialog.dismiss();
                        if (num == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("toType", toType);
                            bundle.putString("order_id", order_ids[0]);
                            bundle.putString("pay_sn", pay_sn);
                            openActivity(PaySuccessActivity.class, bundle);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Does nothing without prePayBean. It shows the balance and builds the channel list from
     * AppConfig.list, which must not be empty because entry 0 becomes the default payments value.
     * That entry also matches the adapter's default selected position 0.
     */
    @Override
    public void loadData() {
        if (prePayBean != null) {
            tvBalancePay.setText(prePayBean.getData().getUser().getMoney() + "元");
            payments = AppConfig.list.get(0).getPay_style();
            is_set_pay_pwd = prePayBean.getData().getUser().isSet_pay_password();
            myAdapter = new MyAdapter(AppConfig.list);
            recyclerView.setAdapter(myAdapter);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Moves the single selection to the tapped row and redraws every row. payments
                    // follows the selection.
                    myAdapter.setPosition(position);
                    myAdapter.notifyDataSetChanged();
                    payments = myAdapter.getItem(position).getPay_style();
                }
            });
        }

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return "选择支付方式";
    }

    /**
     * cl_balance and cl_tally work as exclusive options: choosing one clears the other, and
     * tapping the chosen one again clears it. tv_confirm either pays or leaves, depending on its
     * tag.
     */
    @OnClick({R.id.tv_confirm, R.id.cl_balance, R.id.cl_tally, R.id.ll_redpacket,R.id.ll_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Tag 0, set in init, means paying mode. Tag 1 is the closed-payments mode, which
                // returns to MainActivity.
                if ((int) view.getTag() == 0) {
                    // A password is demanded when a red packet is chosen or balance is used. With
                    // tally alone and no red packet, confirm proceeds even with an empty password
                    // field.
                    if (isChoose == 1) {
                        if (TextUtils.isEmpty(etvPayPwd.getText().toString())) {
                            showToast(activity, "请输入支付密码！");
                            return;
                        }
                    }else{
                        if (isUsedBalance == 1) {
                            if (TextUtils.isEmpty(etvPayPwd.getText().toString())) {
                                showToast(activity, "请输入支付密码！");
                                return;
                            }
                       }
                    }
                    String pay_type = "";
                    // pay_type is "wap" only for wechat, whose result is opened in the web_pay
                    // WebView. Every other channel sends "app".
                    if (payments.equals("wechat")) {
                        pay_type = "wap";
                    }else {
                        pay_type = "app";
                    }
                    make_order_pay(order_id, payments, pay_type, use_amount, use_store_tallypay, etvPayPwd.getText().toString(), "app",redpacket_code);
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and clears the
                    // activities above it. The "data" extra "4" is handed to MainActivity.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(activity, MainActivity.class);
                    intent.putExtra("data", "4");
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.cl_balance:
                // Without a pay password, only the set-password dialog appears and no option
                // changes. Otherwise tally is cleared first, then balance flips between selected
                // and unselected.
                if (!is_set_pay_pwd) {
                    DialogUtil.getInstance().ShowDeleteDialog(activity, "设置支付密码", "您还未设置支付密码，立即设置？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openActivity(ChangePayPWDActivity.class);
                        }
                    });
                } else {
                    isUsedTallypay = 0;
                    use_store_tallypay = "0";
                    ivSelect1.setImageResource(R.mipmap.ic_no_select);
                    ivSelect1.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
                    if (isUsedBalance == 0) {
                        isUsedBalance = 1;
                        use_amount = "1";
                        ivSelect.setImageResource(R.mipmap.ic_select);
                        ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                    } else {
                        isUsedBalance = 0;
                        use_amount = "0";
                        ivSelect.setImageResource(R.mipmap.ic_no_select);
                        ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
                    }
                    // With no red packet, the password row and balance hint follow the balance
                    // choice. With a red packet, the password row stays visible.
                    if (isChoose == 0) {
                        if (isUsedBalance == 1) {
                            llBalance.setVisibility(View.VISIBLE);
                            tvBalanceHint.setVisibility(View.VISIBLE);
                        } else {
                            llBalance.setVisibility(View.GONE);
                            tvBalanceHint.setVisibility(View.GONE);
                        }
                    } else {
                        llBalance.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.cl_tally:
                if (!is_set_pay_pwd) {
                    DialogUtil.getInstance().ShowDeleteDialog(activity, "设置支付密码", "您还未设置支付密码，立即设置？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openActivity(ChangePayPWDActivity.class);
                        }
                    });
                } else {
                    // Mirrors cl_balance. Balance is cleared first, then tally flips between
                    // selected and unselected.
                    isUsedBalance = 0;
                    use_amount = "0";
                    ivSelect.setImageResource(R.mipmap.ic_no_select);
                    ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
                    if (isUsedTallypay == 0) {
                        isUsedTallypay = 1;
                        use_store_tallypay = "1";
                        ivSelect1.setImageResource(R.mipmap.ic_select);
                        ivSelect1.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
                    } else {
                        isUsedTallypay = 0;
                        use_store_tallypay = "0";
                        ivSelect1.setImageResource(R.mipmap.ic_no_select);
                        ivSelect1.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
                    }
                    // Tally also needs the password row, but the balance hint appears only when
                    // balance is chosen.
                    if (isChoose == 0) {
                        if (isUsedBalance == 1) {
                            llBalance.setVisibility(View.VISIBLE);
                            tvBalanceHint.setVisibility(View.VISIBLE);
                        } else {
                            if (isUsedTallypay == 1) {
                                llBalance.setVisibility(View.VISIBLE);
                                tvBalanceHint.setVisibility(View.GONE);
                            } else {
                                llBalance.setVisibility(View.GONE);
                                tvBalanceHint.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        llBalance.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ll_redpacket:
                // Dims the window to half opacity while the red packet popup is open. onDismiss
                // sets alpha back to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                UsedRedpacketPopWindow usedRedpacketPopWindow = new UsedRedpacketPopWindow(this, AppConfig.redPacketsBeans,onSelectRedPackListener);
                usedRedpacketPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                usedRedpacketPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // This local shadows the field and is written back after the loop. If more
                        // than one packet is marked chosen, the last one sets money and
                        // redpacket_code.
                        int isChoose =0;
                        for (int i = 0; i < AppConfig.redPacketsBeans.size(); i++) {
                            if (AppConfig.redPacketsBeans.get(i).getIsChoose() == 1) {
                                money = "-" + MathUtil.div3("" + AppConfig.redPacketsBeans.get(i).getPrice(), "100", 2);
                                redpacket_code = AppConfig.redPacketsBeans.get(i).getCode();
                                isChoose = 1;
                            }
                        }
                        // With a packet chosen, tvMoney shows MathUtil.add3 of pay_amount and the
                        // negative money string. With none chosen, money is emptied and pay_amount
                        // is shown unchanged.
                        if (isChoose == 1) {
                            tvNum.setText("已选1张");
                            PayStyleActivity.this.isChoose = 1;
                        } else {
                            tvNum.setText("有" + AppConfig.redPacketsBeans.size() + "张红包");
                            money = "";
                            redpacket_code = "";
                            PayStyleActivity.this.isChoose = 0;
                        }
                        // The password row is shown after every dismissal, whether or not a packet
                        // was chosen.
                        llBalance.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(money)) {
                            tvMoney.setText(pay_amount);
                        }else{
                            tvMoney.setText(MathUtil.add3(pay_amount,money,2));
                        }
                        tvCouponMoney.setText(money);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
            case R.id.ll_refresh:
                init_payment();
                break;
            default:
                break;
        }
    }

    /**
     * Submits the payment with the chosen options. A paid result goes straight to
     * PaySuccessActivity. An unpaid result stores pay_sn, shows the wait dialog, starts the query
     * loop and hands off to the chosen channel.
     */
    private void make_order_pay(String orderId, String payments, String pay_type, String use_amount, String use_store_tallypay, String pay_password, String source,String redpacket_code) {
        onDialogStart();
        orderModel.make_order_pay(orderId, payments, pay_type, use_amount, use_store_tallypay, pay_password, source,redpacket_code, new IHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                onDialogEnd();
                // Turns an empty JSON array for pay_info into an empty object, so Gson can map it
                // to its object type. For example, "pay_info":[] becomes "pay_info":{}, while a
                // filled object is left untouched.
                String replace = s.replaceAll("\"pay_info\":\\[\\]", "\"pay_info\":{}");
                MakeOrderPayBean makeOrderPayBean = new Gson().fromJson(replace, MakeOrderPayBean.class);
                if (makeOrderPayBean != null) {
                    if (makeOrderPayBean.getData().isIs_paid()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toType", toType);
                        bundle.putString("order_id", order_ids[0]);
                        bundle.putString("pay_sn", makeOrderPayBean.getData().getPay_sn());
                        openActivity(PaySuccessActivity.class, bundle);
                        finish();
                    } else {
                        boolean QueryTask;
                        QueryTask = isQuery;
                        // pay_sn must be stored before startRun, because the polling thread's
                        // first query uses it.
                        pay_sn = makeOrderPayBean.getData().getPay_sn();
                        payQueryDialog.show();
                        startRun();
                        // A payments value other than these three launches nothing, but polling
                        // still runs until the wait dialog is cancelled.
                        if (payments.equals("wechat")) {
                            web_pay(makeOrderPayBean.getData().getPay_info().getUrl());
                        } else if (payments.equals("alipay")) {
                            alipay(makeOrderPayBean.getData().getPay_info().getResult());
                        }else if (payments.equals("yitongpay")){
                            jyfz_pay(makeOrderPayBean.getData().getPay_info().getUrl());
                        }
                        // use_amount here is the parameter value sent with the request. When
                        // balance was used, a person broadcast goes out through BroadcastUtil.
                        if (use_amount.equals("1")){
                            BroadcastUtil.sendPerson(activity);
                        }
                    }
                }

            }

            @Override
            public void onError(String s) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onDialogEnd();
            }
        });
    }

    /**
     * Hands the payment URL to whatever app handles ACTION_VIEW for it. The query loop started by
     * make_order_pay finds out the result.
     */
    private void jyfz_pay(String url) {
        // 打开系统浏览器进行支付
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
        isQuery = true;
    }

    /**
     * Starts the Alipay flow through PayHelper with the server's result string. isQuery is set on
     * success and on error alike, because the query loop decides whether the payment went through.
     */
    private void alipay(String result) {
        PayHelper payHelper = new PayHelper(activity);
        payHelper.AliPay(result).setActionCallbackListener(new ActionCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                isQuery = true;
            }

            @Override
            public void onError(String s) {
                isQuery = true;
            }
        });
    }

    /**
     * Loads the wechat payment URL in a WebView that is never added to the layout. It exists only
     * to follow the page's redirects until the weixin pay link appears.
     */
    private void web_pay(String url) {
        WebView webView = new WebView(activity);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: 允许混合内容
            setting.setMixedContentMode(0);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The weixin pay link is handed to the system to open. Returning true stops the
                // WebView from loading it itself.
                if (url.startsWith("weixin://wap/pay?")) {
                    // 交给微信处理支付链接
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);

                    isQuery = true;
                    return true;
                }

                // URLs with this scheme are swallowed and not loaded.
                if (url.startsWith("back.test.example://")) {
                    return true;
                } else {
                    // Every other navigation is loaded again in this view with a Referer of
                    // ContactUtil.BASE_URL. Returning true means only this load with the header
                    // runs.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Referer", ContactUtil.BASE_URL);
                    view.loadUrl(url, headers);
                    return true;
                }
            }
        });
    }

    /**
     * Single-choice list of payment channels. position holds the selected row, 0 by default.
     * cl_item taps are reported as child clicks to the listener set in loadData.
     */
    public class MyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PayDataBean, com.chad.library.adapter.base.BaseViewHolder> {
        public MyAdapter(List<PayDataBean> data) {
            super(R.layout.item_payment, data);
        }

        private int position = 0;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PayDataBean item) {
            helper.setImageResource(R.id.iv_img, item.getPath());
            helper.setText(R.id.tv_text, item.getPay_name());
            ImageView view = helper.getView(R.id.iv_select);
            // Compares the row's layout position with the stored selection, so exactly one row
            // gets the highlighted icon after notifyDataSetChanged.
            if (getPosition() == helper.getLayoutPosition()) {
                view.setImageResource(R.mipmap.ic_select);
                view.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                view.setImageResource(R.mipmap.ic_no_select);
                view.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
            }
            helper.addOnClickListener(R.id.cl_item);
        }
    }

    /**
     * Updates the coupon text while the popup is open. onDismiss later recomputes money, the code
     * and the totals from the packets' isChoose flags.
     */
    OnSelectRedPackListener onSelectRedPackListener = new OnSelectRedPackListener() {
        @Override
        public void select_redpack(int is_choose,String redpack_code,String money) {
            if (is_choose == 1){
                tvCouponMoney.setText(money);
            }else{
                tvCouponMoney.setText("");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any broadcast delivered here counts as a pay password being set. After that, the balance and
     * tally options select directly.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            is_set_pay_pwd = true;
        }
    };

    /**
     * Stops the query thread and the help_query timer before teardown, so neither calls into a
     * destroyed activity. The receiver registered in init is then released.
     */
    @Override
    protected void onDestroy() {
        isRun = false;
        timeCount.cancel();
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    // 倒计时结束后查询代付状态
    private class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the delay before onFinish, and countDownInterval is the onTick
         * spacing, which is unused here.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Skips the query if the activity was destroyed while the timer ran.
         */
        @Override
        public void onFinish() {
            if (!isDestroyed()) {
                help_query();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
