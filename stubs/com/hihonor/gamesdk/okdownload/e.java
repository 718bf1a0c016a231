// Stand-in for the download engine the SDK ships repackaged (OkDownload): DownloadTask and its Builder.
// A task is a real HTTP GET through OkHttp into a file of the engine's download folder, with
// progress callbacks at most every min-interval milliseconds and one at the end.
package com.hihonor.gamesdk.okdownload;

import com.hihonor.gamesdk.okdownload.a.c.b;
import com.hihonor.gamesdk.okdownload.a.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class e {
    private final String url;
    private final File parentFile;
    private final int minIntervalMillisCallbackProcess;
    private final boolean passIfAlreadyCompleted;
    private Object tag;
    private volatile File file;

    e(e.a builder) {
        this.url = builder.url;
        this.parentFile = builder.parentFile;
        this.minIntervalMillisCallbackProcess = builder.minIntervalMillisCallbackProcess;
        this.passIfAlreadyCompleted = builder.passIfAlreadyCompleted;
    }

    /** setTag */
    public void k(Object tag) {
        this.tag = tag;
    }

    /** getFile: the target file, known once the server answered */
    public File w() {
        return file;
    }

    /** enqueue: every task runs on the dispatcher's pool and reports to the one listener */
    public static void m(e[] tasks, b listener) {
        for (e task : tasks) {
            com.hihonor.gamesdk.okdownload.a.a.b.execute(() -> task.run(listener));
        }
    }

    /**
     * Every listener call here runs on the pool thread that does the download, whereas OkDownload
     * by default posts its listener callbacks to the main thread.
     */
    private void run(b listener) {
        com.hihonor.gamesdk.okdownload.a.c.a.a.b model = new com.hihonor.gamesdk.okdownload.a.c.a.a.b();
        listener.j(this, model);
        // Each run is one fresh GET from offset zero that overwrites the file. OkDownload keeps
        // breakpoint records to resume partial downloads and can split a transfer into several
        // blocks, but this stub does neither. So p always gets one block and k (retry) is never
        // called.
        try (Response response = f.with().client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            List<String> segments = response.request().url().pathSegments();
            String name = segments.get(segments.size() - 1);
            file = new File(parentFile, name.isEmpty() ? Integer.toHexString(url.hashCode()) : name);
            long total = response.body().contentLength();
            if (passIfAlreadyCompleted && file.length() > 0 && file.length() == total) {
                listener.l(this, com.hihonor.gamesdk.okdownload.a.l.a.COMPLETED, null, model);
                return;
            }
            listener.p(this, 1, 0, total);
            parentFile.mkdirs();
            long current = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long reported = System.nanoTime();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (System.nanoTime() - reported >= minIntervalMillisCallbackProcess * 1_000_000L) {
                        listener.i(this, current, total);
                        reported = System.nanoTime();
                    }
                }
            }
            if (current > 0) {
                listener.i(this, current, total);
            }
            listener.l(this, com.hihonor.gamesdk.okdownload.a.l.a.COMPLETED, null, model);
        } catch (Exception exception) {
            if (h.logger != null) {
                h.logger.a("DownloadTask", "download failed: " + url, exception);
            }
            listener.l(this, com.hihonor.gamesdk.okdownload.a.l.a.ERROR, exception, model);
        }
    }

    /** DownloadTask.Builder; with the url alone the file goes to the engine's download folder */
    public static class a {
        private final String url;
        private final File parentFile;
        private int minIntervalMillisCallbackProcess = 3000;
        private boolean passIfAlreadyCompleted = true;

        public a(String url) {
            this.url = url;
            this.parentFile = new File(f.with().context.getFilesDir(), "download");
        }

        /** setMinIntervalMillisCallbackProcess */
        public a a(int millis) {
            this.minIntervalMillisCallbackProcess = millis;
            return this;
        }

        /** setPassIfAlreadyCompleted */
        public a b(boolean pass) {
            this.passIfAlreadyCompleted = pass;
            return this;
        }

        /** build */
        public e c() {
            return new e(this);
        }
    }
}
