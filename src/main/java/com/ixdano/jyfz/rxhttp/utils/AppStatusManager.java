/*
 * Keeps one status value for the whole process in an eagerly created singleton, so every caller
 * reads and writes the same field.
 */
package com.ixdano.jyfz.rxhttp.utils;

/**
 * 应用状态：进程被回收后为 AppConfig.STATUS_RECYCLE，启动页置为 AppConfig.STATUS_NORMAL。
 */
public class AppStatusManager {
    private static final AppStatusManager instance = new AppStatusManager();
    /**
     * A new process starts at STATUS_RECYCLE until setAppStatus changes it.
     */
    private int appStatus = AppConfig.STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
