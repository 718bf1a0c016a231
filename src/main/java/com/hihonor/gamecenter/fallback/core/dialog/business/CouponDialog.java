package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Smallest form of CouponDialog, holding only what DialogProxy names so that it compiles; the dialog itself is CouponDialog.kt, which comes with the Kotlin dialogs and replaces this file.
 */
public final class CouponDialog extends BaseDialog {
    private CouponDialog(Context context) {
        super(context);
    }

    public static final class Builder extends BaseDialogBuilder<CouponDialog> {
        public Builder(UserSession session, ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList, Function0<Unit> finishCallback) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("CouponDialog is not built yet");
        }
    }
}
