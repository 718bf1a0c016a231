package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.listener.DialogCallback;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

/**
 * Smallest form of the card announcement, holding only what AnnouncementDialogHelper and
 * UnionBlockChecker name so that they compile; the dialog itself is AnnouncementDialog.kt, which
 * comes with the Kotlin dialogs and replaces this file.
 */
public final class AnnouncementDialog extends BaseDialog {
    public static final Companion Companion = new Companion();

    private AnnouncementDialog(Context context) {
        super(context);
    }

    public static final class Companion {
        public String getTag() {
            return "AnnouncementDialog";
        }
    }

    public static final class Builder extends BaseDialogBuilder<AnnouncementDialog> {
        public Builder(UserSession session, boolean fromSdkInit, UnionAnnouncements announcement, DialogCallback callback) {
            super(session);
        }

        @Override
        public Dialog build() {
            throw new UnsupportedOperationException("AnnouncementDialog is not built yet");
        }
    }
}
