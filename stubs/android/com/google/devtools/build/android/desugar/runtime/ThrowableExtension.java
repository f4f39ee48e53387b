/*
 * Stand-in for the desugar runtime's ThrowableExtension (Android build tooling that rewrote
 * try-with-resources for old devices; not served): prints the stack trace the usual way.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
