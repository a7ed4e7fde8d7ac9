// Stand-in for the platform SDK's saved login (a sign-in service that is not here): SharedPreferences.
package com.torlevel.androidtools.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlevel.androidtools.login.bean.User;

public class PreferencesUtil {
    private final SharedPreferences prefs;

    public PreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("torlevel_login", Context.MODE_PRIVATE);
    }

    public void saveLoginUserNameForLrs(User user) {
        prefs.edit().putString("id", user.getId()).putString("username", user.getUsername()).commit();
    }

    /** The user saved last, or null. */
    public User getLoginUser() {
        if (!prefs.contains("id")) {
            return null;
        }
        User user = new User();
        user.setId(prefs.getString("id", null));
        user.setUsername(prefs.getString("username", null));
        return user;
    }
}
