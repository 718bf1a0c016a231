// Stand-in for the maker's GRS SDK: lookups from the GRS server. No GRS server runs here, so it knows no
// address and says it is unavailable (GrsManager then keeps the local config).
package com.hihonor.framework.network.grs.manager;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.listener.GrsListener;
import com.hihonor.framework.network.grs.local.model.AppGrsModel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class GrsRemoteStrategy implements GrsServiceStrategy {
    public GrsRemoteStrategy(Context context, boolean isOnline) {
    }

    @Override
    public AppGrsModel getLocalModel() {
        return null;
    }

    @Override
    public String queryString(Context context, GrsListener listener, GrsBaseInfo baseInfo, String serviceName, String key, boolean refresh) {
        return null;
    }

    @Override
    public Map<String, String> queryMap(Context context, GrsListener listener, GrsBaseInfo baseInfo, String serviceName, boolean refresh) {
        return Collections.emptyMap();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void updateInfo(GrsBaseInfo baseInfo) {
    }

    @Override
    public Set<String> getKeys() {
        return Collections.emptySet();
    }
}
