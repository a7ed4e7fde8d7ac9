/*
 * The exit outcome is passed as EXIT_TYPE_CHANNEL (0) or EXIT_TYPE_GAME (1).
 */
package com.elnotra.sdk;

public interface ExitCallback {
    public static final int EXIT_TYPE_CHANNEL = 0;

    public static final int EXIT_TYPE_GAME = 1;

    void onExit(int type);
}
