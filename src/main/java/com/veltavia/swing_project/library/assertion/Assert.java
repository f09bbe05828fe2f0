package com.veltavia.swing_project.library.assertion;

/**
 * A failed check throws IllegalArgumentException with the given message.
 */
public class Assert {
    public static void isTrue(boolean expression, String msg) {
        if(!expression) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static void notNull(Object object, String msg) {
        isTrue(object != null, msg);
    }
}
