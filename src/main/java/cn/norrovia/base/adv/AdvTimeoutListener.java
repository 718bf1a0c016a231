package cn.norrovia.base.adv;

/**
 * Told when an AdvTimeoutTimer runs out.
 */
public interface AdvTimeoutListener {
    void handleTimeout();
}
