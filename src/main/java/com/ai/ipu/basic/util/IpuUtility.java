package com.ai.ipu.basic.util;

public class IpuUtility {
    /**
     * Reports an error to the caller by raising it, so the work that called it stops there.
     */
    public static void error(String message) {
        // Unchecked, so callers declare nothing; the message is kept as given.
        throw new RuntimeException(message);
    }
}
