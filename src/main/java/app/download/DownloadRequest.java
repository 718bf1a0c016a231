/*
 * Immutable pair of a download address and a tag, both required non-null and read back through
 * plain getters.
 */
package app.download;

import org.jetbrains.annotations.NotNull;

/**
 * 下载请求：地址与标记（标记相同的任务后者覆盖前者）
 */
public class DownloadRequest {
    @NotNull
    private final String url;
    @NotNull
    private final String tag;

    /**
     * Both values are stored as given, with no check that the url is well formed.
     */
    public DownloadRequest(@NotNull String url, @NotNull String tag) {
        this.url = url;
        this.tag = tag;
    }

    @NotNull
    public String getUrl() {
        return url;
    }

    @NotNull
    public String getTag() {
        return tag;
    }
}
