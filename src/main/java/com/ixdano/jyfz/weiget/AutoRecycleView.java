/*
 * Turns a RecyclerView into a carousel that moves on its own. start() posts a task that
 * smooth-scrolls every 3000 ms and reposts itself while the running and canRun flags stay true.
 * stop() clears running and removes the pending post.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoRecycleView extends RecyclerView {
    //轮播间隔时间
    private static final long TIME_AUTO_POLL = 3000;

    public AutoRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The task holds the view only weakly, so a pending post does not keep a detached view alive.
     */
    AutoScrollTask autoPollTask = new AutoScrollTask(this);
    private boolean running; //标示是否正在自动轮播
    private boolean canRun;//标示是否可以自动轮播,不一定正在轮播
    public void start() {
        // Any post already pending is removed first, so two timers never run side by side.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        // The event is not passed on, so the list gets no touch input and the user cannot scroll
        // it by hand.
        return false;
    }
    //自动轮播任务
    public static class AutoScrollTask implements Runnable {

        private final WeakReference<AutoRecycleView> mReference;

        public AutoScrollTask(AutoRecycleView reference) {
            this.mReference = new WeakReference<AutoRecycleView>(reference);
        }
        /**
         * The target starts at adapter position 3 and grows by 2 on each tick: 3, 5, 7 and so on.
         */
        private int position = 3;
        @Override
        public void run() {
            AutoRecycleView recyclerView = mReference.get();
            // The task stops rescheduling once the view is collected or stop() has cleared
            // running.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.smoothScrollToPosition(position);
                position += 2;
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }

    }
}
