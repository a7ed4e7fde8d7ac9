/*
 * Keeps one process-wide HttpUtil that wraps an OkHttpUtil, built from the context passed to init.
 * getHUtil returns null before init, and each later init replaces it.
 */
package com.elnotra.sdk.factory;

import android.content.Context;

import com.elnotra.sdk.network.HttpUtil;
import com.elnotra.sdk.network.OkHttpUtil;

/**
 * Holds the one HttpUtil that every request goes through; null until init.
 */
public class NetworkFactory {
    private static NetworkFactory instance;
    private HttpUtil hUtil;

    private NetworkFactory() {
    }

    /**
     * Creates the factory on the first call and returns that same one afterwards.
     */
    public static NetworkFactory getInstance() {
        if (instance == null) {
            instance = new NetworkFactory();
        }
        return instance;
    }

    public void init(Context context) {
        hUtil = new HttpUtil(context, new OkHttpUtil());
    }

    public HttpUtil getHUtil() {
        return hUtil;
    }
}
