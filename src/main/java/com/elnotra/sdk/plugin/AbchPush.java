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
        // pushPlugin is null when PluginFactory has no plugin of the push type.
        this.pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(IPush.PLUGIN_TYPE);
    }

    public static AbchPush getInstance(){
        // Created on first call; pushPlugin stays null until init runs.
        if(instance == null){
            instance = new AbchPush();
        }
        return instance;
    }
}
