// Stand-in for the download engine the SDK ships repackaged (OkDownload): ResumeFailedCause.
package com.hihonor.gamesdk.okdownload.a.l;

public enum b {
}
