/*
 * Defines the share plugin under type code 5, which shares a title, content and URL with or
 * without a bitmap.
 */
package com.elnotra.sdk.iinterface;

import android.graphics.Bitmap;

public interface IShare extends IPlugin {
    public final static int PLUGIN_TYPE = 5;

    public void share(String title, String content, String url, Bitmap map);
    
    public void share(String title, String content, String url);

}
