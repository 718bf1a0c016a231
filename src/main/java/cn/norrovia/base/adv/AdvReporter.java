package cn.norrovia.base.adv;

import android.text.TextUtils;

import cn.norrovia.base.Logger2;
import cn.norrovia.utils.ULTool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The ad trail: one line per step of the ad modules (time and the parts given, joined by "|"), the
 * latest MAX_RECORDS kept in memory and each written to the log.
 */
public class AdvReporter {
    private static final String TAG = "AdvReporter";
    private static final int MAX_RECORDS = 200;
    private static final AdvReporter instance = new AdvReporter();

    private final LinkedList<String> records = new LinkedList<>();

    public static AdvReporter getInstance() {
        return instance;
    }

    public String buildMessage(String... parts) {
        return ULTool.formatTime(System.currentTimeMillis(), "HH:mm:ss.SSS") + "|" + TextUtils.join("|", parts);
    }

    public synchronized void report(String message) {
        if (records.size() == MAX_RECORDS) {
            records.removeFirst();
        }
        records.add(message);
        Logger2.info(TAG, message);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}
