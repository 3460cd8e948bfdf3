/*
 * Runs the checkout screen for paying either existing orders or a store bill. init reads the mode
 * and an id from the launching intent, then loadData fetches pre-pay details, builds the list of
 * payment methods and the order rows, and picks a default method. A confirm tap sends the pay
 * request with the chosen method, the balance flag and the password. If the server does not report
 * the payment as done at once, the code opens the external payment flow, shows a query dialog and
 * starts a background thread. Every 3 seconds that thread posts a message to timeHandler, which
 * calls query() until the payment is reported or polling is stopped. The fields payments,
 * use_amount, pay_sn and isRun carry this state between the callbacks.
 */
package com.ixdano.jyfz.activity.person;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.adapter.TallyPaymentMethodAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.MakeOrderPayBean;
import com.ixdano.jyfz.bean.PayDataBean;
import com.ixdano.jyfz.bean.QueryBean;
import com.ixdano.jyfz.bean.TallyPayBean;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.myinterface.ActionCallbackListener;
import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.DialogUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.PayHelper;
import com.ixdano.jyfz.weiget.EditTextView;
import com.ixdano.jyfz.weiget.PayQueryDialog;
import com.ixdano.jyfz.weiget.ToggleButton;
import com.ixdano.jyfz.weiget.decoration.NormalLLRVDecoration;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

