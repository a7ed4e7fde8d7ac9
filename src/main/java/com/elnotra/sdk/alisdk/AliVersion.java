/*
 * Version tag that AliSdk sends with its login-server request.
 */
package com.elnotra.sdk.alisdk;

public class AliVersion {
    public final static String VERSION_CODE="7.3.4";
    public final static String VERSION_INFO = "channel-ver=" + VERSION_CODE;
}
