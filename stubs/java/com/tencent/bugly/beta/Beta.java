/*
 * Stand-in for Tencent Bugly's upgrade settings (see com.tencent.bugly.Bugly): the fields the app
 * sets before Bugly.init, kept as plain values.
 */
package com.tencent.bugly.beta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();
}
