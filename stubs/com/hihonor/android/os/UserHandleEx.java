// Stands in for the device's user-handle extension (com.hihonor.android.os): the main user, no clone-space label.
package com.hihonor.android.os;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleEx {
    private UserHandleEx() {
    }

    public static int myUserId() {
        return UserHandle.getUserHandleForUid(Process.myUid()).hashCode();
    }

    public static int getCustomLabel(int userId) {
        return 0;
    }
}
