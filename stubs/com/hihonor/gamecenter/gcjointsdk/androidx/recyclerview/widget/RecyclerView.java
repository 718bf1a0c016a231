// Stands in for the repackaged androidx RecyclerView (Google Maven only): a horizontal scroller of pages that reports the page in view.
package com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class RecyclerView extends HorizontalScrollView {
    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    private OnPageChangeListener pageChangeListener;
    private int page;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Unlike androidx RecyclerView, this reports pages: offset 250 over width 100 rounds to
        // page 3.
        int current = getWidth() == 0 ? 0 : Math.round((float) l / getWidth());
        if (current != page) {
            page = current;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(current);
            }
        }
    }
}
