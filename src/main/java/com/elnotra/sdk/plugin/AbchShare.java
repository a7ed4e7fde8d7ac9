/*
 * Wraps a share plugin that init() loads from PluginFactory, forwarding share requests only when
 * it loaded.
 */
package com.elnotra.sdk.plugin;

import android.graphics.Bitmap;

import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IShare;
import com.elnotra.sdk.utils.Log;

public class AbchShare {
    private static AbchShare instance;
    private IShare sharePlugin;

    private AbchShare(){}

    public void init(){
        this.sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
    }

    public static AbchShare getInstance(){
        if(instance == null){
            instance = new AbchShare();
        }
        return instance;
    }

    /**
     * Unlike share(), this logs an error when the plugin is missing before answering false.
     */
    public boolean isSupport(String methodName){
        if(isPluginInited()){
            return sharePlugin.isSupportMethod(methodName);
        }
        return false;
    }

    public void share(String title, String description, String thumImagePath){
        // The three-argument form shares with a null bitmap.
        share(title,description,thumImagePath,null);
    }

    public void share(String title, String description, String thumImagePath, Bitmap bitmap){
        // Without a loaded plugin the request is dropped with no log or error.
        if(sharePlugin != null)
            sharePlugin.share(title, description, thumImagePath, bitmap);
    }

    /**
     * Reports whether init() obtained a plugin, logging an error each time it did not.
     */
    private boolean isPluginInited() {
        boolean inited = true;
        if (sharePlugin == null) {
            Log.e("U8SDK", "The push plugin is not inited or inited failed.");
            inited = false;
        }
        return inited;
    }

}
