/*
 * Runs the app's five-tab main screen, keeping one lazily created fragment per tab in a fixed
 * array and switching tabs by hiding every fragment before adding or showing the chosen one.
 * init() sets up the tab bar and opens the tab named by the "data" intent extra, or tab 0 when it
 * is absent. It then starts a background thread that pre-initialises the X5 web core and fills the
 * shared area list from a bundled JSON file. Finally it passes any deep-link query to HomeAdapter
 * and checks whether the login has timed out.
 */
package com.ixdano.jyfz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.login.LoginActivity;
import com.ixdano.jyfz.adapter.HomeAdapter;
import com.ixdano.jyfz.base.BaseActivity;
import com.ixdano.jyfz.bean.AeraJsonBean;
import com.ixdano.jyfz.fragment.ClassFragment;
import com.ixdano.jyfz.fragment.HomeFragment;
import com.ixdano.jyfz.fragment.PersonFragment;
import com.ixdano.jyfz.fragment.ShopCarFragment;
import com.ixdano.jyfz.fragment.StoreFragment;
import com.ixdano.jyfz.rxhttp.utils.AppConfig;
import com.ixdano.jyfz.rxhttp.utils.ShareUtil;
import com.ixdano.jyfz.utils.LoginUtil;
import com.ixdano.jyfz.weiget.AgreementDialog;
import com.ixdano.jyfz.weiget.MainTabView;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import butterknife.BindView;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_view)
    MainTabView tabView;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    private String[] tabs;
    /**
     * The two icon arrays, the tabs string array and fragments share one index order, so index n
     * must mean the same tab in each; all are sized for five tabs.
     */
    private int[] select_icon = {R.mipmap.ic_home_select, R.mipmap.ic_class_select, R.mipmap.ic_store_select, R.mipmap.ic_car_select, R.mipmap.ic_person_select};
    private int[] no_select_icon = {R.mipmap.ic_home_no_select, R.mipmap.ic_class_no_select, R.mipmap.ic_store_no_select, R.mipmap.ic_car_no_select, R.mipmap.ic_person_no_select};
    /**
     * A null slot means that tab's fragment has not been created yet; chooseFragment fills it the
     * first time the tab is chosen and afterwards only shows it again.
     */
    private Fragment[] fragments = new Fragment[5];

    private String isBackHome = "0";

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public String setTopTitle() {
        return null;
    }

    /**
     * Tab index parsed from the "data" extra; it stays 0 when the extra is missing.
     */
    private int position = 0;


    @Override
    public void init() {

        setNoTitleBar();

        loadAgain();
        // The camera permission is requested only while it is not granted, and request code 6
        // identifies this request in any permission result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA
            }, 6);
        }
        tabs = getResources().getStringArray(R.array.main_tabs);
        tabView.setData(no_select_icon, select_icon, tabs, new MainTabView.OnMainTabChangeListener() {
            @Override
            public boolean onMainTabChange(int index) {

                // Only tab 3 is guarded. A logged-out user choosing it is sent to LoginActivity,
                // and false is returned without calling chooseFragment, whereas every other case
                // switches fragments and returns true.
                if (!LoginUtil.isLogin(activity)) {
                    if (index == 3) {
                        //跳转到登录页面
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return false;
                    }
                }
                chooseFragment(index);
                return true;
            }
        });
        String data = getIntent().getStringExtra("data");
        isBackHome = data;
        // An extra of "2" creates StoreFragment, adds it and clicks tab 2. A non-numeric value
        // makes parseInt throw NumberFormatException, and a number outside 0..4 adds no fragment
        // and clicks no tab.
        if (data != null) {
            position = Integer.parseInt(data);
            if (position == 0) {
                fragments[position] = new HomeFragment();
                addFragment(R.id.ll_layout, fragments[position]);
                tabView.click(0);
            } else if (position == 1) {
                fragments[position] = new ClassFragment();
                addFragment(R.id.ll_layout, fragments[position]);
                tabView.click(1);
            } else if (position == 2) {
                fragments[position] = new StoreFragment();
                addFragment(R.id.ll_layout, fragments[position]);
                tabView.click(2);
            } else if (position == 3) {
                fragments[position] = new ShopCarFragment();
                addFragment(R.id.ll_layout, fragments[position]);
                tabView.click(3);
            } else if (position == 4) {
                fragments[position] = new PersonFragment();
                addFragment(R.id.ll_layout, fragments[position]);
                tabView.click(4);
            }

        } else {
            fragments[0] = new HomeFragment();
            addFragment(R.id.ll_layout, fragments[0]);
            tabView.click(0);
        }

        // X5 preloading, and area-list parsing while the shared list is empty, run on a new thread
        // each time this is called.
        init_x5();

        //获取带上来的参数 - 定向跳转到指定页面
        Uri uri = getIntent().getData();
        // Deep links carry "type" and "data" query parameters, which go unchanged to
        // HomeAdapter.click and may be null when a parameter is absent.
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            String dataId = uri.getQueryParameter("data");
            HomeAdapter.click(activity, type, dataId);
        }
        // 每次进入主页面都需要进行一次登录验证
        CheckLogin();
    }

    private void CheckLogin() {
        // The timeout check runs only for a logged-in user. When CheckLoginOutTime returns true, a
        // timeout toast is shown, the user is logged out and the stored user_id is set to an empty
        // string.
        if (LoginUtil.isLogin(this)){
            //继续检验登录是否超时
            boolean result = LoginUtil.CheckLoginOutTime(this);
            if (result){
                Toast.makeText(this, "登录超时", Toast.LENGTH_SHORT).show();
                LoginUtil.Logout(this);
                new ShareUtil(activity).SetContent("user_id", "");
            }
        }
    }

    private void agreement_dialog() {
        //弹出协议框
        final AgreementDialog agreementDialog = new AgreementDialog(activity);
        agreementDialog.setCancelBtn("访客浏览");
        agreementDialog.show();
        // The listener acts only on tv_cancel, the button relabelled for guest browsing, and its
        // only action is to dismiss the dialog.
        agreementDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        agreementDialog.dismiss();
                        break;
                }
            }
        });

    }

    public void init_x5() {

        new Thread(new Runnable() {//开启子线程
            @Override
            public void run() {
                // *** 预加载、优化 ***
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean b) {

                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };

                HashMap<String, Object> map = new HashMap<>();
                map.put("use_speedy_classloader", true);
                QbSdk.initTbsSettings(map);

                // 调用x5内核初始化接口.预加载x5内核.
                QbSdk.initX5Environment(getApplicationContext(), cb);
                // This check comes after the X5 calls, so X5 setup runs on every call to init_x5
                // even when the area list is already filled.
                if (!AppConfig.aeraJsonBeans.isEmpty()) {
                    return;
                }


                try {
                    // Each element of the top-level array is turned back into a string and mapped
                    // by Gson to an AeraJsonBean, which is appended to the shared list in file
                    // order. A JSONException ends the loop and leaves the beans added so far in
                    // the list.
                    JSONArray data = new JSONArray(getJson());
                    for (int i = 0; i < data.length(); i++) {
                        String string = data.getJSONObject(i).toString();
                        AeraJsonBean aeraModel = new Gson().
                                fromJson(string, AeraJsonBean.class);
                        AppConfig.aeraJsonBeans.add(aeraModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 读取地区JSON数据
     */
    private String getJson() {
        // The file is read as a classpath resource at "assets/area.json". Lines are joined without
        // newlines, which JSON parsing accepts. After an IOException, whatever text was read
        // before it is returned.
        InputStream is = getClass().getClassLoader().getResourceAsStream("assets/" + "area.json");
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 切换Fragment
     */
    public void chooseFragment(int index) {

        // All fragments are hidden first, so the chosen one is the only one then added or shown.
        // An index outside 0..4 passes the hide step and then throws
        // ArrayIndexOutOfBoundsException at the array lookup.
        hideAllFragment(fragments);
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new HomeFragment();
                    addFragment(R.id.ll_layout, fragments[0]);
                    break;
                case 1:
                    fragments[index] = new ClassFragment();
                    addFragment(R.id.ll_layout, fragments[1]);
                    break;
                case 2:
                    fragments[index] = new StoreFragment();
                    addFragment(R.id.ll_layout, fragments[2]);
                    break;
                case 3:
                    fragments[index] = new ShopCarFragment();
                    addFragment(R.id.ll_layout, fragments[3]);
                    break;

                case 4:
                    fragments[index] = new PersonFragment();
                    addFragment(R.id.ll_layout, fragments[4]);
                    break;
            }

        } else {
            // commitAllowingStateLoss lets this show go through even after the activity's state
            // has been saved, at the cost of the change possibly not being restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragments[index])
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Lets other code choose tab n through the tab view itself rather than calling chooseFragment
     * directly.
     */
    public void setPager(int n) {
        tabView.click(n);
    }

    @Override
    public void loadData() {

    }
}
