/*
 * Stand-in for Tencent Bugly (crash reports and in-app upgrades, an outside service). The served
 * com.tencent.bugly:crashreport_upgrade:1.4.5 can't run under Robolectric: its old class files fail
 * the JVM's verifier once instrumented ("Expecting a stackmap frame"). Only the call the app makes.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    /** Reports nothing and checks for no upgrade: there is no Bugly service here. */
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
