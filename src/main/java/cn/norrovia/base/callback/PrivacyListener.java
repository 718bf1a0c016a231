/*
 * Receives ULPrivacyManager's answer; onDisagree comes just before the app exits.
 */
package cn.norrovia.base.callback;

public interface PrivacyListener {

    void onAgree();

    void onDisagree();
}
