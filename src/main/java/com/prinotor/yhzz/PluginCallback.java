/*
 * Result channel back to the game: success, failure and end messages.
 */
package com.prinotor.yhzz;

public interface PluginCallback {
    void OnSuccess(String message);
    void OnFailure(String message);
    void OnEnd(String message);
}
