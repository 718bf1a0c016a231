package com.hihonor.gamecenter.fallback.core.base.animation;

import android.view.animation.Interpolator;

/**
 * Motion of a damped spring of unit mass released towards its rest point. The animation's fraction
 * spans the spring's settling time (until it stays within 0.1% of rest).
 */
public final class SpringInterpolator implements Interpolator {
    private final double omega;
    private final double zeta;
    private final double settleTime;

    public SpringInterpolator(float stiffness, float damping) {
        this.omega = Math.sqrt(stiffness);
        this.zeta = damping / (2 * omega);
        this.settleTime = Math.log(1000) / (zeta < 1 ? zeta * omega : omega);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        double t = input * settleTime;
        if (zeta >= 1) {
            return (float) (1 - (1 + omega * t) * Math.exp(-omega * t));
        }
        double damped = omega * Math.sqrt(1 - zeta * zeta);
        double decay = Math.exp(-zeta * omega * t);
        return (float) (1 - decay * (Math.cos(damped * t) + zeta * omega / damped * Math.sin(damped * t)));
    }
}
