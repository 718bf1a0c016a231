package com.hihonor.framework.network.grs.manager;

import android.content.Context;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps one query strategy chosen at construction. Every query, update and key lookup is forwarded
 * to it.
 */
public class GrsManager {
    private GrsServiceStrategy strategy;
    /**
     * Registry of managers keyed by package name plus the base info's unique code. It is shared by
     * all instances and safe to read from several threads.
     */
    private static Map<String, GrsManager> instances = new ConcurrentHashMap<>(16);

    /**
     * Construction has a side effect: the new manager replaces any earlier one registered under
     * the same key.
     */
    public GrsManager(Context context, GrsBaseInfo grsBaseInfo, boolean isOnline) {
        init(context, isOnline);
        instances.put(context.getPackageName() + grsBaseInfo.uniqueCode(), this);
    }

    /**
     * Returns null when no manager was constructed for this package name and base info.
     */
    public static GrsManager getInstance(String packageName, GrsBaseInfo grsBaseInfo) {
        return instances.get(packageName + grsBaseInfo.uniqueCode());
    }

    /**
     * 清除本地模型中的services
     *
     * @param context 上下文
     * @param baseInfo GRS基础信息
     */
    public static void clearServices(Context context, GrsBaseInfo baseInfo) {
        // Does nothing when no manager is registered for this context, or when its strategy has no
        // local model.
        GrsManager manager = getInstance(context.getPackageName(), baseInfo);
        if (manager != null) {
            com.hihonor.framework.network.grs.local.model.AppGrsModel appGrs = manager.getLocalModel();
            if (appGrs != null) {
                Logger.i("LocalManagerProxy", "appGrs is not null and clear services.");
                appGrs.clearServices();
            }
        }
    }

    /**
     * getLocalModel
     *
     * @return 本地模型
     */
    public com.hihonor.framework.network.grs.local.model.AppGrsModel getLocalModel() {
        return strategy.getLocalModel();
    }

    /**
     * 查询服务地址 (String)
     *
     * @param context 上下文
     * @param listener 监听
     * @param baseInfo GRS基础信息
     * @param serviceName grs服务名称
     * @param key services本地key值
     * @param refresh 刷新标志
     * @return 服务地址
     */
    public String queryString(Context context,
        com.hihonor.framework.network.grs.listener.GrsListener listener, GrsBaseInfo baseInfo, String serviceName,
        String key, boolean refresh) {
        return strategy.queryString(context, listener, baseInfo, serviceName, key, refresh);
    }

    /**
     * 查询服务地址  (Map<String, String>)
     *
     * @param context 上下文
     * @param listener 监听
     * @param baseInfo GRS基础信息
     * @param serviceName services服务名称
     * @param refresh 刷新标志
     * @return Map
     */
    public Map<String, String> queryMap(Context context,
        com.hihonor.framework.network.grs.listener.GrsListener listener, GrsBaseInfo baseInfo, String serviceName,
        boolean refresh) {
        return strategy.queryMap(context, listener, baseInfo, serviceName, refresh);
    }

    /**
     * 判断当前环境是否可用,可用继续否则切换另一个实现
     *
     * @param context 上下文
     * @param isOnline 传给实现的标志
     */
    public void init(Context context, boolean isOnline) {
        // The local strategy is tried first. The remote one is used only when the local one
        // reports it is unavailable. Calling init again replaces the current strategy.
        strategy = new GrsLocalStrategy(context, isOnline);
        if (!strategy.isAvailable()) {
            strategy = new GrsRemoteStrategy(context, isOnline);
        }
    }

    /**
     * 更新info数据
     *
     * @param baseInfo 传入info 实体类
     */
    public void updateInfo(GrsBaseInfo baseInfo) {
        strategy.updateInfo(baseInfo);
    }

    /**
     * 获取keys
     *
     * @return 返回当前key
     */
    public Set<String> getKeys() {
        return strategy.getKeys();
    }
}
