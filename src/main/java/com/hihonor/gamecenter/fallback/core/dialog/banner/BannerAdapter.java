package com.hihonor.gamecenter.fallback.core.dialog.banner;

/** A banner of pages; tells its listener which page came into view. */
public abstract class BannerAdapter {
    public interface BannerChangeListener {
        void onPageSelected(int previousPosition, int position);

        void onPageScrolled(int position);
    }

    protected BannerChangeListener bannerChangeListener;

    public void setOnBannerChangeListener(BannerChangeListener listener) {
        bannerChangeListener = listener;
    }
}
