package app.report;

/** Holds events until reporting is possible; flush() sends them. */
public interface CacheFlushable {
    void flush();
}
