/*
 * Application subclass that runs once per process. It saves itself for getInstance(), records the
 * screen size, configures the Bugly Beta upgrade module and initialises MobSDK.
 * MultiDexApplication lets the app load more than one dex file on older Android versions.
 */
package com.ixdano.jyfz.base;

import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.mob.MobSDK;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.activity.MainActivity;
import com.ixdano.jyfz.utils.SystemHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

public class BaseApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance() returns null before the application object is created.
     */
    private static BaseApplication application;
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 存放图片的文件夹名称
     */
    public String Program_Name = "app";

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        SysInI_init();
        initBuglyUpdata();
        MobSDK.init(this);
    }

    private void SysInI_init() {
        DisplayMetrics dm = SystemHelper.getScreenInfo(getApplicationContext());
        // Pixel sizes are captured once at startup and not refreshed on rotation, so they reflect
        // the orientation at launch.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initWebX5() {
        // Enables the speedy class loader setting, then starts X5 core init with callbacks that
        // are both empty, so nothing waits for it to complete.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    public void initBuglyUpdata() {
        Beta.autoInit = true;//自动初始化开关
        Beta.autoCheckUpgrade = true;//true表示初始化时自动检查升级
        Beta.initDelay = 3 * 1000;//设置启动延时为3s
        Beta.largeIconId = R.mipmap.ic_logo;//设置通知栏大图标
        Beta.smallIconId = R.mipmap.ic_logo;//设置状态栏小图标
        Beta.defaultBannerId = R.mipmap.ic_logo;//设置更新弹窗默认展示的banner
        String mLoggerPath = Environment.getExternalStorageDirectory() + File.separator + Program_Name + File.separator + "photo";
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);//下载路径
        Beta.showInterruptedStrategy = false;
        Beta.canShowUpgradeActs.add(MainActivity.class);//只允许在MainActivity页面弹出更新弹窗

        // The Beta fields above are all set before this call, so Bugly starts with them in place.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

}
