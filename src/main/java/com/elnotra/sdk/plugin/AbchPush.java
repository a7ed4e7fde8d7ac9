package com.elnotra.sdk.plugin;

import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IPush;

/**
 * Facade for the push plugin. It stays empty while no plugin is configured.
 */
public class AbchPush {
    private static AbchPush instance;
    private IPush pushPlugin;

    private AbchPush(){}

    public void init(){
        // plugin type 4: push
        this.pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(4);
    }

    public static AbchPush getInstance(){
        if(instance == null){
            instance = new AbchPush();
        }
        return instance;
    }
}
