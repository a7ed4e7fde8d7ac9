// Stand-in for the platform SDK's login dialog (a sign-in service that is not here): only its listener.
package com.torlevel.androidtools.login.dialog;

import com.torlevel.androidtools.login.bean.User;

public class LoginDialog {
    public interface OnLoginSuccessListener {
        void onLoginSuccess(User user);
    }
}
