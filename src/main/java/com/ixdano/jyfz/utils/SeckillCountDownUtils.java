/*
 * Shows a countdown in a TextView that ticks once per second. getTimeExpend splits a second count
 * into day, hour, minute and second fields and calls startRun. startRun's thread sleeps one second
 * and posts a message tagged with itself. timeHandler, bound to the thread that built this object,
 * then decrements the fields through computeTime and writes the two-digit text. The count stops
 * once every field reaches zero.
 */
package com.ixdano.jyfz.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 秒杀倒计时
 */
public class SeckillCountDownUtils {

    private long mDay = 0;
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;// 天/时/分/秒

    private String day = "";
    private String hour = "";
    private String min = "";
    private String second = "";// 天/时/分/秒
    private boolean isRun = true;
    /**
     * volatile so that the worker thread sees the replacement thread at once and leaves its loop.
     */
    private volatile Thread runThread;
    private TextView tv_hour;
    private int type=0;

    public SeckillCountDownUtils(TextView tv_hour, int type) {
        this.tv_hour=tv_hour;
        this.type=type;
    }

    //开启倒计时
    private void startRun() {
        isRun = true;
        runThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop ends when the count finishes or when a later startRun has installed a
                // different thread.
                while (isRun && runThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000); //间隔1000ms，即1s
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = Thread.currentThread();
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        runThread.start();
    }

    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages from a replaced thread that were already queued are dropped by this
            // identity check.
            if (msg.what == 1 && msg.obj == runThread) {
                // The first decrement happens before anything is shown, so starting at 5 first
                // displays "00天00时00分04秒" after one second.
                computeTime(); //倒计时计算
                //判断是否大于10，如果小于，则前面补零。
                if (mDay < 10) day = "0" + mDay;
                else day = "" + mDay;
                if (mHour < 10) hour = "0" + mHour;
                else hour = "" + mHour;
                if (mMin < 10) min = "0" + mMin;
                else min = "" + mMin;
                if (mSecond < 10) second = "0" + mSecond;
                else second = "" + mSecond;
              // Type 0 shows the bare countdown; any other value adds a prefix.
              if(type==0){
                  tv_hour.setText(day + "天" + hour+ "时" + min + "分" + second + "秒");//显示
              }else{
                  tv_hour.setText("剩余"+day + "天" + hour+ "时" + min + "分" + second + "秒");//显示
              }

                if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                    // A tick that was already sleeping may post once more; computeTime then clamps
                    // to all zeros, so the display stays at zero.
                    isRun = false;
                }
            }
        }
    };

    /**
     * Splits seconds into parts, e.g. 90061 gives 1 day, 1 hour, 1 minute and 1 second. Every call
     * starts a new ticking thread and retires the previous one.
     */
    public void getTimeExpend(int num) {
        // 传入的是秒

        mDay = num / (24 * 3600);  //换成天数
        // Example: 3725 seconds gives 0 days, 1 hour, 2 minutes and 5 seconds.
        mHour = num % (24 * 3600)/3600;  //换成小时
        mMin = (num % (24 * 3600)-mHour*3600)/ 60; //换成剩余的分钟
        mSecond= (num % (24 * 3600)-mHour*3600)-mMin*60;
        startRun();
    }
    //倒计时计算
    private void computeTime() {
        // Borrows cascade down the fields: 1 day 00:00:00 becomes 0 days 23:59:59.
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                    // Going below zero pins every field at 0, which the handler then reads as
                    // finished.
                    if (mDay < 0) {
                        // 倒计时结束
                        mSecond=0;
                        mMin = 0;
                        mHour=0;
                        mDay=0;

                    }
                }
            }
        }
    }
}
