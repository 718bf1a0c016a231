/*
 * Starts batches of downloads from DownloadRequest objects and reports their outcome to one
 * DownloadObserver per batch. init must run before download, because download writes into taskMap,
 * which stays null until then. Each request becomes an e keyed by its tag. The whole array then
 * goes to e.m together with a DownloadTaskListener, whose overrides pass each event through
 * MultipleExecutor.runOnMainThread before calling the observer.
 */
package app.download;

import com.hihonor.gamesdk.okdownload.e;

import java.io.File;
import java.util.HashMap;

/**
 * 下载管理
 * 实现统一的下载结果的回调触发
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private DownloadManager() {
    }

    /**
     * The holder class is initialized on first call, so INSTANCE is created lazily and concurrent
     * first calls get the same object.
     */
    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    /**
     * Maps each tag to the latest e built for it, so a later request with the same tag replaces
     * the earlier entry, even within one call. Calling init again swaps in an empty map.
     */
    private volatile HashMap<String, e> taskMap;

    public void init() {
        taskMap = new HashMap<>();
    }

    /**
     * 下载
     */
    public void download(DownloadObserver callback, DownloadRequest... downloadRequests) {
        // Each request becomes one e built from its URL with the arguments 500 and false, then
        // tagged with the request's tag. With no requests, an empty array still reaches e.m.
        e[] tasks = new e[downloadRequests.length];

        for (int i = 0; i < downloadRequests.length; i++) {
            String tag = downloadRequests[i].getTag();
            tasks[i] = new e.a(downloadRequests[i].getUrl()).a(500).b(false).c();
            tasks[i].k(tag);
            taskMap.remove(tag);
            taskMap.put(tag, tasks[i]);
        }
        e.m(tasks, new DownloadTaskListener(callback));
    }

    public void download(DownloadRequest... downloadRequests) {
        // Without an observer every event is still posted, but each null check skips the callback.
        download(null, downloadRequests);
    }

    /**
     * Start, progress and end events are forwarded to the observer; k and p are left empty, so
     * those events produce no callback.
     */
    private static class DownloadTaskListener extends com.hihonor.gamesdk.okdownload.a.c.b {
        private final DownloadObserver callback;

        public DownloadTaskListener(DownloadObserver callback) {
            this.callback = callback;
        }

        @Override
        public void i(final e task, final long currentOffset, final long totalLength) {
            MultipleExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // The multiplication happens before the division, in long arithmetic. For
                        // example, 512 of 2048 bytes gives 25. An unknown total length (zero or
                        // negative) reports 0.
                        int progress = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
                        callback.onProgress(task, progress);
                    }
                }
            });
        }

        @Override
        public void j(final e task, com.hihonor.gamesdk.okdownload.a.c.a.a.b model) {
            MultipleExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTaskStart(task);
                    }
                }
            });
        }
        @Override
        public void k(e task, com.hihonor.gamesdk.okdownload.a.l.b model) {
        }

        @Override
        public void l(final e task, final com.hihonor.gamesdk.okdownload.a.l.a cause, final Exception exception, com.hihonor.gamesdk.okdownload.a.c.a.a.b model) {
            MultipleExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // CANCELED maps to onCancel, ERROR and TOKEN_ERR to onError, and COMPLETED to
                    // onComplete with the canonical path of task.w(), or to onError when that file
                    // is null. Any cause not listed here gives the observer no callback.
                    switch (cause) {
                        case CANCELED:
                            if (callback != null) {
                                callback.onCancel();
                            }
                            break;
                        case ERROR:
                        case TOKEN_ERR:
                            if (callback != null) {
                                callback.onError();
                            }
                            break;
                        case COMPLETED:
                            try {
                                File file = task.w();
                                if (file != null) {
                                    // If getCanonicalPath or onComplete throws, the observer gets
                                    // onError.
                                    String filePath = file.getCanonicalPath();
                                    if (callback != null) {
                                        callback.onComplete(filePath);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            } catch (Exception exception) {
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void p(e task, int blockIndex, long currentOffset, long totalLength) {
        }
    }
}
