// Stand-in for the maker's GRS SDK: the local route model, service name → (key → address).
package com.hihonor.framework.network.grs.local.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppGrsModel {
    private final Map<String, Map<String, String>> services = new ConcurrentHashMap<>();

    public Map<String, Map<String, String>> getServices() {
        return services;
    }

    public void clearServices() {
        services.clear();
    }
}
