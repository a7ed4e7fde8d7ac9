/*
 * Implements the user interface for this channel by forwarding each call to the shared AliSdk
 * instance with the activity given at construction. Building an AliUser starts SDK initialization
 * at once, so it must be created with the activity that initSdk should run on. Switch login, user
 * center and pause only log.
 */
package com.elnotra.sdk.alisdk;

import android.app.Activity;

import com.elnotra.sdk.ExitCallback;
import com.elnotra.sdk.iinterface.IUser;
import com.elnotra.sdk.utils.Log;

import org.json.JSONObject;

public class AliUser implements IUser {

    private Activity context;
    public AliUser(Activity a){
        context=a;
        init(context);
    }

    public void init(Activity a) {
        Log.d("abch","ali game do init");
        AliSdk.getInstance().initSdk(a);
    }

    @Override
    public void login() {
        Log.d("abch","ali game do login");
        AliSdk.getInstance().loginSdk(context);
    }

    @Override
    public void switchLogin() {
        Log.i("abch","ali game do nothing switch login");
    }

    @Override
    public void logout() {
        Log.d("abch","ali game do logout");
        AliSdk.getInstance().logoutSdk(context);
    }

    @Override
    public void showUserCenter() {
        Log.i("abch","ali game do nothing show user center");
    }

    @Override
    public void reportPlayerInfo(JSONObject data) {

        Log.d("abch","ali game do report player info");
        AliSdk.getInstance().uploadGameInfo(data);
    }

    @Override
    public void pause() {

        Log.i("abch","ali game do nothing pause");
    }

    @Override
    public void exit(ExitCallback callback) {

        Log.d("abch","ali game do exit");
        // AliSdk keeps the callback and calls it from its exit event handler, not from this call.
        AliSdk.getInstance().exitSdk(context,callback);
    }
}
