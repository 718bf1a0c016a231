package com.hihonor.gamecenter.fallback.core.dialog.listener;

/** Receives the real-name form (its members come with the real-name dialog). */
public interface SubmitCallback {
}
