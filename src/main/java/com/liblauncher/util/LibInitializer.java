/*
 * Holds the library's start-up hook; its body is empty, so calling it has no effect.
 */
package com.liblauncher.util;

public final class LibInitializer {

    /** Called once by the main process at start-up. The library keeps no state to set up yet. */
    public static void init() {
    }
}
