// Stand-in for the ad SDK's "not interested" listener (com.hihonor.adsdk.base.callback.DislikeItemClickListener).
package com.hihonor.adsdk.base.callback;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;

public interface DislikeItemClickListener {
    void onShow();

    void onCancel();

    void onFeedItemClick(int id, DislikeInfo dislikeInfo, View view);
}
