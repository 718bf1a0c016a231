// Stand-in for the download engine the SDK ships repackaged (OkDownload): EndCause.
package com.hihonor.gamesdk.okdownload.a.l;

public enum a {
    COMPLETED, ERROR, CANCELED, TOKEN_ERR
}
