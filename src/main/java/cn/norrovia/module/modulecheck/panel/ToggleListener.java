/*
 * Handles the test-statistics switch. Each change records whether the switch is on, and turning it
 * on also copies the panel's current address and ids into the preferences. Then ULAccountTask
 * reloads. Turning the switch off leaves the stored test values in place, and load ignores them
 * while the flag is false.
 */
package cn.norrovia.module.modulecheck.panel;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.PreferenceUtil;

/**
 * The test-statistics switch: stores its state and the panel's three values in ul_mc_config and
 * applies them to ULAccountTask (switched off, the configured values come back).
 */
public class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final TestAccountPanel panel;
    private final Activity activity;
    private final Switch switchView;

    public ToggleListener(TestAccountPanel panel, Activity activity, Switch switchView) {
        this.panel = panel;
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        prefs.putBoolean(activity, "ul_mc_config", "isTestAccountOpen", switchView.isChecked());
        if (isChecked) {
            prefs.putString(activity, "ul_mc_config", "testAccountAddr", panel.accountAddr);
            prefs.putString(activity, "ul_mc_config", "testAccountId", panel.accountId);
            prefs.putString(activity, "ul_mc_config", "testUserId", panel.userId);
        }
        // Runs after the writes. apply updates the in-memory preferences at once, so load already
        // reads the new values.
        ULAccountTask.load(activity);
    }
}
