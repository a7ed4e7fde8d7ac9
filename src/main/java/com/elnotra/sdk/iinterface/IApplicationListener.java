package com.elnotra.sdk.iinterface;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Forwards Application lifecycle calls to channel code through proxy methods.
 */
public interface IApplicationListener {
    public void onProxyCreate(Application paramApplication);

    public void onProxyTerminate();

    public void onProxyConfigurationChanged(Configuration paramConfiguration);

    /**
     * Receives the base context when the application attaches it, before onProxyCreate.
     */
    public void onProxyAttachBaseContext(Context paramContext);
}
