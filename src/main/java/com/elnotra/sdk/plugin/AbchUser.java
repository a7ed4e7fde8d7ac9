/*
 * Stands in as an IUser for the rest of the SDK, forwarding login, switching, logout, user center,
 * exit, player reporting and pause to a user plugin that init() loads through PluginFactory. When
 * no plugin is held, each method only writes an info log, so for example exit() never invokes its
 * ExitCallback on that path.
 */
package com.elnotra.sdk.plugin;

import com.elnotra.sdk.ExitCallback;
import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IUser;
import com.elnotra.sdk.utils.Log;

import org.json.JSONObject;

public class AbchUser implements IUser {

    private static AbchUser instance;
    private IUser userComponent;

    private AbchUser(){}

    /**
     * An exception from the factory is swallowed and the field keeps its previous value, which is
     * null on first use, so later calls take the logging path.
     */
    public void init(){
        try {
            // plugin type 1: user
            userComponent = (IUser) PluginFactory.getInstance().initPlugin(1);
        } catch (Exception e){
        }
    }

    public static AbchUser getInstance(){
        if(instance == null){
            instance = new AbchUser();
        }
        return instance;
    }

    @Override
    public void login() {
        if(userComponent == null){
            Log.i("abch", "abch default go here login");
        } else {
            userComponent.login();
        }
    }

    @Override
    public void switchLogin() {
        if(userComponent == null){
            Log.i("abch", "abch default go here switch login");
        } else
            userComponent.switchLogin();
    }

    @Override
    public void logout() {
        if(userComponent == null){
            Log.i("abch", "abch default go here logout");
        } else
            userComponent.logout();
    }

    @Override
    public void showUserCenter() {
        if(userComponent == null){
            Log.i("abch", "abch default go here show user center");
        } else
            userComponent.showUserCenter();
    }

    @Override
    public void exit(final ExitCallback exitCallback) {
        if(userComponent == null){
            Log.i("abch", "abch default go here exit");
        } else
            userComponent.exit(exitCallback);
    }

    @Override
    public void reportPlayerInfo(JSONObject json) {
        if(userComponent == null){
            Log.i("abch", "abch default go here report player info");
        } else
            userComponent.reportPlayerInfo(json);
    }

    @Override
    public void pause() {
        // Unlike the other methods, pause logs every time, even when it then forwards to the
        // plugin.
        Log.i("abch", "abch default go here pause");
        if (userComponent != null) userComponent.pause();
    }

}
