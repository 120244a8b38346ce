/*
 * Wraps the support library's FingerprintManagerCompat to answer two questions: whether
 * fingerprint hardware is present, and whether at least one fingerprint is enrolled. getInstance
 * builds a new helper on every call, so callers share nothing.
 */
package com.common.utils.fingerprint;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Asks the platform's fingerprint service for hardware and enrolled fingerprints.
 */
public class FingerprintHelper {
    private final FingerprintManagerCompat manager;

    private FingerprintHelper(Context context) {
        manager = FingerprintManagerCompat.from(context);
    }

    public static FingerprintHelper getInstance(Context context) {
        return new FingerprintHelper(context);
    }

    public boolean isHardwareDetected() {
        return manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager.hasEnrolledFingerprints();
    }
}
