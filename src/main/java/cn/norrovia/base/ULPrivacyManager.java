package cn.norrovia.base;

import android.app.Activity;
import android.app.AlertDialog;

import cn.norrovia.base.callback.PrivacyListener;
import cn.norrovia.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's privacy consent. The launcher asks once, at the first start; the answer reaches the
 * listeners that the Application hooks add. Later starts tell them the kept consent.
 */
public class ULPrivacyManager {
    private static final String TAG = "ULPrivacyManager";
    private static final String PREF_FILE = "ul_privacy";
    private static final String KEY_AGREED = "agreed";
    private static final ULPrivacyManager INSTANCE = new ULPrivacyManager();

    private final List<PrivacyListener> listeners = new ArrayList<>();

    public static ULPrivacyManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PrivacyListener listener) {
        listeners.add(listener);
    }

    void clear() {
        listeners.clear();
    }

    public boolean isAgreed() {
        return PreferenceUtil.getInstance().getBoolean(NorroVia.getApplication(), PREF_FILE, KEY_AGREED, false);
    }

    /** Runs onAgreed once consent is given (at once if it was given before); disagreeing leaves the app. */
    public void check(final Activity activity, final Runnable onAgreed) {
        if (isAgreed()) {
            agree(onAgreed);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("欢迎来到游戏！我们会依据隐私政策收集和使用必要的信息，以提供登录、支付、存档等服务。请阅读并同意后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    PreferenceUtil.getInstance().putBoolean(activity, PREF_FILE, KEY_AGREED, true);
                    agree(onAgreed);
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    Logger2.info(TAG, "disagree");
                    for (PrivacyListener listener : new ArrayList<>(listeners)) {
                        listener.onDisagree();
                    }
                    NorroViaManager.exitApp();
                })
                .show();
    }

    private void agree(Runnable onAgreed) {
        Logger2.info(TAG, "agree");
        for (PrivacyListener listener : new ArrayList<>(listeners)) {
            listener.onAgree();
        }
        onAgreed.run();
    }
}
