// Stand-in for the QQ SDK (a sign-in service that is not here). There is no QQ app on this machine,
// so login answers at once with an openid and access token made for the app id.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    /** The intent extra that carries a login answer back from QQ. */
    public static final String KEY_RESPONSE = "key_response";

    private final String appId;
    private final Context context;
    private boolean sessionValid;
    private IUiListener loginListener;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isQQInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    /**
     * Answers at once with made-up credentials, unlike the QQ SDK, which opens QQ or a web page
     * and answers later through onActivityResult.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        loginListener = listener;
        try {
            JSONObject response = new JSONObject();
            String user = appId + ":" + context.getPackageName();
            response.put("openid", UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString()
                    .replace("-", "").toUpperCase());
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("scope", scope);
            sessionValid = true;
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "bad response", e.toString()));
        }
        return 0;
    }

    /** Hands a login answer carried in the intent to the listener, once; nothing when there is none. */
    public boolean handleLoginData(Intent data, IUiListener listener) {
        if (data == null || listener == null || !data.hasExtra(KEY_RESPONSE)) {
            return false;
        }
        String response = data.getStringExtra(KEY_RESPONSE);
        data.removeExtra(KEY_RESPONSE);
        try {
            listener.onComplete(new JSONObject(response));
            sessionValid = true;
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "bad response", response));
        }
        return true;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleLoginData(data, loginListener);
    }
}
