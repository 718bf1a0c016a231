package com.hihonor.gamecenter.fallback.core.dialog.listener;

/**
 * Receives the real-name form: the name and id number submitted (the listener turns the submit
 * button back on), or the form closed (1 by the close control, 2 otherwise).
 */
public interface SubmitCallback {
    void onSubmit(String realName, String idNumber, ValidityListener validityListener);

    void onAction(int action);
}