///账单 ---立即支付
public class TallyPaymentMethodActivity extends BaseActivity {
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recyclerView_order)
    RecyclerView recyclerViewOrder;
    @BindView(R.id.tgBtn)
    ToggleButton tgBtn;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.ll_redpacket)
    LinearLayout llRedpacket;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    /**
     * Tap target that turns balance use on or off; see the cl_balance case in onClick.
     */
    @BindView(R.id.cl_balance)
    LinearLayout clBalance;
    /**
     * Its text is sent as the pay password, even when empty, if the confirm checks let the request
     * through.
     */
    @BindView(R.id.etv_pay_pwd)
    EditTextView etvPayPwd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_balance_pay)
    TextView tvBalancePay;
    @BindView(R.id.tv_balance_hint)
    TextView tvBalanceHint;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Created in loadData, which init calls, so it exists before make_order_pay or query can use
     * it.
     */
    private PersonModel personModel;

    private String type = "";//"order:针对订单，bill:针对收银台"
    private String order_id = "";//订单id
    private String store_id = "";//联盟店铺id
    /**
     * Set to the first recognised method after loading and changed by item taps; stays "" if the
     * server offers no recognised method.
     */
    private String payments = "";//使用的支付类型
    /**
     * String form of isUsedBalance ("1" or "0") as sent to the server; onClick updates both
     * together.
     */
    private String use_amount = "0";//是否使用余额
    private boolean is_set_pay_pwd;//是否设置了支付密码
    private TallyPayBean prePayBean;
    /**
     * Filled from the pay response and read by query() on each polling tick.
     */
    private String pay_sn = "";
    private String pay_amount = "0.00";
    private List<PayDataBean> list;
    private PayQueryDialog payQueryDialog;

    /**
     * Selects the password rule in the confirm case: when 1 a password is always required, when 0
     * only while balance is used.
     */
    private int isChoose = 0;//判断是否选择支付方式---0：没有选择，1：选了支付方式
    private int isUsedBalance = 0;//判断是否使用了余额
    /**
     * Read by the polling thread and written on the UI thread; set false on dialog cancel, on a
     * paid query result and in onDestroy.
     */
    private boolean isRun = true;//判断线程是否一直运行
    /**
     * Set true once an external payment page, app or SDK flow has been started or has returned.
     */
    private boolean isQuery = false;//判断支付是跳转第三方页面返回的查询

    //接收定时发送的消息
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 messages trigger a query, and those are the ones startRun posts. The
            // no-argument Handler binds to the creating thread's looper, here the main thread, so
            // query and its UI work run there.
            if (msg.what == 1) {
                query();
            }
        }
    };
    /**
     * Counts paid answers from query(). Several requests may be in flight, so the toast, broadcast
     * and finish happen only for the first.
     */
    private int num = 0;
    private boolean isWapPay = true;

    @Override
    public void init() {
        // init needs extras with a "type" key; any value other than "order" is treated as the
        // store-bill mode.
        type = getIntent().getExtras().getString("type");
        if (type.equals("order")) {
            order_id = getIntent().getExtras().getString("data");//下单成功后的订单id：需要从下单页面跳转而来
            // The amount extra goes through MathUtil.div3 with "100" at scale 2 and is shown until
            // loadData may replace it with the sum of the order rows.
            pay_amount = MathUtil.div3(getIntent().getExtras().getString("amount"), "100", 2);
            tvMoney.setText(pay_amount);
        } else {
            store_id = getIntent().getExtras().getString("data");//白领店店铺id（跳转付款码页）
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new NormalLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewOrder.addItemDecoration(new NormalLLRVDecoration(activity,
                getResources().getDimensionPixelSize(R.dimen.spacing_small), R.color.Bg_gray));
        recyclerViewOrder.setNestedScrollingEnabled(false);

        // The balance icon starts gray to match isUsedBalance == 0.
        ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));//默认是不选择

        list = new ArrayList<>();

        loadData();

        payQueryDialog = new PayQueryDialog(activity);

        // Cancel closes the dialog and the screen and clears isRun. The polling thread checks
        // isRun only after each 3-second sleep, so it may post one more tick.
        payQueryDialog.setOnClickListener(new PayQueryDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
                payQueryDialog.dismiss();
                finish();
                isRun = false;
            }
        });
    }

    @Override
    public void loadData() {
        personModel = new PersonModel(activity);

        onDialogStart();
        // Only one of order_id and store_id is filled by init; the other is sent as "".
        personModel.tally_order_pre_pay(type, order_id, store_id, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                prePayBean = new Gson().fromJson(result, TallyPayBean.class);
                // Stays false when the body cannot be parsed, so a balance tap then prompts to set
                // a password.
                is_set_pay_pwd = prePayBean != null && prePayBean.getData().getUser().isSet_pay_password();
                if (prePayBean != null) {
                    tvBalancePay.setText(prePayBean.getData().getUser().getMoney() + "元");

                    // Each outer entry stands for one method, and its inner values are checked
                    // against the three known styles.
                    for (Map.Entry<String, Map<String, String>> entry : prePayBean.getData().getPayments().entrySet()) {
                        PayDataBean payDataBean = new PayDataBean();
                        // Only the values alipay, wechat and yitongpay fill the bean. Any other
                        // value leaves it without name or style, and it is not added to the
                        // list.
                        for (Map.Entry<String, String> entry2 : entry.getValue().entrySet()) {
                            if (entry2.getValue().equals("alipay")) {
                                payDataBean.setPay_name("支付宝");
                                payDataBean.setPath(R.mipmap.ic_alipay);
                                payDataBean.setPay_style("alipay");
                            } else if (entry2.getValue().equals("wechat")) {
                                payDataBean.setPay_name("微信支付");
                                payDataBean.setPath(R.mipmap.ic_wechat);
                                payDataBean.setPay_style("wechat");
                            } else if (entry2.getValue().equals("yitongpay")) {
                                payDataBean.setPay_name("集药支付");
                                payDataBean.setPath(R.mipmap.ic_jyfz_pay);
                                payDataBean.setPay_style("yitongpay");
                            }
                        }
                        // Only beans with a recognised style reach the list, so list positions
                        // line up with adapter rows.
                        if (payDataBean.getPay_style() != null) {
                            list.add(payDataBean);
                        }
                        // This runs after each outer entry, but it always takes element 0, so the
                        // final default is the first recognised method. That matches MyAdapter's
                        // initial highlight at position 0.
                        if (!list.isEmpty()) {
                            payments = list.get(0).getPay_style();
                        }
                    }

                    // When order rows come back, order_id and pay_amount are rebuilt from them and
                    // override the intent values.
                    if (prePayBean.getData().getOrder_data() != null && prePayBean.getData().getOrder_data().size() > 0) {
                        order_id = "";
                        pay_amount = "0.00";
                        for (int i = 0; i < prePayBean.getData().getOrder_data().size(); i++) {
                            // The ids are joined with a trailing comma. For example, ids 7 and 9
                            // give "7,9,", which becomes "7,9" below.
                            order_id += prePayBean.getData().getOrder_data().get(i).getId() + ",";
                            // Each row's amount goes through div3 with "100" at scale 2 and is
                            // added to the running total with add3 at scale 2.
                            pay_amount = MathUtil.add3(pay_amount, MathUtil.div3("" + prePayBean.getData().getOrder_data().get(i).getAmount(), "100", 2), 2);
                        }
                        if (order_id.length() > 0) {
                            order_id = order_id.substring(0, order_id.length() - 1);
                        }
                        tvMoney.setText(pay_amount);
                        recyclerViewOrder.setAdapter(new TallyPaymentMethodAdapter(prePayBean.getData().getOrder_data()));
                    } else {
                        // With no order rows the hint is hidden, and pay_amount and the shown
                        // money keep what init set.
                        tvHint.setVisibility(View.GONE);
                    }

                    MyAdapter myAdapter = new MyAdapter(list);
                    recyclerView.setAdapter(myAdapter);
                    myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The highlight position and payments must change together, or the
                            // ticked row and the method sent would differ.
                            myAdapter.setPosition(position);
                            myAdapter.notifyDataSetChanged();
                            payments = ((PayDataBean) myAdapter.getItem(position)).getPay_style();
                        }
                    });
                }

                // Called after every successful response, also when the body did not parse.
                loadAgain();
            }

            @Override
            public void onError(String msg) {
                // On error or failure only the progress dialog closes. The method list stays empty
                // and payments stays "".
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Single-choice list: position is the highlighted row, starting at 0 to match the default
     * chosen in loadData.
     */
    public class MyAdapter extends BaseQuickAdapter<PayDataBean, BaseViewHolder> {
        private int position = 0;


        public MyAdapter(List<PayDataBean> list) {
            super(R.layout.item_payment, list);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }


        @Override
        protected void convert(BaseViewHolder helper, PayDataBean item) {
            helper.setImageResource(R.id.iv_img, item.getPath());
            helper.setText(R.id.tv_text, item.getPay_name());
            ImageView imageView = helper.getView(R.id.iv_select);
            // notifyDataSetChanged rebinds every row, so only the row whose layout position equals
            // position shows the tick.
            if (getPosition() == helper.getLayoutPosition()) {
                imageView.setImageResource(R.mipmap.ic_select);
                imageView.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                imageView.setImageResource(R.mipmap.ic_no_select);
                imageView.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
            }
            // Registers the row container so taps reach the OnItemChildClickListener set in
            // loadData.
            helper.addOnClickListener(R.id.cl_item);
        }

    }

    @Override
    public int setLayout() {
        return R.layout.activity_tall_payment_method;
    }

    @Override
    public String setTopTitle() {
        return "收银台";
    }


    @Override
    @OnClick({R.id.cl_balance, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_balance:
                // Without a pay password the tap only offers to open ChangePayPWDActivity, and
                // balance use stays unchanged.
                if (!is_set_pay_pwd) {
                    DialogUtil.getInstance().ShowDeleteDialog(activity, "设置支付密码", "您还未设置支付密码，立即设置？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openActivity(ChangePayPWDActivity.class);
                        }
                    });
                } else {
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
                    // With isChoose 0 the balance area and its hint are shown only while balance
                    // is used; with 1 the area stays visible and the hint is left as it is.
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
            case R.id.tv_confirm:
                //判断是否输入支付密码
                if (isChoose == 1) {
                    // An empty or whitespace-free empty field blocks the request before any
                    // network call.
                    if (TextUtils.isEmpty(etvPayPwd.getText().toString())) {
                        showToast(activity, "请输入支付密码！");
                        return;
                    }
                } else {
                    if (isUsedBalance == 1 && TextUtils.isEmpty(etvPayPwd.getText().toString())) {
                        showToast(activity, "请输入支付密码！");
                        return;
                    }
                }

                //判断传的h5还是app
                String order_from = "app";
                // "wechat" is paid through the web page loaded in web_pay, hence "wap"; every
                // other method uses "app".
                if (payments.equals("wechat")) {
                    order_from = "wap";
                }
                // pay_source is always "app"; the password is sent as "" when balance is not used
                // and isChoose is 0.
                make_order_pay(order_id, payments, order_from, use_amount, etvPayPwd.getText().toString(), "app");
                break;
        }
    }

    //立即支付
    private void make_order_pay(String order_id, final String line, String order_from, final String use_amount, String
            pay_password, String pay_source) {
        onDialogStart();
        personModel.tally_order_pay(order_id, line, order_from, use_amount, pay_source, pay_password, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                onDialogEnd();
                //"pay_info": []，加载"pay_info"会出错，这里去除
                result = result.replaceAll("\"pay_info\":\\[\\]", "\"pay_info\":{}");
                MakeOrderPayBean makeOrderPayBean = new Gson().fromJson(result, MakeOrderPayBean.class);
                if (makeOrderPayBean != null) {
                    //判断是否支付成功
                    if (makeOrderPayBean.getData().isIs_paid()) {
                        showToast(activity, makeOrderPayBean.getMessage());
                        //发广播通知收银台刷新
                        BroadcastUtil.sendPerson(activity);
                        finish();
                    } else {
                        boolean isPayed = isQuery;
                        // pay_sn must be set before startRun, because the first tick 3 seconds
                        // later calls query() with it.
                        pay_sn = makeOrderPayBean.getData().getPay_sn();
                        //弹出一个提示弹窗，说明是否支付完成
                        payQueryDialog.show();
                        //开始轮询查询
                        startRun();
                        // A method other than these three starts no external flow, but the dialog
                        // and polling still run.
                        if (line.equals("wechat")) {
                            web_pay(makeOrderPayBean.getData().getPay_info().getUrl());
                        } else if (line.equals("alipay")) {
                            alipay(makeOrderPayBean.getData().getPay_info().getResult());
                        } else if (line.equals("yitongpay")) {
                            jyfz_pay(makeOrderPayBean.getData().getPay_info().getUrl());
                        }
                        // Uses the final parameter copy of the balance flag sent in this request.
                        if (use_amount.equals("1")) {
                            //用了余额支付，就需要刷新账户余额
                            BroadcastUtil.sendPerson(activity);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable e) {
                onDialogEnd();
            }
        });

    }

    //使用新的线程，3秒调用一次查询，来更新订单的支付状态
    private void startRun() {
        // Each call starts a new thread. The loop ends only when isRun is false, and that is
        // checked after each sleep.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        //每隔3秒来调用查询订单状态接口
                        Thread.sleep(3000);
                        // The thread only posts a message; query and its UI updates then run on
                        // the handler's main-thread looper.
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Stops the loop and drops queued ticks so no query starts after the screen is gone.
        isRun = false;
        timeHandler.removeMessages(1);
        super.onDestroy();
    }

    private void query() {
        personModel.tally_order_pay_query(pay_sn, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                QueryBean queryBean = new Gson().fromJson(result, QueryBean.class);
                if (queryBean != null) {
                    // Only is_paid true acts. An unpaid result, an error or a failure is ignored,
                    // and the next tick tries again.
                    if (queryBean.getData().isIs_paid()) {
                        //支付成功，关闭弹窗
                        num++;
                        isRun = false;
                        payQueryDialog.dismiss();
                        // Several queries can return paid before the loop stops, so this check
                        // keeps the toast, the broadcast and finish to one run.
                        if (num == 1) {
                            showToast(activity, queryBean.getMessage());
                            //发广播通知收银台刷新
                            BroadcastUtil.sendPerson(activity);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Hands the URL to the system with a VIEW intent. The payment status then comes only from
     * polling.
     */
    private void jyfz_pay(String url) {
        Intent action = new Intent();
        action.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        action.setData(contentUrl);
        startActivity(action);
        isQuery = true;
    }

    /**
     * Both SDK outcomes only set isQuery; success is confirmed by the query() polling, not by this
     * callback.
     */
    private void alipay(String result) {
        PayHelper payHelper = new PayHelper(activity);
        payHelper.AliPay(result).setActionCallbackListener(new ActionCallbackListener() {
            @Override
            public void onSuccess(Object object) {
                isQuery = true;
            }

            @Override
            public void onError(String msg) {
                isQuery = true;
            }
        });
    }

    //微信支付
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void web_pay(String url) {
        // The WebView is not attached to the layout here. It only loads the pay page and catches
        // its redirects.
        WebView mWebView = new WebView(activity);
        WebSettings mWebSettings = mWebView.getSettings();
        //针对js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setLoadsImagesAutomatically(true);//图片加载设置
        //解决MIX_CONTENT_TYPE_ALWAYS_ALLOW 同时打开 http/https
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(0);
        }
        mWebView.loadUrl(url);
        //设置自定义的WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(view, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {//判断 URL 是否是指向微信支付的地址
                    if (isWapPay) {//防止再次执行
                        isWapPay = false;
                        Intent action = new Intent();
                        action.setAction("android.intent.action.VIEW");
                        Uri weiXinUrl = Uri.parse(url);
                        action.setData(weiXinUrl);
                        startActivity(action);
                        isQuery = true;
                    }
                    return true;
                } else {
                    if (!url.startsWith("app.sample.example://")) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Referer", ContactUtil.BASE_URL);
                        view.loadUrl(url, headers);
                    }
                    return true;
                }
            }
        });
    }


}
