/*
 * Writes messages through android.util.Log and appends the caller's file and line when it can find
 * them. Each public method goes through printLog. printLog does nothing while the static enabled
 * flag is false. Otherwise it joins the message parts, looks for a stack frame whose class name
 * contains the tag, and writes at the requested level.
 */
package app.download.state;

import android.text.TextUtils;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

/**
 * 下载日志工具类
 * 仅在开关开启时输出日志
 */
public final class DownloadLogger {

    @NotNull
    public static final DownloadLogger INSTANCE = new DownloadLogger();

    private DownloadLogger() {

    }

    private static boolean enabled = false;

    /**
     * 打印日志内部方法
     *
     * @param tag    日志标签
     * @param type   日志类型
     * @param messages 日志内容数组
     */
    private void printLog(String tag, int type, String... messages) {
        if (!enabled) {
            return;
        }
        StringBuilder sbMsg = new StringBuilder();
        // Parts are joined with ", ", and the break on the last part prevents a trailing
        // separator, so parts a and b give "a, b".
        for (int i = 0, msgLength = messages.length; i < msgLength; i++) {
            sbMsg.append(messages[i]);
            if (i == messages.length - 1) {
                break;
            }
            sbMsg.append(", ");
        }
        String lineMsg = buildCallerLocation(tag);
        String result;
        // When no matching stack frame is found, the text becomes "tag: message". It is just the
        // tag when the message is empty, or just the message when the tag is empty.
        if (TextUtils.isEmpty(lineMsg)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(tag)) {
                sb.append(tag);
                if (!TextUtils.isEmpty(sbMsg.toString())) {
                    sb.append(": ").append(sbMsg.toString());
                }
            } else {
                sb.append(sbMsg.toString());
            }
            result = sb.toString();
        } else {
            // When a frame is found, a message m becomes m followed by nine spaces and
            // "(Foo.java:42)". The tag is not repeated here because Log prints it separately.
            result = sbMsg + "         " + formatMessage(lineMsg);
        }
        // Levels other than the five handled here write nothing.
        switch (type) {
            case Log.VERBOSE:
                Log.v(tag, result);
                break;
            case Log.DEBUG:
                Log.d(tag, result);
                break;
            case Log.INFO:
                Log.i(tag, result);
                break;
            case Log.WARN:
                Log.w(tag, result);
                break;
            case Log.ERROR:
                Log.e(tag, result);
                break;
        }
    }

    /**
     * 格式化日志消息
     *
     * @param msg 原始日志消息
     * @return 格式化后的消息内容
     */
    private String formatMessage(String msg) {
        return msg;
    }

    /**
     * 构造调用者行号信息
     *
     * @param mTag 日志标签
     * @return 行号字符串或 null
     */
    private String buildCallerLocation(String mTag) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement trace = findCallerElement(mTag);
        if (trace != null) {
            sb.append("(");
            sb.append(trace.getFileName());
            sb.append(":");
            sb.append(trace.getLineNumber());
            sb.append(")");
            return sb.toString();
        }
        return null;
    }

    /**
     * 查找包含指定类名的堆栈元素
     *
     * @param mTag 类名片段
     * @return 匹配的堆栈元素
     */
    private StackTraceElement findCallerElement(String mTag) {
        // The first frame from the top whose class name contains the tag is used. The tag must
        // therefore be a substring of the logging class's fully qualified name for a location to
        // appear.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackElements) {
            String className = element.getClassName();
            if (className.contains(mTag)) {
                return element;
            }
        }
        return null;
    }

    /**
     * 记录默认错误日志（使用工程默认标签）
     *
     * @param str 错误内容
     */
    public final void logDefaultError(@NotNull String str) {
        logError("ExDownload", str);
    }

    /**
     * 记录调试日志
     *
     * @param tag 日志标签
     * @param str 调试内容
     */
    public final void logDebug(@NotNull String tag, @NotNull String str) {
        printLog(tag, Log.DEBUG, str);
    }

    /**
     * 记录错误日志
     *
     * @param tag 日志标签
     * @param str 错误内容
     */
    public final void logError(@NotNull String tag, @NotNull String str) {
        printLog(tag, Log.ERROR, str);
    }
}
