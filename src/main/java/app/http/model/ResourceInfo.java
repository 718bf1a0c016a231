/*
 * Holds a resource's id, title, URL and ResourceMeta, all set once in the constructor. Only
 * getters are exposed, so no setter can change them after creation.
 */
package app.http.model;

import app.http.bean.ResourceMeta;

/**
 * <p>
 * 资源信息类
 */
public class ResourceInfo {
    private String id;
    private String title;
    private String url;
    private ResourceMeta meta;

    public ResourceInfo(String id, String title, String url, ResourceMeta meta) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.meta = meta;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public ResourceMeta getMeta() {
        return meta;
    }

}
