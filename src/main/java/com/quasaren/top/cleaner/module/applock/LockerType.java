package com.quasaren.top.cleaner.module.applock;

/**
 * How apps are unlocked: a drawn pattern or a typed PIN.
 */
public enum LockerType {
    GESTURE,
    PIN
}
