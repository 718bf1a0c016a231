package com.hihonor.gamecenter.fallback.core.dialog.listener;

/** Told when no login dialog is there to take a dispatch. */
public interface UnionDialogListener {
    void onNoDialog();
}
