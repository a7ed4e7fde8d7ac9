/*
 * A single no-argument close notification, stored by WrapSDK's pause-callback setter.
 */
package com.elnotra.sdk;

public interface PauseCallback {
    void onClose();
}
