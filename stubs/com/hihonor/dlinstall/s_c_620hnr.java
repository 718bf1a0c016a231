// Stand-in for the device maker's download-install client SDK (com.hihonor.dlinstall): the task factory.
// a.a(context, packageName) starts a builder; a(flag) sets its flag; a() builds the task.
package com.hihonor.dlinstall;

import android.content.Context;

public class s_c_620hnr {

    public static class a {
        private final Context context;
        private final String packageName;
        private boolean flag;

        private a(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        public static a a(Context context, String packageName) {
            return new a(context, packageName);
        }

        public a a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public s_c_gc52 a() {
            return new s_c_gc52(context, packageName, flag);
        }
    }
}
