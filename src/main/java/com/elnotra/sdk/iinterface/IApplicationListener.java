/*
 * Receives application-level events (creation, termination, configuration changes and base-context
 * attachment) through methods named as proxied callbacks.
 */
package com.elnotra.sdk.iinterface;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    public void onProxyCreate(Application application);

    public void onProxyTerminate();

    public void onProxyConfigurationChanged(Configuration newConfig);

    public void onProxyAttachBaseContext(Context base);
}
