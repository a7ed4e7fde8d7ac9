/*
 * Keeps one process-wide LoggerUtils built from the context passed to init. getLoggerUtils returns
 * null before init, and each later init replaces the held instance.
 */
package com.elnotra.sdk.factory;

import android.content.Context;

import com.elnotra.sdk.logger.LoggerUtils;

/**
 * Holds the one LoggerUtils that posts the BI reports; null until init.
 */
public class LoggerFactory {
    private static LoggerFactory instance;
    private LoggerUtils loggerUtils;

    private LoggerFactory() {
    }

    /**
     * Creates the factory on the first call and returns that same one afterwards.
     */
    public static LoggerFactory getInstance() {
        if (instance == null) {
            instance = new LoggerFactory();
        }
        return instance;
    }

    public void init(Context context) {
        loggerUtils = new LoggerUtils(context);
    }

    public LoggerUtils getLoggerUtils() {
        return loggerUtils;
    }
}
