/*
 * Wraps a string map of configuration values in typed getters that return defaults instead of
 * throwing; a null map behaves as an empty one.
 */
package com.elnotra.sdk.data;

import java.util.Map;

public class SDKConfigData {
    private Map<String,String> mHashMap = null;
    public SDKConfigData(Map<String,String> mHashMap){
        this.mHashMap = mHashMap;
    }
    
    public boolean contains(String key) {
        return mHashMap != null ? mHashMap.containsKey(key) : false;
    }
    
    public String getString(String key) {
        return mHashMap != null ? mHashMap.get(key) : null;
    }
    
    /**
     * This returns 0 when the key is missing or the value is not a valid int, so "12" gives 12
     * while "12.5" or null gives 0.
     */
    public int getInt(String key) {
        int ret = 0;
        try{
            ret = Integer.parseInt(getString(key));
        }catch(Exception e){
        }
        return ret;
    }
    
    public long getLong(String key) {
        long ret = 0;
        try{
            ret = Long.parseLong(getString(key));
        }catch(Exception e){
        }
        return ret;
    }
    
    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, and false for a missing
     * key or any other text.
     */
    public boolean getBoolean(String key) {
        boolean ret = false;
        try{
            ret = Boolean.parseBoolean(getString(key));
        }catch(Exception e){
        }
        return ret;
    }
}
