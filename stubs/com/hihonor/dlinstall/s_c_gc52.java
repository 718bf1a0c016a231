// Stand-in for the device maker's download-install client SDK (com.hihonor.dlinstall): a download-install
// task of one package (the SDK builds it and starts none).
package com.hihonor.dlinstall;

import android.content.Context;

public class s_c_gc52 {
    private final Context context;
    private final String packageName;
    private final boolean flag;

    s_c_gc52(Context context, String packageName, boolean flag) {
        this.context = context;
        this.packageName = packageName;
        this.flag = flag;
    }
}
