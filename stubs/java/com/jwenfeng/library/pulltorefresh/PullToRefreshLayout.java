// Stand-in for jwenfeng PullToRefresh's PullToRefreshLayout, which no registry here serves; only
// the members this app calls.
package com.jwenfeng.library.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A FrameLayout around one content child (the first child from XML). Pulling down while the
 * shown view cannot scroll up, past the header's height, calls refresh(); pulling up while it
 * cannot scroll down calls loadMore(). The header/footer stays out until finishRefresh() /
 * finishLoadMore(). showView switches between the content (0) and plain status views made here:
 * loading (1), empty (2) and error (3); pulling works on those too.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING_MORE = 4;

    /** Finger travel is divided by this, so the pull feels heavy. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int barHeight;

    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private int status = STATUS_CONTENT;

    private LinearLayout header;
    private TextView headerText;
    private LinearLayout footer;
    private TextView footerText;

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;

    private int state = IDLE;
    private float offset;
    private float downY;
    private float downX;
    private boolean dragging;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = dp(60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Ends a running refresh; does nothing when none runs. */
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateOffsetTo(0);
        }
    }

    /** Ends a running load-more; does nothing when none runs. */
    public void finishLoadMore() {
        if (state == LOADING_MORE) {
            state = IDLE;
            animateOffsetTo(0);
        }
    }

    /** 0 content, 1 loading, 2 empty, 3 error. */
    public void showView(int viewStatus) {
        ensureParts();
        View old = shownView();
        status = viewStatus;
        View shown = shownView();
        if (old != null && old != shown) {
            old.setTranslationY(0);
        }
        setShown(contentView, viewStatus == STATUS_CONTENT);
        if (viewStatus == STATUS_LOADING) {
            loadingView = statusView(loadingView, true, null);
        }
        setShown(loadingView, viewStatus == STATUS_LOADING);
        if (viewStatus == STATUS_EMPTY) {
            emptyView = statusView(emptyView, false, "暂无数据");
        }
        setShown(emptyView, viewStatus == STATUS_EMPTY);
        if (viewStatus == STATUS_ERROR) {
            errorView = statusView(errorView, false, "加载失败");
        }
        setShown(errorView, viewStatus == STATUS_ERROR);
        applyOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow it so a pull can start.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    float dy = (ev.getY() - downY) * DRAG_RATE;
                    float max = barHeight * 2.5f;
                    if (state == PULL_DOWN) {
                        applyOffset(Math.max(0, Math.min(dy, max)));
                        headerText.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
                    } else if (state == PULL_UP) {
                        applyOffset(Math.min(0, Math.max(dy, -max)));
                        footerText.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPulled(MotionEvent ev) {
        if (state != IDLE || refreshListener == null) {
            return;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        View target = shownView();
        if (dy > 0 && canRefresh && (target == null || !target.canScrollVertically(-1))) {
            stopAnimation();
            state = PULL_DOWN;
            dragging = true;
            downY = ev.getY() - touchSlop;
        } else if (dy < 0 && canLoadMore && (target == null || !target.canScrollVertically(1))) {
            stopAnimation();
            state = PULL_UP;
            dragging = true;
            downY = ev.getY() + touchSlop;
        }
        if (dragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release() {
        if (state == PULL_DOWN && offset >= barHeight) {
            state = REFRESHING;
            headerText.setText("正在刷新...");
            animateOffsetTo(barHeight);
            refreshListener.refresh();
        } else if (state == PULL_UP && -offset >= barHeight) {
            state = LOADING_MORE;
            footerText.setText("正在加载...");
            animateOffsetTo(-barHeight);
            refreshListener.loadMore();
        } else {
            state = IDLE;
            animateOffsetTo(0);
        }
    }

    private void animateOffsetTo(float to) {
        stopAnimation();
        if (offset == to) {
            applyOffset(to);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        final float end = to;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyOffset(end);
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /** Moves the shown view by offset and brings the header (offset > 0) or footer (< 0) in. */
    private void applyOffset(float value) {
        ensureParts();
        offset = value;
        View target = shownView();
        if (target != null) {
            target.setTranslationY(value);
        }
        header.setTranslationY(value - barHeight);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(barHeight + value);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        if (value == 0 && state == IDLE) {
            headerText.setText("下拉刷新");
            footerText.setText("上拉加载更多");
        }
    }

    private View shownView() {
        switch (status) {
            case STATUS_LOADING:
                return loadingView;
            case STATUS_EMPTY:
                return emptyView;
            case STATUS_ERROR:
                return errorView;
            default:
                return contentView;
        }
    }

    /** Finds the content child and adds the header and footer once. */
    private void ensureParts() {
        if (header == null) {
            if (getChildCount() > 0) {
                contentView = getChildAt(0);
            }
            headerText = new TextView(getContext());
            header = bar(headerText, "下拉刷新", Gravity.TOP);
            footerText = new TextView(getContext());
            footer = bar(footerText, "上拉加载更多", Gravity.BOTTOM);
        } else if (contentView == null && getChildCount() > 0 && getChildAt(0) != header) {
            contentView = getChildAt(0);
        }
    }

    private LinearLayout bar(TextView text, String label, int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        bar.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        text.setText(label);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(dp(8), 0, 0, 0);
        bar.addView(text);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    private View statusView(View existing, boolean progress, String message) {
        if (existing != null) {
            return existing;
        }
        View view;
        if (progress) {
            view = new ProgressBar(getContext());
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            TextView text = new TextView(getContext());
            text.setText(message);
            text.setTextColor(Color.GRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            view = text;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
