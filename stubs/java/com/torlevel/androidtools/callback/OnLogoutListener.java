// Stand-in for the platform SDK's logout listener.
package com.torlevel.androidtools.callback;

public interface OnLogoutListener {
    void onLogoutSuccess();
}
