// Stand-in for the platform SDK's register screen (a sign-in service that is not here): keeps the
// listener told when the user closes it.
package com.torlevel.androidtools.login.activity;

import android.app.Activity;

public class RegisterActivity extends Activity {
    private static OnRegisterCancelListener cancelListener;

    public interface OnRegisterCancelListener {
        void onRegisterCancel();
    }

    public static void setOnRegisterCancelListener(OnRegisterCancelListener listener) {
        cancelListener = listener;
    }
}
