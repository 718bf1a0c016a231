/*
 * Fills a RecyclerView with one image page per coupon activity and draws a row of dots, one per
 * page. setRecyclerView must come before setData, which reads the view's context and layout width.
 * On each page change the adapter records the new position and hands the old and new positions to
 * the listener, and selectPoint marks one dot as chosen.
 */
package com.hihonor.gamecenter.fallback.core.dialog.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointsdk.androidx.recyclerview.widget.RecyclerView;

import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ImageLoader;
import game.sdk.util.SdkEnv;

import java.util.ArrayList;

/** Pages one picture per coupon activity across the banner, with one dot per page below it. */
public class BannerPagerAdapter extends BannerAdapter {
    private String locale;
    private RecyclerView recyclerView;
    private int position;

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // position starts at 0, so moving from the first page to page 2 calls onPageScrolled(2),
        // then onPageSelected(0, 2).
        recyclerView.setOnPageChangeListener(page -> {
            int previous = position;
            position = page;
            if (bannerChangeListener != null) {
                bannerChangeListener.onPageScrolled(page);
                bannerChangeListener.onPageSelected(previous, page);
            }
        });
    }

    public void setData(ArrayList<QuickPayVipHintResp.ActivityInfo> data) {
        Context context = recyclerView.getContext();
        LinearLayout pages = new LinearLayout(context);
        // Removes earlier pages first, so a second setData replaces the pages instead of adding to
        // them.
        recyclerView.removeAllViews();
        recyclerView.addView(pages);
        // Every page takes this width as given; a MATCH_PARENT or WRAP_CONTENT constant passes
        // through unchanged.
        int width = recyclerView.getLayoutParams().width;
        for (QuickPayVipHintResp.ActivityInfo info : data) {
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setContentDescription(info.getCouponId());
            pages.addView(page, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.INSTANCE.load(context, info.getImageUrl()).placeholder(ImageLoader.defaultImage())
                    .error(ImageLoader.defaultImage()).into(page);
        }
    }

    public void initPoints(int count, LinearLayout container) {
        container.removeAllViews();
        // Dots are 6 dp square with half that as the left and right margins, so each dot takes 12
        // dp of the row.
        int size = SdkEnv.INSTANCE.dpToPx(6);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(container.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            // New dots carry no image until selectPoint sets one on each.
            container.addView(point, params);
        }
    }

    /**
     * Walks the container's children, so a position outside the range leaves every dot unselected;
     * the parameter hides the position field.
     */
    public void selectPoint(int position, LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((ImageView) container.getChildAt(i)).setImageResource(i == position
                    ? R.drawable.game_sdk_banner_point_selected : R.drawable.game_sdk_banner_point);
        }
    }
}
