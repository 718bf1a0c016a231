// Stand-in for the maker's GRS SDK: one way of looking up service addresses.
package com.hihonor.framework.network.grs.manager;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.listener.GrsListener;
import com.hihonor.framework.network.grs.local.model.AppGrsModel;

import java.util.Map;
import java.util.Set;

public interface GrsServiceStrategy {
    AppGrsModel getLocalModel();

    String queryString(Context context, GrsListener listener, GrsBaseInfo baseInfo, String serviceName, String key, boolean refresh);

    Map<String, String> queryMap(Context context, GrsListener listener, GrsBaseInfo baseInfo, String serviceName, boolean refresh);

    boolean isAvailable();

    void updateInfo(GrsBaseInfo baseInfo);

    Set<String> getKeys();
}
