/*
 * updateMaxHeight computes the cap in pixels, and onMeasure applies it as an AT_MOST limit, so
 * content shorter than the cap keeps its own height. After each layout, the view compares whether
 * it can still scroll down with the value it last reported, and it calls onBottomChanged only when
 * that changes.
 */
package com.hihonor.gamecenter.fallback.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import game.sdk.util.SdkEnv;

/**
 * A scroll view whose height is capped: the screen height (two thirds of it when the dialog is not
 * horizontal) less the space the rest of the dialog reserves. It tells a listener when it scrolls,
 * whether content lies below, and when the bottom is reached.
 */
public class MaxHeightScrollView extends ScrollView {
    public interface ScrollListener {
        void onScrolling(int scrollY);

        void onBottomChanged(boolean hasMoreBelow);

        void onScrollStopped();
    }

    private int maxHeightPx;
    private boolean measureMaxHeight = true;
    private ScrollListener scrollListener;
    /**
     * Null until the first report, so the first layout with a listener set always reports.
     */
    private Boolean moreBelow;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateMaxHeight(boolean horizontal, int reservedDp) {
        int screenHeight = SdkEnv.INSTANCE.dpToPx(getResources().getConfiguration().screenHeightDp);
        // Integer arithmetic. Example: if the screen height is 1800 px and the reserved dp is 120
        // px, a non-horizontal dialog is capped at 1800*2/3 - 120 = 1080 px.
        maxHeightPx = (horizontal ? screenHeight : screenHeight * 2 / 3) - SdkEnv.INSTANCE.dpToPx(reservedDp);
        requestLayout();
    }

    public void setMeasureMaxHeight(boolean measureMaxHeight) {
        this.measureMaxHeight = measureMaxHeight;
        requestLayout();
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cap of zero or less (never set, or the reserve exceeds the screen share) leaves the
        // parent's spec as it is.
        if (measureMaxHeight && maxHeightPx > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean below = canScrollVertically(1);
        if (scrollListener != null && !Boolean.valueOf(below).equals(moreBelow)) {
            moreBelow = below;
            scrollListener.onBottomChanged(below);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // onScrollStopped means the bottom has been reached, not that the motion has ended. It
        // fires on each scroll change while the view is at the bottom.
        if (canScrollVertically(1)) {
            scrollListener.onScrolling(t);
        } else {
            scrollListener.onScrollStopped();
        }
    }
}
