/*
 * Defines the two relock modes and the integer code each one is stored as.
 */
package com.quasaren.top.cleaner.module.applock;

public class AppLockSettings {
    public enum ReLockType {
        AFTER_SCREEN_OFF(0),
        AFTER_APP_CLOSED(1);

        private int mValue;

        ReLockType(int value) {
            mValue = value;
        }

        /**
         * Turns a stored code back into a mode. Any unknown code, such as 7, falls back to
         * AFTER_SCREEN_OFF.
         */
        public static ReLockType getType(int value) {
            switch (value) {
                case 0:
                    return AFTER_SCREEN_OFF;
                case 1:
                    return AFTER_APP_CLOSED;
            }
            return AFTER_SCREEN_OFF;
        }

        public int getValue() {
            return mValue;
        }
    }
}
