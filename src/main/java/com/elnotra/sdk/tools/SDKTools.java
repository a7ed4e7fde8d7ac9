/*
 * Static helpers for reading bundled assets, manifest metadata, network presence and a one-time
 * first-launch flag. getAssetPropConfig decrypts an asset with PBAESUtils, parses it as Java
 * properties and returns it as a map after logging each entry. The other asset readers return raw
 * text or an open stream. Most helpers return null or false rather than throw when input is
 * missing or reading fails.
 */
package com.elnotra.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.elnotra.sdk.utils.Log;
import com.elnotra.sdk.utils.PBAESUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SDKTools {

    /**
     * Returns null when context is null, the path is empty, or an IOException occurs while opening
     * or reading. Otherwise every property becomes a string-to-string entry.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String filePath) {
        Map<String, String> configMap = null;
        if(context != null && !TextUtils.isEmpty(filePath)){
            Properties p = new Properties();
            try {
                AssetManager as = context.getAssets();
                InputStream is = as.open(filePath);
                // The asset is decrypted with the fixed string passed here, then parsed as
                // properties from the decrypted text's UTF-8 bytes.
                String content = PBAESUtils.decryptionMapperFile(is, "111222");
                ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("utf-8"));
                p.load(bais);
                // Properties is a Hashtable of Objects, so the raw cast is what lets it be copied
                // into a String map.
                configMap = new HashMap<String, String>((Map) p);
                printMap(configMap);
            } catch (IOException e) {
                Log.d("abch","error : " + e);
            }
        }
        return configMap;
    }

    private static void printMap(Map<String, String> map){
        if (map != null){
            try {
                Set<Map.Entry<String, String>> set = map.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> mapentry = iterator.next();
                    Log.d("abch", mapentry.getKey() + " : " + mapentry.getValue());
                }
            } catch (Exception e){}
        }
    }

    /**
     * Returns the whole asset as text, or null for a null context, an empty name or any exception.
     */
    private static String getAssetsContent(Context context, String fileName){
        String content = null;
        if(context != null && !TextUtils.isEmpty(fileName)){
            // bytes are gathered whole, so a character split between two reads decodes as one
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            try {
                AssetManager as = context.getAssets();
                InputStream is = as.open(fileName);
                int contentLength = -1;
                byte[] buffer = new byte[1024];
                while((contentLength = is.read(buffer)) > 0){
                    builder.write(buffer, 0, contentLength);
                }
                is.close();
                // toString decodes the gathered bytes with the platform default charset.
                content = builder.toString();
            } catch (Exception e){
            }
        }
        return content;
    }

    public static String getAssetConfigs(Context context, String fileName) {
        return getAssetsContent(context, fileName);
    }

    /**
     * The caller owns the returned stream and must close it. Null means the context was null, the
     * name was empty or opening failed.
     */
    public static InputStream getAssetConfigInputStream(Context context, String fileName){
        InputStream is = null;
        if(context != null && !TextUtils.isEmpty(fileName)) {
            try {
                AssetManager as = context.getAssets();
                is = as.open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return is;
    }

    public static String getMetaData(Context context, String metaKey) {
        String metaData = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // A manifest with no meta-data tags leaves metaData null, and the resulting
                // exception ends in the catch. The method then returns null, just as it does for a
                // missing key.
                metaData = appInfo.metaData.getString(metaKey);
            }
        } catch (Exception e) {
            Log.d("abch","error : " + e);
        }
        return metaData;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        boolean handle = false;
        if(ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any active network counts as available; its connected state is not checked.
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                handle = true;
            }
        }
        return handle;
    }

    /**
     * True only on the first call for an install. That call stores first_active as true, so a
     * second call reads true and returns false.
     */
    public static boolean isFirstActive(Context context){
        boolean result = false;
        SharedPreferences sp = context.getSharedPreferences("abch_loader", Context.MODE_PRIVATE);
        String isActive = sp.getString("first_active", "false");
        if("false".equals(isActive)){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("first_active", "true");
            editor.apply();
            result = true;
        }
        return result;
    }

}
