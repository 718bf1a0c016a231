// Stand-in for the maker's GRS SDK: the local route config. This build has one server, the game-center
// server on this machine, so each service's ROOT address is the setting s_sdk_game_center_base_url,
// read at each lookup (a run may point it elsewhere) and kept in the local model.
package com.hihonor.framework.network.grs.manager;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.listener.GrsListener;
import com.hihonor.framework.network.grs.local.model.AppGrsModel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import cn.norrovia.utils.ULTool;

public class GrsLocalStrategy implements GrsServiceStrategy {
    private final AppGrsModel model = new AppGrsModel();

    public GrsLocalStrategy(Context context, boolean isOnline) {
    }

    @Override
    public AppGrsModel getLocalModel() {
        return model;
    }

    @Override
    public String queryString(Context context, GrsListener listener, GrsBaseInfo baseInfo, String serviceName, String key, boolean refresh) {
        return queryMap(context, listener, baseInfo, serviceName, refresh).get(key);
    }

    @Override
    public Map<String, String> queryMap(Context context, GrsListener listener, GrsBaseInfo baseInfo, String serviceName, boolean refresh) {
        String root = ULTool.getConfigString("s_sdk_game_center_base_url", "");
        Map<String, String> service = root.isEmpty() ? Collections.emptyMap() : Collections.singletonMap("ROOT", root);
        model.getServices().put(serviceName, service);
        return service;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void updateInfo(GrsBaseInfo baseInfo) {
    }

    @Override
    public Set<String> getKeys() {
        return model.getServices().keySet();
    }
}
