// Stand-in for the download engine the SDK ships repackaged (OkDownload): Listener1Assist.Listener1Model.
package com.hihonor.gamesdk.okdownload.a.c.a.a;

public class b {
}
