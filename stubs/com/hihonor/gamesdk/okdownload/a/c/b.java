// Stand-in for the download engine the SDK ships repackaged (OkDownload): DownloadListener1.
package com.hihonor.gamesdk.okdownload.a.c;

import com.hihonor.gamesdk.okdownload.e;

public abstract class b {
    /** progress */
    public abstract void i(e task, long currentOffset, long totalLength);

    /** taskStart */
    public abstract void j(e task, com.hihonor.gamesdk.okdownload.a.c.a.a.b model);

    /** retry */
    public abstract void k(e task, com.hihonor.gamesdk.okdownload.a.l.b cause);

    /** taskEnd */
    public abstract void l(e task, com.hihonor.gamesdk.okdownload.a.l.a cause, Exception exception,
                           com.hihonor.gamesdk.okdownload.a.c.a.a.b model);

    /** connected */
    public abstract void p(e task, int blockCount, long currentOffset, long totalLength);
}
