/*
 * Runs the cashier screen for one recharge order. It shows the amount and draws the prepay
 * record's behalf-pay URL as a QR image, then polls that behalf code through help_query and
 * TimeCount every 2 s, showing HelpPayDialog when the code is scanned or the order is paid. The
 * user picks one of four fixed channels. The pay button sends recharge_order_pay, stores pay_sn
 * and starts a background thread whose messages make query() check payment status every 3 s on the
 * main thread. It then hands off to Alipay, a hidden WebView, an external app or the certificate
 * upload screen. The order id, pay_sn, isRun and isFirstLoadWebPay are shared across these paths.
 */
package com.ixdano.jyfz.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.HelpPayQueryBean;
import com.ixdano.jyfz.bean.MakeOrderPayBean;
import com.ixdano.jyfz.bean.PrePayBean;
import com.ixdano.jyfz.model.OrderModel;
import com.ixdano.jyfz.model.PersonModel;
import com.ixdano.jyfz.myinterface.ActionCallbackListener;
import com.ixdano.jyfz.rxhttp.http.ContactUtil;
import com.ixdano.jyfz.rxhttp.httpcallback.IHttpCallBack;
import com.ixdano.jyfz.utils.BroadcastUtil;
import com.ixdano.jyfz.utils.CreateQRCodeUtil;
import com.ixdano.jyfz.utils.MathUtil;
import com.ixdano.jyfz.utils.PayHelper;
import com.ixdano.jyfz.weiget.HelpPayDialog;
import com.ixdano.jyfz.weiget.PayQueryDialog;
import com.ixdano.jyfz.weiget.decoration.FullLLRVDecoration;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class PaymentMethodActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Channel key of the selected row, sent with the pay request. It starts as "alipay" to match
     * the adapter's default selection at position 0, so paying without tapping a row uses the
     * first channel.
     */
    private String payment = "alipay";

    private List<PaymentBean> paymentBeans;
    private PersonModel personModel;
    private OrderModel orderModel;
    private TimeCount timeCount;
    private PayQueryDialog payQueryDialog;
    private HelpPayDialog helpPayDialog;
    private PrePayBean prePayBean;
    /**
     * Order id read from the "data1" extra. It is sent with both the prepay and pay requests and
     * passed to the order detail screen.
     */
    private String id = "";
    /**
     * Set from the pay response and read by query(); it stays empty until a pay request succeeds
     * without the order already being paid.
     */
    private String pay_sn = "";
    private boolean isQuery = false;
    /**
     * Behalf-pay code from the prepay response; help_query sends it on every poll.
     */
    private String behalf_code = "";
    /**
     * Both the loop thread and timeHandler check this flag. The flag is set to false after a paid
     * result or on destroy, which stops the 3 s status polling.
     */
    private boolean isRun = true;
    private Thread runThread;

    @Override
    public int setLayout() {
        return R.layout.activity_payment_method;
    }

    @Override
    public String setTopTitle() {
        return "收银台";
    }


    /**
     * Order matters: init_view reads the intent id and builds orderModel and the dialogs that
     * loadData and init_payment depend on.
     */
    @Override
    public void init() {
        loadAgain();
        init_view();
        loadData();
        init_payment();
    }

    private void init_view() {
        getRight_title().setText(getString(R.string.order_center));
        getRight_title().setVisibility(View.VISIBLE);
        getRight_img().setVisibility(View.GONE);
        getRight_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RechargeOrderActivity.class);
                finish();
            }
        });

        // The "data" extra is passed to MathUtil.div3 with "100" and 2, and the result is the
        // amount shown.
        tvMoney.setText(MathUtil.div3(getIntent().getStringExtra("data"), "100", 2) + "");
        id = getIntent().getStringExtra("data1");

        personModel = new PersonModel(activity);
        orderModel = new OrderModel(activity);
        helpPayDialog = new HelpPayDialog(activity);
        // isConfirm is true only for the "paid" dialog content, which closes the screen. Otherwise
        // the user asked to regenerate: the pending poll timer is cancelled and init_payment
        // fetches a fresh code, which starts polling again.
        helpPayDialog.setOnClickListener(new HelpPayDialog.OnClickListener() {
            @Override
            public void onClickConfirm(boolean isConfirm) {
                if (isConfirm) {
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
                finish();
            }
        });
        // One 2000 ms countdown used as the gap between help_query polls. Only onFinish does work;
        // the 1000 ms ticks are empty.
        timeCount = new TimeCount(2000, 1000);

    }

    /**
     * Fetches the prepay record for id. On success it keeps the bean, hides the refresh row,
     * starts behalf-code polling and draws the QR. It is called at start, from the refresh row and
     * from the regenerate button.
     */
    private void init_payment() {
        onDialogStart();
        orderModel.recharge_pay(id, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                prePayBean = new Gson().fromJson(data, PrePayBean.class);
                if (prePayBean != null) {
                    behalf_code = prePayBean.getData().getBehalf_pay().getCode();//设置代付码，用于查询代付状态
                    llRefresh.setVisibility(View.GONE);
                    help_query();//启动后台对代付码状态轮训
                    getCode();
                }
            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable error) {
                onDialogEnd();
                if (error instanceof HttpException) {
                    HttpException httpException = (HttpException) error;
                    try {
                        // Reads the HTTP error body as JSON. Only a body code of 400 shows the
                        // timeout toast and closes the screen; other codes leave it open. Read or
                        // parse failures are just logged.
                        String responseBody = httpException.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject.getInt("code") != 404 && jsonObject.getInt("code") == 400) {
                            showToast(activity, "订单付款超时已失效！");
                            finish();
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
     * Requires prePayBean to be set, so it is only called after a successful prepay response.
     */
    private void getCode() {
        CreateQRCodeUtil.createQRCodeBitmap(activity, ivCode, prePayBean.getData().getBehalf_pay().getUrl());
    }

    /**
     * Builds four fixed rows in the order alipay, wechat, yitongpay, downline. The position-2
     * check in the click listener relies on this order.
     */
    @Override
    public void loadData() {
        personModel = new PersonModel(activity);

        paymentBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PaymentBean paymentBean = new PaymentBean();
            if (i == 0) {
                paymentBean.setPath(R.mipmap.ic_alipay);
                paymentBean.setPay_name("支付宝");
                paymentBean.setPayment("alipay");
            }
            if (i == 1) {
                paymentBean.setPath(R.mipmap.ic_wechat);
                paymentBean.setPay_name("微信支付");
                paymentBean.setPayment("wechat");
            }
            if (i == 2) {
                paymentBean.setPath(R.mipmap.ic_jyfz_pay);
                paymentBean.setPay_name("集药支付");
                paymentBean.setPayment("yitongpay");
            }
            if (i == 3) {
                paymentBean.setPath(R.mipmap.ic_downline);
                paymentBean.setPay_name("线下打款");
                paymentBean.setPayment("downline");
            }
            paymentBeans.add(paymentBean);

            // Cancelling the pay-query dialog gives up waiting, opens the detail screen for this
            // order and closes the cashier.
            payQueryDialog = new PayQueryDialog(activity);
            payQueryDialog.setOnClickListener(new PayQueryDialog.OnClickListener() {
                @Override
                public void onClickCancel() {
                    payQueryDialog.dismiss();
                    openActivity(RechargeOrderDetailActivity.class, id);
                    finish();
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new FullLLRVDecoration(activity, getResources().getDimensionPixelSize(R.dimen.spacing_line), R.color.Bg_gray));
        final MyAdapter myAdapter = new MyAdapter(paymentBeans);
        recyclerView.setAdapter(myAdapter);
        // A tap marks the row, redraws the list so only one check shows, and copies that row's
        // channel key into payment. Position 2 (yitongpay) swaps the button text to the upload
        // string; any other row restores the confirm text.
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                myAdapter.setPosition(position);
                myAdapter.notifyDataSetChanged();
                payment = myAdapter.getItem(position).getPayment();

                if (position == 2) {
                    tvPay.setText(getString(R.string.recharge_upload));
                } else {
                    tvPay.setText("确认支付");
                }

            }
        });
    }

    /**
     * Runs on the main thread, so query() and its UI changes never run on the loop thread. A
     * message still queued after isRun turns false is ignored.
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
     * Posts message 1 to timeHandler every 3000 ms, and timeHandler runs query() on the main
     * thread. The loop ends when isRun is set to false, after is_paid or when the screen is
     * destroyed. A call while the loop thread is still alive starts nothing.
     */
    private void startRun() {
        if (runThread != null && runThread.isAlive()) {
            return;
        }
        runThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        Thread.sleep(3000);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        timeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        runThread.start();
    }

    /**
     * Counts paid responses. Several query() calls can be in flight at once, one every 3 s, so
     * only the first is_paid result navigates and finishes.
     */
    int num = 0;

    /**
     * Posts pay_sn and reads data.is_paid from the JSON reply. A true value stops the loop and
     * dismisses the dialog. Errors and failures are ignored, so the next 3 s tick simply asks
     * again.
     */
    private void query() {
        personModel.recharge_order_query(pay_sn, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean is_paid = jsonObject.getJSONObject("data").getBoolean("is_paid");
                    if (is_paid) {
                        num++;
                        isRun = false;
                        payQueryDialog.dismiss();
                        if (num == 1) {
                            openActivity(RechargeOrderActivity.class);
                            BroadcastUtil.sendPerson(activity);
                            finish();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Refresh refetches the prepay code. Pay sends the chosen channel: wechat uses terminal "wap"
     * with payment_type "app"; every other channel uses terminal "app" with an empty type.
     */
    @OnClick({R.id.ll_refresh, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_refresh:
                init_payment();

                break;
            case R.id.tv_pay:
                String terminal = "app";
                String payment_type = "";
                if (payment.equals("wechat")) {
                    terminal = "wap";
                    payment_type = "app";
                }
                recharge_order_pay(id, payment, terminal, payment_type);
                break;
        }
    }

    /**
     * Shared by jyfz_pay and web_pay. The first external launch sets it to 1, and any later launch
     * on this screen is skipped.
     */
    int isFirstLoadWebPay = 0;

    private void recharge_order_pay(String id, String payment, String terminal, String payment_type) {
        onDialogStart();
        personModel.recharge_order_pay(id, payment, terminal, payment_type, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                onDialogEnd();
                // Rewrites an empty pay_info array as an empty object so Gson can map it onto the
                // object field. For example, "pay_info":[] becomes "pay_info":{}.
                String tempJosn = data.replaceAll("\"pay_info\":\\[\\]", "\"pay_info\":{}");
                MakeOrderPayBean makeOrderPayBean = new Gson().fromJson(tempJosn, MakeOrderPayBean.class);
                if (makeOrderPayBean != null) {
                    // If the server reports the order already paid, it goes straight to the order
                    // list. Otherwise pay_sn is stored before startRun, because query() reads it
                    // on the first tick.
                    if (makeOrderPayBean.getData().isIs_paid()) {
                        openActivity(RechargeOrderActivity.class);
                        finish();
                    } else {
                        pay_sn = makeOrderPayBean.getData().getPay_sn();
                        payQueryDialog.show();
                        startRun();
                        if (payment.equals("wechat")) {
                            web_pay(makeOrderPayBean.getData().getPay_info().getUrl());
                        } else if (payment.equals("alipay")) {
                            alipay(makeOrderPayBean.getData().getPay_info().getResult());
                        } else if (payment.equals("yitongpay")) {
                            jyfz_pay(makeOrderPayBean.getData().getPay_info().getUrl());
                        } else {
                            // The downline channel leaves polling to the upload screen: it opens
                            // that screen with the order id from the response and closes this one.
                            OpenActivity(UploadCertificateActivity.class, "", makeOrderPayBean.getData().getId() + "");
                            finish();
                        }
                    }
                }

            }

            @Override
            public void onError(String error) {
                onDialogEnd();
            }

            @Override
            public void onFailure(Throwable error) {
                onDialogEnd();
            }
        });
    }

    /**
     * Opens the pay URL with ACTION_VIEW in whatever app handles it, at most once per screen
     * because of isFirstLoadWebPay.
     */
    private void jyfz_pay(String url) {
        if (isFirstLoadWebPay == 0) {
            isFirstLoadWebPay++;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            startActivity(intent);
            isQuery = true;
        }
    }

    /**
     * Passes the server's result string to PayHelper. Success is treated like a paid result; on
     * error the query dialog is shown again, so the running status poll decides the outcome.
     */
    private void alipay(String app_pay_info) {
        PayHelper payHelper = new PayHelper(activity);
        payHelper.AliPay(app_pay_info).setActionCallbackListener(new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                openActivity(RechargeOrderActivity.class);
                BroadcastUtil.sendPerson(activity);
                finish();
            }

            @Override
            public void onError(String error) {
                payQueryDialog.show();
            }
        });
    }

    /**
     * Loads the pay URL in a WebView that is never added to the layout; it exists only so its
     * redirects can be caught.
     */
    private void web_pay(String mweb_url) {
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true); //支持js
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0); //允许混合内容
        }
        webView.loadUrl(mweb_url);
        webView.setWebViewClient(new WebViewClient() {
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);

            }

            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                if (str.startsWith("weixin://wap/pay?")) {
                    if (isFirstLoadWebPay == 0) {
                        isFirstLoadWebPay++;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(str);
                        intent.setData(contentUrl);
                        startActivity(intent);
                        isQuery = true;
                    }
                } else if (!str.startsWith("back.test.example://")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", ContactUtil.BASE_URL);
                    webView.loadUrl(str, extraHeaders);
                }
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops the status loop, the behalf poll timer and any queued status message before the
     * activity is torn down, so no callback runs query() or help_query() afterwards.
     */
    @Override
    protected void onDestroy() {
        isRun = false;
        timeCount.cancel();
        timeHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Polls the behalf code. When scan_at is positive and the dialog is hidden, it shows either
     * the paid content, which stops polling, or the scanned-wait content with regenerate, which
     * keeps polling. When the dialog is already up, or scan_at is not positive, only a paid result
     * shows the dialog. Every unpaid path restarts TimeCount, so the next poll follows 2 s later.
     */
    private void help_query() {
        orderModel.help_query(behalf_code, new IHttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // The reply can arrive after the screen has closed; returning early avoids
                // touching a destroyed dialog.
                if (isDestroyed()) {
                    return;
                }
                HelpPayQueryBean helpPayQueryBean = new Gson().fromJson(data, HelpPayQueryBean.class);
                if (helpPayQueryBean != null) {
                    if (helpPayQueryBean.getData().getScan_at() > 0) {
                        if (!helpPayDialog.isShowing()) {
                            if (helpPayQueryBean.getData().getRecharge_order_pay() != null) {
                                if (helpPayQueryBean.getData().getRecharge_order_pay().isIs_paid()) {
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
                            if (helpPayQueryBean.getData().getRecharge_order_pay() != null) {
                                if (helpPayQueryBean.getData().getRecharge_order_pay().isIs_paid()) {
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

                        if (helpPayQueryBean.getData().getRecharge_order_pay() != null) {
                            if (helpPayQueryBean.getData().getRecharge_order_pay().isIs_paid()) {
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
            public void onError(String error) {
            }

            @Override
            public void onFailure(Throwable error) {
                // An HTTP 404 body code shows the refresh row and does not restart the timer, so
                // polling stops until the user refreshes. Any other HTTP code closes the screen.
                // Non-HTTP failures retry after the 2 s countdown.
                if (error instanceof HttpException) {
                    HttpException httpException = (HttpException) error;
                    try {
                        String responseBody = httpException.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject.getInt("code") == 404) {
                            llRefresh.setVisibility(View.VISIBLE);
                        } else {
                            finish();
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
     * Used only as a delayed trigger: when the countdown ends, onFinish runs the next help_query
     * unless the activity is destroyed.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!isDestroyed()) {
                help_query();//启动后台对代付码状态轮训
            }
        }
    }


    /**
     * One channel row: path is a drawable resource id, payment is the key sent to the server, and
     * pay_name is the visible label.
     */
    private class PaymentBean {
        private int path;
        private String payment;
        private String pay_name;

        public int getPath() {
            return path;
        }

        public void setPath(int path) {
            this.path = path;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }
    }

    public class MyAdapter extends BaseQuickAdapter<PaymentBean, BaseViewHolder> {
        /**
         * Index of the checked row. It defaults to 0 to match the initial "alipay" value of
         * payment.
         */
        private int position = 0;

        public MyAdapter(List<PaymentBean> data) {
            super(R.layout.item_payment, data);
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PaymentBean paymentBean) {
            baseViewHolder.setImageResource(R.id.iv_img, paymentBean.getPath());
            baseViewHolder.setText(R.id.tv_text, paymentBean.getPay_name());

            ImageView ivSelect = baseViewHolder.getView(R.id.iv_select);
            // Compares against the holder's layout position, so the check mark follows the stored
            // index after notifyDataSetChanged.
            if (getPosition() == baseViewHolder.getLayoutPosition()) {
                ivSelect.setImageResource(R.mipmap.ic_select);
                ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                ivSelect.setImageResource(R.mipmap.ic_no_select);
                ivSelect.setColorFilter(ContextCompat.getColor(activity, R.color.gray_bg));
            }
            // Registers the whole row as a child-click target, which is how taps reach the
            // listener set in loadData.
            baseViewHolder.addOnClickListener(R.id.cl_item);
        }
    }
}
