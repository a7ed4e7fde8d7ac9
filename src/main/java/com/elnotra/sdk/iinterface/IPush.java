/*
 * Defines the push plugin under type code 4, which matches Constants.PLUGIN_TYPE_PUSH. It covers
 * starting and stopping push, scheduling from JSON, and managing tags and aliases.
 */
package com.elnotra.sdk.iinterface;

public interface IPush  extends IPlugin{
    public final static int PLUGIN_TYPE = 4;
    public void scheduleNotification(String jsonString);
    
    public void startPush();
    
    public void stopPush();
    
    public void addTags(String... tags);
    
    public void removeTags(String... tags);
    
    public void addAlias(String alias);
    
    public void removeAlias(String alias);
}
